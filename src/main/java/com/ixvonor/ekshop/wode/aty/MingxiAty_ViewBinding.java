/*
 * Binds MingxiAty's view fields by resource id and routes taps on the back view to onViewClicked
 * through a debouncing click listener. Any id missing from the layout makes construction throw,
 * with the quoted field name in the message. unbind nulls every bound field and removes the click
 * listener. It works only once per binding.
 */
package com.ixvonor.ekshop.wode.aty;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvonor.ekshop.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MingxiAty_ViewBinding implements Unbinder {
    private MingxiAty target;

    private View ivBackView;

    public MingxiAty_ViewBinding(MingxiAty target) {
        // Using the window's decor view as the search root lets lookups reach every view in the
        // activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    public MingxiAty_ViewBinding(final MingxiAty target, View source) {
        this.target = target;

        View view;
        // The view is looked up once and then used both for the ivBack field and for the click
        // handler, so the description names both.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", LinearLayout.class);
        // Kept separately so unbind can remove the click listener after the activity's field has
        // been nulled.
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", MagicIndicator.class);
    }

    @Override
    public void unbind() {
        MingxiAty target = this.target;
        // target is nulled below on the first call, so a second unbind throws here instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.viewpager = null;
        target.tabLayout = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
