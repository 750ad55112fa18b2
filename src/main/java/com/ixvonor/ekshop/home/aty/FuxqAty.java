/*
 * Shows one service listing. Each time the screen comes to the foreground, http fetches the
 * details and fills the header, price, images and description, then decides which action buttons
 * appear: this depends on whether the viewer owns the listing, whether it is listed, and whether
 * it is charged. Reviews load separately through pjhttp, page by page, driven by initDatas and the
 * pull-to-refresh and load-more callbacks. The page counter is rolled back when a later page
 * fails. Click handlers read the data map, is_sj, isgz and user_id that http fills, and send
 * follow, unfollow, list, unlist and delete requests whose replies update the same views. Sharing
 * goes to WeChat through the IWXAPI registered in onCreate, and calling a contact asks for
 * CALL_PHONE first.
 */
package com.ixvonor.ekshop.home.aty;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.SwipeBack;
import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.baseframework.util.OnPermissionResponseListener;
import com.kongzue.baseframework.util.Preferences;
import com.kongzue.baseokhttp.HttpRequest;
import com.kongzue.baseokhttp.listener.ResponseListener;
import com.kongzue.baseokhttp.util.Parameter;
import com.kongzue.dialog.v3.WaitDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.ixvonor.ekshop.MyApplication;
import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.adapter.FwxqimgAdapter;
import com.ixvonor.ekshop.adapter.PjAdapter;
import com.ixvonor.ekshop.base.BaseAty;
import com.ixvonor.ekshop.bean.SxBean;
import com.ixvonor.ekshop.dialog.ShareDialog;
import com.ixvonor.ekshop.dialog.ZixunDialog;
import com.ixvonor.ekshop.im.ChatActivity;
import com.ixvonor.ekshop.im.Constants;
import com.ixvonor.ekshop.utils.AlertDialogHelp;
import com.ixvonor.ekshop.utils.JSONUtils;
import com.ixvonor.ekshop.utils.StatusBarUtil;
import com.ixvonor.ekshop.utils.ToastUtil;
import com.ixvonor.ekshop.wode.aty.XgfwAty;
import com.ixvonor.ekshop.wode.aty.YjfkdAty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

//服务详情
@Layout(R.layout.aty_fwxq)
@SwipeBack(true)
public class FuxqAty extends BaseAty {
    /**
     * Views are injected by ButterKnife.bind in onCreate. scrollView, fanImg and titleRl take part
     * in the scroll switch, gzLi, gzTv and jiaImg show the follow state, and ismeLi is the group
     * shown only to the owner.
     */
    @BindView(R.id.iv_back)
    LinearLayout ivBack;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.xg_tv)
    TextView xgTv;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.zt_img)
    ImageView ztImg;
    @BindView(R.id.head_img)
    ImageView headImg;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.dz_tv)
    TextView dzTv;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.gz_tv)
    TextView gzTv;
    @BindView(R.id.gz_li)
    LinearLayout gzLi;
    @BindView(R.id.kf_tv)
    TextView kfTv;
    @BindView(R.id.jg_tv)
    TextView jgTv;
    @BindView(R.id.gm_tv)
    TextView gmTv;
    @BindView(R.id.fan_img)
    ImageView fanImg;
    @BindView(R.id.jb_li)
    LinearLayout jbLi;
    @BindView(R.id.recy_img)
    RecyclerView recyImg;
    @BindView(R.id.ms_tv)
    TextView msTv;
    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.zx_tv)
    TextView zxTv;
    @BindView(R.id.ljgm_tv)
    TextView ljgmTv;
    @BindView(R.id.isme_li)
    LinearLayout ismeLi;
    @BindView(R.id.fx_tv)
    TextView fxTv;
    @BindView(R.id.sc_tv)
    TextView scTv;
    @BindView(R.id.sj_tv)
    TextView sjTv;
    @BindView(R.id.xing_tv)
    TextView xingTv;
    @BindView(R.id.jia_img)
    ImageView jiaImg;

    /**
     * Listing id sent with every request; the default "0" is replaced by the "id" jump parameter
     * in initDatas.
     */
    private String id = "0";
    /**
     * Copy of the listing's "status", where "0" means not listed and anything else means listed.
     * It is set by http and by a successful sxj, and read by the sj_tv branch.
     */
    private String is_sj;
    /**
     * Detail fields from the last successful http call, null before then and replaced whole on
     * each reload.
     */
    private Map<String, String> data;
    /**
     * Follow state taken from "is_attention" ("0" means not following) and flipped by gz and qxgz
     * on success; the gz_li click uses it to choose between them.
     */
    private boolean isgz = false;
    private PjAdapter pjAdapter;
    /**
     * The owner's user id from the details. It is used as goal_id for follow and unfollow and to
     * build the chat id, so it stays empty until http succeeds.
     */
    private String user_id = "";

    @Override
    public void initDatas(JumpParameter parameter) {
        // The first review page is requested here once; the details come from onResume instead.
        id = parameter.getString("id");
        pjhttp();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarMode(me, true, R.color.white);

        // The WeChat API object must be created and registered with the app id before share calls
        // sendReq on it.
        wxAPI = WXAPIFactory.createWXAPI(this, Constants.WECHAT_APPID, true);
        wxAPI.registerApp(Constants.WECHAT_APPID);

        tvTitle.setText("服务详情");

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Past 400 pixels of scroll, the fixed title bar replaces the floating back
                // button. For example, scrollY 420 shows titleRl and hides fanImg's parent, while
                // 399 brings the floating button back.
                if (scrollY >= 400) {
                    titleRl.setVisibility(View.VISIBLE);
                    ((View) fanImg.getParent()).setVisibility(View.GONE);
                } else {
                    ((View) fanImg.getParent()).setVisibility(View.VISIBLE);
                    titleRl.setVisibility(View.GONE);
                }
            }
        });

        // The image list stacks vertically and starts empty; http fills it through fwxqimgAdapter.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(me);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyImg.setLayoutManager(linearLayoutManager);
        fwxqimgAdapter = new FwxqimgAdapter(R.layout.item_fwimg);
        recyImg.setAdapter(fwxqimgAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts the reviews at page 1, which makes pjhttp rebuild the review
                // adapter instead of appending.
                page = 1;
                pjhttp();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load more advances the page first and lets pjhttp undo it on failure. For
                // example, page 2 becomes 3 and returns to 2 if the request fails or the code is
                // not "1".
                page++;
                pjhttp();
            }
        });
    }

    @Override
    public void setEvents() {

    }

    /**
     * Image rows for the adapter, each map holding the single key "url". The list is cleared and
     * refilled on each reload that has a non-empty goods_imgs.
     */
    private ArrayList<Map<String, String>> imagedata = new ArrayList<>();
    /**
     * 1-based review page, changed only by the refresh callbacks and the rollbacks in pjhttp.
     */
    private int page = 1;
    private FwxqimgAdapter fwxqimgAdapter;

    @OnClick({R.id.iv_back, R.id.sj_tv, R.id.fan_img, R.id.gz_li, R.id.sc_tv, R.id.fx_tv, R.id.xg_tv, R.id.zx_tv, R.id.kf_tv, R.id.ljgm_tv, R.id.head_img, R.id.name_tv, R.id.jb_li})
    public void onViewClicked(View view) {
        // Branches that read data (or is_sj) do nothing until http() has succeeded at least once,
        // because data is assigned only there.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.fan_img:
                finish();
                break;
            case R.id.fx_tv:
                //分享
                if (data == null) break;
                // The owner gets ShareDialog with 2, whose report callback does nothing. Others
                // get it with 0, where report opens YjfkdAty with the same parameters as jb_li. In
                // both, the chat and Moments callbacks share, while the sc and yc callbacks are
                // empty.
                if (data.get("is_self").equals("1")) {
                    ShareDialog shareDialog = new ShareDialog(me, 2, new ShareDialog.SignListener() {
                        @Override
                        public void wx() {
                            share(false);
                        }

                        @Override
                        public void pyq() {
                            share(true);
                        }

                        @Override
                        public void jb() {

                        }

                        @Override
                        public void sc() {

                        }

                        @Override
                        public void yc() {

                        }
                    });
                    shareDialog.show();
                } else {
                    ShareDialog shareDialog = new ShareDialog(me, 0, new ShareDialog.SignListener() {
                        @Override
                        public void wx() {
                            share(false);
                        }

                        @Override
                        public void pyq() {
                            share(true);
                        }

                        @Override
                        public void jb() {
                            jump(YjfkdAty.class, new JumpParameter().put("titletype", "1").put("fktype", "3").put("id", id));
                        }

                        @Override
                        public void sc() {

                        }

                        @Override
                        public void yc() {

                        }
                    });
                    shareDialog.show();
                }
                break;
            case R.id.zx_tv:
                //咨询
                if (data == null) break;
                // "user_phone_book" is parsed into a list of maps; a null or empty result shows a
                // toast instead of the dialog.
                ArrayList<Map<String, String>> list = JSONUtils.parseKeyAndValueToMapList(data.get("user_phone_book"));
                if (list == null || list.size() == 0) {
                    ToastUtil.show("该商家暂未设置联系方式");
                } else {
                    ZixunDialog zixunDialog = new ZixunDialog(me, list, new ZixunDialog.SignListener() {
                        @Override
                        public void call(String tel) {
                            // Calling needs CALL_PHONE at run time. callPhone runs only once the
                            // permission is granted, and a denial does nothing.
                            requestPermission(new String[]{Manifest.permission.CALL_PHONE}, new OnPermissionResponseListener() {
                                @Override
                                public void onSuccess(String[] permissions) {
                                    callPhone(tel);
                                }

                                @Override
                                public void onFail() {

                                }
                            });
                        }
                    });
                    zixunDialog.show();
                }
                break;
            case R.id.head_img:
                if (data == null) break;
                // Both the avatar and the name open the seller's page. They pass the "lat" and
                // "lng" stored in the "ekshop" preferences along with the owner's user_id.
                jump(ShangjiaZYAty.class, new JumpParameter().put("lat", Preferences.getInstance().getString(me, "ekshop", "lat")).put("lng", Preferences.getInstance().getString(me, "ekshop", "lng")).put("id", data.get("user_id")));
                break;
            case R.id.name_tv:
                if (data == null) break;
                jump(ShangjiaZYAty.class, new JumpParameter().put("lat", Preferences.getInstance().getString(me, "ekshop", "lat")).put("lng", Preferences.getInstance().getString(me, "ekshop", "lng")).put("id", data.get("user_id")));
                break;
            case R.id.ljgm_tv:
                //立即购买
                jump(BuyfwAty.class, new JumpParameter().put("id", id));
                break;
            case R.id.kf_tv:
                //客服
                if (data == null) break;
                // The chat is one-to-one and its id is user_id with an "s_" prefix, so user_id
                // "57" opens conversation "s_57". The chat name is the owner's nickname.
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(TIMConversationType.C2C);
                chatInfo.setId("s_" + user_id);
                chatInfo.setChatName(data.get("nickname"));
                Intent intent = new Intent(MyApplication.getAppContext(), ChatActivity.class);
                intent.putExtra("chatInfo", chatInfo);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.gz_li:
                // Whichever request runs, isgz and the button change only when the server answers
                // with code "1".
                if (isgz) {
                    qxgz();
                } else {
                    gz();
                }
                break;
            case R.id.xg_tv:
                jump(XgfwAty.class, new JumpParameter().put("id", id));
                break;
            case R.id.jb_li:
                jump(YjfkdAty.class, new JumpParameter().put("titletype", "1").put("fktype", "3").put("id", id));
                break;
            case R.id.sc_tv:
                // Deletion goes through a confirm dialog; dele runs only when the positive button
                // is tapped.
                AlertDialogHelp.TishiAlertDialog(me, "温馨提示", "是否删除该服务？", "是", "否", new AlertDialogHelp.QdSignListener() {
                    @Override
                    public void qd() {
                        dele();
                    }
                });
                break;
            case R.id.sj_tv:
                if (data == null) break;
                // is_sj "0" offers listing through sxj("1"); any other value offers unlisting
                // through sxj("2").
                if (is_sj.equals("0")) {
                    AlertDialogHelp.TishiAlertDialog(me, "温馨提示", "是否上架该服务？", "是", "否", new AlertDialogHelp.QdSignListener() {
                        @Override
                        public void qd() {
                            sxj("1");
                        }
                    });
                } else {
                    AlertDialogHelp.TishiAlertDialog(me, "温馨提示", "是否下架该服务？", "是", "否", new AlertDialogHelp.QdSignListener() {
                        @Override
                        public void qd() {
                            sxj("2");
                        }
                    });
                }
                break;
        }
    }

    private IWXAPI wxAPI;

    /**
     * toMoments true sends to Moments (WXSceneTimeline), false to a single chat (WXSceneSession).
     * The link and title are fixed and do not include id.
     */
    public void share(boolean toMoments) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "https://www.shop.example/share/index";

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "EK商城";
        msg.description = "";

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag is the current time in milliseconds, so each request carries a
        // time-based tag.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        if (toMoments) {
            //放到朋友圈，0为会话，1为朋友圈
            req.scene = SendMessageToWX.Req.WXSceneTimeline;  //发送到朋友圈  WXSceneTimeline
        } else {
            req.scene = SendMessageToWX.Req.WXSceneSession;  //发送给微信好友  WXSceneSession
        }
        wxAPI.sendReq(req);
    }

    private WebSettings webSettings;

    private void http() {
        // The wait dialog is closed in every branch of the reply, whatever the outcome.
        WaitDialog.show(me, "");
        HttpRequest.POST(me, "user/goods_details", new Parameter().add("token", token).add("id", id), new ResponseListener() {
            @Override
            public void onResponse(String response, Exception error) {
                if (error == null) {
                    Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                    // Only code "1" updates the screen; any other code just closes the dialog and
                    // keeps the earlier contents.
                    if (map.get("code").equals("1")) {
                        data = JSONUtils.parseKeyAndValueToMap(map.get("data"));
                        Glide.with(me).load(data.get("goods_img")).into(ztImg);
                        Glide.with(me).load(data.get("head_pic")).error(R.mipmap.eklogo).into(headImg);
                        nameTv.setText(data.get("nickname"));
                        dzTv.setText(data.get("address"));
                        xingTv.setText(data.get("star_rating"));
                        jgTv.setText("￥" + data.get("price"));
                        titleTv.setText(data.get("title"));
                        gmTv.setText(data.get("order_sum") + "人购买");

                        // status and user_id are copied out so the click handlers and the follow
                        // requests can use them later.
                        is_sj = data.get("status");
                        user_id = data.get("user_id");

                        // A free listing (is_charge "0") hides the price and the buyer count.
                        if (data.get("is_charge").equals("0")) {
                            jgTv.setVisibility(View.GONE);
                            gmTv.setVisibility(View.GONE);
                        } else {
                            jgTv.setVisibility(View.VISIBLE);
                            gmTv.setVisibility(View.VISIBLE);
                        }

                        // goods_imgs is a JSON array of image URL strings. An empty string leaves
                        // the image list as it was, and a parse error is only logged.
                        String goods_imgs = data.get("goods_imgs");
                        if (!goods_imgs.equals("")) {
                            imagedata.clear();
                            try {
                                JSONArray jsonArray = new JSONArray(goods_imgs);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    Map<String, String> image = new HashMap<>();
                                    image.put("url", jsonArray.getString(i));
                                    imagedata.add(image);
                                }
                                fwxqimgAdapter.setNewData(imagedata);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // The follow button is drawn from "is_attention" here and again in gz and
                        // qxgz, so all three must use the same two looks.
                        if (data.get("is_attention").equals("0")) {
                            isgz = false;
                            gzLi.setBackgroundResource(R.mipmap.btn_bg_3);
                            jiaImg.setVisibility(View.VISIBLE);
                            gzTv.setText("关注");
                            gzTv.setTextColor(getResources().getColor(R.color.white));
                        } else {
                            isgz = true;
                            gzLi.setBackgroundResource(R.drawable.shape_drawable_guanzhu);
                            jiaImg.setVisibility(View.GONE);
                            gzTv.setText("已关注");
                            gzTv.setTextColor(getResources().getColor(R.color.lanf6));
                        }

                        // The owner sees the ismeLi group and none of report, follow, consult,
                        // chat or buy. The sj_tv label reads "上架" when status is "0" and "已上架"
                        // otherwise.
                        if (data.get("is_self").equals("1")) {
                            jbLi.setVisibility(View.GONE);
                            gzLi.setVisibility(View.GONE);
                            zxTv.setVisibility(View.GONE);
                            kfTv.setVisibility(View.GONE);
                            ljgmTv.setVisibility(View.GONE);
                            ismeLi.setVisibility(View.VISIBLE);
                            if (data.get("status").equals("0")) {
                                sjTv.setText("上架");
                                sjTv.setBackgroundResource(R.drawable.xg_bg);
                                sjTv.setTextColor(getResources().getColor(R.color.white));
                            } else {
                                sjTv.setText("已上架");
                                sjTv.setBackgroundResource(R.drawable.ysj_sy);
                                sjTv.setTextColor(getResources().getColor(R.color.lanf6));
                            }
                        } else {
                            ismeLi.setVisibility(View.GONE);
                            zxTv.setVisibility(View.VISIBLE);
                            kfTv.setVisibility(View.VISIBLE);
                            // For other viewers, buy shows only when the listing is both listed
                            // and charged, for example status "1" with is_charge "1". Either
                            // status "0" or is_charge "0" hides it.
                            if (data.get("status").equals("0")) {
                                ljgmTv.setVisibility(View.GONE);
                            } else {
                                if (data.get("is_charge").equals("0")) {
                                    ljgmTv.setVisibility(View.GONE);
                                } else {
                                    ljgmTv.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        msTv.setText(data.get("content"));

                        WaitDialog.dismiss();
                    } else {
                        WaitDialog.dismiss();
                    }
                } else {
                    WaitDialog.dismiss();
                    toast("网络异常");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Details are fetched each time the screen comes to the foreground, so returning from any
        // screen opened here shows fresh data.
        http();
    }

    public void callPhone(String phone) {
        // ACTION_CALL places the call directly instead of opening the dialer, which is why the
        // CALL_PHONE permission is requested first.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    private void gz() {
        // The follow target is the listing owner (goal_id is user_id), not the listing itself. On
        // code "1" the button takes the followed look and the server message is toasted; other
        // codes change nothing.
        HttpRequest.POST(me, "attention/add", new Parameter().add("token", token).add("goal_id", user_id), new ResponseListener() {
            @Override
            public void onResponse(String response, Exception error) {
                if (error == null) {
                    Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                    WaitDialog.dismiss();
                    if (map.get("code").equals("1")) {
                        isgz = true;
                        gzLi.setBackgroundResource(R.drawable.shape_drawable_guanzhu);
                        jiaImg.setVisibility(View.GONE);
                        gzTv.setText("已关注");
                        gzTv.setTextColor(getResources().getColor(R.color.lanf6));
                        ToastUtil.show(map.get("message"));
                    }
                } else {
                    toast("网络异常");
                    WaitDialog.dismiss();
                }
            }
        });
    }

    private void qxgz() {
        // Mirror of gz against attention/delete. On code "1", isgz turns false and the button
        // returns to the unfollowed look.
        HttpRequest.POST(me, "attention/delete", new Parameter().add("token", token).add("goal_id", user_id), new ResponseListener() {
            @Override
            public void onResponse(String response, Exception error) {
                if (error == null) {
                    Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                    WaitDialog.dismiss();
                    if (map.get("code").equals("1")) {
                        isgz = false;
                        gzLi.setBackgroundResource(R.mipmap.btn_bg_3);
                        jiaImg.setVisibility(View.VISIBLE);
                        gzTv.setText("关注");
                        gzTv.setTextColor(getResources().getColor(R.color.white));
                        ToastUtil.show(map.get("message"));
                    }
                } else {
                    toast("网络异常");
                    WaitDialog.dismiss();
                }
            }
        });
    }

    private void sxj(String type) {
        // type "1" lists and "2" unlists. On code "1" the label and is_sj are set to match, so
        // is_sj becomes "1" or "0", the same values http reads from status.
        HttpRequest.POST(me, "goods/is_status", new Parameter().add("token", token).add("id", id).add("type", type), new ResponseListener() {
            @Override
            public void onResponse(String response, Exception error) {
                if (error == null) {
                    Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                    WaitDialog.dismiss();
                    if (map.get("code").equals("1")) {
                        if (type.equals("1")) {
                            sjTv.setText("已上架");
                            sjTv.setBackgroundResource(R.drawable.ysj_sy);
                            sjTv.setTextColor(getResources().getColor(R.color.lanf6));
                            is_sj = "1";
                        } else {
                            sjTv.setText("上架");
                            sjTv.setBackgroundResource(R.drawable.xg_bg);
                            sjTv.setTextColor(getResources().getColor(R.color.white));
                            is_sj = "0";
                        }
                        ToastUtil.show(map.get("message"));
                    }
                } else {
                    toast("网络异常");
                    WaitDialog.dismiss();
                }
            }
        });
    }

    private void dele() {
        // On code "1" the message is toasted, an SxBean(1) is posted on the default EventBus and
        // the screen closes. Other codes leave the screen open.
        HttpRequest.POST(me, "goods/delete", new Parameter().add("token", token).add("id", id), new ResponseListener() {
            @Override
            public void onResponse(String response, Exception error) {
                if (error == null) {
                    Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                    WaitDialog.dismiss();
                    if (map.get("code").equals("1")) {
                        ToastUtil.show(map.get("message"));
                        SxBean sxBean = new SxBean(1);
                        EventBus.getDefault().post(sxBean);
                        finish();
                    }
                } else {
                    toast("网络异常");
                    WaitDialog.dismiss();
                }
            }
        });
    }

    private void pjhttp() {
        WaitDialog.show(me, "");
        // Requests the current review page for this listing, keyed by goods_id.
        HttpRequest.POST(me, "order/comment_details", new Parameter().add("token", token).add("page", page).add("goods_id", id), new ResponseListener() {
            @Override
            public void onResponse(String response, Exception error) {
                if (error == null) {
                    Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                    WaitDialog.dismiss();

                    // Both the refresh and load-more indicators are stopped on every reply, since
                    // either callback may have started the request.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();

                    if (map.get("code").equals("1")) {
                        ArrayList<Map<String, String>> data = JSONUtils.parseKeyAndValueToMapList(map.get("data"));

                        // Page 1 installs a new layout manager and PjAdapter and hands over the
                        // list as it is, even when null. Later pages append, or toast "没有更多了" when
                        // the list is null or empty.
                        if (page == 1) {
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(me);
                            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            recy.setLayoutManager(linearLayoutManager);
                            pjAdapter = new PjAdapter(R.layout.item_fuwu_commit);
                            recy.setAdapter(pjAdapter);
                            pjAdapter.setNewData(data);
                        } else {
                            if (data == null || data.size() == 0) {
                                ToastUtil.show("没有更多了");
                            } else {
                                pjAdapter.addData(data);
                            }
                        }

                    } else if (page > 1) {
                        // A rejected later page is undone so the next load-more asks for the same
                        // page again; for example, a rejected page 3 goes back to 2.
                        page--;
                    }
                } else {
                    toast("网络异常");
                    WaitDialog.dismiss();
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    // The same rollback applies on network errors, and page 1 is never lowered.
                    if (page > 1) {
                        page--;
                    }
                }
            }
        });
    }
}
