/*
 * Binds SettingAty's views and click handlers, doing the work that ButterKnife.bind(this) triggers
 * in the activity. The constructor looks up each view id in the source view and stores it in the
 * activity's field. For clickable ids it also keeps the view in a private field and sets a
 * listener that forwards the tapped view to onViewClicked. unbind reverses both steps and may be
 * called only once.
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

public class SettingAty_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private SettingAty target;

  /**
   * Clickable views are kept here so unbind can remove their listeners even after the activity's
   * own fields have been cleared.
   */
  private View ivBackBoundView;
  private View xgsjBoundView;
  private View xgmmBoundView;
  private View bzzxBoundView;
  private View qlhcBoundView;
  private View yjfkBoundView;
  private View tcdlBoundView;
  private View gywmBoundView;

  public SettingAty_ViewBinding(SettingAty target) {
    // With no source view given, lookups search the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SettingAty_ViewBinding(final SettingAty target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException if the id is not in the layout; the
    // description string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // castView checks that the found view really is a LinearLayout and fails with a message of the
    // same style if it is not.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", LinearLayout.class);
    ivBackBoundView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run the re-enable
    // it posts after the first one, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvTitle and tvRight are looked up and type-checked in one step and get no listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.xgsj_rl, "field 'xgsjRl' and method 'onViewClicked'");
    target.xgsjRl = Utils.castView(view, R.id.xgsj_rl, "field 'xgsjRl'", RelativeLayout.class);
    xgsjBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xgmm_rl, "field 'xgmmRl' and method 'onViewClicked'");
    target.xgmmRl = Utils.castView(view, R.id.xgmm_rl, "field 'xgmmRl'", RelativeLayout.class);
    xgmmBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bzzx_rl, "field 'bzzxRl' and method 'onViewClicked'");
    target.bzzxRl = Utils.castView(view, R.id.bzzx_rl, "field 'bzzxRl'", RelativeLayout.class);
    bzzxBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qlhc_rl, "field 'qlhcRl' and method 'onViewClicked'");
    target.qlhcRl = Utils.castView(view, R.id.qlhc_rl, "field 'qlhcRl'", RelativeLayout.class);
    qlhcBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yjfk_rl, "field 'yjfkRl' and method 'onViewClicked'");
    target.yjfkRl = Utils.castView(view, R.id.yjfk_rl, "field 'yjfkRl'", RelativeLayout.class);
    yjfkBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tcdl_rl, "field 'tcdlRl' and method 'onViewClicked'");
    target.tcdlRl = Utils.castView(view, R.id.tcdl_rl, "field 'tcdlRl'", RelativeLayout.class);
    tcdlBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // hcTv is display-only, so it gets no listener and no bound-view field.
    target.hcTv = Utils.findRequiredViewAsType(source, R.id.hc_tv, "field 'hcTv'", TextView.class);
    // gywm_rl has no field in SettingAty; only its view is kept here, so that unbind can remove
    // the listener.
    view = Utils.findRequiredView(source, R.id.gywm_rl, "method 'onViewClicked'");
    gywmBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingAty target = this.target;
    // A second unbind fails here because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every activity field that the constructor set, so the activity holds no views after
    // unbinding.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.xgsjRl = null;
    target.xgmmRl = null;
    target.bzzxRl = null;
    target.qlhcRl = null;
    target.yjfkRl = null;
    target.tcdlRl = null;
    target.hcTv = null;

    // Each listener captures target, so removing the listeners drops that reference from the
    // views.
    ivBackBoundView.setOnClickListener(null);
    ivBackBoundView = null;
    xgsjBoundView.setOnClickListener(null);
    xgsjBoundView = null;
    xgmmBoundView.setOnClickListener(null);
    xgmmBoundView = null;
    bzzxBoundView.setOnClickListener(null);
    bzzxBoundView = null;
    qlhcBoundView.setOnClickListener(null);
    qlhcBoundView = null;
    yjfkBoundView.setOnClickListener(null);
    yjfkBoundView = null;
    tcdlBoundView.setOnClickListener(null);
    tcdlBoundView = null;
    gywmBoundView.setOnClickListener(null);
    gywmBoundView = null;
  }
}
