/*
 * Wires KanyyzzAty's views. The constructor looks up the back button, title and list in the source
 * view and stores them in the activity's fields, and unbind clears them again.
 */
package com.ixvonor.ekshop.wode.aty;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.ixvonor.ekshop.R;

public class KanyyzzAty_ViewBinding implements Unbinder {
  private KanyyzzAty target;

  private View viewIvBack;

  /**
   * With no root given, the activity's decor view is searched, so the content view must already be
   * set.
   */
  public KanyyzzAty_ViewBinding(KanyyzzAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public KanyyzzAty_ViewBinding(final KanyyzzAty target, View source) {
    this.target = target;

    View view;
    // The text names the field and method in the error raised when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", LinearLayout.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    KanyyzzAty target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.recy = null;

    // Removing the listener drops the activity reference held by the anonymous listener.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
