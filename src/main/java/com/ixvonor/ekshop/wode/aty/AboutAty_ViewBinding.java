/*
 * Fills AboutAty's view fields from a source view and wires clicks on the back and agreement views
 * to onViewClicked. It keeps the two clickable views so that unbind can clear their listeners.
 * unbind also clears the activity's fields and can run only once.
 */
package com.ixvonor.ekshop.wode.aty;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvonor.ekshop.R;

public class AboutAty_ViewBinding implements Unbinder {
  private AboutAty target;

  private View viewIvBack;

  private View viewXyRl;

  public AboutAty_ViewBinding(AboutAty target) {
    // Without an explicit source, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AboutAty_ViewBinding(final AboutAty target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field and method when the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", LinearLayout.class);
    viewIvBack = view;
    // Both listeners call the same method, which picks its action from the clicked view's id. The
    // debouncing listener drops a click that comes too soon after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.bbTv = Utils.findRequiredViewAsType(source, R.id.bb_tv, "field 'bbTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.xy_rl, "field 'xyRl' and method 'onViewClicked'");
    target.xyRl = Utils.castView(view, R.id.xy_rl, "field 'xyRl'", RelativeLayout.class);
    viewXyRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AboutAty target = this.target;
    // A null target means unbind already ran, so a second call fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.bbTv = null;
    target.xyRl = null;

    // Clearing the listeners drops their references to the activity held by the views.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewXyRl.setOnClickListener(null);
    viewXyRl = null;
  }
}
