/*
 * Binds a DdxqAty screen's views to its fields and wires the click handling. The constructor looks
 * up each view by id under a root view, casts it to the declared type and stores it in the
 * target's field. Twelve of those views also get a debouncing click listener, and every one of
 * those listeners calls the same target.onViewClicked(View). The clicked views are also kept in
 * this object's own fields, so unbind() can detach their listeners after the target's fields are
 * cleared. unbind() works once: a second call throws.
 */
package com.ixvonor.ekshop.wode.aty;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvonor.ekshop.R;

public class DdxqAty_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind(); null here is the marker that unbind() already ran.
   */
  private DdxqAty target;

  /**
   * Each *ClickView field keeps its own reference to a clicked view, because unbind() nulls the
   * target's fields before it removes the listeners.
   */
  private View fanImgClickView;

  private View fzTvClickView;

  private View sqfkTvClickView;

  private View pjTvClickView;

  private View scTvClickView;

  private View xgjgTvClickView;

  private View qrfkTvClickView;

  private View qxddTvClickView;

  private View ljzfTvClickView;

  private View mrscTvClickView;

  private View mrpjTvClickView;

  private View lxmjTvClickView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  public DdxqAty_ViewBinding(DdxqAty target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Views are looked up under source, so every id below must exist in the layout that source
   * belongs to.
   */
  public DdxqAty_ViewBinding(final DdxqAty target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, naming both the field and the click method in
    // the message so the failing binding is clear.
    view = Utils.findRequiredView(source, R.id.fan_img, "field 'fanImg' and method 'onViewClicked'");
    // castView throws if the view found is not an ImageView, rather than failing later at a field
    // access.
    target.fanImg = Utils.castView(view, R.id.fan_img, "field 'fanImg'", ImageView.class);
    fanImgClickView = view;
    // The debouncing listener stops a quick double tap from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All twelve listeners share this one handler and pass the clicked view, so the handler
        // can tell which control was tapped.
        target.onViewClicked(v);
      }
    });
    // Views that only need a field reference are looked up and cast in one step, and no listener
    // is kept for them.
    target.sfkTv = Utils.findRequiredViewAsType(source, R.id.sfk_tv, "field 'sfkTv'", TextView.class);
    target.qTv = Utils.findRequiredViewAsType(source, R.id.q_tv, "field 'qTv'", TextView.class);
    target.bhTv = Utils.findRequiredViewAsType(source, R.id.bh_tv, "field 'bhTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fz_tv, "field 'fzTv' and method 'onViewClicked'");
    target.fzTv = Utils.castView(view, R.id.fz_tv, "field 'fzTv'", TextView.class);
    fzTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sqfk_tv, "field 'sqfkTv' and method 'onViewClicked'");
    target.sqfkTv = Utils.castView(view, R.id.sqfk_tv, "field 'sqfkTv'", TextView.class);
    sqfkTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pj_tv, "field 'pjTv' and method 'onViewClicked'");
    target.pjTv = Utils.castView(view, R.id.pj_tv, "field 'pjTv'", TextView.class);
    pjTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sc_tv, "field 'scTv' and method 'onViewClicked'");
    target.scTv = Utils.castView(view, R.id.sc_tv, "field 'scTv'", TextView.class);
    scTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.xgjg_tv, "field 'xgjgTv' and method 'onViewClicked'");
    target.xgjgTv = Utils.castView(view, R.id.xgjg_tv, "field 'xgjgTv'", TextView.class);
    xgjgTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mcRl = Utils.findRequiredViewAsType(source, R.id.mc_rl, "field 'mcRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.qrfk_tv, "field 'qrfkTv' and method 'onViewClicked'");
    target.qrfkTv = Utils.castView(view, R.id.qrfk_tv, "field 'qrfkTv'", TextView.class);
    qrfkTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qxdd_tv, "field 'qxddTv' and method 'onViewClicked'");
    target.qxddTv = Utils.castView(view, R.id.qxdd_tv, "field 'qxddTv'", TextView.class);
    qxddTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ljzf_tv, "field 'ljzfTv' and method 'onViewClicked'");
    target.ljzfTv = Utils.castView(view, R.id.ljzf_tv, "field 'ljzfTv'", TextView.class);
    ljzfTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.dfkLi = Utils.findRequiredViewAsType(source, R.id.dfk_li, "field 'dfkLi'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mrsc_tv, "field 'mrscTv' and method 'onViewClicked'");
    target.mrscTv = Utils.castView(view, R.id.mrsc_tv, "field 'mrscTv'", TextView.class);
    mrscTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mrpj_tv, "field 'mrpjTv' and method 'onViewClicked'");
    target.mrpjTv = Utils.castView(view, R.id.mrpj_tv, "field 'mrpjTv'", TextView.class);
    mrpjTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.jycgLi = Utils.findRequiredViewAsType(source, R.id.jycg_li, "field 'jycgLi'", LinearLayout.class);
    target.mrRl = Utils.findRequiredViewAsType(source, R.id.mr_rl, "field 'mrRl'", RelativeLayout.class);
    target.ztTv = Utils.findRequiredViewAsType(source, R.id.zt_tv, "field 'ztTv'", TextView.class);
    target.fwImg = Utils.findRequiredViewAsType(source, R.id.fw_img, "field 'fwImg'", ImageView.class);
    target.fwTv = Utils.findRequiredViewAsType(source, R.id.fw_tv, "field 'fwTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lxmj_tv, "field 'lxmjTv' and method 'onViewClicked'");
    target.lxmjTv = Utils.castView(view, R.id.lxmj_tv, "field 'lxmjTv'", TextView.class);
    lxmjTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ncmmTv = Utils.findRequiredViewAsType(source, R.id.ncmm_tv, "field 'ncmmTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies the target to a local first so the field can be cleared before the views are
    // released.
    DdxqAty target = this.target;
    // A second unbind() fails loudly instead of running into the null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields stops it from holding views that belong to a finished
    // layout.
    target.fanImg = null;
    target.sfkTv = null;
    target.qTv = null;
    target.bhTv = null;
    target.fzTv = null;
    target.sqfkTv = null;
    target.pjTv = null;
    target.scTv = null;
    target.xgjgTv = null;
    target.mcRl = null;
    target.qrfkTv = null;
    target.qxddTv = null;
    target.ljzfTv = null;
    target.dfkLi = null;
    target.mrscTv = null;
    target.mrpjTv = null;
    target.jycgLi = null;
    target.mrRl = null;
    target.ztTv = null;
    target.fwImg = null;
    target.fwTv = null;
    target.timeTv = null;
    target.lxmjTv = null;
    target.ncmmTv = null;
    target.nameTv = null;

    // Every click view was assigned in the constructor, so each can be detached here; removing the
    // listener drops its reference to the target.
    fanImgClickView.setOnClickListener(null);
    fanImgClickView = null;
    fzTvClickView.setOnClickListener(null);
    fzTvClickView = null;
    sqfkTvClickView.setOnClickListener(null);
    sqfkTvClickView = null;
    pjTvClickView.setOnClickListener(null);
    pjTvClickView = null;
    scTvClickView.setOnClickListener(null);
    scTvClickView = null;
    xgjgTvClickView.setOnClickListener(null);
    xgjgTvClickView = null;
    qrfkTvClickView.setOnClickListener(null);
    qrfkTvClickView = null;
    qxddTvClickView.setOnClickListener(null);
    qxddTvClickView = null;
    ljzfTvClickView.setOnClickListener(null);
    ljzfTvClickView = null;
    mrscTvClickView.setOnClickListener(null);
    mrscTvClickView = null;
    mrpjTvClickView.setOnClickListener(null);
    mrpjTvClickView = null;
    lxmjTvClickView.setOnClickListener(null);
    lxmjTvClickView = null;
  }
}
