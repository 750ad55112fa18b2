/*
 * Binds LiveFgt's grid and refresh layout by id from the given source view and nulls both on
 * unbind, which throws if called a second time. Both ids are required, so a layout that lacks
 * either fails at binding.
 */
package com.ixvonor.ekshop.find.fgt;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvonor.ekshop.R;

public class LiveFgt_ViewBinding implements Unbinder {
    private LiveFgt target;

    public LiveFgt_ViewBinding(LiveFgt target, View source) {
        this.target = target;

        target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        LiveFgt target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recy = null;
        target.refreshLayout = null;
    }
}
