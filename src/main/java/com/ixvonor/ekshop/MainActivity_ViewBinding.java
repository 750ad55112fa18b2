package com.ixvonor.ekshop;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View[] views;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    target.homeTv = Utils.findRequiredViewAsType(source, R.id.home_tv, "field 'homeTv'", TextView.class);
    target.findTv = Utils.findRequiredViewAsType(source, R.id.find_tv, "field 'findTv'", TextView.class);
    target.msgTv = Utils.findRequiredViewAsType(source, R.id.msg_tv, "field 'msgTv'", TextView.class);
    target.wodeTv = Utils.findRequiredViewAsType(source, R.id.wode_tv, "field 'wodeTv'", TextView.class);
    int[] ids = {R.id.home_tv, R.id.find_tv, R.id.fabu_tv, R.id.msg_tv, R.id.wode_tv};
    views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = Utils.findRequiredView(source, ids[i], "method 'onViewClicked'");
      views[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeTv = null;
    target.findTv = null;
    target.msgTv = null;
    target.wodeTv = null;
    for (View view : views) {
      view.setOnClickListener(null);
    }
    views = null;
  }
}
