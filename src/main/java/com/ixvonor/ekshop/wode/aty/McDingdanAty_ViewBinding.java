package com.ixvonor.ekshop.wode.aty;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvonor.ekshop.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class McDingdanAty_ViewBinding implements Unbinder {
  private McDingdanAty target;

  private View ivBackClickView;

  public McDingdanAty_ViewBinding(McDingdanAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public McDingdanAty_ViewBinding(final McDingdanAty target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", LinearLayout.class);
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", MagicIndicator.class);
  }

  @Override
  public void unbind() {
    McDingdanAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.viewpager = null;
    target.tabLayout = null;

    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
  }
}
