/*
 * Binds FindFgt's tab strip, pager and action button by id, and routes button clicks to
 * onViewClicked through a debouncing listener so that rapid repeat taps are collapsed. unbind
 * nulls the fragment's fields and detaches the click listener, and may run only once.
 */
package com.ixvonor.ekshop.find.fgt;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.ixvonor.ekshop.R;

public class FindFgt_ViewBinding implements Unbinder {
    private FindFgt target;

    /**
     * Kept so that unbind can remove the click listener, which otherwise keeps holding a reference
     * to the fragment.
     */
    private View fabuTvView;

    public FindFgt_ViewBinding(final FindFgt target, View source) {
        this.target = target;

        target.xTablayout = Utils.findRequiredViewAsType(source, R.id.xTablayout, "field 'xTablayout'", XTabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        View view;
        view = Utils.findRequiredView(source, R.id.fabu_tv, "field 'fabuTv' and method 'onViewClicked'");
        target.fabuTv = Utils.castView(view, R.id.fabu_tv, "field 'fabuTv'", TextView.class);
        fabuTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        FindFgt target = this.target;
        // A second unbind throws instead of passing silently, because target is nulled on the
        // first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.xTablayout = null;
        target.viewpager = null;
        target.fabuTv = null;

        fabuTvView.setOnClickListener(null);
        fabuTvView = null;
    }
}
