/*
 * Shows one paged list of orders fetched from order/index. The request sends the token, the page
 * number, a maijia flag derived from ismr and an order status taken from type. Pull to refresh
 * resets page to 1 and replaces the list, while load more increments page and appends. Row buttons
 * post to order/cancel, order/delete, order/accomplish_order, order/finish_order or order/pay, or
 * open the detail, review, price or chat screens. After a successful change, autoRefresh reloads
 * the list by firing the refresh listener set in initViews.
 */
package com.ixvonor.ekshop.wode.fgt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.baseokhttp.HttpRequest;
import com.kongzue.baseokhttp.listener.ResponseListener;
import com.kongzue.baseokhttp.util.Parameter;
import com.kongzue.dialog.v3.WaitDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.ixvonor.ekshop.MyApplication;
import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.adapter.DingdanAdapter;
import com.ixvonor.ekshop.base.BaseFgt;
import com.ixvonor.ekshop.dialog.PayDialog;
import com.ixvonor.ekshop.im.ChatActivity;
import com.ixvonor.ekshop.utils.AlertDialogHelp;
import com.ixvonor.ekshop.utils.JSONUtils;
import com.ixvonor.ekshop.utils.ToastUtil;
import com.ixvonor.ekshop.wode.aty.DdxqAty;
import com.ixvonor.ekshop.wode.aty.PingjiaAty;
import com.ixvonor.ekshop.wode.aty.PjxqAty;
import com.ixvonor.ekshop.wode.aty.XgjgAty;
import com.ixvonor.ekshop.wxapi.GetPrepayIdTask;
import com.ixvonor.ekshop.zfb.Zfblogin;

import java.util.ArrayList;
import java.util.Map;

@Layout(R.layout.fgt_dd)
public class DingdanFgt extends BaseFgt {
    @BindView(R.id.recy_tj)
    RecyclerView recyTj;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private DingdanAdapter dingdanAdapter;
    /**
     * Read from the arguments. It picks the detail type sent ("1" or "2"), the maijia value and
     * which row id the chat uses.
     */
    private boolean ismr = true;
    /**
     * Order status filter, sent as order_status; it stays 0 unless the arguments supply one.
     */
    private int type = 0;
    /**
     * Page index starting at 1. Refresh sets it to 1, and load more adds one before requesting.
     */
    private int page = 1;
    /**
     * Recomputed from ismr on every http call: "1" when ismr is true, otherwise "2".
     */
    private String maijia = "1";
    /**
     * Is 0 until the first page-1 success and 1 after it, so the empty view is attached only once.
     */
    private int ksj = 0;

    /**
     * Reloads whenever the fragment becomes visible. The null check covers calls made while
     * refreshLayout is not yet bound.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        }
    }

    public static DingdanFgt newInstance(boolean ismr, int type) {
        // The values go into the arguments Bundle, which survives fragment recreation; initViews
        // reads them back.
        Bundle bundle = new Bundle();
        bundle.putBoolean("ismr", ismr);
        bundle.putInt("type", type);
        DingdanFgt fgt = new DingdanFgt();
        fgt.setArguments(bundle);
        return fgt;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume as well, so the list is fetched again after returning from any
        // screen opened here.
        refreshLayout.autoRefresh();
    }

    @Override
    public void initViews() {
        super.initViews();
        // Without arguments the defaults stay: ismr true and type 0.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            ismr = getArguments().getBoolean("ismr");
        }
        recyTj.setLayoutManager(new LinearLayoutManager(me));
        dingdanAdapter = new DingdanAdapter(R.layout.item_dingdan);
        recyTj.setAdapter(dingdanAdapter);
        dingdanAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen with the row's id. The type sent is "1" when ismr is
                // true and "2" otherwise.
                if (ismr) {
                    jump(DdxqAty.class,new JumpParameter().put("ismr",ismr ).put("id",dingdanAdapter.getData().get(position).get("id")).put("type","1"));
                } else {
                    jump(DdxqAty.class,new JumpParameter().put("ismr",ismr ).put("id",dingdanAdapter.getData().get(position).get("id")).put("type","2"));
                }

            }
        });
        dingdanAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Each case reads its row from the adapter's current data at position.
                switch (view.getId()){
                    case R.id.qxdd_tv:
                        // A row whose type is "1" gets a confirm dialog and then a cancel request.
                        // Any other type opens XgjgAty with the row's id, and its original_money
                        // passed as jg.
                        if (dingdanAdapter.getData().get(position).get("type").equals("1")) {
                            AlertDialogHelp.TishiAlertDialog(me, "温馨提示", "是否取消该订单？", "是", "否", new AlertDialogHelp.QdSignListener() {
                                @Override
                                public void qd() {
                                    qxdd(dingdanAdapter.getData().get(position).get("id"));
                                }
                            });
                        } else {
                            jump(XgjgAty.class,new JumpParameter().put("id",dingdanAdapter.getData().get(position).get("id")).put("jg",dingdanAdapter.getData().get(position).get("original_money")));
                        }
                        break;
                    case R.id.qrfk_tv:
                        // A row whose type is "1" is confirmed and then posted to
                        // accomplish_order. Any other type posts to finish_order at once, with no
                        // dialog.
                        if (dingdanAdapter.getData().get(position).get("type").equals("1")) {
                            AlertDialogHelp.TishiAlertDialog(me, "温馨提示", "是否支付该订单？", "是", "否", new AlertDialogHelp.QdSignListener() {
                                @Override
                                public void qd() {
                                    qrzf(dingdanAdapter.getData().get(position).get("id"));
                                }
                            });
                        } else {
                            sqfk(dingdanAdapter.getData().get(position).get("id"));
                        }
                        break;
                    case R.id.ljzf_tv:
                        // zfb() pays with paytype "2" and wx() with "1"; gb() does nothing.
                        new PayDialog(me, new PayDialog.SignListener() {
                            @Override
                            public void gb() {

                            }

                            @Override
                            public void zfb() {
                                zfbpay(dingdanAdapter.getData().get(position).get("id"), "2");
                            }

                            @Override
                            public void wx() {
                                zfbpay(dingdanAdapter.getData().get(position).get("id"), "1");
                            }
                        }).show();
                        break;
                    case R.id.ckpj_tv:
                        jump(PjxqAty.class,new JumpParameter().put("id",dingdanAdapter.getData().get(position).get("id")));
                        break;
                    case R.id.qpj_tv:
                        jump(PingjiaAty.class,new JumpParameter().put("id",dingdanAdapter.getData().get(position).get("id")));
                        break;
                    case R.id.lxmj_tv:
                        // The seller's list chats with the row's user_id (the buyer), the buyer's
                        // with goal_id (the seller). For example, user_id "42" gives the peer id "s_42".
                        if (!ismr) {
                            ChatInfo chatInfo = new ChatInfo();
                            chatInfo.setType(TIMConversationType.C2C);
                            chatInfo.setId("s_" + dingdanAdapter.getData().get(position).get("user_id"));
                            chatInfo.setChatName(dingdanAdapter.getData().get(position).get("nickname"));
                            Intent intent = new Intent(MyApplication.getAppContext(), ChatActivity.class);
                            intent.putExtra("chatInfo", chatInfo);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else {
                            ChatInfo chatInfo = new ChatInfo();
                            chatInfo.setType(TIMConversationType.C2C);
                            chatInfo.setId("s_" + dingdanAdapter.getData().get(position).get("goal_id"));
                            chatInfo.setChatName(dingdanAdapter.getData().get(position).get("nickname"));
                            Intent intent = new Intent(MyApplication.getAppContext(), ChatActivity.class);
                            intent.putExtra("chatInfo", chatInfo);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                        break;
                    case R.id.dele_tv:
                        // Deletion always asks first, whatever the row's type.
                        AlertDialogHelp.TishiAlertDialog(me, "温馨提示", "是否删除该订单？", "是", "否", new AlertDialogHelp.QdSignListener() {
                            @Override
                            public void qd() {
                                dele(dingdanAdapter.getData().get(position).get("id"));
                            }
                        });
                        break;
                }

            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting page before the request makes the response take the replace branch in
                // http.
                page = 1;
                http();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page grows before the request. For example, after pages 1 and 2 have loaded, the
                // next load asks for page 3.
                page++;
                http();
            }
        });
    }

    private void http() {
        if (ismr) {
            maijia = "1";
        } else {
            maijia = "2";
        }
        // Shown for every list request, and both response branches dismiss it.
        WaitDialog.show(me, "");
        HttpRequest.POST(me, "order/index", new Parameter().add("token", token).add("page", page).add("type", maijia).add("order_status", type), new ResponseListener() {
            @Override
            public void onResponse(String response, Exception error) {
                if (error == null) {
                    Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                    WaitDialog.dismiss();
                    // Both finish calls run on every response, so whichever indicator is active
                    // stops.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    // Only code "1" changes the list; any other code leaves the shown data as it
                    // is.
                    if (map.get("code").equals("1")) {
                        ArrayList<Map<String, String>> list = JSONUtils.parseKeyAndValueToMapList(map.get("data"));
                        // Page 1 replaces the whole list, so a refresh drops rows that the server
                        // no longer returns.
                        if (page == 1) {
                            dingdanAdapter.setNewData(list);
                            if (ksj == 0) {
                                dingdanAdapter.setEmptyView(emptyView1);
                            }
                            ksj = 1;
                        } else {
                            // A later page with no rows shows a toast and keeps the list as it is.
                            if (list == null || list.size() == 0) {
                                ToastUtil.show("没有更多了");
                            } else {
                                dingdanAdapter.addData(list);
                            }
                        }
                    }
                } else {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    toast("网络异常");
                    WaitDialog.dismiss();
                }
            }
        });
    }

    /**
     * Cancels one order. On code "1" it shows the server's message and reloads; qxdd, dele, qrzf
     * and sqfk share this flow and differ only in endpoint.
     */
    private void qxdd(String id) {
        HttpRequest.POST(me, "order/cancel", new Parameter().add("token", token).add("id", id), new ResponseListener() {
            @Override
            public void onResponse(String response, Exception error) {
                if (error == null) {
                    Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                    WaitDialog.dismiss();
                    if (map.get("code").equals("1")) {
                        ToastUtil.show(map.get("message"));
                        refreshLayout.autoRefresh();
                    }
                } else {
                    toast("网络异常");
                    WaitDialog.dismiss();
                }
            }
        });
    }

    /**
     * Same flow as qxdd, against order/delete.
     */
    private void dele(String id) {
        HttpRequest.POST(me, "order/delete", new Parameter().add("token", token).add("id", id), new ResponseListener() {
            @Override
            public void onResponse(String response, Exception error) {
                if (error == null) {
                    Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                    WaitDialog.dismiss();
                    if (map.get("code").equals("1")) {
                        ToastUtil.show(map.get("message"));
                        refreshLayout.autoRefresh();
                    }
                } else {
                    toast("网络异常");
                    WaitDialog.dismiss();
                }
            }
        });
    }

    /**
     * Same flow as qxdd, against order/accomplish_order.
     */
    private void qrzf(String id) {
        HttpRequest.POST(me, "order/accomplish_order", new Parameter().add("token", token).add("id", id), new ResponseListener() {
            @Override
            public void onResponse(String response, Exception error) {
                if (error == null) {
                    Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                    WaitDialog.dismiss();
                    if (map.get("code").equals("1")) {
                        ToastUtil.show(map.get("message"));
                        refreshLayout.autoRefresh();
                    }
                } else {
                    toast("网络异常");
                    WaitDialog.dismiss();
                }
            }
        });
    }

    /**
     * Same flow as qxdd, against order/finish_order.
     */
    private void sqfk(String id) {
        HttpRequest.POST(me, "order/finish_order", new Parameter().add("token", token).add("id", id), new ResponseListener() {
            @Override
            public void onResponse(String response, Exception error) {
                if (error == null) {
                    Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                    WaitDialog.dismiss();
                    if (map.get("code").equals("1")) {
                        ToastUtil.show(map.get("message"));
                        refreshLayout.autoRefresh();
                    }
                } else {
                    toast("网络异常");
                    WaitDialog.dismiss();
                }
            }
        });
    }


    /**
     * Asks the server for payment data for the order with the given id.
     */
    private void zfbpay(String id,String paytype) {
        HttpRequest.POST(me, "order/pay", new Parameter().add("token",token).add("id",id).add("type",paytype), new ResponseListener() {
            @Override
            public void onResponse(String response, Exception error) {
                if (error == null) {
                    Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                    WaitDialog.dismiss();
                    if (map.get("code").equals("1")){
                        // The data value is itself a JSON object string, so it is parsed a second
                        // time.
                        Map<String, String> params = JSONUtils.parseKeyAndValueToMap(map.get("data"));
                        // paytype "2" hands data.res to Zfblogin.payV2. Any other value builds a
                        // GetPrepayIdTask from paySign, appid, nonce_str, packageValue, timeStamp,
                        // prepay_id and partnerId.
                        if (paytype.equals("2")) {
                            Zfblogin.payV2(me,params.get("res"));
                        } else {
                            GetPrepayIdTask getPrepayId = new GetPrepayIdTask(me,params.get("paySign"),params.get("appid"),params.get("nonce_str"),params.get("packageValue"),params.get("timeStamp"),
                                    params.get("prepay_id"),params.get("partnerId"),"");
                            getPrepayId.execute();
                        }
                    }
                }
                else{
                    toast("网络异常");
                    WaitDialog.dismiss();
                }
            }
        });
    }


    /**
     * Left empty: the listeners are set in initViews.
     */
    @Override
    public void setEvents() {

    }

    /**
     * Left empty: loading is driven by autoRefresh on resume and on visibility.
     */
    @Override
    public void onLazyLoad() {

    }
}
