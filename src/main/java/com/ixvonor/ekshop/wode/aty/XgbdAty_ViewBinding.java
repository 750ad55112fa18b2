/*
 * Connects XgbdAty's seven view fields to its layout and sends taps on the back button, the code
 * button and save to the one onViewClicked(View). Clickable views are also kept privately, so
 * unbind can strip their listeners after nulling the activity's fields.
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

public class XgbdAty_ViewBinding implements Unbinder {
  private XgbdAty target;

  private View viewIvBack;

  private View viewYzmTv;

  private View viewBtnSave;

  /**
   * Uses the activity's decor view as the search root, so the content view must be in place first.
   */
  public XgbdAty_ViewBinding(XgbdAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public XgbdAty_ViewBinding(final XgbdAty target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", LinearLayout.class);
    viewIvBack = view;
    // Each of the three debounced listeners calls the same handler with the tapped view, whose id
    // picks the branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // sjhTv, etShouji and etYzm get no listener: the first is written by the account lookup, and
    // the two edit texts are read on tap.
    target.sjhTv = Utils.findRequiredViewAsType(source, R.id.sjh_tv, "field 'sjhTv'", TextView.class);
    target.etShouji = Utils.findRequiredViewAsType(source, R.id.et_shouji, "field 'etShouji'", EditText.class);
    target.etYzm = Utils.findRequiredViewAsType(source, R.id.et_yzm, "field 'etYzm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.yzm_tv, "field 'yzmTv' and method 'onViewClicked'");
    target.yzmTv = Utils.castView(view, R.id.yzm_tv, "field 'yzmTv'", TextView.class);
    viewYzmTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", TextView.class);
    viewBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    XgbdAty target = this.target;
    // A second call throws because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.sjhTv = null;
    target.etShouji = null;
    target.etYzm = null;
    target.yzmTv = null;
    target.btnSave = null;

    // Removing the listeners drops the activity reference held by the anonymous classes.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewYzmTv.setOnClickListener(null);
    viewYzmTv = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
  }
}
