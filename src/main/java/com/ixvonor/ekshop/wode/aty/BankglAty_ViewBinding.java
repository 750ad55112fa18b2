/*
 * Binds BankglAty's back row, add text and card RecyclerView from the view tree into its fields.
 * Debounced taps on the first two go to onViewClicked, which tells them apart by id. unbind
 * removes both listeners, clears the fields, and throws if it is called twice.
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

public class BankglAty_ViewBinding implements Unbinder {
  private BankglAty target;

  public BankglAty_ViewBinding(BankglAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public BankglAty_ViewBinding(final BankglAty target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", LinearLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    // Both views get the same kind of listener; passing the clicked view lets onViewClicked switch
    // on its id.
    for (View view : new View[]{target.ivBack, target.tvRight}) {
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
    BankglAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Listeners are removed while the fields still point at the views, because nulling the fields
    // first would lose the references.
    target.ivBack.setOnClickListener(null);
    target.tvRight.setOnClickListener(null);
    target.ivBack = null;
    target.tvRight = null;
    target.recy = null;
  }
}
