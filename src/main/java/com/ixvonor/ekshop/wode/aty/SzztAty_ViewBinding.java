/*
 * Connects a SzztAty to its layout: it looks up the recycler, two images and a text view under a
 * source view, stores them in the screen's fields, and sends clicks on both images to the screen's
 * onViewClicked. unbind reverses this so the screen holds no views once it is torn down.
 */
package com.ixvonor.ekshop.wode.aty;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvonor.ekshop.R;

public class SzztAty_ViewBinding implements Unbinder {
  private SzztAty target;

  private View fanImgClickView;

  private View scImgClickView;

  /**
   * Uses the window's decor view as the lookup root, so the content view must already be set or
   * the required lookups fail.
   */
  public SzztAty_ViewBinding(SzztAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public SzztAty_ViewBinding(final SzztAty target, View source) {
    this.target = target;

    View view;
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fan_img, "field 'fanImg' and method 'onViewClicked'");
    target.fanImg = Utils.castView(view, R.id.fan_img, "field 'fanImg'", ImageView.class);
    fanImgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.syTv = Utils.findRequiredViewAsType(source, R.id.sy_tv, "field 'syTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sc_img, "field 'scImg' and method 'onViewClicked'");
    target.scImg = Utils.castView(view, R.id.sc_img, "field 'scImg'", ImageView.class);
    scImgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SzztAty target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recy = null;
    target.fanImg = null;
    target.syTv = null;
    target.scImg = null;

    // The click views are kept in their own fields because this step still needs them after the
    // screen's fields are nulled.
    fanImgClickView.setOnClickListener(null);
    fanImgClickView = null;
    scImgClickView.setOnClickListener(null);
    scImgClickView = null;
  }
}
