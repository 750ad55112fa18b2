// Stand-in for giftlibrary's GiftControl: shows each gift (sender, name, count and picture) as a row in the given layout for a few seconds, at most a set number at once; the rest wait their turn.
package org.dync.giftlibrary;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import org.dync.giftlibrary.widget.GiftModel;
import org.dync.giftlibrary.widget.ICustormAnim;

import java.util.ArrayDeque;
import java.util.Queue;

public class GiftControl {

    private static final long SHOW_TIME = 3000;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Queue<GiftModel> waiting = new ArrayDeque<>();
    private LinearLayout giftLayout;
    private int maxRows = 1;
    /** true: the layout is hidden while no gift shows. */
    private boolean hideMode;
    private ICustormAnim anim;

    public GiftControl(Context context) {
        this.context = context;
    }

    public GiftControl setGiftLayout(LinearLayout giftLayout, int maxRows) {
        this.giftLayout = giftLayout;
        this.maxRows = maxRows;
        giftLayout.setOrientation(LinearLayout.VERTICAL);
        return this;
    }

    public GiftControl setHideMode(boolean hideMode) {
        this.hideMode = hideMode;
        if (hideMode && giftLayout != null && giftLayout.getChildCount() == 0) {
            giftLayout.setVisibility(View.GONE);
        }
        return this;
    }

    public GiftControl setCustormAnim(ICustormAnim anim) {
        this.anim = anim;
        return this;
    }

    public void loadGift(GiftModel gift) {
        waiting.add(gift);
        showNext();
    }

    private void showNext() {
        if (giftLayout == null || waiting.isEmpty() || giftLayout.getChildCount() >= maxRows) {
            return;
        }
        GiftModel gift = waiting.poll();
        final LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setBackgroundColor(0x80000000);
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setText(gift.getSendUserName() + " 送了" + gift.getGiftName() + " x" + gift.getGiftCount());
        row.addView(text);
        int size = (int) (36 * context.getResources().getDisplayMetrics().density);
        ImageView picture = new ImageView(context);
        row.addView(picture, new LinearLayout.LayoutParams(size, size));
        if (gift.getGiftPic() != null && !gift.getGiftPic().isEmpty()) {
            Glide.with(context).load(gift.getGiftPic()).into(picture);
        }
        giftLayout.setVisibility(View.VISIBLE);
        giftLayout.addView(row);
        if (anim != null) {
            anim.startAnim(row);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                giftLayout.removeView(row);
                if (hideMode && giftLayout.getChildCount() == 0 && waiting.isEmpty()) {
                    giftLayout.setVisibility(View.GONE);
                }
                showNext();
            }
        }, SHOW_TIME);
    }
}
