/*
 * Connects an XspFgt to the views found under source. It fills the recy, refreshLayout, ssImg,
 * edSearch, ssTv and ssRl fields and sends clicks on ssTv to onViewClicked(); unbind() undoes all
 * of this.
 */
package com.ixvonor.ekshop.find.fgt;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvonor.ekshop.R;

public class XspFgt_ViewBinding implements Unbinder {
  private XspFgt target;

  /**
   * Kept so that unbind() can still remove the click listener after target.ssTv has been cleared.
   */
  private View ssTvView;

  public XspFgt_ViewBinding(XspFgt target, View source) {
    this.target = target;

    View view;
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ssImg = Utils.findRequiredViewAsType(source, R.id.ss_img, "field 'ssImg'", ImageView.class);
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'edSearch'", EditText.class);
    // ssTv is first looked up as a plain View because the same view is both stored in the field
    // and given the click listener.
    view = Utils.findRequiredView(source, R.id.ss_tv, "field 'ssTv' and method 'onViewClicked'");
    target.ssTv = Utils.castView(view, R.id.ss_tv, "field 'ssTv'", TextView.class);
    ssTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.ssRl = Utils.findRequiredViewAsType(source, R.id.ss_rl, "field 'ssRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    XspFgt target = this.target;
    // A second unbind() call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recy = null;
    target.refreshLayout = null;
    target.ssImg = null;
    target.edSearch = null;
    target.ssTv = null;
    target.ssRl = null;

    ssTvView.setOnClickListener(null);
    ssTvView = null;
  }
}
