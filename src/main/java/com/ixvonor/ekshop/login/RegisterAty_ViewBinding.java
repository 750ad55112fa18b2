/*
 * Wires RegisterAty's views. The constructor finds each view by id and assigns it to the
 * activity's fields. The seven clickable views also get a listener that forwards to
 * RegisterAty.onViewClicked, and unbind nulls the fields and removes the listeners. Separate View
 * fields keep the clickable views reachable for that cleanup after the activity's own references
 * are gone. The binding must be built after the activity's layout exists and unbound at most once.
 */
package com.ixvonor.ekshop.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvonor.ekshop.R;

public class RegisterAty_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind call is detected.
   */
  private RegisterAty target;

  private View backImgView;

  private View yzmTvView;

  private View yanImgView;

  private View btnZhuceView;

  private View yhxyTvView;

  private View yinsiTvView;

  private View yinsiTv2View;

  /**
   * Searches from the window's decor view, so the content view must already be set.
   */
  public RegisterAty_ViewBinding(RegisterAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterAty_ViewBinding(final RegisterAty target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of the wrong class, throws IllegalStateException at binding time
    // with this description in the message, instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The input fields take no clicks, so they are only assigned and have no wrapper field.
    target.etShouji = Utils.findRequiredViewAsType(source, R.id.et_shouji, "field 'etShouji'", EditText.class);
    target.etYzm = Utils.findRequiredViewAsType(source, R.id.et_yzm, "field 'etYzm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.yzm_tv, "field 'yzmTv' and method 'onViewClicked'");
    target.yzmTv = Utils.castView(view, R.id.yzm_tv, "field 'yzmTv'", TextView.class);
    yzmTvView = view;
    // As with the back button, clicks are debounced before they reach onViewClicked, so a fast
    // double tap on yzmTv does not send two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etMima = Utils.findRequiredViewAsType(source, R.id.et_mima, "field 'etMima'", EditText.class);
    view = Utils.findRequiredView(source, R.id.yan_img, "field 'yanImg' and method 'onViewClicked'");
    target.yanImg = Utils.castView(view, R.id.yan_img, "field 'yanImg'", ImageView.class);
    yanImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_zhuce, "field 'btnZhuce' and method 'onViewClicked'");
    target.btnZhuce = Utils.castView(view, R.id.btn_zhuce, "field 'btnZhuce'", TextView.class);
    btnZhuceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The checkbox is read only through isChecked when the register button is clicked, so it needs
    // no listener.
    target.checkUseragreement = Utils.findRequiredViewAsType(source, R.id.check_useragreement, "field 'checkUseragreement'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.yhxy_tv, "field 'yhxyTv' and method 'onViewClicked'");
    target.yhxyTv = Utils.castView(view, R.id.yhxy_tv, "field 'yhxyTv'", TextView.class);
    yhxyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yinsi_tv, "field 'yinsiTv' and method 'onViewClicked'");
    target.yinsiTv = Utils.castView(view, R.id.yinsi_tv, "field 'yinsiTv'", TextView.class);
    yinsiTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yinsi_tv2, "field 'yinsiTv2' and method 'onViewClicked'");
    target.yinsiTv2 = Utils.castView(view, R.id.yinsi_tv2, "field 'yinsiTv2'", TextView.class);
    yinsiTv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterAty target = this.target;
    // Fails at once on a repeated call, before touching the wrapper fields that the first call
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.etShouji = null;
    target.etYzm = null;
    target.yzmTv = null;
    target.etMima = null;
    target.yanImg = null;
    target.btnZhuce = null;
    target.checkUseragreement = null;
    target.yhxyTv = null;
    target.yinsiTv = null;
    target.yinsiTv2 = null;

    // Clearing each listener drops the anonymous class's reference to the activity.
    backImgView.setOnClickListener(null);
    backImgView = null;
    yzmTvView.setOnClickListener(null);
    yzmTvView = null;
    yanImgView.setOnClickListener(null);
    yanImgView = null;
    btnZhuceView.setOnClickListener(null);
    btnZhuceView = null;
    yhxyTvView.setOnClickListener(null);
    yhxyTvView = null;
    yinsiTvView.setOnClickListener(null);
    yinsiTvView = null;
    yinsiTv2View.setOnClickListener(null);
    yinsiTv2View = null;
  }
}
