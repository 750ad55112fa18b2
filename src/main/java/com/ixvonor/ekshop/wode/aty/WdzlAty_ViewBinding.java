/*
 * Connects WdzlAty's fields to its layout and routes taps on six views to the one
 * onViewClicked(View): back, save, the head row and the xb, sr and dz rows. That method must tell
 * them apart by id. The constructor looks up each id in the source view and stores the view in the
 * activity. For each clickable view it also keeps a private reference, so unbind can detach the
 * listener. unbind nulls every activity field and listener, after which the activity must not
 * touch those fields.
 */
package com.ixvonor.ekshop.wode.aty;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvonor.ekshop.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class WdzlAty_ViewBinding implements Unbinder {
  private WdzlAty target;

  /**
   * Clickable views are kept here only so unbind can remove their listeners; the activity's own
   * fields are cleared separately.
   */
  private View viewIvBack;

  private View viewTxRl;

  private View viewXbRl;

  private View viewSrRl;

  private View viewBtnSave;

  private View viewDzRl;

  /**
   * Searches the activity's decor view, so the content view must already be set.
   */
  public WdzlAty_ViewBinding(WdzlAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public WdzlAty_ViewBinding(final WdzlAty target, View source) {
    this.target = target;

    View view;
    // findRequiredView raises an error naming this text if the id is missing, and castView does
    // the same if the view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", LinearLayout.class);
    viewIvBack = view;
    // Debounced listener: a tap that comes right behind another one, before the main thread has
    // run again, is dropped, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", TextView.class);
    viewBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // tvTitle, ivHead, edName, xbTv, srTv, etJianjie and dzTv are bound only for reading or
    // display and get no listener.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.tx_rl, "field 'txRl' and method 'onViewClicked'");
    target.txRl = Utils.castView(view, R.id.tx_rl, "field 'txRl'", RelativeLayout.class);
    viewTxRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", EditText.class);
    target.xbTv = Utils.findRequiredViewAsType(source, R.id.xb_tv, "field 'xbTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.xb_rl, "field 'xbRl' and method 'onViewClicked'");
    target.xbRl = Utils.castView(view, R.id.xb_rl, "field 'xbRl'", RelativeLayout.class);
    viewXbRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.srTv = Utils.findRequiredViewAsType(source, R.id.sr_tv, "field 'srTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sr_rl, "field 'srRl' and method 'onViewClicked'");
    target.srRl = Utils.castView(view, R.id.sr_rl, "field 'srRl'", RelativeLayout.class);
    viewSrRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etJianjie = Utils.findRequiredViewAsType(source, R.id.et_jianjie, "field 'etJianjie'", EditText.class);
    target.dzTv = Utils.findRequiredViewAsType(source, R.id.dz_tv, "field 'dzTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dz_rl, "field 'dzRl' and method 'onViewClicked'");
    target.dzRl = Utils.castView(view, R.id.dz_rl, "field 'dzRl'", RelativeLayout.class);
    viewDzRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    WdzlAty target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.btnSave = null;
    target.ivHead = null;
    target.txRl = null;
    target.edName = null;
    target.xbTv = null;
    target.xbRl = null;
    target.srTv = null;
    target.srRl = null;
    target.etJianjie = null;
    target.dzTv = null;
    target.dzRl = null;

    // The listeners are removed so the views no longer hold the activity through the anonymous
    // listener classes that captured it.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTxRl.setOnClickListener(null);
    viewTxRl = null;
    viewXbRl.setOnClickListener(null);
    viewXbRl = null;
    viewSrRl.setOnClickListener(null);
    viewSrRl = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
    viewDzRl.setOnClickListener(null);
    viewDzRl = null;
  }
}
