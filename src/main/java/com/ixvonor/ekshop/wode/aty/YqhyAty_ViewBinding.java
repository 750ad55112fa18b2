/*
 * Connects the YqhyAty screen to its layout. The constructor finds each required view by id under
 * the source view, casts it and stores it in the activity's field. Clicks on the back, right and
 * share views all go to the activity's single onViewClicked, which tells them apart by the view
 * passed in. The activity-only constructor uses the window's decor view as the source, so it needs
 * the content view to be set already. unbind undoes all of this once, and a second call throws.
 */
package com.ixvonor.ekshop.wode.aty;

import android.view.View;
import android.widget.Button;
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

public class YqhyAty_ViewBinding implements Unbinder {
  private YqhyAty target;

  /**
   * Kept only so unbind can detach this click listener; the two fields below serve the same
   * purpose.
   */
  private View viewIvBack;

  private View viewTvRight;

  private View viewShareTv;

  @UiThread
  public YqhyAty_ViewBinding(YqhyAty target) {
    // Searches the whole window, so it finds any view the activity's content view holds.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YqhyAty_ViewBinding(final YqhyAty target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", LinearLayout.class);
    viewIvBack = view;
    // The debouncing listener drops a click that arrives right after another, so a quick double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Lookup and cast in one step, used for views that get no click handler.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rsTv = Utils.findRequiredViewAsType(source, R.id.rs_tv, "field 'rsTv'", TextView.class);
    target.qbLi = Utils.findRequiredViewAsType(source, R.id.qb_li, "field 'qbLi'", LinearLayout.class);
    target.jlTv = Utils.findRequiredViewAsType(source, R.id.jl_tv, "field 'jlTv'", TextView.class);
    target.zwddLi = Utils.findRequiredViewAsType(source, R.id.zwdd_li, "field 'zwddLi'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.share_tv, "field 'shareTv' and method 'onViewClicked'");
    target.shareTv = Utils.castView(view, R.id.share_tv, "field 'shareTv'", Button.class);
    viewShareTv = view;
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
    YqhyAty target = this.target;
    // The target is cleared first, so a repeated unbind fails here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rsTv = null;
    target.qbLi = null;
    target.jlTv = null;
    target.zwddLi = null;
    target.shareTv = null;
    target.recy = null;
    target.refreshLayout = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous click classes.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewShareTv.setOnClickListener(null);
    viewShareTv = null;
  }
}
