/*
 * Binds ZyXspFgt's grid and refresh layout to views found by id in the given root view, and sets
 * both fields to null on unbind.
 */
package com.ixvonor.ekshop.home.fgt;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvonor.ekshop.R;

public class ZyXspFgt_ViewBinding implements Unbinder {
  private ZyXspFgt target;

  public ZyXspFgt_ViewBinding(ZyXspFgt target, View source) {
    this.target = target;

    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ZyXspFgt target = this.target;
    // Calling unbind twice fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recy = null;
    target.refreshLayout = null;
  }
}
