/*
 * Connects BindingAty's fields and click handler to its layout. The constructor looks up each
 * required view, casts it and stores it in the target, and it sends clicks on the four clickable
 * views to onViewClicked through debouncing listeners. It keeps its own references to those four
 * views so that unbind can remove their listeners and clear every field. After that the same
 * instance cannot be unbound again.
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

public class BindingAty_ViewBinding implements Unbinder {
  private BindingAty target;

  /**
   * Kept only so unbind can remove the click listeners, because the target's fields are cleared
   * separately.
   */
  private View backImgView;
  private View yzmTvView;
  private View yanImgView;
  private View btnBdView;

  public BindingAty_ViewBinding(BindingAty target) {
    // Uses the window's decor view as the root for lookups, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BindingAty_ViewBinding(final BindingAty target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source, and the description string names the field and
    // method in the error message.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    backImgView = view;
    // The debouncing listener ignores further clicks until the first click has been dispatched, so
    // a quick double tap does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The edit fields have no click handling, so each one is only looked up and cast.
    target.etShouji = Utils.findRequiredViewAsType(source, R.id.et_shouji, "field 'etShouji'", EditText.class);
    target.etYzm = Utils.findRequiredViewAsType(source, R.id.et_yzm, "field 'etYzm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.yzm_tv, "field 'yzmTv' and method 'onViewClicked'");
    target.yzmTv = Utils.castView(view, R.id.yzm_tv, "field 'yzmTv'", TextView.class);
    yzmTvView = view;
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
    view = Utils.findRequiredView(source, R.id.btn_bd, "field 'btnBd' and method 'onViewClicked'");
    target.btnBd = Utils.castView(view, R.id.btn_bd, "field 'btnBd'", TextView.class);
    btnBdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindingAty target = this.target;
    // A second unbind fails at once instead of working on views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.etShouji = null;
    target.etYzm = null;
    target.yzmTv = null;
    target.etMima = null;
    target.yanImg = null;
    target.btnBd = null;

    // Removing the listeners drops the anonymous classes' reference to the target, so the views no
    // longer keep the activity alive.
    backImgView.setOnClickListener(null);
    backImgView = null;
    yzmTvView.setOnClickListener(null);
    yzmTvView = null;
    yanImgView.setOnClickListener(null);
    yanImgView = null;
    btnBdView.setOnClickListener(null);
    btnBdView = null;
  }
}
