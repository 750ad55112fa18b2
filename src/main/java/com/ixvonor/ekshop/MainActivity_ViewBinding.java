package com.ixvonor.ekshop;

import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View viewHomeTv;

  private View viewFindTv;

  private View viewFabuTv;

  private View viewMsgTv;

  private View viewWodeTv;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.home_tv, "field 'homeTv' and method 'onViewClicked'");
    target.homeTv = Utils.castView(view, R.id.home_tv, "field 'homeTv'", TextView.class);
    viewHomeTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_tv, "field 'findTv' and method 'onViewClicked'");
    target.findTv = Utils.castView(view, R.id.find_tv, "field 'findTv'", TextView.class);
    viewFindTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.msg_tv, "field 'msgTv' and method 'onViewClicked'");
    target.msgTv = Utils.castView(view, R.id.msg_tv, "field 'msgTv'", TextView.class);
    viewMsgTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wode_tv, "field 'wodeTv' and method 'onViewClicked'");
    target.wodeTv = Utils.castView(view, R.id.wode_tv, "field 'wodeTv'", TextView.class);
    viewWodeTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabu_tv, "method 'onViewClicked'");
    viewFabuTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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

    viewHomeTv.setOnClickListener(null);
    viewHomeTv = null;
    viewFindTv.setOnClickListener(null);
    viewFindTv = null;
    viewFabuTv.setOnClickListener(null);
    viewFabuTv = null;
    viewMsgTv.setOnClickListener(null);
    viewMsgTv = null;
    viewWodeTv.setOnClickListener(null);
    viewWodeTv = null;
  }
}
