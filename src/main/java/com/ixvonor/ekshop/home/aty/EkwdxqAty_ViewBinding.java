/*
 * Connects EkwdxqAty's view fields to its layout and routes clicks from seven views into its
 * single onViewClicked method, which therefore has to tell them apart by view id. The other views
 * are looked up only for display or input and get no listener from here. Every view is resolved
 * once in the constructor, and a missing id or wrong type throws at that point. unbind clears each
 * field and listener and can be called only once.
 */
package com.ixvonor.ekshop.home.aty;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gcssloop.widget.RCRelativeLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvonor.ekshop.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class EkwdxqAty_ViewBinding implements Unbinder {
  private EkwdxqAty target;

  /**
   * One reference for each clickable view, kept only so that unbind can remove its listener.
   */
  private View ivBackView;
  private View ivIconView;
  private View plTvView;
  private View zanTvView;
  private View scImgView;
  private View ivFaceView;
  private View ggimgView;

  /**
   * Uses the activity window's decor view as the root for every lookup.
   */
  public EkwdxqAty_ViewBinding(EkwdxqAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public EkwdxqAty_ViewBinding(final EkwdxqAty target, View source) {
    this.target = target;

    View view;
    // Each clickable view is fetched with findRequiredView, cast to its field type and given a
    // debouncing listener that forwards to onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", LinearLayout.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views used only for display are fetched with findRequiredViewAsType, which finds the view
    // and checks its type in one step and sets no listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_icon, "field 'ivIcon' and method 'onViewClicked'");
    // The cast throws if the layout's iv_icon is not a CircleImageView.
    target.ivIcon = Utils.castView(view, R.id.iv_icon, "field 'ivIcon'", CircleImageView.class);
    ivIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvContext = Utils.findRequiredViewAsType(source, R.id.tv_context, "field 'tvContext'", TextView.class);
    // rcrela must be an RCRelativeLayout in the layout, or binding throws here.
    target.rcrela = Utils.findRequiredViewAsType(source, R.id.rcrela, "field 'rcrela'", RCRelativeLayout.class);
    target.tpRl = Utils.findRequiredViewAsType(source, R.id.tp_rl, "field 'tpRl'", RelativeLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pl_tv, "field 'plTv' and method 'onViewClicked'");
    target.plTv = Utils.castView(view, R.id.pl_tv, "field 'plTv'", TextView.class);
    plTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // zan_tv shares onViewClicked with the other clickable views, so the activity can only tell it
    // apart by its id.
    view = Utils.findRequiredView(source, R.id.zan_tv, "field 'zanTv' and method 'onViewClicked'");
    target.zanTv = Utils.castView(view, R.id.zan_tv, "field 'zanTv'", TextView.class);
    zanTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sc_img, "field 'scImg' and method 'onViewClicked'");
    target.scImg = Utils.castView(view, R.id.sc_img, "field 'scImg'", ImageView.class);
    scImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The lists, refresh layout, scroll container and the iv1, img2 and img3 image views get no
    // click listener from this binding.
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.scro = Utils.findRequiredViewAsType(source, R.id.scro, "field 'scro'", NestedScrollView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'img3'", ImageView.class);
    target.twoLi = Utils.findRequiredViewAsType(source, R.id.two_li, "field 'twoLi'", LinearLayout.class);
    target.recyImg = Utils.findRequiredViewAsType(source, R.id.recy_img, "field 'recyImg'", RecyclerView.class);
    target.etContext = Utils.findRequiredViewAsType(source, R.id.et_context, "field 'etContext'", EditText.class);
    // iv_face, like the other clickable views, forwards to onViewClicked through a debouncing
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_face, "field 'ivFace' and method 'onViewClicked'");
    target.ivFace = Utils.castView(view, R.id.iv_face, "field 'ivFace'", ImageView.class);
    ivFaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ggimg, "field 'ggimg' and method 'onViewClicked'");
    target.ggimg = Utils.castView(view, R.id.ggimg, "field 'ggimg'", ImageView.class);
    ggimgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the activity's view fields first and then the click listeners, so that neither the
   * views nor the activity keeps the other alive.
   */
  @Override
  public void unbind() {
    EkwdxqAty target = this.target;
    // The first call sets target to null, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivIcon = null;
    target.tvName = null;
    target.tvContext = null;
    target.rcrela = null;
    target.tpRl = null;
    target.tvTime = null;
    target.plTv = null;
    target.zanTv = null;
    target.scImg = null;
    target.recy = null;
    target.refreshLayout = null;
    target.scro = null;
    target.iv1 = null;
    target.img2 = null;
    target.img3 = null;
    target.twoLi = null;
    target.recyImg = null;
    target.etContext = null;
    target.ivFace = null;
    target.rlBottom = null;
    target.ggimg = null;

    // Listeners are removed through the saved view references, because the activity's fields are
    // already null at this point.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivIconView.setOnClickListener(null);
    ivIconView = null;
    plTvView.setOnClickListener(null);
    plTvView = null;
    zanTvView.setOnClickListener(null);
    zanTvView = null;
    scImgView.setOnClickListener(null);
    scImgView = null;
    ivFaceView.setOnClickListener(null);
    ivFaceView = null;
    ggimgView.setOnClickListener(null);
    ggimgView = null;
  }
}
