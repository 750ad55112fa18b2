/*
 * Confirmation screen with no data or setup: both the back row and the save button simply finish
 * it, returning to whichever screen opened it.
 */
package com.ixvonor.ekshop.wode.aty;

import android.view.View;

import butterknife.OnClick;

import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.SwipeBack;
import com.kongzue.baseframework.util.JumpParameter;
import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.base.BaseAty;

/** 提交成功: shown once a request that the platform reviews has been submitted. */
@Layout(R.layout.aty_chenggong)
@SwipeBack(true)
public class ChengGongAty extends BaseAty {

    @Override
    public void initDatas(JumpParameter parameter) {
    }

    @Override
    public void setEvents() {
    }

    @OnClick({R.id.iv_back, R.id.btn_save})
    public void onViewClicked(View view) {
        // The view is not checked because both bound ids do the same thing.
        finish();
    }
}
