/*
 * ButterKnife view binding for XgmmAty. The constructor resolves the ten views under source and
 * stores each one in the activity's fields. Four of them, the code button, the eye icon, the
 * submit button and back, also get debouncing listeners that call onViewClicked with the clicked
 * view. unbind may run only once: it nulls every bound field, then removes the four listeners and
 * forgets their views.
 */
package com.ixvonor.ekshop.wode.aty;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvonor.ekshop.R;

public class XgmmAty_ViewBinding implements Unbinder {
  private XgmmAty target;

  /**
   * Each of these four fields holds a clickable view whose listener must be removed in unbind;
   * views that are only read, such as the text fields, are not kept here.
   */
  private View yzmTvView;

  private View yanImgView;

  private View btnZhaohuiView;

  private View ivBackView;

  /**
   * Uses the activity's decor view as the lookup root, which covers the whole content set from the
   * layout.
   */
  public XgmmAty_ViewBinding(XgmmAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public XgmmAty_ViewBinding(final XgmmAty target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds and casts, and throws if the id is absent or the view has
    // a different type.
    target.etShouji = Utils.findRequiredViewAsType(source, R.id.et_shouji, "field 'etShouji'", EditText.class);
    target.etYzm = Utils.findRequiredViewAsType(source, R.id.et_yzm, "field 'etYzm'", EditText.class);
    // Clickable views use findRequiredView first, so the same View reference can be kept for
    // unbind and also cast into the activity's field.
    view = Utils.findRequiredView(source, R.id.yzm_tv, "field 'yzmTv' and method 'onViewClicked'");
    target.yzmTv = Utils.castView(view, R.id.yzm_tv, "field 'yzmTv'", TextView.class);
    yzmTvView = view;
    // All four listeners pass the view itself, and onViewClicked tells them apart by calling
    // getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etMima = Utils.findRequiredViewAsType(source, R.id.et_mima, "field 'etMima'", EditText.class);
    view = Utils.findRequiredView(source, R.id.yan_img, "field 'yanImg' and method 'onViewClicked'");
    target.yanImg = Utils.castView(view, R.id.yan_img, "field 'yanImg'", ImageView.class);
    yanImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_zhaohui, "field 'btnZhaohui' and method 'onViewClicked'");
    target.btnZhaohui = Utils.castView(view, R.id.btn_zhaohui, "field 'btnZhaohui'", TextView.class);
    btnZhaohuiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", LinearLayout.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // sjhTv is bound last but before any network reply can arrive, so mehttp's callback finds it
    // set.
    target.sjhTv = Utils.findRequiredViewAsType(source, R.id.sjh_tv, "field 'sjhTv'", TextView.class);
  }

  @Override
  public void unbind() {
    XgmmAty target = this.target;
    // target is nulled straight after this check, so a repeated unbind throws instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etShouji = null;
    target.etYzm = null;
    target.yzmTv = null;
    target.etMima = null;
    target.yanImg = null;
    target.btnZhaohui = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.sjhTv = null;

    // Listeners are removed before the stored views are forgotten; the views may outlive this
    // binding and would otherwise still call into the activity.
    yzmTvView.setOnClickListener(null);
    yzmTvView = null;
    yanImgView.setOnClickListener(null);
    yanImgView = null;
    btnZhaohuiView.setOnClickListener(null);
    btnZhaohuiView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
