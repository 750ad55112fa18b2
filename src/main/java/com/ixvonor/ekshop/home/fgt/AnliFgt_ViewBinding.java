/*
 * Assigns the cases tab's list and refresh layout from the fragment's root view and clears them
 * again on unbind. Neither view gets a click listener.
 */
package com.ixvonor.ekshop.home.fgt;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ixvonor.ekshop.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AnliFgt_ViewBinding implements Unbinder {
  private AnliFgt target;

  /**
   * The source is the fragment's inflated view; each id must exist there or the lookup throws.
   */
  public AnliFgt_ViewBinding(final AnliFgt target, View source) {
    this.target = target;

    View view;
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AnliFgt target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recy = null;
    target.refreshLayout = null;
  }
}
