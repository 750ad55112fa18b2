/*
 * Fills FuwuAty's back and title fields from the layout and sends back-button taps to its
 * no-argument onViewClicked. unbind nulls both fields, then detaches the listener through the view
 * held in viewIvBack.
 */
package com.ixvonor.ekshop.wode.aty;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvonor.ekshop.R;

public class FuwuAty_ViewBinding implements Unbinder {
  private FuwuAty target;

  private View viewIvBack;

  /**
   * The window's decor view is the default root for the id lookups, so the content view must
   * already be set.
   */
  public FuwuAty_ViewBinding(FuwuAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public FuwuAty_ViewBinding(final FuwuAty target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", LinearLayout.class);
    viewIvBack = view;
    // Debounced: a click that arrives before the previous click's handling ends on the main thread
    // is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    FuwuAty target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
