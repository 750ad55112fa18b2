/*
 * Shows the streamer verification state passed in as "zt". While the review is under way the
 * action button is hidden. Otherwise the button is labelled for a first or repeated attempt and
 * opens KbRzAty. Either button closes this screen.
 */
package com.ixvonor.ekshop.find.aty;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.SwipeBack;
import com.kongzue.baseframework.util.JumpParameter;
import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.base.BaseAty;

/** 主播认证: the state of the streamer verification ("zt" 0 none, 1 under review, 3 refused with "reason"). */
@Layout(R.layout.aty_rz)
@SwipeBack(true)
public class RzAty extends BaseAty {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.zt_tv)
    TextView ztTv;
    @BindView(R.id.btn_save)
    TextView btnSave;

    @Override
    public void initDatas(JumpParameter parameter) {
        tvTitle.setText("主播认证");
        // Any zt other than "1" or "3" falls to the default case and is treated as not yet
        // verified.
        switch (parameter.getString("zt")) {
            case "1":
                ztTv.setText("认证审核中，请耐心等待");
                btnSave.setVisibility(View.GONE);
                break;
            case "3":
                ztTv.setText("认证未通过：" + parameter.getString("reason"));
                btnSave.setText("重新认证");
                break;
            default:
                ztTv.setText("开直播需先完成主播认证");
                btnSave.setText("去认证");
                break;
        }
    }

    @Override
    public void setEvents() {
    }

    @OnClick({R.id.iv_back, R.id.btn_save})
    public void onViewClicked(View view) {
        // The save button opens the verification form first, then both paths finish, so this
        // status screen does not stay on the stack.
        if (view.getId() == R.id.btn_save) {
            jump(KbRzAty.class);
        }
        finish();
    }
}
