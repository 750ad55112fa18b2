/*
 * Binds GrzyAty's seven view fields, either from its decor view or from a given root, and sends
 * clicks on iv_back and bj_tv to onViewClicked through debouncing listeners. unbind nulls the
 * fields and removes both listeners; a second call throws.
 */
package com.ixvonor.ekshop.message.aty;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvonor.ekshop.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class GrzyAty_ViewBinding implements Unbinder {
  private GrzyAty target;

  /**
   * Kept so that unbind can remove the click listener after the activity's fields have been
   * cleared.
   */
  private View viewIvBack;

  private View viewBjTv;

  public GrzyAty_ViewBinding(GrzyAty target) {
    // The decor view is the root of the whole window, so every id in the activity's layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  public GrzyAty_ViewBinding(final GrzyAty target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id; the description names the field and
    // method for that message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", LinearLayout.class);
    viewIvBack = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a double tap
    // does not finish the activity or open WdzlAty twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.sjTv = Utils.findRequiredViewAsType(source, R.id.sj_tv, "field 'sjTv'", TextView.class);
    target.jjTv = Utils.findRequiredViewAsType(source, R.id.jj_tv, "field 'jjTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bj_tv, "field 'bjTv' and method 'onViewClicked'");
    target.bjTv = Utils.castView(view, R.id.bj_tv, "field 'bjTv'", TextView.class);
    viewBjTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    GrzyAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind hits the check above instead of running again.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivHead = null;
    target.nameTv = null;
    target.sjTv = null;
    target.jjTv = null;
    target.bjTv = null;

    // Detaching the listeners lets the views stop referring to the activity that the anonymous
    // listeners captured.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBjTv.setOnClickListener(null);
    viewBjTv = null;
  }
}
