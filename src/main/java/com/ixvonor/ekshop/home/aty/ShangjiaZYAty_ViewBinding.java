/*
 * Wires ShangjiaZYAty's header, counters, follow control, pager and tab indicator to views under a
 * root view. Taps on seven of those views go to onViewClicked(View), which gets the tapped view
 * and switches on its id. Fields are assigned once in the constructor. unbind clears all 21
 * fields, removes the seven listeners and throws if it is called again.
 */
package com.ixvonor.ekshop.home.aty;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.view.FolderTextView;
import de.hdodenhof.circleimageview.CircleImageView;
import net.lucode.hackware.magicindicator.MagicIndicator;

public class ShangjiaZYAty_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings are gone.
   */
  private ShangjiaZYAty target;

  /**
   * The seven fields from here down keep the clickable views only so unbind can remove their
   * listeners.
   */
  private View viewIvBack;

  private View viewChatTv;

  private View viewZxTv;

  private View viewBqTv;

  private View viewFsTv;

  private View viewHzTv;

  private View viewGzLi;

  public ShangjiaZYAty_ViewBinding(ShangjiaZYAty target) {
    // Uses the window decor view as root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public ShangjiaZYAty_ViewBinding(final ShangjiaZYAty target, View source) {
    this.target = target;

    View view;
    // findRequiredView returns the plain View for the listener, and castView then checks it is a
    // LinearLayout. A missing id or wrong type throws with the quoted description.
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
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // The layout view must be a CircleImageView; a plain ImageView would throw here.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.fsnum = Utils.findRequiredViewAsType(source, R.id.fsnum, "field 'fsnum'", TextView.class);
    target.hznum = Utils.findRequiredViewAsType(source, R.id.hznum, "field 'hznum'", TextView.class);
    // Counters and text views without click handling are looked up and type-checked in one step.
    target.xingTv = Utils.findRequiredViewAsType(source, R.id.xing_tv, "field 'xingTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.zx_tv, "field 'zxTv' and method 'onViewClicked'");
    target.zxTv = Utils.castView(view, R.id.zx_tv, "field 'zxTv'", TextView.class);
    viewZxTv = view;
    // Each listener forwards the tapped view, so adding a new clickable view means adding a
    // matching id case in the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_tv, "field 'chatTv' and method 'onViewClicked'");
    target.chatTv = Utils.castView(view, R.id.chat_tv, "field 'chatTv'", TextView.class);
    viewChatTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The view must be the project's FolderTextView, not a plain TextView.
    target.folderTv = Utils.findRequiredViewAsType(source, R.id.folder_tv, "field 'folderTv'", FolderTextView.class);
    target.dzTv = Utils.findRequiredViewAsType(source, R.id.dz_tv, "field 'dzTv'", TextView.class);
    target.jlTv = Utils.findRequiredViewAsType(source, R.id.jl_tv, "field 'jlTv'", TextView.class);
    // ssTv and jiaImg get fields but no listener of their own.
    target.ssTv = Utils.findRequiredViewAsType(source, R.id.ss_tv, "field 'ssTv'", TextView.class);
    target.jiaImg = Utils.findRequiredViewAsType(source, R.id.jia_img, "field 'jiaImg'", ImageView.class);
    // Only the gz_li container is clickable for following; its child views are bound separately
    // above.
    view = Utils.findRequiredView(source, R.id.gz_li, "field 'gzLi' and method 'onViewClicked'");
    target.gzLi = Utils.castView(view, R.id.gz_li, "field 'gzLi'", LinearLayout.class);
    viewGzLi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fs_tv, "field 'fsTv' and method 'onViewClicked'");
    target.fsTv = Utils.castView(view, R.id.fs_tv, "field 'fsTv'", TextView.class);
    viewFsTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hz_tv, "field 'hzTv' and method 'onViewClicked'");
    target.hzTv = Utils.castView(view, R.id.hz_tv, "field 'hzTv'", TextView.class);
    viewHzTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bq_tv, "field 'bqTv' and method 'onViewClicked'");
    target.bqTv = Utils.castView(view, R.id.bq_tv, "field 'bqTv'", TextView.class);
    viewBqTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // viewpager and tabLayout are only assigned here; this class does not link them to each other.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", MagicIndicator.class);
  }

  @Override
  public void unbind() {
    ShangjiaZYAty target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field, so the activity must not use them after unbind.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivHead = null;
    target.nameTv = null;
    target.fsnum = null;
    target.hznum = null;
    target.xingTv = null;
    target.zxTv = null;
    target.chatTv = null;
    target.folderTv = null;
    target.dzTv = null;
    target.jlTv = null;
    target.ssTv = null;
    target.jiaImg = null;
    target.gzLi = null;
    target.fsTv = null;
    target.hzTv = null;
    target.bqTv = null;
    target.viewpager = null;
    target.tabLayout = null;

    // Removing each listener breaks the view-to-activity reference held by the anonymous listener
    // classes.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewChatTv.setOnClickListener(null);
    viewChatTv = null;
    viewZxTv.setOnClickListener(null);
    viewZxTv = null;
    viewBqTv.setOnClickListener(null);
    viewBqTv = null;
    viewFsTv.setOnClickListener(null);
    viewFsTv = null;
    viewHzTv.setOnClickListener(null);
    viewHzTv = null;
    viewGzLi.setOnClickListener(null);
    viewGzLi = null;
  }
}
