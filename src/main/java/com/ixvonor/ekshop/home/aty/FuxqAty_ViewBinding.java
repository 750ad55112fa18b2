/*
 * Fills 29 of FuxqAty's view fields from a root view and attaches debouncing click listeners to 13
 * of them. Every listener calls the same onViewClicked(View) with the tapped view, so that method
 * must tell the views apart by id. Each clickable view is also stored in its own field here, which
 * unbind uses to remove the listener. All binding happens in the constructor; unbind nulls the
 * fields, detaches the listeners and refuses a second call.
 */
package com.ixvonor.ekshop.home.aty;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.ixvonor.ekshop.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FuxqAty_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which checks it to detect a repeated call.
   */
  private FuxqAty target;

  /**
   * This field and the twelve below hold the clickable views only for unbind. Each one pairs with
   * exactly one setOnClickListener call in the constructor.
   */
  private View viewIvBack;

  private View viewSjTv;

  private View viewFanImg;

  private View viewGzLi;

  private View viewScTv;

  private View viewFxTv;

  private View viewXgTv;

  private View viewZxTv;

  private View viewKfTv;

  private View viewLjgmTv;

  private View viewHeadImg;

  private View viewNameTv;

  private View viewJbLi;

  /**
   * Uses the window decor view as the search root, so the activity's content view must already be
   * set.
   */
  public FuxqAty_ViewBinding(FuxqAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public FuxqAty_ViewBinding(final FuxqAty target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are split for clickable views. findRequiredView supplies the plain View for
    // the listener, and castView checks the type before assigning the field. Both throw with the
    // quoted description if the id is missing or the type differs.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", LinearLayout.class);
    viewIvBack = view;
    // DebouncingOnClickListener suppresses rapid repeated taps, so a fast double tap normally
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // titleTv (title_tv) and tvTitle (tv_title) are separate views with separate ids, and both
    // must exist in the layout.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.titleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    // Every clickable view gets its own listener instance, so the order of these blocks does not
    // change behaviour.
    view = Utils.findRequiredView(source, R.id.xg_tv, "field 'xgTv' and method 'onViewClicked'");
    target.xgTv = Utils.castView(view, R.id.xg_tv, "field 'xgTv'", TextView.class);
    viewXgTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which does the lookup and the type
    // check in one step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ztImg = Utils.findRequiredViewAsType(source, R.id.zt_img, "field 'ztImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.head_img, "field 'headImg' and method 'onViewClicked'");
    target.headImg = Utils.castView(view, R.id.head_img, "field 'headImg'", ImageView.class);
    viewHeadImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.name_tv, "field 'nameTv' and method 'onViewClicked'");
    target.nameTv = Utils.castView(view, R.id.name_tv, "field 'nameTv'", TextView.class);
    viewNameTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dzTv = Utils.findRequiredViewAsType(source, R.id.dz_tv, "field 'dzTv'", TextView.class);
    // Must be a NestedScrollView; any other type throws at this cast.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.gzTv = Utils.findRequiredViewAsType(source, R.id.gz_tv, "field 'gzTv'", TextView.class);
    // gzTv above is a plain field, while the gz_li container is the clickable view here.
    view = Utils.findRequiredView(source, R.id.gz_li, "field 'gzLi' and method 'onViewClicked'");
    target.gzLi = Utils.castView(view, R.id.gz_li, "field 'gzLi'", LinearLayout.class);
    viewGzLi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.kf_tv, "field 'kfTv' and method 'onViewClicked'");
    target.kfTv = Utils.castView(view, R.id.kf_tv, "field 'kfTv'", TextView.class);
    viewKfTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.jgTv = Utils.findRequiredViewAsType(source, R.id.jg_tv, "field 'jgTv'", TextView.class);
    target.gmTv = Utils.findRequiredViewAsType(source, R.id.gm_tv, "field 'gmTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fan_img, "field 'fanImg' and method 'onViewClicked'");
    target.fanImg = Utils.castView(view, R.id.fan_img, "field 'fanImg'", ImageView.class);
    viewFanImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jb_li, "field 'jbLi' and method 'onViewClicked'");
    target.jbLi = Utils.castView(view, R.id.jb_li, "field 'jbLi'", LinearLayout.class);
    viewJbLi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Two separate RecyclerViews, recy_img and recy, are bound to separate fields.
    target.recyImg = Utils.findRequiredViewAsType(source, R.id.recy_img, "field 'recyImg'", RecyclerView.class);
    target.msTv = Utils.findRequiredViewAsType(source, R.id.ms_tv, "field 'msTv'", TextView.class);
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    // Must be a SmartRefreshLayout, the same type FensiAty uses for its pull-to-refresh.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.zx_tv, "field 'zxTv' and method 'onViewClicked'");
    target.zxTv = Utils.castView(view, R.id.zx_tv, "field 'zxTv'", TextView.class);
    viewZxTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ljgm_tv, "field 'ljgmTv' and method 'onViewClicked'");
    target.ljgmTv = Utils.castView(view, R.id.ljgm_tv, "field 'ljgmTv'", TextView.class);
    viewLjgmTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ismeLi gets a field but no listener.
    target.ismeLi = Utils.findRequiredViewAsType(source, R.id.isme_li, "field 'ismeLi'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fx_tv, "field 'fxTv' and method 'onViewClicked'");
    target.fxTv = Utils.castView(view, R.id.fx_tv, "field 'fxTv'", TextView.class);
    viewFxTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sc_tv, "field 'scTv' and method 'onViewClicked'");
    target.scTv = Utils.castView(view, R.id.sc_tv, "field 'scTv'", TextView.class);
    viewScTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sj_tv, "field 'sjTv' and method 'onViewClicked'");
    target.sjTv = Utils.castView(view, R.id.sj_tv, "field 'sjTv'", TextView.class);
    viewSjTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.xingTv = Utils.findRequiredViewAsType(source, R.id.xing_tv, "field 'xingTv'", TextView.class);
    // If the constructor gets here, all 29 fields it sets are non-null. A failure on any earlier
    // line aborts binding with an exception.
    target.jiaImg = Utils.findRequiredViewAsType(source, R.id.jia_img, "field 'jiaImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    FuxqAty target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields in the activity throws NullPointerException, so unbind
    // must come after the last use.
    target.ivBack = null;
    target.titleTv = null;
    target.titleRl = null;
    target.xgTv = null;
    target.tvTitle = null;
    target.ztImg = null;
    target.headImg = null;
    target.nameTv = null;
    target.dzTv = null;
    target.scrollView = null;
    target.gzTv = null;
    target.gzLi = null;
    target.kfTv = null;
    target.jgTv = null;
    target.gmTv = null;
    target.fanImg = null;
    target.jbLi = null;
    target.recyImg = null;
    target.msTv = null;
    target.recy = null;
    target.refreshLayout = null;
    target.zxTv = null;
    target.ljgmTv = null;
    target.ismeLi = null;
    target.fxTv = null;
    target.scTv = null;
    target.sjTv = null;
    target.xingTv = null;
    target.jiaImg = null;

    // Detach order differs from bind order, which has no effect. Each of the 13 stored views must
    // be detached here, or its listener keeps a reference to the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewSjTv.setOnClickListener(null);
    viewSjTv = null;
    viewFanImg.setOnClickListener(null);
    viewFanImg = null;
    viewGzLi.setOnClickListener(null);
    viewGzLi = null;
    viewScTv.setOnClickListener(null);
    viewScTv = null;
    viewFxTv.setOnClickListener(null);
    viewFxTv = null;
    viewXgTv.setOnClickListener(null);
    viewXgTv = null;
    viewZxTv.setOnClickListener(null);
    viewZxTv = null;
    viewKfTv.setOnClickListener(null);
    viewKfTv = null;
    viewLjgmTv.setOnClickListener(null);
    viewLjgmTv = null;
    viewHeadImg.setOnClickListener(null);
    viewHeadImg = null;
    viewNameTv.setOnClickListener(null);
    viewNameTv = null;
    viewJbLi.setOnClickListener(null);
    viewJbLi = null;
  }
}
