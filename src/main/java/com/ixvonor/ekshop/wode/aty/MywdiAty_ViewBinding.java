/*
 * Binds MywdiAty's view fields by resource id and routes taps on the back view to onViewClicked
 * through a debouncing click listener. If the layout lacks any of these ids, construction throws
 * and names the missing field. unbind nulls each bound field, detaches the click listener, and
 * throws if it is called a second time.
 */
package com.ixvonor.ekshop.wode.aty;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvonor.ekshop.R;

public class MywdiAty_ViewBinding implements Unbinder {
    private MywdiAty target;

    private View ivBackView;

    public MywdiAty_ViewBinding(MywdiAty target) {
        // Searching from the decor view lets the lookups reach every view in the activity's
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public MywdiAty_ViewBinding(final MywdiAty target, View source) {
        this.target = target;

        View view;
        // The back view is fetched once and used for both the ivBack field and the click handler,
        // so the description names both.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", LinearLayout.class);
        // Kept so unbind can still remove the listener after the activity's field is cleared.
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MywdiAty target = this.target;
        // The first unbind nulls target, so a repeated call fails here instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.recy = null;
        target.refreshLayout = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
