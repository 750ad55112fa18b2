/*
 * Connects FabuwdAty's five view fields and routes back and publish taps to onViewClicked(View),
 * which tells them apart by id. The two clickable views are also kept in their own members, so
 * unbind can remove their listeners after nulling the target's fields. The edit box and the
 * picture grid get no listener.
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

public class FabuwdAty_ViewBinding implements Unbinder {
  private FabuwdAty target;

  private View viewIvBack;

  private View viewTvRight;

  /**
   * Without a source view, ids are looked up under the activity window's decor view.
   */
  public FabuwdAty_ViewBinding(FabuwdAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public FabuwdAty_ViewBinding(final FabuwdAty target, View source) {
    this.target = target;

    View view;
    // The lookup throws if iv_back is missing from the layout, and the description naming the
    // field and method goes into the message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", LinearLayout.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    viewTvRight = view;
    // Debounced, so a click arriving before the previous click's handling has finished on the main
    // thread is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etContext = Utils.findRequiredViewAsType(source, R.id.et_context, "field 'etContext'", EditText.class);
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FabuwdAty target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.etContext = null;
    target.recy = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
  }
}
