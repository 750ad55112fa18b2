/*
 * A non-empty amount opens PayDialog. Its wx and zfb choices call pay with type "1" or "2"; pay
 * posts the amount to withdraw/recharge under a wait dialog and hands the returned parameters to
 * the matching payment call. The gb choice does nothing. A failure code shows the server's
 * message, and a transport error shows a network toast.
 */
package com.ixvonor.ekshop.wode.aty;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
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
import com.ixvonor.ekshop.dialog.PayDialog;
import com.ixvonor.ekshop.utils.JSONUtils;
import com.ixvonor.ekshop.utils.StatusBarUtil;
import com.ixvonor.ekshop.utils.ToastUtil;
import com.ixvonor.ekshop.wxapi.GetPrepayIdTask;
import com.ixvonor.ekshop.zfb.Zfblogin;

import java.util.Map;

/**
 * Tops up the balance: the amount is paid through PayDialog's Alipay or WeChat, as orders are
 * (withdraw/recharge gives the payment's parameters). Opened from the wallet, or from a live room
 * with Intent extra type "2".
 */
@Layout(R.layout.aty_chongzhi)
@SwipeBack(true)
public class ChongzhiAty extends BaseAty {

    @BindView(R.id.iv_back)
    LinearLayout ivBack;
    @BindView(R.id.ed_money)
    EditText edMoney;

    @Override
    public void initDatas(JumpParameter parameter) {
        StatusBarUtil.setStatusBarMode(me, true, R.color.white);
    }

    @Override
    public void setEvents() {

    }

    @OnClick({R.id.iv_back, R.id.btn_cz})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_cz:
                // Only an empty field is rejected here; any other text is sent to
                // withdraw/recharge as typed.
                if (edMoney.getText().toString().equals("")) {
                    ToastUtil.show("充值金额不可为空");
                    return;
                }
                new PayDialog(me, new PayDialog.SignListener() {
                    @Override
                    public void wx() {
                        pay("1");
                    }

                    @Override
                    public void zfb() {
                        pay("2");
                    }

                    // Empty body: choosing this option sends no request.
                    @Override
                    public void gb() {
                    }
                }).show();
                break;
        }
    }

    /**
     * paytype is "1" when it comes from wx and "2" when it comes from zfb, and it is sent as the
     * request's type field.
     */
    private void pay(final String paytype) {
        WaitDialog.show(me, "");
        HttpRequest.POST(me, "withdraw/recharge", new Parameter()
                        .add("token", token)
                        .add("money", edMoney.getText().toString())
                        .add("type", paytype)
                , new ResponseListener() {
                    @Override
                    public void onResponse(String response, Exception error) {
                        // Dismissed first, so the wait dialog closes on every outcome: success,
                        // server failure or network error.
                        WaitDialog.dismiss();
                        if (error == null) {
                            Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                            if (map.get("code").equals("1")) {
                                Map<String, String> params = JSONUtils.parseKeyAndValueToMap(map.get("data"));
                                // Type "2" passes the single res string to Zfblogin.payV2; any
                                // other type builds GetPrepayIdTask from the prepay fields of
                                // data, with an empty last argument.
                                if (paytype.equals("2")) {
                                    Zfblogin.payV2(me, params.get("res"));
                                } else {
                                    new GetPrepayIdTask(me, params.get("paySign"), params.get("appid"), params.get("nonce_str"), params.get("packageValue"), params.get("timeStamp"),
                                            params.get("prepay_id"), params.get("partnerId"), "").execute();
                                }
                            } else {
                                // A code other than "1" shows the server's message and starts no
                                // payment.
                                ToastUtil.show(map.get("message"));
                            }
                        } else {
                            toast("网络异常");
                        }
                    }
                });
    }
}
