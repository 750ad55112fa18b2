/*
 * Shows the about page, with its title, the installed version name read from the package manager,
 * and a row that opens XieyiAty. Views come from ButterKnife, bound in onCreate, and clicks on the
 * back and agreement views go through one id switch.
 */
package com.ixvonor.ekshop.wode.aty;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
 * 关于我们: the app's name and version, and its agreements and statements (article 6).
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
    @BindView(R.id.xy_rl)
    RelativeLayout xyRl;

    @Override
    public void initDatas(JumpParameter parameter) {
        try {
            // The version comes from this package's own PackageInfo.
            bbTv.setText("当前版本 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // The package looked up is the app itself; if the lookup fails anyway, the version
            // text is left as it is.
            e.printStackTrace();
        }
    }

    @Override
    public void setEvents() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before tvTitle is used on the next lines, since it fills the @BindView
        // fields.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        tvTitle.setText("关于我们");
    }

    @OnClick({R.id.iv_back, R.id.xy_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.xy_rl:
                // XieyiAty gets the type as the string "6", and that value picks which text it
                // shows.
                jump(XieyiAty.class, new JumpParameter().put("type", "6"));
                break;
        }
    }
}
