package com.ixvonor.ekshop.wode.aty;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.SwipeBack;
import com.kongzue.baseframework.util.JumpParameter;
import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.base.BaseAty;
import com.ixvonor.ekshop.utils.StatusBarUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * 关于我们: the app's name and version.
 */
@Layout(R.layout.aty_about)
@SwipeBack(true)
public class AboutAty extends BaseAty {
    @BindView(R.id.iv_back)
    LinearLayout ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.bb_tv)
    TextView bbTv;

    @Override
    public void initDatas(JumpParameter parameter) {
        try {
            bbTv.setText("当前版本 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setEvents() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        tvTitle.setText("关于我们");
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
