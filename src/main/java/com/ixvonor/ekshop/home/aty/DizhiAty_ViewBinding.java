/*
 * Connects DizhiAty's view fields to views found under a root view. Taps on two of those views go
 * to the activity's onViewClicked(View), which receives the tapped view and tells the two apart by
 * id. The constructor fills every field, so the fields are usable once it returns. unbind reverses
 * all of it and may run only once.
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

import com.ixvonor.ekshop.R;

public class DizhiAty_ViewBinding implements Unbinder {
  /**
   * Holds the activity only until unbind; null afterwards marks the binding as already cleared.
   */
  private DizhiAty target;

  /**
   * Views are kept in these fields only so unbind can remove their click listeners, which capture
   * target.
   */
  private View viewIvBack;

  private View viewSsTv;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set.
   */
  public DizhiAty_ViewBinding(DizhiAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public DizhiAty_ViewBinding(final DizhiAty target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing under source; the quoted text names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", LinearLayout.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'edSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ss_tv, "field 'ssTv' and method 'onViewClicked'");
    target.ssTv = Utils.castView(view, R.id.ss_tv, "field 'ssTv'", TextView.class);
    viewSsTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DizhiAty target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.edSearch = null;
    target.ssTv = null;
    target.recy = null;

    // Detaching the listeners drops the views' references to the activity held through the
    // anonymous classes.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewSsTv.setOnClickListener(null);
    viewSsTv = null;
  }
}
