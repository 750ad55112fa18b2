/*
 * Connects EkwdAty's annotated view fields to the views in its layout and sends clicks on the back
 * and publish controls to its onViewClicked method. The constructor looks up each view and fails
 * at once if one is missing or of the wrong type. unbind reverses this work and can run only once.
 */
package com.ixvonor.ekshop.home.aty;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvonor.ekshop.R;

public class EkwdAty_ViewBinding implements Unbinder {
  private EkwdAty target;

  /**
   * Kept so that unbind can detach the click listener set on this view.
   */
  private View ivBackView;
  private View fabuTvView;

  public EkwdAty_ViewBinding(EkwdAty target) {
    // Without an explicit root, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public EkwdAty_ViewBinding(final EkwdAty target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and this text names the field and method in
    // that error; castView then checks that the view is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", LinearLayout.class);
    ivBackView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fabu_tv, "field 'fabuTv' and method 'onViewClicked'");
    target.fabuTv = Utils.castView(view, R.id.fabu_tv, "field 'fabuTv'", TextView.class);
    fabuTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'edSearch'", EditText.class);
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    EkwdAty target = this.target;
    // A second unbind throws instead of silently repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.fabuTv = null;
    target.edSearch = null;
    target.recy = null;
    target.refreshLayout = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    fabuTvView.setOnClickListener(null);
    fabuTvView = null;
  }
}
