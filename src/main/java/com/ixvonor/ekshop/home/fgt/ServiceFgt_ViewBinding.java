/*
 * Finds the grid and the refresh layout of a ServiceFgt inside the given root view and stores them
 * on the fragment. unbind nulls them again, and because target is cleared first, a second unbind
 * throws.
 */
package com.ixvonor.ekshop.home.fgt;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvonor.ekshop.R;

public class ServiceFgt_ViewBinding implements Unbinder {
  private ServiceFgt target;

  /**
   * Each lookup throws, naming the field from the quoted text, if its id is missing from source or
   * the view found there is of another type.
   */
  public ServiceFgt_ViewBinding(ServiceFgt target, View source) {
    this.target = target;

    target.recyTj = Utils.findRequiredViewAsType(source, R.id.recy_tj, "field 'recyTj'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  /**
   * Clears target before the fields, which is how a repeated call is detected and rejected.
   */
  @Override
  public void unbind() {
    ServiceFgt target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyTj = null;
    target.refreshLayout = null;
  }
}
