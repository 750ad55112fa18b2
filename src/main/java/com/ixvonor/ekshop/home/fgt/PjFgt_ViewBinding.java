/*
 * Finds the list and the refresh layout of a PjFgt inside the given root view and stores them on
 * the fragment, then nulls them again on unbind. unbind clears target first, so a second call
 * throws.
 */
package com.ixvonor.ekshop.home.fgt;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvonor.ekshop.R;

public class PjFgt_ViewBinding implements Unbinder {
  private PjFgt target;

  /**
   * Both ids must exist in source with the stated types. Otherwise the lookup throws, naming the
   * field from the quoted text.
   */
  public PjFgt_ViewBinding(PjFgt target, View source) {
    this.target = target;

    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PjFgt target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recy = null;
    target.refreshLayout = null;
  }
}
