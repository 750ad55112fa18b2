/*
 * Lets the user submit a new negotiated price for one order and shows that order's current price.
 * The order id and the current price come in through the jump parameters in initDatas, and the
 * views are bound in onCreate. Tapping save checks that the price field is not empty, then xgjg
 * posts the token, id and typed amount to "order/up_money". The screen closes only when the server
 * replies with code "1". The back button simply finishes the activity.
 */
package com.ixvonor.ekshop.wode.aty;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.SwipeBack;
import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.baseokhttp.HttpRequest;
import com.kongzue.baseokhttp.listener.ResponseListener;
import com.kongzue.baseokhttp.util.Parameter;
import com.kongzue.dialog.v3.WaitDialog;
import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.base.BaseAty;
import com.ixvonor.ekshop.utils.JSONUtils;
import com.ixvonor.ekshop.utils.StatusBarUtil;
import com.ixvonor.ekshop.utils.ToastUtil;

import java.util.Map;

@Layout(R.layout.aty_xgjg)
@SwipeBack(true)
public class XgjgAty extends BaseAty {


    @BindView(R.id.iv_back)
    LinearLayout ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.jg_tv)
    TextView jgTv;
    @BindView(R.id.ed_xsj)
    EditText edXsj;
    @BindView(R.id.btn_save)
    TextView btnSave;
    /**
     * Order id taken from the "id" jump parameter; it is sent unchanged as the "id" field of the
     * update request.
     */
    private String id;

    @Override
    public void initDatas(JumpParameter jumpParameter) {
        id = jumpParameter.getString("id");
        // The "jg" parameter is shown as read-only text, so the user sees the current value next
        // to the field for the new one.
        jgTv.setText(jumpParameter.getString("jg"));
    }

    @Override
    public void setEvents() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to happen before tvTitle is used on the next lines, because the field stays
        // null until ButterKnife fills it.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarMode(this,true,R.color.white);
        tvTitle.setText("修改价格");
    }


    @OnClick({R.id.btn_save, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                // Only an empty string is rejected, so spaces or non-numeric text pass this check
                // and are sent exactly as typed.
                if (edXsj.getText().toString().equals("")) {
                    ToastUtil.show("请填写协商价");
                }else {
                    xgjg();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void xgjg() {
        // The wait dialog stays up until the callback, which dismisses it on both the success and
        // the network-error path.
        WaitDialog.show(me,"");
        HttpRequest.POST(me, "order/up_money", new Parameter()
                .add("token",token)
                .add("id",id)
                .add("money",edXsj.getText().toString())
                , new ResponseListener() {
                    @Override
                    public void onResponse(String response, Exception error) {
                        if (error == null) {
                            Map<String, String> data = JSONUtils.parseKeyAndValueToMap(response);
                            WaitDialog.dismiss();
                            // Only code "1" shows the server message and closes the screen; any
                            // other code just hides the dialog and leaves the screen open with no
                            // message.
                            if (data.get("code").equals("1")){
                                ToastUtil.show(data.get("message"));
                                finish();
                            }
                        } else {
                            toast("网络异常");
                            WaitDialog.dismiss();
                        }
                    }
                });
    }
}
