/*
 * Binds a TixianAty to its layout: each field is looked up under a source view and cast to its
 * declared type, and the back button, card label, fill-all text and submit button get debounced
 * listeners that all call the one onViewClicked, which branches on the view id. The click views
 * are kept in their own fields because unbind needs them after the screen's fields are cleared.
 * unbind can run once; it nulls every bound field and then detaches the four listeners.
 */
package com.ixvonor.ekshop.wode.aty;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvonor.ekshop.R;

public class TixianAty_ViewBinding implements Unbinder {
  private TixianAty target;

  private View ivBackClickView;

  private View xzTvClickView;

  private View allTvClickView;

  private View btnTxClickView;

  public TixianAty_ViewBinding(TixianAty target) {
    // Uses the window's decor view as the lookup root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TixianAty_ViewBinding(final TixianAty target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at bind time if the id is missing or the view has the wrong type, so
    // a broken layout shows up as soon as the screen binds.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", LinearLayout.class);
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Title and right text get no listener; only the four ids named in onViewClicked's annotation
    // get one.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.xz_tv, "field 'xzTv' and method 'onViewClicked'");
    target.xzTv = Utils.castView(view, R.id.xz_tv, "field 'xzTv'", TextView.class);
    xzTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.edTixian = Utils.findRequiredViewAsType(source, R.id.ed_tixian, "field 'edTixian'", EditText.class);
    target.ktxText = Utils.findRequiredViewAsType(source, R.id.ktx_text, "field 'ktxText'", TextView.class);
    target.sxfText = Utils.findRequiredViewAsType(source, R.id.sxf_text, "field 'sxfText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.all_tv, "field 'allTv' and method 'onViewClicked'");
    target.allTv = Utils.castView(view, R.id.all_tv, "field 'allTv'", TextView.class);
    allTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tx, "field 'btnTx' and method 'onViewClicked'");
    target.btnTx = Utils.castView(view, R.id.btn_tx, "field 'btnTx'", TextView.class);
    btnTxClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The WebView is bound last and has no listener; gzhttp loads the article into it.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
    TixianAty target = this.target;
    // A second call throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.xzTv = null;
    target.edTixian = null;
    target.ktxText = null;
    target.sxfText = null;
    target.allTv = null;
    target.btnTx = null;
    target.webview = null;

    // Removing the listeners drops the reference to the activity that the inner classes hold
    // through the final target parameter.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    xzTvClickView.setOnClickListener(null);
    xzTvClickView = null;
    allTvClickView.setOnClickListener(null);
    allTvClickView = null;
    btnTxClickView.setOnClickListener(null);
    btnTxClickView = null;
  }
}
