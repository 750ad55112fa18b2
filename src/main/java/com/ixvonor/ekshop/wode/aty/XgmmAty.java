/*
 * Password-reset screen. When data is initialised, mehttp loads the user's details and shows the
 * account phone number with its middle digits masked. The code button checks the phone field and
 * posts it to "login/sendVerify". A 60-second countdown starts on the code button only when the
 * server accepts the request. The eye icon switches the password field between masked and visible
 * text. Submitting checks the phone, code and new password in that order, then wangji posts them
 * to "login/forgetPassword" and closes the screen on success.
 */
package com.ixvonor.ekshop.wode.aty;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.ixvonor.ekshop.utils.VerificationTimer;

import java.util.Map;

@Layout(R.layout.aty_xgmm)
@SwipeBack(true)
public class XgmmAty extends BaseAty {
    @BindView(R.id.et_shouji)
    EditText etShouji;
    @BindView(R.id.et_yzm)
    EditText etYzm;
    @BindView(R.id.yzm_tv)
    TextView yzmTv;
    @BindView(R.id.et_mima)
    EditText etMima;
    @BindView(R.id.yan_img)
    ImageView yanImg;
    @BindView(R.id.btn_zhaohui)
    TextView btnZhaohui;
    @BindView(R.id.iv_back)
    LinearLayout ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    /**
     * Tracks whether etMima currently shows plain text; it is changed only in the yan_img branch,
     * and because it starts false the first tap makes the text visible.
     */
    private boolean passwordShown = false;
    /**
     * A fresh timer is assigned on each code request that passes the phone check; it is started
     * only inside that request's callback.
     */
    private VerificationTimer verificationTimer;
    @BindView(R.id.sjh_tv)
    TextView sjhTv;

    @Override
    public void initDatas(JumpParameter jumpParameter) {
        // Loads the user's details as soon as data initialisation runs, so sjhTv is filled without
        // any user action.
        mehttp();
    }

    @Override
    public void setEvents() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
    }


    @OnClick({R.id.iv_back, R.id.yzm_tv, R.id.yan_img, R.id.btn_zhaohui})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.yzm_tv:
                // Only an empty phone field is rejected; the number's format is not checked here.
                if (etShouji.getText().toString().equals("")) {
                    ToastUtil.show("请输入手机号");
                } else {
                    // 60000 ms total with a 1000 ms tick, so the countdown runs for 60 ticks of
                    // one second. The timer is created before the request but does not start until
                    // the server replies with code "1".
                    verificationTimer = new VerificationTimer(60000L, 1000L, yzmTv, "重新发送");
                    HttpRequest.POST(me, "login/sendVerify", new Parameter()
                                    .add("account", etShouji.getText().toString())
                                    .add("type", "2")
                            , new ResponseListener() {
                                @Override
                                public void onResponse(String response, Exception error) {
                                    if (error == null) {
                                        Map<String, String> data = JSONUtils.parseKeyAndValueToMap(response);
                                        // The server message is shown for every parsed reply,
                                        // success or not, so a refusal is reported to the user
                                        // without the countdown starting.
                                        ToastUtil.show(data.get("message"));
                                        if (data.get("code").equals("1")) {
                                            verificationTimer.start();
                                        }
                                    } else {
                                        toast("网络异常");
                                    }
                                }
                            });
                }
                break;
            case R.id.yan_img:
                if (passwordShown == false) {
                    passwordShown = true;
                    // The icon's selected state is kept equal to passwordShown, so the two never
                    // disagree after a tap.
                    yanImg.setSelected(true);
                    // Switches the field to a visible-password input type, which shows the typed
                    // characters.
                    etMima.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    passwordShown = false;
                    yanImg.setSelected(false);
                    // TYPE_CLASS_TEXT combined with the password variation masks the characters
                    // again.
                    etMima.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
            case R.id.btn_zhaohui:
                // Checks run in a fixed order, phone then code then password, and only the first
                // empty field's toast is shown before returning.
                if (etShouji.getText().toString().equals("")) {
                    ToastUtil.show("请输入手机号");
                } else if (etYzm.getText().toString().equals("")) {
                    ToastUtil.show("请输入验证码");
                } else if (etMima.getText().toString().equals("")) {
                    ToastUtil.show("请输入新密码");
                } else {
                    wangji();
                }
                break;
        }
    }

    private void wangji() {
        // Every branch of the callback below dismisses this dialog: success, a server refusal and
        // a network error.
        WaitDialog.show(me, "");
        HttpRequest.POST(me, "login/forgetPassword", new Parameter()
                        .add("account", etShouji.getText().toString())
                        .add("code", etYzm.getText().toString())
                        .add("password", etMima.getText().toString())
                , new ResponseListener() {
                    @Override
                    public void onResponse(String response, Exception error) {
                        if (error == null) {
                            Map<String, String> data = JSONUtils.parseKeyAndValueToMap(response);
                            // Code "1" shows the message and closes the screen; any other code
                            // shows the server's message and keeps the inputs so the user can
                            // retry.
                            if (data.get("code").equals("1")) {
                                JSONUtils.parseKeyAndValueToMap(data.get("data"));
                                WaitDialog.dismiss();
                                ToastUtil.show(data.get("message"));
                                finish();
                            }  else {
                                WaitDialog.dismiss();
                                ToastUtil.show(data.get("message"));
                            }
                        } else {
                            WaitDialog.dismiss();
                            toast("网络异常");
                        }
                    }
                });
    }

    private void mehttp() {
        WaitDialog.show(me, "");
        // Only the token is sent; the reply's "data" object is parsed a second time to read
        // "account".
        HttpRequest.POST(me, "user/details", new Parameter()
                        .add("token", token)
                , new ResponseListener() {
                    @Override
                    public void onResponse(String response, Exception error) {
                        if (error == null) {
                            Map<String, String> data = JSONUtils.parseKeyAndValueToMap(response);
                            WaitDialog.dismiss();
                            if (data.get("code").equals("1")) {
                                Map<String, String> user = JSONUtils.parseKeyAndValueToMap(data.get("data"));
                                String account = user.get("account");
                                // Finds eleven consecutive digits and keeps the first three and
                                // last four. For example, 13812345678 becomes 138****5678. A value
                                // with no run of eleven digits is left unchanged.
                                String sjh = account.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                                sjhTv.setText("当前登录手机号为：" + sjh);
                            }
                        } else {
                            toast("网络异常");
                            WaitDialog.dismiss();
                        }
                    }
                });
    }
}
