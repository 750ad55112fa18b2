/*
 * Binds XgfwAty's view fields to views found by id in the source view. iv_back, btn_save and fl_rl
 * also get debounced click listeners that all call onViewClicked. unbind() nulls every bound field
 * and detaches those listeners.
 */
package com.ixvonor.ekshop.wode.aty;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvonor.ekshop.R;

public class XgfwAty_ViewBinding implements Unbinder {
  /**
   * Null once unbound, which is how unbind() detects a second call.
   */
  private XgfwAty target;

  /**
   * The clickable views are kept so that unbind() can remove their listeners.
   */
  private View ivBackView;

  private View btnSaveView;

  private View flRlView;

  public XgfwAty_ViewBinding(XgfwAty target) {
    // With no source given, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public XgfwAty_ViewBinding(final XgfwAty target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, so a layout without one of
    // these views fails right at binding time.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", LinearLayout.class);
    ivBackView = view;
    // The debouncing listener drops extra clicks that arrive before the current one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etJianjie = Utils.findRequiredViewAsType(source, R.id.et_jianjie, "field 'etJianjie'", EditText.class);
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", TextView.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.cb1 = Utils.findRequiredViewAsType(source, R.id.cb1, "field 'cb1'", CheckBox.class);
    target.cb2 = Utils.findRequiredViewAsType(source, R.id.cb2, "field 'cb2'", CheckBox.class);
    target.edQian = Utils.findRequiredViewAsType(source, R.id.ed_qian, "field 'edQian'", EditText.class);
    target.sfLi = Utils.findRequiredViewAsType(source, R.id.sf_li, "field 'sfLi'", LinearLayout.class);
    target.flTv = Utils.findRequiredViewAsType(source, R.id.fl_tv, "field 'flTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_rl, "field 'flRl' and method 'onViewClicked'");
    target.flRl = Utils.castView(view, R.id.fl_rl, "field 'flRl'", RelativeLayout.class);
    flRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    XgfwAty target = this.target;
    // A second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.etJianjie = null;
    target.recy = null;
    target.btnSave = null;
    target.tvRight = null;
    target.etTitle = null;
    target.cb1 = null;
    target.cb2 = null;
    target.edQian = null;
    target.sfLi = null;
    target.flTv = null;
    target.flRl = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    flRlView.setOnClickListener(null);
    flRlView = null;
  }
}
