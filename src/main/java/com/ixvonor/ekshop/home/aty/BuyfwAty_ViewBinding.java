/*
 * Connects a BuyfwAty to its layout views and fills its bound fields. Clicks on iv_back and
 * ljgm_tv go to onViewClicked(View), which switches on the clicked view's id; unbind() clears the
 * fields and both listeners.
 */
package com.ixvonor.ekshop.home.aty;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvonor.ekshop.R;

public class BuyfwAty_ViewBinding implements Unbinder {
  private BuyfwAty target;

  /**
   * The two clickable views are held here so that unbind() can detach their listeners even after
   * the activity's fields are cleared.
   */
  private View ivBackView;

  private View ljgmTvView;

  public BuyfwAty_ViewBinding(BuyfwAty target) {
    // With no source given, views are searched from the activity window's decor view, so the
    // content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public BuyfwAty_ViewBinding(BuyfwAty target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, and the field and method names go into
    // the error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", LinearLayout.class);
    ivBackView = view;
    // Each listener passes the clicked view p0 so that the single onViewClicked can tell iv_back
    // from ljgm_tv.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ljgm_tv, "field 'ljgmTv' and method 'onViewClicked'");
    target.ljgmTv = Utils.castView(view, R.id.ljgm_tv, "field 'ljgmTv'", TextView.class);
    ljgmTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.fwImg = Utils.findRequiredViewAsType(source, R.id.fw_img, "field 'fwImg'", ImageView.class);
    target.fwTv = Utils.findRequiredViewAsType(source, R.id.fw_tv, "field 'fwTv'", TextView.class);
    target.hpTv = Utils.findRequiredViewAsType(source, R.id.hp_tv, "field 'hpTv'", TextView.class);
    target.yjTv = Utils.findRequiredViewAsType(source, R.id.yj_tv, "field 'yjTv'", TextView.class);
    target.sfTv = Utils.findRequiredViewAsType(source, R.id.sf_tv, "field 'sfTv'", TextView.class);
  }

  @Override
  public void unbind() {
    BuyfwAty target = this.target;
    // Unbinding twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ljgmTv = null;
    target.tvRight = null;
    target.fwImg = null;
    target.fwTv = null;
    target.hpTv = null;
    target.yjTv = null;
    target.sfTv = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ljgmTvView.setOnClickListener(null);
    ljgmTvView = null;
  }
}
