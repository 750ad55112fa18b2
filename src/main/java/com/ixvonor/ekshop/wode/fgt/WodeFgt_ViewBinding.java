/*
 * Connects WodeFgt's fields to the views of its inflated layout and routes taps on twenty views to
 * the fragment's single onViewClicked(View). The constructor works through the ids in one pass.
 * Display-only views are just looked up and cast; clickable ones are also stored in a private
 * field and given a debounced listener. unbind reverses this: it nulls the fragment's twenty-nine
 * fields, then removes and drops each of the twenty listeners. A second call to unbind throws.
 */
package com.ixvonor.ekshop.wode.fgt;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvonor.ekshop.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * There is no one-argument constructor here: the caller must pass the fragment's root view, since
 * a fragment has no window of its own to search.
 */
public class WodeFgt_ViewBinding implements Unbinder {
  private WodeFgt target;
  /**
   * One field per clickable view, held only so unbind can detach its listener. The fragment's own
   * fields are cleared separately, and yqhyTv has no fragment field at all.
   */
  private View viewqbRl;
  private View viewgrxxRl;
  private View viewqbddTv;
  private View viewwdspTv;
  private View viewdwcTv;
  private View viewmcTv;
  private View viewmrTv;
  private View viewdzfTv;
  private View viewptkfTv;
  private View viewsjImg;
  private View viewyhImg;
  private View viewspscLi;
  private View viewdpgzLi;
  private View viewivHead;
  private View viewfwTv;
  private View viewyqhyTv;
  private View viewszTv;
  private View viewfsLi;
  private View viewwdwdTv;
  private View viewhzLi;

  @UiThread
  public WodeFgt_ViewBinding(final WodeFgt target, View source) {
    this.target = target;

    View view;
    // castView checks the found view's type, so iv_head must be a CircleImageView in the layout or
    // binding fails here.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    viewivHead = view;
    // The listener captures target, which is why unbind removes every listener rather than only
    // nulling the fields.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All twenty listeners pass the tapped view to the same method, so the fragment branches
        // on its id. A new clickable view needs its own private field, a listener here, and both
        // cleanup lines in unbind.
        target.onViewClicked(p0);
      }
    });
    // nameTv, gzTv and scTv are display-only: looked up and cast with no listener.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.grxx_rl, "field 'grxxRl' and method 'onViewClicked'");
    target.grxxRl = Utils.castView(view, R.id.grxx_rl, "field 'grxxRl'", RelativeLayout.class);
    viewgrxxRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gzTv = Utils.findRequiredViewAsType(source, R.id.gz_tv, "field 'gzTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fw_tv, "field 'fwTv' and method 'onViewClicked'");
    target.fwTv = Utils.castView(view, R.id.fw_tv, "field 'fwTv'", TextView.class);
    viewfwTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.scTv = Utils.findRequiredViewAsType(source, R.id.sc_tv, "field 'scTv'", TextView.class);
    // dzfTv, dwcTv, mrTv, mcTv and qbddTv are bound one after another, each with its own stored
    // view and listener.
    view = Utils.findRequiredView(source, R.id.dzf_tv, "field 'dzfTv' and method 'onViewClicked'");
    target.dzfTv = Utils.castView(view, R.id.dzf_tv, "field 'dzfTv'", TextView.class);
    viewdzfTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dwc_tv, "field 'dwcTv' and method 'onViewClicked'");
    target.dwcTv = Utils.castView(view, R.id.dwc_tv, "field 'dwcTv'", TextView.class);
    viewdwcTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mr_tv, "field 'mrTv' and method 'onViewClicked'");
    target.mrTv = Utils.castView(view, R.id.mr_tv, "field 'mrTv'", TextView.class);
    viewmrTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mc_tv, "field 'mcTv' and method 'onViewClicked'");
    target.mcTv = Utils.castView(view, R.id.mc_tv, "field 'mcTv'", TextView.class);
    viewmcTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qbdd_tv, "field 'qbddTv' and method 'onViewClicked'");
    target.qbddTv = Utils.castView(view, R.id.qbdd_tv, "field 'qbddTv'", TextView.class);
    viewqbddTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // sjImg and yhImg are clickable images, while sjLi, yhLi and the sjBz image further down are
    // bound without listeners.
    view = Utils.findRequiredView(source, R.id.sj_img, "field 'sjImg' and method 'onViewClicked'");
    target.sjImg = Utils.castView(view, R.id.sj_img, "field 'sjImg'", ImageView.class);
    viewsjImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yh_img, "field 'yhImg' and method 'onViewClicked'");
    target.yhImg = Utils.castView(view, R.id.yh_img, "field 'yhImg'", ImageView.class);
    viewyhImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qb_rl, "field 'qbRl' and method 'onViewClicked'");
    target.qbRl = Utils.castView(view, R.id.qb_rl, "field 'qbRl'", RelativeLayout.class);
    viewqbRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // hzTv, fsTv, moneyTv and jjTv only show values and are cleared in unbind like the rest.
    target.hzTv = Utils.findRequiredViewAsType(source, R.id.hz_tv, "field 'hzTv'", TextView.class);
    target.fsTv = Utils.findRequiredViewAsType(source, R.id.fs_tv, "field 'fsTv'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTv'", TextView.class);
    target.jjTv = Utils.findRequiredViewAsType(source, R.id.jj_tv, "field 'jjTv'", TextView.class);
    // spscLi, dpgzLi, fsLi and hzLi are whole LinearLayouts made tappable, each with its own
    // listener.
    view = Utils.findRequiredView(source, R.id.spsc_li, "field 'spscLi' and method 'onViewClicked'");
    target.spscLi = Utils.castView(view, R.id.spsc_li, "field 'spscLi'", LinearLayout.class);
    viewspscLi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dpgz_li, "field 'dpgzLi' and method 'onViewClicked'");
    target.dpgzLi = Utils.castView(view, R.id.dpgz_li, "field 'dpgzLi'", LinearLayout.class);
    viewdpgzLi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wdsp_tv, "field 'wdspTv' and method 'onViewClicked'");
    target.wdspTv = Utils.castView(view, R.id.wdsp_tv, "field 'wdspTv'", TextView.class);
    viewwdspTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wdwd_tv, "field 'wdwdTv' and method 'onViewClicked'");
    target.wdwdTv = Utils.castView(view, R.id.wdwd_tv, "field 'wdwdTv'", TextView.class);
    viewwdwdTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ptkf_tv, "field 'ptkfTv' and method 'onViewClicked'");
    target.ptkfTv = Utils.castView(view, R.id.ptkf_tv, "field 'ptkfTv'", TextView.class);
    viewptkfTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sz_tv, "field 'szTv' and method 'onViewClicked'");
    target.szTv = Utils.castView(view, R.id.sz_tv, "field 'szTv'", TextView.class);
    viewszTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fs_li, "field 'fsLi' and method 'onViewClicked'");
    target.fsLi = Utils.castView(view, R.id.fs_li, "field 'fsLi'", LinearLayout.class);
    viewfsLi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hz_li, "field 'hzLi' and method 'onViewClicked'");
    target.hzLi = Utils.castView(view, R.id.hz_li, "field 'hzLi'", LinearLayout.class);
    viewhzLi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sjLi = Utils.findRequiredViewAsType(source, R.id.sj_li, "field 'sjLi'", LinearLayout.class);
    target.yhLi = Utils.findRequiredViewAsType(source, R.id.yh_li, "field 'yhLi'", LinearLayout.class);
    target.sjBz = Utils.findRequiredViewAsType(source, R.id.sj_bz, "field 'sjBz'", ImageView.class);
    // yqhyTv is bound for its click only. The text names just the method, nothing is stored in the
    // fragment, and viewyqhyTv is the sole reference unbind can use.
    view = Utils.findRequiredView(source, R.id.yqhy_tv, "method 'onViewClicked'");
    viewyqhyTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WodeFgt target = this.target;
    // Throws on a second call because target is set to null on the first. The local copy lets the
    // rest of the method still reach the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all twenty-nine fragment fields, so the fragment no longer holds views from its old
    // layout.
    target.ivHead = null;
    target.nameTv = null;
    target.grxxRl = null;
    target.gzTv = null;
    target.fwTv = null;
    target.scTv = null;
    target.dzfTv = null;
    target.dwcTv = null;
    target.mrTv = null;
    target.mcTv = null;
    target.qbddTv = null;
    target.sjImg = null;
    target.yhImg = null;
    target.qbRl = null;
    target.hzTv = null;
    target.fsTv = null;
    target.moneyTv = null;
    target.jjTv = null;
    target.spscLi = null;
    target.dpgzLi = null;
    target.wdspTv = null;
    target.wdwdTv = null;
    target.ptkfTv = null;
    target.szTv = null;
    target.fsLi = null;
    target.hzLi = null;
    target.sjLi = null;
    target.yhLi = null;
    target.sjBz = null;

    // Each listener is removed before its reference is dropped. The order differs from binding,
    // but nothing depends on it.
    viewqbRl.setOnClickListener(null);
    viewqbRl = null;
    viewgrxxRl.setOnClickListener(null);
    viewgrxxRl = null;
    viewqbddTv.setOnClickListener(null);
    viewqbddTv = null;
    viewwdspTv.setOnClickListener(null);
    viewwdspTv = null;
    viewdwcTv.setOnClickListener(null);
    viewdwcTv = null;
    viewmcTv.setOnClickListener(null);
    viewmcTv = null;
    viewmrTv.setOnClickListener(null);
    viewmrTv = null;
    viewdzfTv.setOnClickListener(null);
    viewdzfTv = null;
    viewptkfTv.setOnClickListener(null);
    viewptkfTv = null;
    viewsjImg.setOnClickListener(null);
    viewsjImg = null;
    viewyhImg.setOnClickListener(null);
    viewyhImg = null;
    viewspscLi.setOnClickListener(null);
    viewspscLi = null;
    viewdpgzLi.setOnClickListener(null);
    viewdpgzLi = null;
    viewivHead.setOnClickListener(null);
    viewivHead = null;
    viewfwTv.setOnClickListener(null);
    viewfwTv = null;
    // yqhyTv's listener is removed here even though the fragment has no field for it, so this is
    // the only cleanup that view gets.
    viewyqhyTv.setOnClickListener(null);
    viewyqhyTv = null;
    viewszTv.setOnClickListener(null);
    viewszTv = null;
    viewfsLi.setOnClickListener(null);
    viewfsLi = null;
    viewwdwdTv.setOnClickListener(null);
    viewwdwdTv = null;
    viewhzLi.setOnClickListener(null);
    viewhzLi = null;
  }
}
