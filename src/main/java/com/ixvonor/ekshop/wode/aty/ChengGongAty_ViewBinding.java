/*
 * Attaches debounced click listeners to ChengGongAty's back row and save button, and both call
 * onViewClicked with the tapped view. No fields of the activity are set. unbind removes both
 * listeners and may run only once.
 */
package com.ixvonor.ekshop.wode.aty;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvonor.ekshop.R;

public class ChengGongAty_ViewBinding implements Unbinder {
  private ChengGongAty target;

  /**
   * The two views are held only here, since the activity has no fields for them, and unbind needs
   * them to remove the listeners.
   */
  private View viewIvBack;

  private View viewBtnSave;

  public ChengGongAty_ViewBinding(ChengGongAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChengGongAty_ViewBinding(final ChengGongAty target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    viewBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // There are no target fields to clear, so no local copy of the target is kept before it is
    // nulled.
    target = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
  }
}
