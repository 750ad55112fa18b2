/*
 * Connects KbRzAty's layout views to its fields and click handling. The constructor looks up each
 * view in the source view and stores it on the activity. The four clickable views (back, front
 * photo, back photo, save) get a debouncing listener that calls onViewClicked. These four views
 * are kept here so that unbind can remove their listeners, and unbind also clears every bound
 * field on the activity.
 */
package com.ixvonor.ekshop.find.aty;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvonor.ekshop.R;

public class KbRzAty_ViewBinding implements Unbinder {
  private KbRzAty target;

  private View view7f090261;

  private View view7f0904ea;

  private View view7f090091;

  private View view7f0900d5;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole activity
   * layout.
   */
  public KbRzAty_ViewBinding(KbRzAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public KbRzAty_ViewBinding(final KbRzAty target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description string when the id is not in the layout, which
    // stops binding early.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", LinearLayout.class);
    view7f090261 = view;
    // The debouncing listener blocks rapid repeat taps, so one tap causes one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handling are only looked up and cast, and no reference is kept here.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", EditText.class);
    target.edSjh = Utils.findRequiredViewAsType(source, R.id.ed_sjh, "field 'edSjh'", EditText.class);
    target.edSfzh = Utils.findRequiredViewAsType(source, R.id.ed_sfzh, "field 'edSfzh'", EditText.class);
    view = Utils.findRequiredView(source, R.id.zm_img, "field 'zmImg' and method 'onViewClicked'");
    target.zmImg = Utils.castView(view, R.id.zm_img, "field 'zmImg'", ImageView.class);
    view7f0904ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bm_img, "field 'bmImg' and method 'onViewClicked'");
    target.bmImg = Utils.castView(view, R.id.bm_img, "field 'bmImg'", ImageView.class);
    view7f090091 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", TextView.class);
    view7f0900d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    KbRzAty target = this.target;
    // A second unbind call throws here, because target is cleared at the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.edName = null;
    target.edSjh = null;
    target.edSfzh = null;
    target.zmImg = null;
    target.bmImg = null;
    target.btnSave = null;

    // Clearing each listener removes the views' link back to the activity through the listeners.
    view7f090261.setOnClickListener(null);
    view7f090261 = null;
    view7f0904ea.setOnClickListener(null);
    view7f0904ea = null;
    view7f090091.setOnClickListener(null);
    view7f090091 = null;
    view7f0900d5.setOnClickListener(null);
    view7f0900d5 = null;
  }
}
