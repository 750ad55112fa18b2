/*
 * Sends clicks on iv_back and btn_save to RzAty.onViewClicked through debouncing listeners, and
 * binds its title, status and button fields. unbind clears the fields and detaches both listeners,
 * and may run only once.
 */
package com.ixvonor.ekshop.find.aty;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvonor.ekshop.R;

public class RzAty_ViewBinding implements Unbinder {
  private RzAty target;

  private View viewIvBack;

  private View viewBtnSave;

  public RzAty_ViewBinding(RzAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public RzAty_ViewBinding(final RzAty target, View source) {
    this.target = target;

    View view;
    // iv_back is looked up only for its click and has no field in RzAty.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    // The debouncing listener passes the clicked view on, so onViewClicked can tell the two
    // buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ztTv = Utils.findRequiredViewAsType(source, R.id.zt_tv, "field 'ztTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", TextView.class);
    viewBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    RzAty target = this.target;
    // The first unbind clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ztTv = null;
    target.btnSave = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
  }
}
