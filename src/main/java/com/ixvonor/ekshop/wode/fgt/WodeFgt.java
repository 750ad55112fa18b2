/*
 * Shows the signed-in user's account page and sends each tap on it to another screen. Every
 * onResume calls http(), which, when a token is present, posts user/details and fills the
 * counters, name, balance, introduction and avatar. The same reply picks shop or ordinary-user
 * widgets by is_shop and saves nickname and head_pic to Preferences. Those saved values are then
 * written to the IM profile, after an automatic IM login if no IM user is signed in. Taps go
 * through onViewClicked, which asks for the details again and opens a screen chosen by the tapped
 * view's id. http() and onViewClicked share the data, id and type fields.
 */
package com.ixvonor.ekshop.wode.fgt;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.baseframework.util.Preferences;
import com.kongzue.baseokhttp.HttpRequest;
import com.kongzue.baseokhttp.listener.ResponseListener;
import com.kongzue.baseokhttp.util.Parameter;
import com.kongzue.dialog.v3.WaitDialog;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.base.BaseFgt;
import com.ixvonor.ekshop.dialog.RuzhuDialog;
import com.ixvonor.ekshop.home.aty.FensiAty;
import com.ixvonor.ekshop.home.aty.HuozanAty;
import com.ixvonor.ekshop.message.aty.GrzyAty;
import com.ixvonor.ekshop.utils.JSONUtils;
import com.ixvonor.ekshop.utils.ToastUtil;
import com.ixvonor.ekshop.wode.aty.DingdanAty;
import com.ixvonor.ekshop.wode.aty.DpgzAty;
import com.ixvonor.ekshop.wode.aty.DplxfsAty;
import com.ixvonor.ekshop.wode.aty.EKkefuAty;
import com.ixvonor.ekshop.wode.aty.FuwuAty;
import com.ixvonor.ekshop.wode.aty.GrrzAty;
import com.ixvonor.ekshop.wode.aty.McDingdanAty;
import com.ixvonor.ekshop.wode.aty.MywdiAty;
import com.ixvonor.ekshop.wode.aty.QyrzAty;
import com.ixvonor.ekshop.wode.aty.SettingAty;
import com.ixvonor.ekshop.wode.aty.SpscAty;
import com.ixvonor.ekshop.wode.aty.WdQbAty;
import com.ixvonor.ekshop.wode.aty.WdspAty;
import com.ixvonor.ekshop.wode.aty.YqhyAty;
import com.ixvonor.ekshop.xiaozhibo.TCHTTPMgr;
import com.ixvonor.ekshop.xiaozhibo.TCUserMgr;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@Layout(R.layout.fgt_wode)
public class WodeFgt extends BaseFgt {

    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.grxx_rl)
    RelativeLayout grxxRl;
    @BindView(R.id.gz_tv)
    TextView gzTv;
    @BindView(R.id.fw_tv)
    TextView fwTv;
    @BindView(R.id.sc_tv)
    TextView scTv;
    @BindView(R.id.dzf_tv)
    TextView dzfTv;
    @BindView(R.id.dwc_tv)
    TextView dwcTv;
    @BindView(R.id.mr_tv)
    TextView mrTv;
    @BindView(R.id.mc_tv)
    TextView mcTv;
    @BindView(R.id.qbdd_tv)
    TextView qbddTv;
    @BindView(R.id.sj_img)
    ImageView sjImg;
    @BindView(R.id.yh_img)
    ImageView yhImg;
    @BindView(R.id.qb_rl)
    RelativeLayout qbRl;
    @BindView(R.id.hz_tv)
    TextView hzTv;
    @BindView(R.id.fs_tv)
    TextView fsTv;
    @BindView(R.id.money_tv)
    TextView moneyTv;
    @BindView(R.id.jj_tv)
    TextView jjTv;
    @BindView(R.id.spsc_li)
    LinearLayout spscLi;
    @BindView(R.id.dpgz_li)
    LinearLayout dpgzLi;
    @BindView(R.id.wdsp_tv)
    TextView wdspTv;
    @BindView(R.id.wdwd_tv)
    TextView wdwdTv;
    @BindView(R.id.ptkf_tv)
    TextView ptkfTv;
    @BindView(R.id.sz_tv)
    TextView szTv;
    @BindView(R.id.fs_li)
    LinearLayout fsLi;
    @BindView(R.id.hz_li)
    LinearLayout hzLi;
    @BindView(R.id.sj_li)
    LinearLayout sjLi;
    @BindView(R.id.yh_li)
    LinearLayout yhLi;
    private boolean sfqh = true;
    /**
     * Holds the is_shop value from the last good reply and is passed as "type" to the profile
     * screen; it starts as "1".
     */
    private String type = "1";
    /**
     * User id from the last good details reply; the screens opened by onViewClicked receive it. It
     * starts empty.
     */
    private String id = "";
    /**
     * Parsed "data" object of the last good user/details reply; it stays null until a reply with
     * code "1" arrives.
     */
    private Map<String, String> data;
    @BindView(R.id.sj_bz)
    ImageView sjBz;

    /**
     * The argument bundle stays empty, because this fragment reads no arguments.
     */
    public static WodeFgt newInstance() {
        Bundle args = new Bundle();
        WodeFgt fragment = new WodeFgt();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public void setEvents() {

    }

    /**
     * Every tap first posts user/details with the token again. The target screen opens only when
     * that reply has code "1"; any other code or a network error opens nothing. The reply's
     * details replace data, id and type, so a tap works after a failed http() load too.
     */
    @OnClick({R.id.qb_rl, R.id.grxx_rl, R.id.qbdd_tv, R.id.wdsp_tv, R.id.dwc_tv, R.id.mc_tv, R.id.mr_tv, R.id.dzf_tv, R.id.ptkf_tv, R.id.sj_img, R.id.yh_img, R.id.spsc_li, R.id.dpgz_li, R.id.iv_head, R.id.fw_tv, R.id.yqhy_tv, R.id.sz_tv, R.id.fs_li, R.id.wdwd_tv, R.id.hz_li})
    public void onViewClicked(View view) {
        // The details request is sent without a wait dialog, so the screen opens only when the
        // reply comes in. Each tap sends its own request and gets its own reply.
        HttpRequest.POST(me, "user/details", new Parameter()
                        .add("token", token)
                ,
                new ResponseListener() {
                    @Override
                    public void onResponse(String response, Exception error) {
                        if (error == null) {
                            Map<String, String> datas = JSONUtils.parseKeyAndValueToMap(response);
                            if (datas.get("code").equals("1")) {
                                // This reply's details, in case the last http() load failed.
                                data = JSONUtils.parseKeyAndValueToMap(datas.get("data"));
                                id = data.get("id");
                                type = data.get("is_shop");
                                // The switch has a case for every id listed in @OnClick, so each
                                // tapped view opens exactly one destination or one status message.
                                switch (view.getId()) {
                                    case R.id.dwc_tv:
                                        // The "pos" value picks the starting position in
                                        // DingdanAty: dwc_tv sends 2, dzf_tv sends 1, and mr_tv
                                        // and qbdd_tv both send 0.
                                        jump(DingdanAty.class, new JumpParameter().put("pos", 2));
                                        break;
                                    case R.id.mc_tv:
                                        jump(McDingdanAty.class);
                                        break;
                                    case R.id.mr_tv:
                                        jump(DingdanAty.class, new JumpParameter().put("pos", 0));
                                        break;
                                    case R.id.qbdd_tv:
                                        jump(DingdanAty.class, new JumpParameter().put("pos", 0));
                                        break;
                                    case R.id.dzf_tv:
                                        jump(DingdanAty.class, new JumpParameter().put("pos", 1));
                                        break;
                                    case R.id.fw_tv:
                                        jump(FuwuAty.class, new JumpParameter().put("id", id));
                                        break;
                                    case R.id.sz_tv:
                                        jump(SettingAty.class);
                                        break;
                                    case R.id.qb_rl:
                                        jump(WdQbAty.class);
                                        break;
                                    case R.id.grxx_rl:
                                        // grxx_rl and iv_head open the same profile screen with
                                        // the same type and id, so both taps behave the same way.
                                        jump(GrzyAty.class, new JumpParameter().put("type", type).put("id", id));
                                        break;
                                    case R.id.spsc_li:
                                        jump(SpscAty.class);
                                        break;
                                    case R.id.dpgz_li:
                                        jump(DpgzAty.class);
                                        break;
                                    case R.id.iv_head:
                                        jump(GrzyAty.class, new JumpParameter().put("type", type).put("id", id));
                                        break;
                                    case R.id.ptkf_tv:
                                        // The customer-service screen gets the nickname from this
                                        // reply, not the one cached in Preferences.
                                        jump(EKkefuAty.class, new JumpParameter().put("name", data.get("nickname")));
                                        break;
                                    case R.id.wdsp_tv:
                                        jump(WdspAty.class, new JumpParameter().put("id", id));
                                        break;
                                    case R.id.wdwd_tv:
                                        jump(MywdiAty.class, new JumpParameter().put("id", id));
                                        break;
                                    case R.id.yqhy_tv:
                                        jump(YqhyAty.class);
                                        break;
                                    case R.id.sj_img:
                                        jump(DplxfsAty.class, new JumpParameter().put("id", id));
                                        break;
                                    case R.id.fs_li:
                                        // fs_li and hz_li both send isme "1" along with the user's
                                        // own id.
                                        jump(FensiAty.class, new JumpParameter().put("isme", "1").put("id", id));
                                        break;
                                    case R.id.hz_li:
                                        jump(HuozanAty.class, new JumpParameter().put("isme", "1").put("id", id));
                                        break;
                                    case R.id.yh_img:
                                        // idcard_status selects the result: "0" offers the
                                        // RuzhuDialog, "1" shows an under-review toast, "3" shows
                                        // a failed-review toast and then the same dialog. Any
                                        // other value does nothing.
                                        switch (data.get("idcard_status")) {
                                            case "0":
                                                // The dialog's ge callback opens GrrzAty and its qy
                                                // callback opens QyrzAty, so the user chooses which
                                                // of the two screens to open.
                                                new RuzhuDialog(me, new RuzhuDialog.SignListener() {
                                                    @Override
                                                    public void ge() {
                                                        jump(GrrzAty.class);
                                                    }

                                                    @Override
                                                    public void qy() {
                                                        jump(QyrzAty.class);
                                                    }
                                                }).show();
                                                break;
                                            case "1":
                                                ToastUtil.show("审核中请耐心等待");
                                                break;
                                            // A failed review leads to the same choice as "0",
                                            // with an extra toast first.
                                            case "3":
                                                ToastUtil.show("审核失败请重新认证");
                                                new RuzhuDialog(me, new RuzhuDialog.SignListener() {
                                                    @Override
                                                    public void ge() {
                                                        jump(GrrzAty.class);
                                                    }

                                                    @Override
                                                    public void qy() {
                                                        jump(QyrzAty.class);
                                                    }
                                                }).show();
                                                break;
                                        }
                                        break;
                                }
                            }
                        } else {
                            toast("网络异常");
                        }
                    }
                });

    }

    /**
     * Fills the page from user/details when a token is stored. With an empty token no request is
     * sent, and only the name field is set to the login/register text.
     */
    private void http() {
        if (!token.equals("")) {
            // The wait dialog is dismissed on both the success path and the network-error path.
            WaitDialog.show(me, "");
            HttpRequest.POST(me, "user/details", new Parameter()
                            .add("token", token)
                    ,
                    new ResponseListener() {
                        @Override
                        public void onResponse(String response, Exception error) {
                            if (error == null) {
                                Map<String, String> datas = JSONUtils.parseKeyAndValueToMap(response);
                                WaitDialog.dismiss();
                                // A code other than "1" only dismisses the dialog, and every view
                                // keeps what it showed before.
                                if (datas.get("code").equals("1")) {
                                    // Kept for onViewClicked, whose own reply replaces data, id
                                    // and type again.
                                    data = JSONUtils.parseKeyAndValueToMap(datas.get("data"));
                                    id = data.get("id");
                                    nameTv.setText(data.get("nickname"));
                                    scTv.setText(data.get("favorites"));
                                    gzTv.setText(data.get("attention"));
                                    fsTv.setText(data.get("fans"));
                                    hzTv.setText(data.get("praise"));
                                    moneyTv.setText(data.get("money"));
                                    type = data.get("is_shop");
                                    // Ordinary users see the yh_li and yh_img widgets, and the
                                    // shop widgets sj_bz, fs_li, sj_li and sj_img are hidden. Any
                                    // other is_shop value swaps these. As a result, only one of
                                    // the sj_img and yh_img taps can be reached at a time.
                                    if (data.get("is_shop").equals("0")) {//普通用户
                                        sjBz.setVisibility(View.GONE);
                                        fsLi.setVisibility(View.GONE);
                                        sjLi.setVisibility(View.GONE);
                                        yhLi.setVisibility(View.VISIBLE);
                                        sjImg.setVisibility(View.GONE);
                                        yhImg.setVisibility(View.VISIBLE);
                                    } else {
                                        sjBz.setVisibility(View.VISIBLE);
                                        fsLi.setVisibility(View.VISIBLE);
                                        sjLi.setVisibility(View.VISIBLE);
                                        yhLi.setVisibility(View.GONE);
                                        sjImg.setVisibility(View.VISIBLE);
                                        yhImg.setVisibility(View.GONE);
                                    }
                                    // An empty introduction leaves jjTv with the text it already
                                    // shows, so an earlier introduction is not erased.
                                    if (!data.get("introduction").equals("")) {
                                        jjTv.setText(data.get("introduction"));
                                    }

                                    // The avatar is circle-cropped, and eklogo is shown if
                                    // head_pic fails to load.
                                    Glide.with(me)
                                            .load(data.get("head_pic"))
                                            .circleCrop()
                                            .error(R.mipmap.eklogo)
                                            .into(ivHead);
                                    // Both values must be stored before the IM profile update
                                    // below, because that update reads them back from Preferences
                                    // instead of from data.
                                    Preferences.getInstance()
                                            .set(me, "nickname", "nickname", data.get("nickname"));
                                    Preferences.getInstance()
                                            .set(me, "head_pic", "head_pic", data.get("head_pic"));
                                    // With no IM user signed in, autoLogin runs first and the
                                    // profile is updated only in its success callback. A failed
                                    // login leaves the IM profile as it was.
                                    if (TIMManager.getInstance().getLoginUser() == null) {
                                        TCUserMgr.getInstance()
                                                .autoLogin(new TCHTTPMgr.Callback() {
                                                    @Override
                                                    public void onSuccess(JSONObject data) {
                                                        // The callback's own data parameter hides the data
                                                        // field here, and the profile is built from
                                                        // Preferences anyway.
                                                        HashMap<String, Object> profile = new HashMap<>();
//昵称
                                                        profile.put("Tag_Profile_IM_Nick",
                                                                Preferences.getInstance()
                                                                        .getString(me, "nickname", "nickname"));
//头像
                                                        profile.put("Tag_Profile_IM_Image",
                                                                Preferences.getInstance()
                                                                        .getString(me, "head_pic", "head_pic"));
                                                        // Sends the nickname and avatar under the IM profile
                                                        // tags. Both result callbacks are empty, so success
                                                        // or failure changes nothing on this page.
                                                        TIMFriendshipManager.getInstance()
                                                                .modifySelfProfile(profile, new TIMCallBack() {
                                                                    @Override
                                                                    public void onError(int code, String desc) {
                                                                        //错误码code和错误描述desc，可用于定位请求失败原因
                                                                    }

                                                                    @Override
                                                                    public void onSuccess() {
                                                                    }
                                                                });
                                                    }

                                                    @Override
                                                    public void onFailure(int code, final String msg) {

                                                    }
                                                });
                                    } else {
                                        // An IM user is already signed in, so the same two-field
                                        // profile update is sent straight away.
                                        HashMap<String, Object> profile = new HashMap<>();
//昵称
                                        profile.put("Tag_Profile_IM_Nick",
                                                Preferences.getInstance()
                                                        .getString(me, "nickname", "nickname"));
//头像
                                        profile.put("Tag_Profile_IM_Image",
                                                Preferences.getInstance()
                                                        .getString(me, "head_pic", "head_pic"));
                                        TIMFriendshipManager.getInstance()
                                                .modifySelfProfile(profile, new TIMCallBack() {
                                                    @Override
                                                    public void onError(int code, String desc) {
                                                        //错误码code和错误描述desc，可用于定位请求失败原因
                                                    }

                                                    @Override
                                                    public void onSuccess() {
                                                    }
                                                });
                                    }
                                }
                            } else {
                                // A network error shows a toast and dismisses the dialog, leaving
                                // the page's views unchanged.
                                toast("网络异常");
                                WaitDialog.dismiss();
                            }
                        }
                    });

        } else {
            nameTv.setText("登录/注册");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume means changes made in screens opened from this page appear on
        // return.
        http();
    }

}
