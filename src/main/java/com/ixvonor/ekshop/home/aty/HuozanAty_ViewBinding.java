/*
 * Looks up HuozanAty's back button, title, list and refresh layout by id and stores them in its
 * fields. A back-button click is routed to the no-argument onViewClicked. unbind() nulls those
 * fields and removes the back button's listener. Calling unbind() twice throws
 * IllegalStateException.
 */
package com.ixvonor.ekshop.home.aty;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvonor.ekshop.R;

public class HuozanAty_ViewBinding implements Unbinder {
  private HuozanAty target;

  /**
   * Held only so unbind() can clear the back button's click listener.
   */
  private View viewIvBack;

  public HuozanAty_ViewBinding(HuozanAty target) {
    // Binds against the window's decor view so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  public HuozanAty_ViewBinding(final HuozanAty target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", LinearLayout.class);
    viewIvBack = view;
    // The clicked view is not forwarded, because the target method takes no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HuozanAty target = this.target;
    // A null target means unbind() already ran, so the fields cannot be cleared again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.recy = null;
    target.refreshLayout = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
