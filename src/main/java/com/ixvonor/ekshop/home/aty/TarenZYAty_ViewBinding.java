/*
 * Connects the profile screen's layout views to its fields and routes four click targets to its
 * onViewClicked handler, and undoes all of this on unbind. The constructor looks up each view by
 * id, stores it in the screen's field and, for click targets, attaches a listener that passes the
 * tapped view on so the handler can switch on its id. Click-target views are also kept here,
 * because unbind must remove their listeners after the screen's fields are cleared.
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
import de.hdodenhof.circleimageview.CircleImageView;
import net.lucode.hackware.magicindicator.MagicIndicator;

public class TarenZYAty_ViewBinding implements Unbinder {
  /**
   * The bound screen; null once unbind has run, which is how a second unbind is detected.
   */
  private TarenZYAty target;

  /**
   * Kept only so that unbind can detach this view's click listener.
   */
  private View viewIvBack;

  private View viewFsTv;

  private View viewHzTv;

  private View viewGzLi;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole screen.
   */
  public TarenZYAty_ViewBinding(TarenZYAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public TarenZYAty_ViewBinding(final TarenZYAty target, View source) {
    this.target = target;

    View view;
    // Fails with an exception that names the field and method if the layout has no view with this
    // id.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", LinearLayout.class);
    viewIvBack = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so one tap runs
    // the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view on, because one handler serves all four targets and tells them
        // apart by id.
        target.onViewClicked(p0);
      }
    });
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.fsnum = Utils.findRequiredViewAsType(source, R.id.fsnum, "field 'fsnum'", TextView.class);
    target.hznum = Utils.findRequiredViewAsType(source, R.id.hznum, "field 'hznum'", TextView.class);
    target.folderTv = Utils.findRequiredViewAsType(source, R.id.folder_tv, "field 'folderTv'", TextView.class);
    target.ssTv = Utils.findRequiredViewAsType(source, R.id.ss_tv, "field 'ssTv'", TextView.class);
    target.jiaImg = Utils.findRequiredViewAsType(source, R.id.jia_img, "field 'jiaImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.gz_li, "field 'gzLi' and method 'onViewClicked'");
    target.gzLi = Utils.castView(view, R.id.gz_li, "field 'gzLi'", LinearLayout.class);
    viewGzLi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", MagicIndicator.class);
    // Only a click target, not a field, so the view is kept here just for unbinding.
    view = Utils.findRequiredView(source, R.id.fs_tv, "method 'onViewClicked'");
    viewFsTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hz_tv, "method 'onViewClicked'");
    viewHzTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TarenZYAty target = this.target;
    // A second unbind fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivHead = null;
    target.nameTv = null;
    target.fsnum = null;
    target.hznum = null;
    target.folderTv = null;
    target.ssTv = null;
    target.jiaImg = null;
    target.gzLi = null;
    target.viewpager = null;
    target.tabLayout = null;

    // Listeners are removed so the views no longer call into the screen after unbinding.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewFsTv.setOnClickListener(null);
    viewFsTv = null;
    viewHzTv.setOnClickListener(null);
    viewHzTv = null;
    viewGzLi.setOnClickListener(null);
    viewGzLi = null;
  }
}
