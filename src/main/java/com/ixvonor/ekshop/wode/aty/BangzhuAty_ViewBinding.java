/*
 * Connects BangzhuAty's back row, title and WebView from the given view tree to its fields. A
 * debounced tap on the back row calls onViewClicked. unbind clears the fields and the listener,
 * and can run only once.
 */
package com.ixvonor.ekshop.wode.aty;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvonor.ekshop.R;

public class BangzhuAty_ViewBinding implements Unbinder {
  private BangzhuAty target;

  /**
   * Kept apart from target.ivBack because unbind nulls that field before it removes the listener.
   */
  private View viewIvBack;

  public BangzhuAty_ViewBinding(BangzhuAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public BangzhuAty_ViewBinding(final BangzhuAty target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler; castView then checks that the view
    // is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", LinearLayout.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
    BangzhuAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.webview = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
