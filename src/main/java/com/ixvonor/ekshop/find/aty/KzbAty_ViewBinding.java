/*
 * Binds KzbAty's three fields. iv_back and btn_start also get debouncing click listeners that call
 * onViewClicked. Those two views are kept in fields so unbind can detach their listeners and may
 * run only once.
 */
package com.ixvonor.ekshop.find.aty;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvonor.ekshop.R;

public class KzbAty_ViewBinding implements Unbinder {
  private KzbAty target;

  private View ivBackView;

  private View btnStartView;

  public KzbAty_ViewBinding(KzbAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public KzbAty_ViewBinding(final KzbAty target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing, naming the field and method in its message;
    // castView then checks the view's type before storing it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", LinearLayout.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title field is only bound; it gets no listener.
    target.edTitle = Utils.findRequiredViewAsType(source, R.id.ed_title, "field 'edTitle'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'onViewClicked'");
    target.btnStart = Utils.castView(view, R.id.btn_start, "field 'btnStart'", TextView.class);
    btnStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    KzbAty target = this.target;
    // The first unbind clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.edTitle = null;
    target.btnStart = null;

    // Listeners are detached through the saved views, because the activity's fields were already
    // cleared above.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnStartView.setOnClickListener(null);
    btnStartView = null;
  }
}
