/*
 * Shows one order's details and the actions allowed on it, for either side of the trade. Each time
 * the screen resumes, http() posts order/details and stores the reply in data. It then fills the
 * text views and picks which action buttons to show from type and order_status. The click handler
 * turns those buttons into further order requests, and a successful request either reloads the
 * details or closes the screen. Payment goes through a chooser dialog into zfbpay; the Alipay
 * branch runs on a worker thread and reports back through mHandler, which reloads the order once
 * payment succeeds.
 */
package com.ixvonor.ekshop.wode.aty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.ixvonor.ekshop.MyApplication;
import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.base.BaseAty;
import com.ixvonor.ekshop.dialog.PayDialog;
import com.ixvonor.ekshop.im.ChatActivity;
import com.ixvonor.ekshop.utils.AlertDialogHelp;
import com.ixvonor.ekshop.utils.JSONUtils;
import com.ixvonor.ekshop.utils.ToastUtil;
import com.ixvonor.ekshop.wxapi.GetPrepayIdTask;
import com.ixvonor.ekshop.zfb.PayResult;

import java.util.Map;

@Layout(R.layout.aty_ddxq)
@SwipeBack(true)
public class DdxqAty extends BaseAty {
    @BindView(R.id.fan_img)
    ImageView fanImg;
    @BindView(R.id.fw_img)
    ImageView fwImg;
    @BindView(R.id.fw_tv)
    TextView fwTv;
    @BindView(R.id.sfk_tv)
    TextView sfkTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.bh_tv)
    TextView bhTv;
    @BindView(R.id.fz_tv)
    TextView fzTv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.zt_tv)
    TextView ztTv;
    @BindView(R.id.ljzf_tv)
    TextView ljzfTv;
    @BindView(R.id.qrfk_tv)
    TextView qrfkTv;
    @BindView(R.id.lxmj_tv)
    TextView lxmjTv;
    @BindView(R.id.sc_tv)
    TextView scTv;
    @BindView(R.id.pj_tv)
    TextView pjTv;
    @BindView(R.id.dfk_li)
    LinearLayout dfkLi;
    @BindView(R.id.jycg_li)
    LinearLayout jycgLi;
    @BindView(R.id.ncmm_tv)
    TextView ncmmTv;
    @BindView(R.id.qxdd_tv)
    TextView qxddTv;
    @BindView(R.id.xgjg_tv)
    TextView xgjgTv;
    @BindView(R.id.sqfk_tv)
    TextView sqfkTv;
    @BindView(R.id.mr_rl)
    RelativeLayout mrRl;
    @BindView(R.id.mc_rl)
    RelativeLayout mcRl;
    @BindView(R.id.mrpj_tv)
    TextView mrpjTv;
    @BindView(R.id.mrsc_tv)
    TextView mrscTv;
    @BindView(R.id.q_tv)
    TextView qTv;
    /**
     * Chooses which action panel onCreate shows before any data arrives; true shows mrRl and a
     * "trade done, awaiting review" status. Once details load, type alone decides the panel.
     */
    private boolean ismr = true;
    /**
     * Order id sent to order/details; the action requests use data's "id" instead.
     */
    private String id = "";
    /**
     * Flat key/value view of the reply's "data" object. It stays null until the first successful
     * load, which is what the click guard checks. Every reload replaces it.
     */
    private Map<String, String> data;
    /**
     * "1" means the viewer is the buyer: seller labels, chat with goal_id, panel mrRl. Any other
     * value means the seller's view: buyer labels, chat with user_id, panel mcRl. It is also sent
     * as "type" to order/details.
     */
    private String type = "1";

    /**
     * Overwrites all three defaults from the jump parameters, so a caller that leaves a key out
     * gets whatever JumpParameter returns for it, not the field's initial value.
     */
    @Override
    public void initDatas(JumpParameter parameter) {
        ismr = parameter.getBoolean("ismr");
        id = parameter.getString("id");
        type = parameter.getString("type");
    }

    @Override
    public void setEvents() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to follow super.onCreate. Until then the BindView fields are null and the
        // visibility calls below would throw.
        ButterKnife.bind(this);
        if (ismr) {
            mrRl.setVisibility(View.VISIBLE);
            mcRl.setVisibility(View.GONE);
            ztTv.setText("交易成功，等待买家评价");
        } else {
            mrRl.setVisibility(View.GONE);
            mcRl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reloading on every resume is what refreshes the screen after returning from the price,
     * review and chat screens opened below.
     */
    @Override
    protected void onResume() {
        super.onResume();
        http();
    }

    @OnClick({R.id.fan_img, R.id.mrsc_tv, R.id.mrpj_tv, R.id.xgjg_tv, R.id.sqfk_tv, R.id.sc_tv, R.id.qxdd_tv, R.id.ljzf_tv, R.id.qrfk_tv, R.id.lxmj_tv, R.id.pj_tv, R.id.fz_tv})
    public void onViewClicked(View view) {
        // Until the order's details have arrived only back and copy work: the others read data.
        if (data == null && view.getId() != R.id.fan_img && view.getId() != R.id.fz_tv) {
            return;
        }
        switch (view.getId()) {
            case R.id.fan_img:
                finish();
                break;
            case R.id.fz_tv:
                // copy comes from BaseAty; the toast appears only when it reports success. It
                // copies whatever the number view currently shows, so before the first load that
                // is the layout's placeholder text.
                if (copy(bhTv.getText().toString())) {
                    ToastUtil.show("订单编号已复制到剪贴板");
                }
                break;
            case R.id.ljzf_tv:
                // The dialog's callbacks map to zfbpay's type argument: zfb sends "2" (Alipay), wx
                // sends "1". gb does nothing, so closing the dialog starts no request.
                new PayDialog(me, new PayDialog.SignListener() {
                    @Override
                    public void zfb() {
                        zfbpay(data.get("id"), "2");
                    }

                    @Override
                    public void wx() {
                        zfbpay(data.get("id"), "1");
                    }

                    @Override
                    public void gb() {

                    }
                }).show();

                break;
            case R.id.qrfk_tv:
                // Only the positive button's qd callback is handled; the same pattern is used for
                // cancel and delete below.
                AlertDialogHelp.TishiAlertDialog(me, "温馨提示", "是否支付该订单？", "是", "否", new AlertDialogHelp.QdSignListener() {
                    @Override
                    public void qd() {
                        qrzf(data.get("id"));
                    }
                });
                break;
            case R.id.qxdd_tv:
                AlertDialogHelp.TishiAlertDialog(me, "温馨提示", "是否取消该订单？", "是", "否", new AlertDialogHelp.QdSignListener() {
                    @Override
                    public void qd() {
                        qxdd(data.get("id"));
                    }
                });
                break;
            case R.id.sqfk_tv:
                sqfk(data.get("id"));
                break;
            // Both panels have their own delete button and both lead to the same order/delete
            // request.
            case R.id.sc_tv:
            case R.id.mrsc_tv:
                AlertDialogHelp.TishiAlertDialog(me, "温馨提示", "是否删除该订单？", "是", "否", new AlertDialogHelp.QdSignListener() {
                    @Override
                    public void qd() {
                        dele(data.get("id"));
                    }
                });
                break;
            case R.id.pj_tv:
                jump(PjxqAty.class, new JumpParameter().put("id", data.get("id")));
                break;
            case R.id.mrpj_tv:
                // Matches the label http() sets on mrpjTv: "0" means not yet reviewed, so it opens
                // the review form; any other value opens the existing review.
                if (data.get("is_comment").equals("0")) {
                    jump(PingjiaAty.class, new JumpParameter().put("id", data.get("id")));
                } else {
                    jump(PjxqAty.class, new JumpParameter().put("id", data.get("id")));
                }
                break;
            case R.id.xgjg_tv:
                // Passes the current original_money as "jg" so the price screen can start from it.
                // The new price shows here only after onResume reloads.
                jump(XgjgAty.class, new JumpParameter().put("id", data.get("id")).put("jg", data.get("original_money")));
                break;
            case R.id.lxmj_tv:
                // The chat peer id is "s_" plus the other party's id: goal_id when the viewer is
                // the buyer, user_id otherwise. For example, goal_id "42" opens a one-to-one chat
                // with "s_42", titled with the nickname from the order.
                if (type.equals("1")) {
                    ChatInfo chatInfo = new ChatInfo();
                    chatInfo.setType(TIMConversationType.C2C);
                    chatInfo.setId("s_" + data.get("goal_id"));
                    chatInfo.setChatName(data.get("nickname"));
                    // The intent is built against the application context and flagged as a new
                    // task, then started from this activity.
                    Intent intent = new Intent(MyApplication.getAppContext(), ChatActivity.class);
                    intent.putExtra("chatInfo", chatInfo);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    ChatInfo chatInfo = new ChatInfo();
                    chatInfo.setType(TIMConversationType.C2C);
                    chatInfo.setId("s_" + data.get("user_id"));
                    chatInfo.setChatName(data.get("nickname"));
                    Intent intent = new Intent(MyApplication.getAppContext(), ChatActivity.class);
                    intent.putExtra("chatInfo", chatInfo);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Asks the server to prepare payment for the order and hands the reply to the chosen payment
     * client. Nothing is shown when code is not "1".
     */
    private void zfbpay(String id, String type) {
        HttpRequest.POST(me, "order/pay", new Parameter()
                .add("token", token)
                .add("id", id)
                .add("type", type), new ResponseListener() {
            @Override
            public void onResponse(String response, Exception error) {
                if (error == null) {
                    Map<String, String> dataAll = JSONUtils.parseKeyAndValueToMap(response);
                    WaitDialog.dismiss();
                    if (dataAll.get("code").equals("1")) {
                        Map<String, String> main = JSONUtils.parseKeyAndValueToMap(dataAll.get("data"));
                        // This type is the method's parameter ("2" or "1" from the pay dialog),
                        // which hides the activity's type field.
                        if (type.equals("2")) {
                            // "res" holds the order string passed as-is to the Alipay SDK; the
                            // outcome comes back later through mHandler, not here.
                            payV2(me, main.get("res"));
                        } else {
                            // The other branch forwards the signed prepay fields from the reply,
                            // in this order, to GetPrepayIdTask, with an empty last argument.
                            GetPrepayIdTask task = new GetPrepayIdTask(me, main.get("paySign"), main.get("appid"), main.get("nonce_str"), main.get("packageValue"), main.get("timeStamp"), main.get("prepay_id"), main.get("partnerId"), "");
                            task.execute();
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
     * Loads the order and rebuilds the screen from it. The wait dialog shown here is closed on
     * either outcome of the reply. data is replaced only when code is "1", so a failed reload
     * keeps the previous values and buttons.
     */
    private void http() {
        WaitDialog.show(me, "");
        HttpRequest.POST(me, "order/details", new Parameter()
                .add("token", token)
                .add("id", id)
                .add("type", type), new ResponseListener() {
            @Override
            public void onResponse(String response, Exception error) {
                if (error == null) {
                    Map<String, String> dataAll = JSONUtils.parseKeyAndValueToMap(response);
                    WaitDialog.dismiss();
                    if (dataAll.get("code").equals("1")) {
                        // Assigned before any view is touched, so clicks made from here on find
                        // data set.
                        data = JSONUtils.parseKeyAndValueToMap(dataAll.get("data"));
                        Glide.with(me).load(data.get("goods_img")).into(fwImg);
                        fwTv.setText(data.get("title"));
                        sfkTv.setText(data.get("money"));
                        timeTv.setText(data.get("create_time"));
                        bhTv.setText(data.get("order_num"));
                        nameTv.setText(data.get("nickname"));
                        // The panel visibility set here overrides what onCreate chose from ismr.
                        if (type.equals("1")) {
                            mrRl.setVisibility(View.VISIBLE);
                            mcRl.setVisibility(View.GONE);
                            ncmmTv.setText("卖家昵称:");
                            lxmjTv.setText("联系卖家");
                            // Buyer actions by status: "0" unpaid allows cancel and pay; "1" in
                            // progress allows nothing; "2" allows confirming payment; "3" done
                            // allows delete and a review button; "4" cancelled allows delete only.
                            // Any other value leaves the status text and buttons as they were.
                            switch (data.get("order_status")) {
                                case "0":
                                    ztTv.setText("等待买家付款");
                                    qrfkTv.setVisibility(View.GONE);
                                    qxddTv.setVisibility(View.VISIBLE);
                                    ljzfTv.setVisibility(View.VISIBLE);
                                    mrscTv.setVisibility(View.GONE);
                                    mrpjTv.setVisibility(View.GONE);
                                    break;
                                case "1":
                                    ztTv.setText("卖家努力奋斗中...");
                                    qrfkTv.setVisibility(View.GONE);
                                    qxddTv.setVisibility(View.GONE);
                                    ljzfTv.setVisibility(View.GONE);
                                    mrscTv.setVisibility(View.GONE);
                                    mrpjTv.setVisibility(View.GONE);
                                    break;
                                case "2":
                                    ztTv.setText("等待买家确认付款");
                                    qrfkTv.setVisibility(View.VISIBLE);
                                    qxddTv.setVisibility(View.GONE);
                                    ljzfTv.setVisibility(View.GONE);
                                    mrscTv.setVisibility(View.GONE);
                                    mrpjTv.setVisibility(View.GONE);
                                    break;
                                case "3":
                                    if (data.get("is_comment").equals("0")) {
                                        ztTv.setText("交易成功，等待买家评价");
                                        qrfkTv.setVisibility(View.GONE);
                                        qxddTv.setVisibility(View.GONE);
                                        ljzfTv.setVisibility(View.GONE);
                                        mrscTv.setVisibility(View.VISIBLE);
                                        mrpjTv.setVisibility(View.VISIBLE);
                                        // The same mrpjTv label decides in onViewClicked whether
                                        // the form or the existing review opens.
                                        mrpjTv.setText("去评价");
                                    } else {
                                        ztTv.setText("交易成功");
                                        qrfkTv.setVisibility(View.GONE);
                                        qxddTv.setVisibility(View.GONE);
                                        ljzfTv.setVisibility(View.GONE);
                                        mrscTv.setVisibility(View.VISIBLE);
                                        mrpjTv.setVisibility(View.VISIBLE);
                                        mrpjTv.setText("查看评价");
                                    }
                                    break;
                                case "4":
                                    ztTv.setText("交易取消");
                                    qrfkTv.setVisibility(View.GONE);
                                    qxddTv.setVisibility(View.GONE);
                                    ljzfTv.setVisibility(View.GONE);
                                    mrscTv.setVisibility(View.VISIBLE);
                                    mrpjTv.setVisibility(View.GONE);
                                    break;
                            }
                        } else {
                            // Seller view of the same statuses: "0" allows changing the price; "1"
                            // allows asking for payment; "2" has no action; "3" allows delete,
                            // plus viewing the review once is_comment is not "0"; "4" allows
                            // delete.
                            mrRl.setVisibility(View.GONE);
                            mcRl.setVisibility(View.VISIBLE);
                            ncmmTv.setText("买家昵称:");
                            lxmjTv.setText("联系买家");
                            switch (data.get("order_status")) {
                                case "0":
                                    ztTv.setText("等待买家付款");
                                    xgjgTv.setVisibility(View.VISIBLE);
                                    sqfkTv.setVisibility(View.GONE);
                                    scTv.setVisibility(View.GONE);
                                    pjTv.setVisibility(View.GONE);
                                    break;
                                case "1":
                                    ztTv.setText("卖家努力奋斗中...");
                                    xgjgTv.setVisibility(View.GONE);
                                    sqfkTv.setVisibility(View.VISIBLE);
                                    scTv.setVisibility(View.GONE);
                                    pjTv.setVisibility(View.GONE);
                                    break;
                                case "2":
                                    ztTv.setText("等待买家确认付款");
                                    xgjgTv.setVisibility(View.GONE);
                                    sqfkTv.setVisibility(View.GONE);
                                    scTv.setVisibility(View.GONE);
                                    pjTv.setVisibility(View.GONE);
                                    break;
                                case "3":
                                    if (data.get("is_comment").equals("0")) {
                                        ztTv.setText("交易成功，等待买家评价");
                                        xgjgTv.setVisibility(View.GONE);
                                        sqfkTv.setVisibility(View.GONE);
                                        scTv.setVisibility(View.VISIBLE);
                                        pjTv.setVisibility(View.GONE);
                                    } else {
                                        ztTv.setText("交易成功");
                                        xgjgTv.setVisibility(View.GONE);
                                        sqfkTv.setVisibility(View.GONE);
                                        scTv.setVisibility(View.VISIBLE);
                                        pjTv.setVisibility(View.VISIBLE);
                                    }

                                    break;
                                case "4":
                                    ztTv.setText("交易取消");
                                    xgjgTv.setVisibility(View.GONE);
                                    sqfkTv.setVisibility(View.GONE);
                                    scTv.setVisibility(View.VISIBLE);
                                    pjTv.setVisibility(View.GONE);
                                    break;
                            }
                        }
                    }
                } else {
                    toast("网络异常");
                    WaitDialog.dismiss();
                }
            }
        });
    }

    //取消订单
    private void qxdd(String id) {
        // Cancels the order. On success it shows the server's message and reloads, so the status
        // becomes whatever the server now reports.
        HttpRequest.POST(me, "order/cancel", new Parameter()
                .add("token", token)
                .add("id", id), new ResponseListener() {
            @Override
            public void onResponse(String response, Exception error) {
                if (error == null) {
                    Map<String, String> dataAll = JSONUtils.parseKeyAndValueToMap(response);
                    WaitDialog.dismiss();
                    if (dataAll.get("code").equals("1")) {
                        ToastUtil.show(dataAll.get("message"));
                        http();
                    }
                } else {
                    toast("网络异常");
                    WaitDialog.dismiss();
                }
            }
        });
    }

    //删除订单
    private void dele(String id) {
        // Deletes the order. On success the screen closes instead of reloading, since there is no
        // order left to show.
        HttpRequest.POST(me, "order/delete", new Parameter()
                .add("token", token)
                .add("id", id), new ResponseListener() {
            @Override
            public void onResponse(String response, Exception error) {
                if (error == null) {
                    Map<String, String> dataAll = JSONUtils.parseKeyAndValueToMap(response);
                    WaitDialog.dismiss();
                    if (dataAll.get("code").equals("1")) {
                        ToastUtil.show(dataAll.get("message"));
                        finish();
                    }
                } else {
                    toast("网络异常");
                    WaitDialog.dismiss();
                }
            }
        });
    }

    //确认支付
    private void qrzf(String id) {
        // Sends order/accomplish_order, the buyer's confirmation from status "2". On success it
        // reloads to pick up the new status.
        HttpRequest.POST(me, "order/accomplish_order", new Parameter()
                .add("token", token)
                .add("id", id), new ResponseListener() {
            @Override
            public void onResponse(String response, Exception error) {
                if (error == null) {
                    Map<String, String> dataAll = JSONUtils.parseKeyAndValueToMap(response);
                    WaitDialog.dismiss();
                    if (dataAll.get("code").equals("1")) {
                        ToastUtil.show(dataAll.get("message"));
                        http();
                    }
                } else {
                    toast("网络异常");
                    WaitDialog.dismiss();
                }
            }
        });
    }


    //申请付款
    private void sqfk(String id) {
        // Sends order/finish_order, the seller's action from status "1". On success it reloads.
        HttpRequest.POST(me, "order/finish_order", new Parameter()
                .add("token", token)
                .add("id", id), new ResponseListener() {
            @Override
            public void onResponse(String response, Exception error) {
                if (error == null) {
                    Map<String, String> dataAll = JSONUtils.parseKeyAndValueToMap(response);
                    WaitDialog.dismiss();
                    if (dataAll.get("code").equals("1")) {
                        ToastUtil.show(dataAll.get("message"));
                        http();
                    }
                } else {
                    toast("网络异常");
                    WaitDialog.dismiss();
                }
            }
        });
    }

    /**
     * The what value that marks a Message as an Alipay result, so mHandler can tell it apart from
     * other messages.
     */
    private static final int SDK_PAY_FLAG = 1;


    /**
     * Runs the Alipay SDK call on a new thread because PayTask.payV2 blocks until the user
     * finishes or leaves the payment flow. The result map is posted to mHandler so it can be
     * handled on the main thread.
     */
    public void payV2(final Activity activity, final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // The second argument asks the SDK to show its loading indicator while it works.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The Handler delivers the message on the thread it was created on, which lets
                // handleMessage touch views and show toasts.
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created during field initialisation on the activity's thread with no explicit Looper, so it
     * is bound to the main thread's looper.
     */
    private Handler mHandler = new Handler() {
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
                        // A resultStatus of "9000" triggers a reload so the paid order's new
                        // status and buttons appear. Every other status, including user
                        // cancellation, shows the failure toast and leaves the screen unchanged.
                        http();
                        ToastUtil.show("支付成功");
                    } else {
                        ToastUtil.show("支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };
}
