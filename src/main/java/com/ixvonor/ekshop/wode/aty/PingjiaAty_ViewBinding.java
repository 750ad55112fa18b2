/*
 * Wires PingjiaAty's views and clicks. The constructor finds each required view in the given root,
 * casts it into the activity's fields, and gives the back and save views debounced listeners that
 * pass the clicked view to onViewClicked. unbind reverses this once, nulling the fields and
 * removing both listeners.
 */
package com.ixvonor.ekshop.wode.aty;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.ixvonor.ekshop.R;

public class PingjiaAty_ViewBinding implements Unbinder {
  private PingjiaAty target;

  private View ivBackView;

  private View btnSaveView;

  /**
   * Uses the activity window's decor view as the root, so it must run after the layout is set.
   */
  public PingjiaAty_ViewBinding(PingjiaAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public PingjiaAty_ViewBinding(final PingjiaAty target, View source) {
    this.target = target;

    View view;
    // If the layout lacks this id, findRequiredView fails with this description, which names the
    // field and the method that need the view.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", LinearLayout.class);
    // The view is kept so that unbind can remove its listener.
    ivBackView = view;
    // The debouncing listener drops a click that arrives right after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etJianjie = Utils.findRequiredViewAsType(source, R.id.et_jianjie, "field 'etJianjie'", EditText.class);
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", TextView.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", SimpleRatingBar.class);
  }

  @Override
  public void unbind() {
    PingjiaAty target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.etJianjie = null;
    target.recy = null;
    target.btnSave = null;
    target.tvRight = null;
    target.ratingbar = null;

    // Clearing the listeners stops the views from holding the activity through them.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
