/*
 * Binds XiaospXqAty's two pull-to-refresh layouts and a text view to views found by id, and clears
 * those fields again on unbind. Construct it only after the activity's content view is set, since
 * every lookup is required and fails if an id is absent.
 */
package com.ixvonor.ekshop.find.aty;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvonor.ekshop.R;

public class XiaospXqAty_ViewBinding implements Unbinder {
    private XiaospXqAty target;

    /**
     * With no source given, the window's decor view is the search root, so all three ids must be
     * somewhere in the activity's content.
     */
    public XiaospXqAty_ViewBinding(XiaospXqAty target) {
        this(target, target.getWindow().getDecorView());
    }

    public XiaospXqAty_ViewBinding(XiaospXqAty target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.plnumTv = Utils.findRequiredViewAsType(source, R.id.plnum_tv, "field 'plnumTv'", TextView.class);
        target.plRefresh = Utils.findRequiredViewAsType(source, R.id.pl_refresh, "field 'plRefresh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        XiaospXqAty target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.plnumTv = null;
        target.plRefresh = null;
    }
}
