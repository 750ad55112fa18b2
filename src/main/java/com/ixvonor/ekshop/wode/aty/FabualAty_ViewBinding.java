/*
 * Connects FabualAty's views to its fields and routes four taps (back, publish, add text and add
 * picture) to the one onViewClicked(View), which tells them apart by id. The wz_tv and tp_tv views
 * get only a listener and no field. They are still kept in their own members so that unbind can
 * detach them. unbind nulls the five view fields, then clears all four listeners.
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

public class FabualAty_ViewBinding implements Unbinder {
  private FabualAty target;

  private View viewIvBack;

  private View viewTvRight;

  private View viewWzTv;

  private View viewTpTv;

  /**
   * Looks up ids in the activity window's decor view when no other root is given.
   */
  public FabualAty_ViewBinding(FabualAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public FabualAty_ViewBinding(final FabualAty target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", LinearLayout.class);
    viewIvBack = view;
    // The debouncing listener drops a click that arrives before the previous click's handling has
    // finished on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so the shared handler can switch on its id.
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleEt = Utils.findRequiredViewAsType(source, R.id.title_et, "field 'titleEt'", EditText.class);
    target.nrLi = Utils.findRequiredViewAsType(source, R.id.nr_li, "field 'nrLi'", LinearLayout.class);
    // The description names only the method, since no field is bound for this id.
    view = Utils.findRequiredView(source, R.id.wz_tv, "method 'onViewClicked'");
    viewWzTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tp_tv, "method 'onViewClicked'");
    viewTpTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FabualAty target = this.target;
    // Calling unbind a second time throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.titleEt = null;
    target.nrLi = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewWzTv.setOnClickListener(null);
    viewWzTv = null;
    viewTpTv.setOnClickListener(null);
    viewTpTv = null;
  }
}
