/*
 * Binds MainActivity's four tab labels to its fields and sends clicks on five views to
 * onViewClicked. fabu_tv is looked up only for its click and gets no field. Each click goes
 * through a debouncing listener. unbind detaches the listeners and clears the fields, and may run
 * only once.
 */
package com.ixvonor.ekshop;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View[] clickViews;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    target.homeTv = Utils.findRequiredViewAsType(source, R.id.home_tv, "field 'homeTv'", TextView.class);
    target.findTv = Utils.findRequiredViewAsType(source, R.id.find_tv, "field 'findTv'", TextView.class);
    target.msgTv = Utils.findRequiredViewAsType(source, R.id.msg_tv, "field 'msgTv'", TextView.class);
    target.wodeTv = Utils.findRequiredViewAsType(source, R.id.wode_tv, "field 'wodeTv'", TextView.class);
    // The array order does not matter for dispatch, because onViewClicked picks its action by view
    // id; the array is kept so unbind can reach each view, fabu_tv included.
    clickViews = new View[]{target.homeTv, target.findTv,
        Utils.findRequiredView(source, R.id.fabu_tv, "method 'onViewClicked'"), target.msgTv, target.wodeTv};
    for (View view : clickViews) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // The first unbind clears target, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Listeners are removed first, so no click can reach the activity while its fields are being
    // cleared.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
    target.homeTv = null;
    target.findTv = null;
    target.msgTv = null;
    target.wodeTv = null;
  }
}
