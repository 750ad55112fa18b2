/*
 * Binds DingdanFgt's list and refresh layout from the given root view into its fields. unbind
 * clears them, and it may run only once.
 */
package com.ixvonor.ekshop.wode.fgt;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvonor.ekshop.R;

public class DingdanFgt_ViewBinding implements Unbinder {
  private DingdanFgt target;

  @UiThread
  public DingdanFgt_ViewBinding(DingdanFgt target, View source) {
    this.target = target;

    // Throws if either id is missing or has another view type.
    target.recyTj = Utils.findRequiredViewAsType(source, R.id.recy_tj, "field 'recyTj'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DingdanFgt target = this.target;
    // The target is nulled first, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyTj = null;
    target.refreshLayout = null;
  }
}
