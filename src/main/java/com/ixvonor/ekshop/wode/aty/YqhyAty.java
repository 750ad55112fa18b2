/*
 * Runs an invite-friends screen that loads paged invite records from "user/invite", shows the
 * invite count and total reward, and shares the invite card to WeChat as an image. onCreate
 * registers the WeChat API and wires the refresh and load-more handlers, which set page and call
 * http. It then starts autoRefresh, so the first load takes the same path as a pull-to-refresh.
 * http writes the parsed response into data and the adapter, and the share button reads the QR
 * code from data.
 */
package com.ixvonor.ekshop.wode.aty;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.adapter.YqAdapter;
import com.ixvonor.ekshop.base.BaseAty;
import com.ixvonor.ekshop.im.Constants;
import com.ixvonor.ekshop.utils.AlertDialogHelp;
import com.ixvonor.ekshop.utils.JSONUtils;
import com.ixvonor.ekshop.utils.StatusBarUtil;
import com.ixvonor.ekshop.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Map;

@Layout(R.layout.aty_yqhy)
@SwipeBack(true)
public class YqhyAty extends BaseAty {
    @BindView(R.id.iv_back)
    LinearLayout ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rs_tv)
    TextView rsTv;
    @BindView(R.id.jl_tv)
    TextView jlTv;
    @BindView(R.id.qb_li)
    LinearLayout qbLi;
    @BindView(R.id.share_tv)
    Button shareTv;
    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * 1-based; refresh resets it to 1 and load-more increments it before the request that uses it.
     */
    private int page = 1;
    private YqAdapter yqAdapter;
    /**
     * Stays null until the first successful response, which is why the share click checks it.
     */
    private Map<String, String> data;
    @BindView(R.id.zwdd_li)
    LinearLayout zwddLi;

    private IWXAPI wxAPI;


    @Override
    public void initDatas(JumpParameter parameter) {
    }

    @Override
    public void setEvents() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);

        // The app id is registered once here, before any sendReq in share.
        wxAPI = WXAPIFactory.createWXAPI(this, Constants.WECHAT_APPID, true);
        wxAPI.registerApp(Constants.WECHAT_APPID);

        recy.setLayoutManager(new LinearLayoutManager(me));
        yqAdapter = new YqAdapter(R.layout.item_yqjl);
        recy.setAdapter(yqAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                WaitDialog.show(me, "");
                http();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                WaitDialog.show(me, "");
                http();
            }
        });
        // Fires the refresh listener, so the first page load also shows the wait dialog.
        refreshLayout.autoRefresh();
    }

    private void http() {
        HttpRequest.POST(me, "user/invite", new Parameter()
                .add("page", page)
                .add("token", token)
                , new ResponseListener() {
                    @Override
                    public void onResponse(String response, Exception error) {
                        if (error == null) {
                            Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                            // Both finish calls run on every response, since either a refresh or a
                            // load-more may be the one pending.
                            WaitDialog.dismiss();
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            // Any code other than "1" leaves the counts and list as they were,
                            // with no message.
                            if (map.get("code").equals("1")) {
                                data = JSONUtils.parseKeyAndValueToMap(map.get("data"));
                                rsTv.setText(data.get("invite_sum"));
                                jlTv.setText(data.get("total_money"));
                                ArrayList<Map<String, String>> list = JSONUtils.parseKeyAndValueToMapList(data.get("invite"));
                                // Page 1 replaces the list, while later pages append; an empty
                                // later page only shows the "no more" toast.
                                if (page == 1) {
                                    yqAdapter.setNewData(list);
                                } else {
                                    if (list == null || list.size() == 0) {
                                        ToastUtil.show("没有更多了");
                                    } else {
                                        yqAdapter.addData(list);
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

    @OnClick({R.id.iv_back, R.id.share_tv, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.share_tv:
                // 数据未加载时没有二维码可分享
                if (data == null) {
                    break;
                }
                // Passes the QR code from the last response to the dialog, whose chat button
                // shares to a session and Moments button to the timeline.
                AlertDialogHelp.BottomShareAlertDialog(me, data.get("qrcode"), new AlertDialogHelp.ShareSignListener() {
                    @Override
                    public void wx(LinearLayout linearLayout) {
                        share(false, linearLayout);
                    }

                    @Override
                    public void pyq(LinearLayout linearLayout) {
                        share(true, linearLayout);
                    }
                });
                break;
            case R.id.tv_right:
                // Opens XieyiAty with type "7".
                jump(XieyiAty.class, new JumpParameter().put("type", "7"));
                break;
        }
    }

    /**
     * Captures the view as currently drawn from its drawing cache, so it must already be laid out
     * on screen.
     */
    private Bitmap createBitmap(View wrapLayout) {
        wrapLayout.buildDrawingCache();
        return wrapLayout.getDrawingCache();
    }

    public void share(boolean wxCircleEnabled, LinearLayout linearLayout) {
        Bitmap bitmap = createBitmap(linearLayout);//这里我传了控件LinearLayout

        //初始化WXImageObject和WXMediaMessage对象
        WXImageObject imgObj = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time makes each request's transaction id differ from the one before.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // true targets Moments and false a chat session.
        req.scene = wxCircleEnabled ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        //朋友圈:SendMessageToWX.Req.WXSceneTimeline; 会话:SendMessageToWX.Req.WXSceneSession
        wxAPI.sendReq(req);
    }
}
