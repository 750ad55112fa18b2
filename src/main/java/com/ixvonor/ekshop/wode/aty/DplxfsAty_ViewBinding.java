/*
 * Binds DplxfsAty's back row, title, contact RecyclerView, name and number inputs and save button
 * into its fields. The back row and the save button each get a debounced listener that passes the
 * tapped view to onViewClicked, which decides by id whether to close or to save. unbind nulls the
 * six fields, then removes both listeners through the private copies, and throws if it is called
 * twice.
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

import com.ixvonor.ekshop.R;

public class DplxfsAty_ViewBinding implements Unbinder {
  private DplxfsAty target;

  /**
   * These private copies of the two clickable views remain after unbind nulls the fields, and
   * unbind still needs them to remove the listeners.
   */
  private View viewIvBack;

  private View viewBtnSave;

  public DplxfsAty_ViewBinding(DplxfsAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public DplxfsAty_ViewBinding(final DplxfsAty target, View source) {
    this.target = target;

    View view;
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
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", EditText.class);
    target.edSjh = Utils.findRequiredViewAsType(source, R.id.ed_sjh, "field 'edSjh'", EditText.class);
    // Reuses the local view variable; the back row is already stored in viewIvBack, so overwriting
    // the variable loses nothing.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    // castView checks that the save button is a TextView before the field is assigned.
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", TextView.class);
    viewBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DplxfsAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.recy = null;
    target.edName = null;
    target.edSjh = null;
    target.btnSave = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
  }
}
