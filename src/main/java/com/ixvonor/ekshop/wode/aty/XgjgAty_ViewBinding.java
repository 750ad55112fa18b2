/*
 * ButterKnife view binding for XgjgAty. The two-argument constructor looks up each view under
 * source, casts it and stores it in the activity's fields. It also routes back and save clicks to
 * onViewClicked through debouncing listeners. unbind reverses all of this exactly once: it nulls
 * the activity's fields and removes the two click listeners.
 */
package com.ixvonor.ekshop.wode.aty;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvonor.ekshop.R;

public class XgjgAty_ViewBinding implements Unbinder {
  private XgjgAty target;

  /**
   * Raw view references are kept only so that unbind can detach their click listeners later.
   */
  private View ivBackView;

  private View btnSaveView;

  /**
   * Uses the window's decor view as the root, so every bound id must exist somewhere in the
   * activity's view hierarchy.
   */
  public XgjgAty_ViewBinding(XgjgAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public XgjgAty_ViewBinding(final XgjgAty target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found, so a layout without iv_back fails at bind
    // time rather than later with a null field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", LinearLayout.class);
    ivBackView = view;
    // The debouncing listener filters rapid repeated clicks before passing the view to
    // onViewClicked, which then switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.jgTv = Utils.findRequiredViewAsType(source, R.id.jg_tv, "field 'jgTv'", TextView.class);
    target.edXsj = Utils.findRequiredViewAsType(source, R.id.ed_xsj, "field 'edXsj'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", TextView.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    XgjgAty target = this.target;
    // A second unbind call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.jgTv = null;
    target.edXsj = null;
    target.btnSave = null;

    // Detaching the listeners drops the anonymous classes' reference to the activity, so the views
    // no longer keep it alive.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
