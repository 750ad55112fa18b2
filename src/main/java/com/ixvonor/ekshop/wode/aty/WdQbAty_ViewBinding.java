/*
 * Binds a WdQbAty to its layout: four labels are looked up without listeners, and the back,
 * top-up, withdrawal, card and statement views each get a debounced listener calling the
 * activity's single onViewClicked, which branches on the view id. unbind clears the fields and
 * detaches those five listeners. The clicked views are kept in their own fields so they can still
 * be reached after the activity's fields are nulled.
 */
package com.ixvonor.ekshop.wode.aty;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvonor.ekshop.R;

public class WdQbAty_ViewBinding implements Unbinder {
  private WdQbAty target;

  private View ivBackClickView;

  private View czTvClickView;

  private View txTvClickView;

  private View yhkTvClickView;

  private View mxTvClickView;

  public WdQbAty_ViewBinding(WdQbAty target) {
    // Looks up views under the window's decor view, so this must run after the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public WdQbAty_ViewBinding(final WdQbAty target, View source) {
    this.target = target;

    View view;
    // Each clickable view is found once, cast to its field type, then stored for unbind; a missing
    // id or a wrong type fails here.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", LinearLayout.class);
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // The balance label gets no listener; WdQbAty fills it from its balance request.
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cz_tv, "field 'czTv' and method 'onViewClicked'");
    target.czTv = Utils.castView(view, R.id.cz_tv, "field 'czTv'", TextView.class);
    czTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tx_tv, "field 'txTv' and method 'onViewClicked'");
    target.txTv = Utils.castView(view, R.id.tx_tv, "field 'txTv'", TextView.class);
    txTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.yhk_tv, "field 'yhkTv' and method 'onViewClicked'");
    target.yhkTv = Utils.castView(view, R.id.yhk_tv, "field 'yhkTv'", TextView.class);
    yhkTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mx_tv, "field 'mxTv' and method 'onViewClicked'");
    target.mxTv = Utils.castView(view, R.id.mx_tv, "field 'mxTv'", TextView.class);
    mxTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Withdrawable amount label, bound last with no listener.
    target.ktxTv = Utils.findRequiredViewAsType(source, R.id.ktx_tv, "field 'ktxTv'", TextView.class);
  }

  @Override
  public void unbind() {
    WdQbAty target = this.target;
    // Throws on a second call, since target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.moneyTv = null;
    target.czTv = null;
    target.txTv = null;
    target.yhkTv = null;
    target.mxTv = null;
    target.ktxTv = null;

    // Detaching the listeners releases the target that the inner classes captured.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    czTvClickView.setOnClickListener(null);
    czTvClickView = null;
    txTvClickView.setOnClickListener(null);
    txTvClickView = null;
    yhkTvClickView.setOnClickListener(null);
    yhkTvClickView = null;
    mxTvClickView.setOnClickListener(null);
    mxTvClickView = null;
  }
}
