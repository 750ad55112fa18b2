/*
 * ButterKnife view binding for ZhuanjiaAty: it looks up each annotated view by id, assigns it to
 * the activity's field, and wires the back button and category image to onViewClicked. unbind
 * reverses this by nulling the fields and detaching both click listeners, and may run only once.
 */
package com.ixvonor.ekshop.home.aty;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvonor.ekshop.R;

public class ZhuanjiaAty_ViewBinding implements Unbinder {
  private ZhuanjiaAty target;

  private View viewIvBack;

  private View viewFlImg;

  @UiThread
  public ZhuanjiaAty_ViewBinding(ZhuanjiaAty target) {
    // With no source view given, lookups start from the window's decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZhuanjiaAty_ViewBinding(final ZhuanjiaAty target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field if the id is missing from the
    // layout, rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", LinearLayout.class);
    // The view is kept so unbind can detach its click listener later.
    viewIvBack = view;
    // DebouncingOnClickListener drops a click arriving right after another, so rapid taps do not
    // trigger onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'edSearch'", EditText.class);
    target.recyFl = Utils.findRequiredViewAsType(source, R.id.recy_fl, "field 'recyFl'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fl_img, "field 'flImg' and method 'onViewClicked'");
    target.flImg = Utils.castView(view, R.id.fl_img, "field 'flImg'", ImageView.class);
    viewFlImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhuanjiaAty target = this.target;
    // Clearing target first makes a second unbind call fail with this exception instead of
    // touching already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.edSearch = null;
    target.recyFl = null;
    target.flImg = null;
    target.recy = null;
    target.refreshLayout = null;

    // Detaching the listeners drops their references to the activity held by the anonymous click
    // handlers.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewFlImg.setOnClickListener(null);
    viewFlImg = null;
  }
}
