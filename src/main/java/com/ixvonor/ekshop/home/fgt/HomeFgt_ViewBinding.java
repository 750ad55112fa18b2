/*
 * Connects a HomeFgt instance to the views inside a given root view, and later removes that
 * connection. The constructor finds each view by id, checks its type and stores it in the matching
 * field of the target. Seventeen of these views also get a click listener that forwards to
 * target.onViewClicked. Those seventeen are kept in this object's own fields so that unbind can
 * detach the listeners. unbind must come after the constructor and may run only once: it nulls the
 * target's fields and the listeners, and a second call throws.
 */
package com.ixvonor.ekshop.home.fgt;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.view.VerticalTextview;

public class HomeFgt_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first thing in unbind. A null value is what unbind treats
   * as bindings already released.
   */
  private HomeFgt target;

  /**
   * Each of the seventeen View fields holds a view that received a click listener in the
   * constructor. unbind uses them to detach those listeners after the target's own fields have
   * been nulled.
   */
  private View view2131297070;

  private View view2131297139;

  private View view2131296786;

  private View view2131296897;

  private View view2131296985;

  private View view2131297306;

  private View view2131296814;

  private View view2131297641;

  private View view2131297119;

  private View view2131297387;

  private View view2131296367;

  private View view2131296654;

  private View view2131297126;

  private View view2131297127;

  private View view2131297131;

  private View view2131297137;

  private View view2131296904;

  /**
   * Runs the lookups one after another in the order written. If a view is missing or has the wrong
   * type, the lookup throws, naming the field from the quoted text. In that case the target fields
   * bound before the failure stay set and the later ones are never assigned.
   */
  public HomeFgt_ViewBinding(final HomeFgt target, View source) {
    this.target = target;

    // A scratch variable reused for each clickable view: it is found once, cast into the target's
    // field, remembered in its paired field and then given a listener.
    View view;
    // Views with no click handling use the combined find-and-cast call and are not remembered
    // here, so unbind only nulls them on the target.
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
    target.verticalViewFgtHome = Utils.findRequiredViewAsType(source, R.id.vertical_view_fgt_home, "field 'verticalViewFgtHome'", VerticalTextview.class);
    target.recyTj = Utils.findRequiredViewAsType(source, R.id.recy_tj, "field 'recyTj'", RecyclerView.class);
    // The untyped lookup comes first because the same View object is needed both for the typed
    // cast and for attaching the listener.
    view = Utils.findRequiredView(source, R.id.dw_li, "field 'dwLi' and method 'onViewClicked'");
    target.dwLi = Utils.castView(view, R.id.dw_li, "field 'dwLi'", LinearLayout.class);
    view2131297070 = view;
    // The debouncing listener drops rapid repeat clicks before doClick runs. Every listener in
    // this constructor calls the same target.onViewClicked, so that method has to tell the
    // seventeen views apart from the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ss_li, "field 'ssLi' and method 'onViewClicked'");
    target.ssLi = Utils.castView(view, R.id.ss_li, "field 'ssLi'", LinearLayout.class);
    view2131297139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These five are cast to ImageView rather than LinearLayout. If the layout declares a
    // different type for any of them, the cast check throws here.
    view = Utils.findRequiredView(source, R.id.wtzx_img, "field 'wtzxImg' and method 'onViewClicked'");
    target.wtzxImg = Utils.castView(view, R.id.wtzx_img, "field 'wtzxImg'", ImageView.class);
    view2131296786 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cjzx_img, "field 'cjzxImg' and method 'onViewClicked'");
    target.cjzxImg = Utils.castView(view, R.id.cjzx_img, "field 'cjzxImg'", ImageView.class);
    view2131296897 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.butie_img, "field 'butieImg' and method 'onViewClicked'");
    target.butieImg = Utils.castView(view, R.id.butie_img, "field 'butieImg'", ImageView.class);
    view2131296985 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.youhui_img, "field 'youhuiImg' and method 'onViewClicked'");
    target.youhuiImg = Utils.castView(view, R.id.youhui_img, "field 'youhuiImg'", ImageView.class);
    view2131297306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jingxuan_img, "field 'jingxuanImg' and method 'onViewClicked'");
    target.jingxuanImg = Utils.castView(view, R.id.jingxuan_img, "field 'jingxuanImg'", ImageView.class);
    view2131296814 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound without a listener, so it has no paired field and is only nulled in unbind.
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    // The remaining clickable views follow the same four steps: find, cast into the target,
    // remember, attach a forwarding listener.
    view = Utils.findRequiredView(source, R.id.zmzj_li, "field 'zmzjLi' and method 'onViewClicked'");
    target.zmzjLi = Utils.castView(view, R.id.zmzj_li, "field 'zmzjLi'", LinearLayout.class);
    view2131297641 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sjsc_li, "field 'sjscLi' and method 'onViewClicked'");
    target.sjscLi = Utils.castView(view, R.id.sjsc_li, "field 'sjscLi'", LinearLayout.class);
    view2131297119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gyjs_li, "field 'gyjsLi' and method 'onViewClicked'");
    target.gyjsLi = Utils.castView(view, R.id.gyjs_li, "field 'gyjsLi'", LinearLayout.class);
    view2131297387 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fa_li, "field 'faLi' and method 'onViewClicked'");
    target.faLi = Utils.castView(view, R.id.fa_li, "field 'faLi'", LinearLayout.class);
    view2131296367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pxjy_li, "field 'pxjyLi' and method 'onViewClicked'");
    target.pxjyLi = Utils.castView(view, R.id.pxjy_li, "field 'pxjyLi'", LinearLayout.class);
    view2131296654 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ggwgc_li, "field 'ggwgcLi' and method 'onViewClicked'");
    target.ggwgcLi = Utils.castView(view, R.id.ggwgc_li, "field 'ggwgcLi'", LinearLayout.class);
    view2131297126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jtwgc_li, "field 'jtwgcLi' and method 'onViewClicked'");
    target.jtwgcLi = Utils.castView(view, R.id.jtwgc_li, "field 'jtwgcLi'", LinearLayout.class);
    view2131297127 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dy_li, "field 'dyLi' and method 'onViewClicked'");
    target.dyLi = Utils.castView(view, R.id.dy_li, "field 'dyLi'", LinearLayout.class);
    view2131297131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yzdw_li, "field 'yzdwLi' and method 'onViewClicked'");
    target.yzdwLi = Utils.castView(view, R.id.yzdw_li, "field 'yzdwLi'", LinearLayout.class);
    view2131297137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hysc_li, "field 'hyscLi' and method 'onViewClicked'");
    target.hyscLi = Utils.castView(view, R.id.hysc_li, "field 'hyscLi'", LinearLayout.class);
    view2131296904 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last four views are bound without listeners.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.flRecy = Utils.findRequiredViewAsType(source, R.id.fl_recy, "field 'flRecy'", RecyclerView.class);
    target.topLi = Utils.findRequiredViewAsType(source, R.id.top_li, "field 'topLi'", LinearLayout.class);
    target.wlycLi = Utils.findRequiredViewAsType(source, R.id.wlyc_li, "field 'wlycLi'", LinearLayout.class);
  }

  /**
   * Undoes the constructor so the target no longer holds views from this root and no listener can
   * reach the target through those views.
   */
  @Override
  public void unbind() {
    HomeFgt target = this.target;
    // A second call fails loudly instead of doing nothing, because target was set to null by the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any field work, so any later call sees the released state even if something
    // below throws.
    this.target = null;

    // Nulls all twenty-five view fields that the constructor assigned, including the eight views
    // that have no listener.
    target.convenientBanner = null;
    target.verticalViewFgtHome = null;
    target.recyTj = null;
    target.dwLi = null;
    target.ssLi = null;
    target.wtzxImg = null;
    target.cjzxImg = null;
    target.butieImg = null;
    target.youhuiImg = null;
    target.jingxuanImg = null;
    target.addressTv = null;
    target.zmzjLi = null;
    target.sjscLi = null;
    target.gyjsLi = null;
    target.faLi = null;
    target.pxjyLi = null;
    target.ggwgcLi = null;
    target.jtwgcLi = null;
    target.dyLi = null;
    target.yzdwLi = null;
    target.hyscLi = null;
    target.refreshLayout = null;
    target.flRecy = null;
    target.topLi = null;
    target.wlycLi = null;

    // Each anonymous listener captures target, so removing the listener breaks the path from the
    // view back to the fragment. Nulling the paired field then drops this object's own reference
    // to the view.
    view2131297070.setOnClickListener(null);
    view2131297070 = null;
    view2131297139.setOnClickListener(null);
    view2131297139 = null;
    view2131296786.setOnClickListener(null);
    view2131296786 = null;
    view2131296897.setOnClickListener(null);
    view2131296897 = null;
    view2131296985.setOnClickListener(null);
    view2131296985 = null;
    view2131297306.setOnClickListener(null);
    view2131297306 = null;
    view2131296814.setOnClickListener(null);
    view2131296814 = null;
    view2131297641.setOnClickListener(null);
    view2131297641 = null;
    view2131297119.setOnClickListener(null);
    view2131297119 = null;
    view2131297387.setOnClickListener(null);
    view2131297387 = null;
    view2131296367.setOnClickListener(null);
    view2131296367 = null;
    view2131296654.setOnClickListener(null);
    view2131296654 = null;
    view2131297126.setOnClickListener(null);
    view2131297126 = null;
    view2131297127.setOnClickListener(null);
    view2131297127 = null;
    view2131297131.setOnClickListener(null);
    view2131297131 = null;
    view2131297137.setOnClickListener(null);
    view2131297137 = null;
    view2131296904.setOnClickListener(null);
    view2131296904 = null;
  }
}
