/*
 * Binds MingxiFgt's RecyclerView and SmartRefreshLayout fields by view id, failing at bind time if
 * either view is missing or has the wrong type; unbind nulls both fields.
 */
package com.ixvonor.ekshop.wode.fgt;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvonor.ekshop.R;

public class MingxiFgt_ViewBinding implements Unbinder {
  private MingxiFgt target;

  public MingxiFgt_ViewBinding(MingxiFgt target, View source) {
    this.target = target;

    target.recyTj = Utils.findRequiredViewAsType(source, R.id.recy_tj, "field 'recyTj'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MingxiFgt target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyTj = null;
    target.refreshLayout = null;
  }
}
