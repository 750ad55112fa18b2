/*
 * Shows one service's details, fetched from "user/goods_details", and lets the user buy it. A
 * confirm dialog leads to buy(), which creates an order through "order/add". When is_mf is "1",
 * buy() opens a payment chooser whose choice calls zfbpay() with pay type "2" or "1". Type "2"
 * hands the server's order string to payV2, whose background thread reports back through mHandler.
 * Type "1" runs GetPrepayIdTask, and its outcome arrives later as a WeiXin event on the EventBus.
 * Each payment outcome, and the chooser's gb callback, finishes this screen and opens DingdanAty.
 */
package com.ixvonor.ekshop.home.aty;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.SwipeBack;
import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.baseokhttp.HttpRequest;
import com.kongzue.baseokhttp.listener.ResponseListener;
import com.kongzue.baseokhttp.util.Parameter;
import com.kongzue.dialog.v3.WaitDialog;
import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.base.BaseAty;
import com.ixvonor.ekshop.bean.WeiXin;
import com.ixvonor.ekshop.dialog.PayDialog;
import com.ixvonor.ekshop.dialog.TishiDialog;
import com.ixvonor.ekshop.utils.JSONUtils;
import com.ixvonor.ekshop.utils.StatusBarUtil;
import com.ixvonor.ekshop.utils.ToastUtil;
import com.ixvonor.ekshop.wode.aty.DingdanAty;
import com.ixvonor.ekshop.wxapi.GetPrepayIdTask;
import com.ixvonor.ekshop.zfb.PayResult;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Layout(R.layout.aty_buyfuwu)
@SwipeBack(true)
public class BuyfwAty extends BaseAty {
    @BindView(R.id.iv_back)
    LinearLayout ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ljgm_tv)
    TextView ljgmTv;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.fw_img)
    ImageView fwImg;
    @BindView(R.id.fw_tv)
    TextView fwTv;
    @BindView(R.id.hp_tv)
    TextView hpTv;
    @BindView(R.id.yj_tv)
    TextView yjTv;
    @BindView(R.id.sf_tv)
    TextView sfTv;
    /**
     * Service id taken from the launch parameters; it is sent as "id" to the details call and as
     * "goods_id" when ordering.
     */
    private String id = "";
    /**
     * Holds the server's "is_charge" value once details load. It starts as "1", so if the details
     * call fails or has not returned yet, buy() still takes the paying path.
     */
    private String is_mf = "1";
    @Override
    public void initDatas(JumpParameter parameter) {
        id = parameter.getString("id");
        // Loading starts as soon as the id is known, and the response fills the views bound in
        // onCreate.
        http();
    }

    @Override
    public void setEvents() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        tvTitle.setText("购买服务");
        // Paired with unregister in onDestroy; without this registration the WeiXin result handled
        // in onEventMainThread would never reach this screen.
        EventBus.getDefault().register(this);
    }

    /**
     * Tag for the Message that payV2's thread posts; handleMessage ignores any other what value.
     */
    private static final int SDK_PAY_FLAG = 1;
    @OnClick({R.id.iv_back, R.id.ljgm_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ljgm_tv:
                // buy() runs only from this dialog's qd callback, so no order is created until the
                // user confirms.
                new TishiDialog(me, new TishiDialog.SignListener() {
                    @Override
                    public void qd() {
                        buy();
                    }
                }).show();
                break;
        }
    }

    private void http() {
        WaitDialog.show(me, "");
        HttpRequest.POST(me, "user/goods_details", new Parameter()
                .add("token", token)
                .add("id", id)
        , new ResponseListener() {
            @Override
            public void onResponse(String response, Exception error) {
                if (null == error) {
                    Map<String, String> data = JSONUtils.parseKeyAndValueToMap(response);
                    WaitDialog.dismiss();
                    // Only code "1" updates the screen; any other code leaves the views as they
                    // were and shows no message.
                    if (data.get("code").equals("1")){
                        Map<String, String> userData = JSONUtils.parseKeyAndValueToMap(data.get("data"));
                        Glide.with(me).load(userData.get("goods_img")).into(fwImg);
                        // For example, goods_probability "98" displays as 好评率：98%, and a price of
                        // "25" puts "￥25" in both yjTv and sfTv.
                        hpTv.setText("好评率：" + userData.get("goods_probability") + "%");
                        fwTv.setText(userData.get("title"));
                        sfTv.setText("￥" + userData.get("price"));
                        yjTv.setText("￥" + userData.get("price"));
                        // Read later by buy() to decide whether a payment step is needed.
                        is_mf = userData.get("is_charge");
                    }
                } else {
                    WaitDialog.dismiss();
                    toast("网络异常");
                }
            }
        });
    }

    /**
     * Creates the order; the new order's "id" inside the response's data is what zfbpay sends to
     * "order/pay".
     */
    private void buy() {
        WaitDialog.show(me, "");
        HttpRequest.POST(me, "order/add", new Parameter()
                .add("token", token)
                .add("goods_id", id)
        , new ResponseListener() {
            @Override
            public void onResponse(String response, Exception error) {
                if (null == error) {
                    Map<String, String> data = JSONUtils.parseKeyAndValueToMap(response);
                    WaitDialog.dismiss();
                    if (data.get("code").equals("1")) {
                        Map<String, String> userData = JSONUtils.parseKeyAndValueToMap(data.get("data"));
                        // When is_mf is "1" the user picks a payment route; any other value skips
                        // payment and goes straight to the order list.
                        if (is_mf.equals("1")) {
                            new PayDialog(me, new PayDialog.SignListener() {
                                @Override
                                public void zfb() {
                                    if (is_mf.equals("1")) {
                                        zfbpay(userData.get("id"), "2");
                                    } else {
                                        finish();
                                        jump(DingdanAty.class);
                                    }
                                }

                                @Override
                                public void wx() {
                                    if (is_mf.equals("1")) {
                                        zfbpay(userData.get("id"), "1");
                                    } else {
                                        finish();
                                        jump(DingdanAty.class);
                                    }
                                }

                                // Closing the chooser keeps the order that was just created and
                                // moves on to DingdanAty.
                                @Override
                                public void gb() {
                                    finish();
                                    jump(DingdanAty.class);
                                }
                            }).show();
                        } else {
                            finish();
                            jump(DingdanAty.class);
                        }
                    }
                } else {
                    toast("网络异常");
                    WaitDialog.dismiss();
                }
            }
        });
    }

    /**
     * Asks the server to prepare payment for order id with paytype. The reply's data carries
     * either an order string in "res" (type "2") or the signing fields that GetPrepayIdTask takes
     * (any other type).
     */
    private void zfbpay(String id, String paytype) {
        HttpRequest.POST(me, "order/pay", new Parameter()
                        .add("token", token)
                        .add("id", id)
                        .add("type", paytype),
                new ResponseListener() {
                    @Override
                    public void onResponse(String response, Exception error) {
                        if (null == error) {
                            Map<String, String> data = JSONUtils.parseKeyAndValueToMap(response);
                            WaitDialog.dismiss();
                            if (data.get("code").equals("1")) {
                                Map<String, String> userData = JSONUtils.parseKeyAndValueToMap(data.get("data"));
                                if (paytype.equals("2")) {
                                    payV2(me, userData.get("res"));
                                } else {
                                    GetPrepayIdTask mm = new GetPrepayIdTask(me,
                                            userData.get("paySign"),
                                            userData.get("appid"),
                                            userData.get("nonce_str"),
                                            userData.get("packageValue"),
                                            userData.get("timeStamp"),
                                            userData.get("prepay_id"),
                                            userData.get("partnerId"),
                                            "");
                                    mm.execute();
                                }
                            } else {
                                // On a code other than "1", the server's "message" is shown and
                                // the screen stays open.
                                ToastUtil.show(data.get("message"));
                            }
                        } else {
                            toast("网络异常");
                            WaitDialog.dismiss();
                        }
                    }
                });
    }
    

    /**
     * 处理支付宝支付结果
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // Runs for the message posted by payV2's thread, so finish() and jump() go through this
        // handler rather than running on the payment thread.
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.show("支付成功");
                        // Success and failure end the same way, closing this screen and opening
                        // DingdanAty; only the toast differs.
                        finish();
                        jump(DingdanAty.class);
                    } else {
                        ToastUtil.show("支付失败");
                        finish();
                        jump(DingdanAty.class);
                    }
                    break;
                }
                // 其他标志位
                default:
                    break;
            }
        }
    };

    /**
     * 支付
     */
    public void payV2(final Activity activity, final String orderInfo) {
        /**
         * orderInfo来自服务端
         */
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 waits for the payment flow to return a result map, which is why it runs on
                // its own thread here.
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                // The result map travels as msg.obj under SDK_PAY_FLAG, so handleMessage can wrap
                // it in a PayResult.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Subscribe
    public void onEventMainThread(WeiXin tap) {
        // Only events with type 3 are handled. Every case of the switch is empty, so whatever
        // getErrCode returns, the screen closes and DingdanAty opens.
        if (tap.getType() == 3) {
            switch (tap.getErrCode()) {
                case 0:
                    break;
                case -2:
                    break;
                default:
                    break;
            }
            finish();
            jump(DingdanAty.class);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the bus from keeping a reference to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
