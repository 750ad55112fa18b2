/*
 * Wires the login screen's views into a LoginAty. The constructor looks up each view by id and
 * stores it in the activity's fields. For the seven clickable views it also installs a listener
 * that forwards to LoginAty.onViewClicked, and unbind undoes both steps. The clickable views are
 * also kept in fields of their own, so their listeners can still be removed after the activity's
 * fields are nulled. Construction needs the activity's layout to exist, and unbind may run only
 * once.
 */
package com.ixvonor.ekshop.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvonor.ekshop.R;

public class LoginAty_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also uses it to tell whether the bindings are already cleared.
   */
  private LoginAty target;

  /**
   * Held apart from target.backImg so that unbind can still reach the view to remove its listener;
   * the other View fields below work the same way.
   */
  private View backImgView;

  private View zcTvView;

  private View yanImgView;

  private View wjTvView;

  private View btnLoginView;

  private View wxImgView;

  private View zfbImgView;

  /**
   * Searches from the window's decor view, so the content view must already be set or the lookups
   * below fail.
   */
  public LoginAty_ViewBinding(LoginAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginAty_ViewBinding(final LoginAty target, View source) {
    this.target = target;

    View view;
    // If the id is missing, findRequiredView throws IllegalStateException naming this description;
    // castView throws if the view is not an ImageView, so a layout mismatch fails here instead of
    // leaving a null field.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    backImgView = view;
    // The debouncing listener drops a rapid repeat tap, so onViewClicked runs once; all seven
    // clickable views share that one handler, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zc_tv, "field 'zcTv' and method 'onViewClicked'");
    target.zcTv = Utils.castView(view, R.id.zc_tv, "field 'zcTv'", TextView.class);
    zcTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two input fields take no clicks, so they have no wrapper field, and unbind only nulls
    // them on the target.
    target.etShouji = Utils.findRequiredViewAsType(source, R.id.et_shouji, "field 'etShouji'", EditText.class);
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
    view = Utils.findRequiredView(source, R.id.wj_tv, "field 'wjTv' and method 'onViewClicked'");
    target.wjTv = Utils.castView(view, R.id.wj_tv, "field 'wjTv'", TextView.class);
    wjTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_img, "field 'wxImg' and method 'onViewClicked'");
    target.wxImg = Utils.castView(view, R.id.wx_img, "field 'wxImg'", ImageView.class);
    wxImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zfb_img, "field 'zfbImg' and method 'onViewClicked'");
    target.zfbImg = Utils.castView(view, R.id.zfb_img, "field 'zfbImg'", ImageView.class);
    zfbImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginAty target = this.target;
    // A second call throws here before it can dereference the wrapper fields, which the first call
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.zcTv = null;
    target.etShouji = null;
    target.etMima = null;
    target.yanImg = null;
    target.wjTv = null;
    target.btnLogin = null;
    target.wxImg = null;
    target.zfbImg = null;

    // Removing each listener drops the anonymous class's reference to the activity, so the views
    // no longer keep it reachable.
    backImgView.setOnClickListener(null);
    backImgView = null;
    zcTvView.setOnClickListener(null);
    zcTvView = null;
    yanImgView.setOnClickListener(null);
    yanImgView = null;
    wjTvView.setOnClickListener(null);
    wjTvView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    wxImgView.setOnClickListener(null);
    wxImgView = null;
    zfbImgView.setOnClickListener(null);
    zfbImgView = null;
  }
}
