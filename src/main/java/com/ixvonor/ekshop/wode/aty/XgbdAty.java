/*
 * Lets the user move the account to a new phone number. initDatas fetches the current account with
 * the token and shows it masked. Tapping the code button requests an SMS code for the typed number
 * and starts a countdown on that button once the server accepts. Tapping save posts the token, new
 * number and code, and closes the screen when the server replies with code "1". The send and save
 * replies show the server's message as a toast, and a network error shows a fixed toast.
 */
package com.ixvonor.ekshop.wode.aty;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * 修改绑定手机: binds the account to a new phone number, checked by an SMS code sent to it.
 */
@Layout(R.layout.aty_xgbd)
@SwipeBack(true)
public class XgbdAty extends BaseAty {
    @BindView(R.id.iv_back)
    LinearLayout ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.sjh_tv)
    TextView sjhTv;
    @BindView(R.id.et_shouji)
    EditText etShouji;
    @BindView(R.id.et_yzm)
    EditText etYzm;
    @BindView(R.id.yzm_tv)
    TextView yzmTv;
    @BindView(R.id.btn_save)
    TextView btnSave;
    /**
     * Created anew on each code tap but started only after the server accepts the request, so a
     * refused send starts no countdown.
     */
    private VerificationTimer verificationTimer;

    @Override
    public void initDatas(JumpParameter parameter) {
        HttpRequest.POST(me, "user/details", new Parameter().add("token", token), new ResponseListener() {
            @Override
            public void onResponse(String response, Exception error) {
                if (error == null) {
                    Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                    if (map.get("code").equals("1")) {
                        String account = JSONUtils.parseKeyAndValueToMap(map.get("data")).get("account");
                        // The pattern keeps the first three and last four digits of an
                        // eleven-digit run and stars the middle four, so 12345678901 becomes
                        // 123****8901. A value with no such run is shown unchanged.
                        sjhTv.setText("当前绑定手机号为：" + account.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
                    }
                } else {
                    toast("网络异常");
                }
            }
        });
    }

    @Override
    public void setEvents() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields, which the next line and the click handler use.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        tvTitle.setText("修改绑定手机");
    }

    @OnClick({R.id.iv_back, R.id.yzm_tv, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.yzm_tv:
                // An empty number stops here, before any timer or request is made.
                if (etShouji.getText().toString().equals("")) {
                    ToastUtil.show("请输入新手机号");
                    return;
                }
                // Given 60000 ms and 1000 ms with yzmTv and the retry text; it runs only once
                // start() is called in the reply.
                verificationTimer = new VerificationTimer(60000L, 1000L, yzmTv, "重新发送");
                HttpRequest.POST(me, "login/sendVerify", new Parameter()
                        .add("account", etShouji.getText().toString())
                        .add("type", "3"), new ResponseListener() {
                    @Override
                    public void onResponse(String response, Exception error) {
                        if (error == null) {
                            Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                            ToastUtil.show(map.get("message"));
                            if (map.get("code").equals("1")) {
                                verificationTimer.start();
                            }
                        } else {
                            toast("网络异常");
                        }
                    }
                });
                break;
            case R.id.btn_save:
                // Both fields are checked before the wait dialog appears, so a missing field never
                // leaves the dialog showing.
                if (etShouji.getText().toString().equals("")) {
                    ToastUtil.show("请输入新手机号");
                    return;
                }
                if (etYzm.getText().toString().equals("")) {
                    ToastUtil.show("请输入验证码");
                    return;
                }
                WaitDialog.show(me, "请稍候...");
                HttpRequest.POST(me, "user/update_mobile", new Parameter()
                        .add("token", token)
                        .add("account", etShouji.getText().toString())
                        .add("code", etYzm.getText().toString()), new ResponseListener() {
                    @Override
                    public void onResponse(String response, Exception error) {
                        // Dismissed first, so the dialog closes on success, refusal and network
                        // error alike.
                        WaitDialog.dismiss();
                        if (error == null) {
                            Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                            ToastUtil.show(map.get("message"));
                            // Only code "1" closes the screen. On any other code the toast shows
                            // the server's message and the user stays to correct the input.
                            if (map.get("code").equals("1")) {
                                finish();
                            }
                        } else {
                            toast("网络异常");
                        }
                    }
                });
                break;
        }
    }
}
