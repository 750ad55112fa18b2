/*
 * Binds ChongzhiAty's back row and amount input into its fields and keeps the recharge button
 * privately. Debounced taps on the back row and the button go to onViewClicked. unbind removes
 * both listeners and clears the references, and throws if the bindings were already cleared.
 */
package com.ixvonor.ekshop.wode.aty;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvonor.ekshop.R;

public class ChongzhiAty_ViewBinding implements Unbinder {
  private ChongzhiAty target;

  /**
   * The recharge button has no field on the activity, so this is the only reference unbind can use
   * to remove its listener.
   */
  private View btnCzView;

  public ChongzhiAty_ViewBinding(ChongzhiAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChongzhiAty_ViewBinding(final ChongzhiAty target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", LinearLayout.class);
    target.edMoney = Utils.findRequiredViewAsType(source, R.id.ed_money, "field 'edMoney'", EditText.class);
    btnCzView = Utils.findRequiredView(source, R.id.btn_cz, "method 'onViewClicked'");
    for (View view : new View[]{target.ivBack, btnCzView}) {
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
    ChongzhiAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack.setOnClickListener(null);
    btnCzView.setOnClickListener(null);
    target.ivBack = null;
    target.edMoney = null;
    btnCzView = null;
  }
}
