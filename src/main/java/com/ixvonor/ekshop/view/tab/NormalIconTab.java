/*
 * Renders one tab title of a MagicIndicator navigator as an IconTextView, whose text color blends
 * between a normal and a selected color as the pager moves. With a nonzero scale value, the title
 * also scales from its bottom-left corner, and its layout width follows the scale so neighbouring
 * tabs make room. The icon and bold typeface switch on only when the tab is fully entered, and off
 * only when it is fully left. The constructor measures the unscaled width once, and every later
 * width is that base times the current scale. lastPercent is shared by the initial selected setup
 * and onEnter, so repeated enters at the same progress are skipped.
 */
package com.ixvonor.ekshop.view.tab;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.utils.UIUtil;

import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class NormalIconTab extends CommonPagerTitleView {

    private IconTextView titleTv;
    private float mScaleValue = 0;
    /**
     * Only the selected color comes from the constructor; the normal color stays at this value.
     */
    private int mSelectedColor = 0xFF2C2930;
    private int mNormalColor = 0xFF565C66;

    private int width = -1;
    private float lastPercent = 0;

    private NormalIconTab(Context context) {
        super(context);
    }

    public NormalIconTab(final Context context, final int padding, final String title, final int titleSize,
                         final boolean select, final int mSelectedColor, final int yOffset, final float scaleValue) {
        super(context);
        this.mScaleValue = scaleValue;
        this.mSelectedColor = mSelectedColor;

        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.tab_normal_icon, this, false);
        setContentView(inflate);
        titleTv = findViewById(R.id.title_tv);
        titleTv.setPaddingRelative(padding, 0, padding, 0);
        titleTv.setTextSize(titleSize);
        titleTv.setText(title);

        // Passing 0 gives unspecified specs in both directions, so this is the title's natural
        // width with its padding, plus 2dp.
        inflate.measure(0, 0);
        width = inflate.getMeasuredWidth() + UIUtil.dip2px(2);

        if (select) {
            // Posting waits until the title has been laid out, so getHeight returns its real
            // height when it is used as the pivot.
            titleTv.post(() -> {
                lastPercent = 1;
                titleTv.setPivotX(0);
                titleTv.setPivotY(titleTv.getHeight());
                float scale = mScaleValue + 1;
                titleTv.setScaleX(scale);
                titleTv.setScaleY(scale);
                titleTv.setDrawBitmap(true, false);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleTv.getLayoutParams();
                layoutParams.width = (int) (width * scale);
                layoutParams.bottomMargin = yOffset;
                titleTv.setLayoutParams(layoutParams);
            });
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleTv.getLayoutParams();
            layoutParams.bottomMargin = yOffset;
            titleTv.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {  // 进入
        int eval = ArgbEvaluatorHolder.eval(enterPercent, mNormalColor, mSelectedColor);
        titleTv.setTextColor(eval);

        if (mScaleValue != 0 && width > 0 && lastPercent != enterPercent) {
            titleTv.setPivotX(0);
            titleTv.setPivotY(titleTv.getHeight());
            // For example, scale value 0.25 at half progress gives 1.125, and a base width of 100
            // becomes 112.
            float scale = mScaleValue * enterPercent + 1;
            titleTv.setScaleX(scale);
            titleTv.setScaleY(scale);
            ViewGroup.LayoutParams layoutParams = titleTv.getLayoutParams();
            layoutParams.width = (int) (width * scale);
            titleTv.setLayoutParams(layoutParams);
            lastPercent = enterPercent;
            if (enterPercent == 1) {
                titleTv.setDrawBitmap(true, false);
                titleTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) { // 离开
        int eval = ArgbEvaluatorHolder.eval(leavePercent, mSelectedColor, mNormalColor);
        titleTv.setTextColor(eval);

        if (mScaleValue != 0 && width > 0) {
            titleTv.setPivotX(0);
            titleTv.setPivotY(titleTv.getHeight());
            // The scale runs from 1 + scale value down to 1; for example, 0.25 at progress 0.4
            // gives 1.15.
            float scale = (mScaleValue + 1) - (mScaleValue * leavePercent);
            titleTv.setScaleX(scale);
            titleTv.setScaleY(scale);
            ViewGroup.LayoutParams layoutParams = titleTv.getLayoutParams();
            layoutParams.width = (int) (width * scale);
            titleTv.setLayoutParams(layoutParams);
            // Keeps lastPercent in step with the scale just set, so a later enter is not skipped.
            lastPercent = 1 - leavePercent;

            if (leavePercent == 1) {
                titleTv.setDrawBitmap(false, false);
                titleTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }
}
