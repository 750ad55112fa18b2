/*
 * Shows ServiceFgt, built from the id passed in when this screen is opened, in the fl_content
 * container. The title is set to 我的服务, and the back button closes the screen.
 */
package com.ixvonor.ekshop.wode.aty;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.SwipeBack;
import com.kongzue.baseframework.util.JumpParameter;
import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.base.BaseAty;
import com.ixvonor.ekshop.home.fgt.ServiceFgt;
import com.ixvonor.ekshop.utils.StatusBarUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * 我的服务: the services the user (id) published, in the shop's service list.
 */
@Layout(R.layout.aty_fuwu)
@SwipeBack(true)
public class FuwuAty extends BaseAty {
    @BindView(R.id.iv_back)
    LinearLayout ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    public void initDatas(JumpParameter parameter) {
        // replace leaves only this fragment in fl_content, whatever was there before.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, ServiceFgt.newInstance(parameter.getString("id"))).commit();
    }

    @Override
    public void setEvents() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding here fills tvTitle before its text is set on the next lines.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        tvTitle.setText("我的服务");
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
