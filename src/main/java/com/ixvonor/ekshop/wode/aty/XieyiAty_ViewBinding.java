/*
 * ButterKnife view binding for XieyiAty. It resolves the back view, the title and the WebView
 * under source, and it routes back clicks to the activity's no-argument onViewClicked. unbind may
 * be called once: it clears the three fields and removes the back listener.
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

public class XieyiAty_ViewBinding implements Unbinder {
  private XieyiAty target;

  private View ivBackView;

  /**
   * Binds against the decor view, so the lookups search the whole window content.
   */
  public XieyiAty_ViewBinding(XieyiAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public XieyiAty_ViewBinding(final XieyiAty target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", LinearLayout.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls onViewClicked with no argument, matching the activity method, which takes no View.
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
    XieyiAty target = this.target;
    // Guards against a second unbind; target is cleared immediately after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.webview = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
