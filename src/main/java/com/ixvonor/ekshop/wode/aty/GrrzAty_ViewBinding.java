/*
 * Binds GrrzAty's seventeen view fields from the layout and routes taps on seven of them to its
 * one onViewClicked(View): back, zm_img, bm_img, yyzz_img, btn_save, tx_rl and dz_rl. The handler
 * receives the tapped view to switch on. Each clickable view is also kept in its own member so
 * unbind can later drop its listener. The title, right-hand text, head image, three edit boxes,
 * two check boxes, dz_tv and the list get only a field. unbind nulls every field on the target
 * first, then clears the seven listeners.
 */
package com.ixvonor.ekshop.wode.aty;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvonor.ekshop.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class GrrzAty_ViewBinding implements Unbinder {
  private GrrzAty target;

  /**
   * Holds the iv_back view apart from the target's field, so unbind can still reach it after that
   * field is nulled.
   */
  private View viewIvBack;

  private View viewZmImg;

  private View viewBmImg;

  private View viewBtnSave;

  private View viewTxRl;

  private View viewYyzzImg;

  private View viewDzRl;

  /**
   * Without a source view, ids are searched under the activity window's decor view, so the content
   * view must be set first.
   */
  public GrrzAty_ViewBinding(GrrzAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public GrrzAty_ViewBinding(final GrrzAty target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if zm_img is absent, and castView then checks that it is an
    // ImageView; the description string goes into either error.
    view = Utils.findRequiredView(source, R.id.zm_img, "field 'zmImg' and method 'onViewClicked'");
    target.zmImg = Utils.castView(view, R.id.zm_img, "field 'zmImg'", ImageView.class);
    viewZmImg = view;
    // Each tap goes through a debouncing listener, which drops a click that comes before the
    // previous one has been handled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", LinearLayout.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bm_img, "field 'bmImg' and method 'onViewClicked'");
    target.bmImg = Utils.castView(view, R.id.bm_img, "field 'bmImg'", ImageView.class);
    viewBmImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.yyzz_img, "field 'yyzzImg' and method 'onViewClicked'");
    target.yyzzImg = Utils.castView(view, R.id.yyzz_img, "field 'yyzzImg'", ImageView.class);
    viewYyzzImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", TextView.class);
    viewBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // ivHead must be a CircleImageView in the layout; a view of another type fails the cast here.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.tx_rl, "field 'txRl' and method 'onViewClicked'");
    target.txRl = Utils.castView(view, R.id.tx_rl, "field 'txRl'", RelativeLayout.class);
    viewTxRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", EditText.class);
    target.edSfzh = Utils.findRequiredViewAsType(source, R.id.ed_sfzh, "field 'edSfzh'", EditText.class);
    target.edSjh = Utils.findRequiredViewAsType(source, R.id.ed_sjh, "field 'edSjh'", EditText.class);
    target.cb1 = Utils.findRequiredViewAsType(source, R.id.cb1, "field 'cb1'", CheckBox.class);
    target.cb2 = Utils.findRequiredViewAsType(source, R.id.cb2, "field 'cb2'", CheckBox.class);
    target.dzTv = Utils.findRequiredViewAsType(source, R.id.dz_tv, "field 'dzTv'", TextView.class);
    // dz_rl gets both a field and a listener, while dz_tv above has only a field.
    view = Utils.findRequiredView(source, R.id.dz_rl, "field 'dzRl' and method 'onViewClicked'");
    target.dzRl = Utils.castView(view, R.id.dz_rl, "field 'dzRl'", RelativeLayout.class);
    viewDzRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GrrzAty target = this.target;
    // A second unbind throws instead of repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines the target no longer refers to any bound view.
    target.zmImg = null;
    target.tvTitle = null;
    target.ivBack = null;
    target.tvRight = null;
    target.bmImg = null;
    target.yyzzImg = null;
    target.btnSave = null;
    target.ivHead = null;
    target.txRl = null;
    target.edName = null;
    target.edSfzh = null;
    target.edSjh = null;
    target.cb1 = null;
    target.cb2 = null;
    target.dzTv = null;
    target.dzRl = null;
    target.recy = null;

    // Listeners are cleared on the kept views, so those views stop referring to the target through
    // their click handlers.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewZmImg.setOnClickListener(null);
    viewZmImg = null;
    viewBmImg.setOnClickListener(null);
    viewBmImg = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
    viewTxRl.setOnClickListener(null);
    viewTxRl = null;
    viewYyzzImg.setOnClickListener(null);
    viewYyzzImg = null;
    viewDzRl.setOnClickListener(null);
    viewDzRl = null;
  }
}
