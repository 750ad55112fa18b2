/*
 * Connects XiaoxiFgt's recy field to the view with id recy when it is built, and clears that field
 * in unbind; unbind works once, and a second call throws IllegalStateException.
 */
package com.ixvonor.ekshop.im;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvonor.ekshop.R;

public class XiaoxiFgt_ViewBinding implements Unbinder {
  private XiaoxiFgt target;

  public XiaoxiFgt_ViewBinding(XiaoxiFgt target, View source) {
    this.target = target;

    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    XiaoxiFgt target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recy = null;
  }
}
