package com.ixvonor.ekshop.wode.aty;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.base.BaseAty;
import com.ixvonor.ekshop.bean.SxBean;
import com.ixvonor.ekshop.utils.JSONUtils;
import com.ixvonor.ekshop.utils.StatusBarUtil;
import com.ixvonor.ekshop.utils.ToastUtil;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.SwipeBack;
import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.baseokhttp.HttpRequest;
import com.kongzue.baseokhttp.listener.ResponseListener;
import com.kongzue.baseokhttp.util.Parameter;
import com.kongzue.dialog.v3.WaitDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;

/** Publish a Q&A post; the lists of posts reload (SxBean 3). */
@Layout(R.layout.aty_fabuwd)
@SwipeBack(true)
public class FabuwdAty extends BaseAty {
    @BindView(R.id.iv_back)
    LinearLayout ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_context)
    EditText etContext;

    @Override
    public void initDatas(JumpParameter jumpParameter) {
    }

    @Override
    public void setEvents() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                if (etContext.getText().toString().trim().equals("")) {
                    ToastUtil.show("请输入问答内容");
                    return;
                }
                WaitDialog.show(me, "");
                HttpRequest.POST(me, "dynamic/add", new Parameter().add("token", token).add("type", "1")
                        .add("content", etContext.getText().toString()).add("images_arr", ""), new ResponseListener() {
                            @Override
                            public void onResponse(String response, Exception error) {
                        WaitDialog.dismiss();
                        if (error != null) {
                            toast("网络异常");
                            return;
                        }
                        Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                        ToastUtil.show(map.get("message"));
                        if (map.get("code").equals("1")) {
                            EventBus.getDefault().post(new SxBean(3));
                            finish();
                        }
                        }
                        });
                break;
        }
    }
}
