/*
 * Looks up AddBankcardAty's back row, bank text, name and code inputs and save button in the given
 * view tree, and stores the first four in the activity's fields. Taps on the back row, bank text
 * and save button go to onViewClicked through debouncing listeners. unbind undoes both steps.
 */
package com.ixvonor.ekshop.wode.aty;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvonor.ekshop.R;

public class AddBankcardAty_ViewBinding implements Unbinder {
  private AddBankcardAty target;

  /**
   * Holds the three tapped views so unbind can remove their listeners; the save button has no
   * activity field, so this array is its only reference here.
   */
  private View[] clickViews;

  public AddBankcardAty_ViewBinding(AddBankcardAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddBankcardAty_ViewBinding(final AddBankcardAty target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", LinearLayout.class);
    target.yhTv = Utils.findRequiredViewAsType(source, R.id.yh_tv, "field 'yhTv'", TextView.class);
    target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", EditText.class);
    target.edCode = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'edCode'", EditText.class);
    clickViews = new View[]{target.ivBack, target.yhTv,
        Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'")};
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
    AddBankcardAty target = this.target;
    // The target is read and nulled first, so a second unbind throws IllegalStateException instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.yhTv = null;
    target.edName = null;
    target.edCode = null;

    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
