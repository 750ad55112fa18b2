/*
 * Binds YjfkdAty's views to its fields by id and sends clicks on the back and save views to
 * onViewClicked through debouncing listeners. The constructors perform the whole binding, and
 * unbind reverses it by clearing the fields and the two click listeners. Because the lookups are
 * "required", binding must happen once the content view exists.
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

public class YjfkdAty_ViewBinding implements Unbinder {
  private YjfkdAty target;

  /**
   * Kept so unbind can detach the click listeners it set.
   */
  private View ivBackView;

  private View btnSaveView;

  public YjfkdAty_ViewBinding(YjfkdAty target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public YjfkdAty_ViewBinding(final YjfkdAty target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at bind time if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", LinearLayout.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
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
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.etLxfs = Utils.findRequiredViewAsType(source, R.id.et_lxfs, "field 'etLxfs'", EditText.class);
  }

  @Override
  public void unbind() {
    YjfkdAty target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.etJianjie = null;
    target.recy = null;
    target.btnSave = null;
    target.tvRight = null;
    target.etLxfs = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
