/*
 * Looks up GyjsAty's views by id and stores them in its fields. It routes clicks on the back
 * button and the three sort tabs to onViewClicked. Those four clickable views are kept in their
 * own fields so unbind() can remove their listeners. unbind() then nulls every field it set; a
 * second call throws IllegalStateException.
 */
package com.ixvonor.ekshop.home.aty;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvonor.ekshop.R;

public class GyjsAty_ViewBinding implements Unbinder {
  /**
   * Cleared to null by unbind(); a null value marks the binding as already released.
   */
  private GyjsAty target;

  /**
   * Kept only so unbind() can detach the click listener from this view.
   */
  private View viewIvBack;

  private View viewHpTv;

  private View viewJlTv;

  private View viewPfTv;

  public GyjsAty_ViewBinding(GyjsAty target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  public GyjsAty_ViewBinding(final GyjsAty target, View source) {
    this.target = target;

    View view;
    // The description string is used in the library's error message if the id is missing or the
    // view has the wrong type.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", LinearLayout.class);
    viewIvBack = view;
    // Debouncing listener from ButterKnife that ignores clicks arriving in quick succession. The
    // view is passed on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'edSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.hp_tv, "field 'hpTv' and method 'onViewClicked'");
    target.hpTv = Utils.castView(view, R.id.hp_tv, "field 'hpTv'", TextView.class);
    viewHpTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.jl_tv, "field 'jlTv' and method 'onViewClicked'");
    target.jlTv = Utils.castView(view, R.id.jl_tv, "field 'jlTv'", TextView.class);
    viewJlTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pf_tv, "field 'pfTv' and method 'onViewClicked'");
    target.pfTv = Utils.castView(view, R.id.pf_tv, "field 'pfTv'", TextView.class);
    viewPfTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    GyjsAty target = this.target;
    // Guards against a second unbind(), which would otherwise hit already-nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.edSearch = null;
    target.hpTv = null;
    target.jlTv = null;
    target.pfTv = null;
    target.recy = null;
    target.refreshLayout = null;

    // Removing the listener drops the view's reference back to the activity through the anonymous
    // listener.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewHpTv.setOnClickListener(null);
    viewHpTv = null;
    viewJlTv.setOnClickListener(null);
    viewJlTv = null;
    viewPfTv.setOnClickListener(null);
    viewPfTv = null;
  }
}
