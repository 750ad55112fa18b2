/*
 * Shows one merchant's profile page: a header filled from a shop-details request, plus a tabbed
 * pager of fragments that each receive the merchant's id. The id and coordinates come in with the
 * launch data. They drive both the fragments built in onCreate and the POST to user/shop_details,
 * which runs from onResume on every return to the screen. The parsed response is kept in data,
 * which the chat, contact and certification click handlers read. isgz holds the follow state: the
 * details response sets it, and the follow/unfollow requests flip it on success, so the follow
 * button always calls the opposite action.
 */
package com.ixvonor.ekshop.home.aty;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.SwipeBack;
import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.baseframework.util.OnPermissionResponseListener;
import com.kongzue.baseokhttp.HttpRequest;
import com.kongzue.baseokhttp.listener.ResponseListener;
import com.kongzue.baseokhttp.util.Parameter;
import com.kongzue.dialog.v3.WaitDialog;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.ixvonor.ekshop.MyApplication;
import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.base.BaseAty;
import com.ixvonor.ekshop.dialog.ZixunDialog;
import com.ixvonor.ekshop.home.fgt.AnliFgt;
import com.ixvonor.ekshop.home.fgt.PjFgt;
import com.ixvonor.ekshop.home.fgt.ServiceFgt;
import com.ixvonor.ekshop.home.fgt.WdFgt;
import com.ixvonor.ekshop.home.fgt.ZyXspFgt;
import com.ixvonor.ekshop.im.ChatActivity;
import com.ixvonor.ekshop.utils.JSONUtils;
import com.ixvonor.ekshop.utils.StatusBarUtil;
import com.ixvonor.ekshop.utils.ToastUtil;
import com.ixvonor.ekshop.utils.UIUtil;
import com.ixvonor.ekshop.view.FolderTextView;
import com.ixvonor.ekshop.view.FragmentAdapter;
import com.ixvonor.ekshop.view.tab.NormalTab;
import com.ixvonor.ekshop.wode.aty.KanyyzzAty;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The kongzue framework annotations supply the layout resource and allow swipe-to-close; the
 * page's behaviour sits in the overridden lifecycle hooks and click handler below.
 */
@Layout(R.layout.aty_sjzy)
@SwipeBack(true)
public class ShangjiaZYAty extends BaseAty {

    /**
     * These views are injected by ButterKnife.bind in onCreate and are null until that call has
     * run.
     */
    @BindView(R.id.iv_back)
    LinearLayout ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.fsnum)
    TextView fsnum;
    @BindView(R.id.hznum)
    TextView hznum;
    @BindView(R.id.xing_tv)
    TextView xingTv;
    @BindView(R.id.zx_tv)
    TextView zxTv;
    @BindView(R.id.chat_tv)
    TextView chatTv;
    @BindView(R.id.folder_tv)
    FolderTextView folderTv;
    @BindView(R.id.dz_tv)
    TextView dzTv;
    @BindView(R.id.jl_tv)
    TextView jlTv;
    @BindView(R.id.ss_tv)
    TextView ssTv;
    @BindView(R.id.jia_img)
    ImageView jiaImg;
    @BindView(R.id.gz_li)
    LinearLayout gzLi;
    @BindView(R.id.fs_tv)
    TextView fsTv;
    @BindView(R.id.hz_tv)
    TextView hzTv;
    @BindView(R.id.bq_tv)
    TextView bqTv;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tabLayout)
    MagicIndicator tabLayout;
    /**
     * Chooses the tab set in onCreate: "1" builds five pages, any other value builds two; it is
     * later overwritten with the response's is_shop value.
     */
    private String type = "1";

    /**
     * Sent unchanged as lng/lat to user/shop_details, so the response's distance text is computed
     * from them.
     */
    private String longitude;
    private String latitude;
    /**
     * Merchant id shared by every fragment, the details, follow and unfollow requests, the
     * fans/likes jumps and the chat id.
     */
    private String id = "";

    /**
     * Flat string map parsed from the response's data object; it stays null until a response with
     * code "1" arrives.
     */
    private Map<String, String> data;

    /**
     * listTitle and list are filled in lockstep, so the title at index i labels the fragment at
     * index i.
     */
    private List<String> listTitle = new ArrayList<>();
    private List<Fragment> list = new ArrayList<>();

    @Override
    public void initDatas(JumpParameter parameter) {
        // Values come first from the framework's jump parameters.
        latitude = parameter.getString("lat");
        longitude = parameter.getString("lng");
        id = parameter.getString("id");
        // An empty id means the page was opened with a plain Intent, so all three values are read
        // again from its extras.
        if (id.equals("")) {
            Intent intent = getIntent();
            latitude = intent.getStringExtra("lat");
            longitude = intent.getStringExtra("lng");
            id = intent.getStringExtra("id");
        }
    }

    @Override
    public void setEvents() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the views are touched below, since viewpager and tabLayout are injected
        // here.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarMode(ShangjiaZYAty.this, true, R.color.white);
        // With type "1" the pages are service, short video, Q&A, cases and reviews; otherwise only
        // short video and Q&A.
        if (type.equals("1")) {
            listTitle.add("服务");
            listTitle.add("小视频");
            listTitle.add("问答");
            listTitle.add("案例");
            listTitle.add("评价");
            list.add(ServiceFgt.newInstance(id));
            list.add(ZyXspFgt.newInstance(id));
            list.add(WdFgt.newInstance(id));
            list.add(AnliFgt.newInstance(id));
            list.add(PjFgt.newInstance(id));
        } else {
            listTitle.add("小视频");
            listTitle.add("问答");
            list.add(ZyXspFgt.newInstance(id));
            list.add(WdFgt.newInstance(id));
        }
        // The adapter is built on the same list, so the pager's page count always equals the
        // number of titles the navigator reports.
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), list);
        viewpager.setAdapter(fragmentAdapter);
        // Keeping list.size() pages off screen keeps every fragment alive, so switching tabs does
        // not rebuild them or repeat their loading.
        viewpager.setOffscreenPageLimit(list.size());
        CommonNavigator commonNavigator = new CommonNavigator(me);
        // With adjust mode off, tabs keep their natural width and the strip scrolls instead of
        // stretching to fill the width, with 9dp of padding at both ends.
        commonNavigator.setAdjustMode(false);
        int padding = UIUtil.dip2px(9);
        commonNavigator.setRightPadding(padding);
        commonNavigator.setLeftPadding(padding);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            public int getCount() {
                return listTitle.size();
            }

            // Builds one text tab per title, grey when idle and blue when selected.
            public IPagerTitleView getTitleView(Context context, final int index) {
                //自定义普通文字切换布局
                NormalTab tab = new NormalTab.Builder()
                        .setNormalColor(Color.parseColor("#565C66"))
                        .setSelectedColor(Color.parseColor("#1F89F6"))
                        .setTitle(listTitle.get(index), index)
                        .setScaleValue(0.14285713f)
                        .setPadding(UIUtil.dip2px(12))
                        .setTextSize(14)
                        .setYOffset(UIUtil.dip2px(10))
                        .builder(me);
                // Tapping a tab only moves the pager; the indicator then follows through the
                // page-change listener below.
                tab.setOnClickListener(v -> viewpager.setCurrentItem(index));
                return tab;
            }

            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 14dp width, 2dp high with a 1dp
                // corner radius, whatever the tab's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(2));
                indicator.setLineWidth(UIUtil.dip2px(14));
                indicator.setYOffset(UIUtil.dip2px(8));
                indicator.setRoundRadius(UIUtil.dip2px(1));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1f));
                // The same blue as the selected tab text.
                indicator.setColors(Color.parseColor("#1F89F6"));
                return indicator;
            }
        });
        // The adapter has to be set on the navigator before the navigator is attached to the
        // indicator.
        tabLayout.setNavigator(commonNavigator);
        // MagicIndicator does not watch the pager itself, so each scroll, select and state event
        // is forwarded here; without this the underline and tab colours would not track swipes.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tabLayout.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                tabLayout.onPageScrollStateChanged(state);
            }
        });
    }


    /**
     * The bq_tv, chat_tv and zx_tv branches read data, which is assigned only after a shop_details
     * response with code "1"; until then they do nothing.
     */
    @OnClick({R.id.iv_back, R.id.chat_tv, R.id.zx_tv, R.id.bq_tv, R.id.fs_tv, R.id.hz_tv, R.id.gz_li})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Opens the certification page with the raw certification string as its url, titled
            // enterprise merchant when authentication_type is "2" and individual merchant
            // otherwise.
            case R.id.bq_tv:
                if (data == null) break;
                String certification = data.get("certification");
                // An empty certification skips the JSON parse.
                if (!certification.equals("")) {

                    // A value that is not a JSON array, or an empty array, throws JSONException;
                    // it is caught and printed, so the jump below still happens.
                    try {
                        JSONArray jsonArray = new JSONArray(certification);
                        jsonArray.getString(0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (data.get("authentication_type").equals("2")) {
                    jump(KanyyzzAty.class, new JumpParameter().put("url", data.get("certification")).put("title", "企业商家"));
                } else {
                    jump(KanyyzzAty.class, new JumpParameter().put("url", data.get("certification")).put("title", "个人商家"));
                }
                break;
            // isme "0" tells the opened list that the id belongs to another user; the likes case
            // below passes the same pair.
            case R.id.fs_tv:
                jump(FensiAty.class, new JumpParameter()
                        .put("isme",  "0")
                        .put("id", id));
                break;
            case R.id.hz_tv:
                jump(HuozanAty.class, new JumpParameter()
                        .put("isme",  "0")
                        .put("id", id));
                break;
            case R.id.gz_li:
                // isgz picks the request: an already followed merchant is unfollowed, any other is
                // followed.
                if (isgz) {
                    qxgz();
                } else {
                    gz();
                }
                break;
            case R.id.chat_tv:
                if (data == null) break;
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(TIMConversationType.C2C);
                // The chat peer id is the merchant id with an "s_" prefix, e.g. id "25" gives
                // "s_25"; the chat title is the merchant's nickname.
                chatInfo.setId("s_" + id);
                chatInfo.setChatName(data.get("nickname"));

                Intent intent = new Intent(MyApplication.getAppContext(), ChatActivity.class);
                intent.putExtra("chatInfo", chatInfo);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.zx_tv:
                if (data == null) break;
                // user_phone_book holds the merchant's contact list; a null or empty result shows
                // a "no contact set" toast and opens no dialog.
                ArrayList<Map<String, String>> list = JSONUtils.parseKeyAndValueToMapList(data.get("user_phone_book"));
                if (list == null || list.size() == 0) {
                    ToastUtil.show("该商家暂未设置联系方式");
                    return;
                }
                new ZixunDialog(me, list, new ZixunDialog.SignListener() {
                    @Override
                    public void call(String phoneNumber) {
                        // Choosing a number asks for CALL_PHONE first, because callPhone uses
                        // ACTION_CALL; if the permission is refused nothing happens.
                        requestPermission(new String[]{Manifest.permission.CALL_PHONE}, new OnPermissionResponseListener() {
                            @Override
                            public void onSuccess(String[] permissions) {
                                callPhone(phoneNumber);
                            }

                            @Override
                            public void onFail() {

                            }
                        });

                    }
                }).show();
                break;
        }
    }

    /**
     * Places the call straight away, without a dialer confirmation, e.g. "123" becomes the URI
     * tel:123.
     */
    public void callPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        // This local Uri named data hides the data field inside this method.
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    private void http() {
        // Shows a blocking wait dialog; both the success and the error paths below dismiss it.
        WaitDialog.show(me, "");
        HttpRequest.POST(me,
                "user/shop_details",
                new Parameter()
                        .add("token", token)
                        .add("lng", longitude)
                        .add("lat", latitude)
                        .add("id", id),
                new ResponseListener() {
                    @Override
                    public void onResponse(String response, Exception error) {
                        if (error == null) {
                            Map<String, String> responseMap = JSONUtils.parseKeyAndValueToMap(response);
                            WaitDialog.dismiss();
                            // With any code other than "1" nothing is shown and data keeps its
                            // previous value, null on the first load.
                            if (responseMap.get("code").equals("1")) {
                                data = JSONUtils.parseKeyAndValueToMap(responseMap.get("data"));
                                nameTv.setText(data.get("nickname"));
                                fsnum.setText(data.get("fans"));
                                hznum.setText(data.get("praise"));
                                // type is updated here, but the tabs built in onCreate stay as
                                // they are.
                                type = data.get("is_shop");
                                xingTv.setText(data.get("star_rating"));

                                // On the merchant's own page ("1") the chat, contact and follow
                                // controls are hidden; in every other case they are shown again,
                                // because this runs on each resume.
                                if (data.get("is_self").equals("1")) {//1是自己
                                    chatTv.setVisibility(View.GONE);
                                    zxTv.setVisibility(View.GONE);
                                    gzLi.setVisibility(View.GONE);
                                } else {
                                    chatTv.setVisibility(View.VISIBLE);
                                    zxTv.setVisibility(View.VISIBLE);
                                    gzLi.setVisibility(View.VISIBLE);
                                }

                                // An empty introduction leaves the folding text view as it was, so
                                // text from an earlier load stays.
                                if (!data.get("introduction").equals("")) {
                                    folderTv.setText(data.get("introduction"));
                                }
                                // An empty address shows "no location" instead of a blank line.
                                if (data.get("address").equals("")) {
                                    dzTv.setText("暂无定位");
                                } else {
                                    dzTv.setText(data.get("address"));
                                }
                                jlTv.setText(data.get("distance"));
                                // The avatar is cropped to a circle, and the app logo is shown if
                                // the load fails.
                                Glide.with(me).load(data.get("head_pic")).circleCrop().error(R.mipmap.eklogo).into(ivHead);

                                // "0" means not followed: orange-style button with the plus icon
                                // and the white "follow" label; any other value shows the followed
                                // style with blue text.
                                if (data.get("is_attention").equals("0")) {//0没有关注，1已关注
                                    isgz = false;
                                    gzLi.setBackgroundResource(R.mipmap.btn_guanzhu);
                                    jiaImg.setVisibility(View.VISIBLE);
                                    ssTv.setText("关注");
                                    ssTv.setTextColor(getResources().getColor(R.color.white));
                                } else {
                                    isgz = true;
                                    gzLi.setBackgroundResource(R.drawable.shape_drawable_guanzhu);
                                    jiaImg.setVisibility(View.GONE);
                                    ssTv.setText("已关注");
                                    ssTv.setTextColor(getResources().getColor(R.color.lanf6));
                                }

                                // Badge text: "2" gives enterprise; otherwise is_team "1" gives
                                // individual and any other value gives individual team.
                                if (data.get("authentication_type").equals("2")) {
                                    bqTv.setText("企业");
                                } else {
                                    if (data.get("is_team").equals("1")) {
                                        bqTv.setText("个人");
                                    } else {
                                        bqTv.setText("个人团队");
                                    }
                                }
                                WaitDialog.dismiss();
                            }
                        } else {
                            // A transport error shows a network-error toast and leaves every view
                            // and data unchanged.
                            toast("网络异常");
                            WaitDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Mirrors the server's follow state; it is false until the first details response, so a tap
     * before then sends a follow request.
     */
    private boolean isgz = false;

    /**
     * Follows this merchant; on code "1" it switches to the followed style used in http() and
     * shows the server's message.
     */
    private void gz() {
        HttpRequest.POST(me,
                "attention/add",
                new Parameter()
                        .add("token", token)
                        .add("goal_id", id),
                new ResponseListener() {
                    @Override
                    public void onResponse(String response, Exception error) {
                        if (error == null) {
                            Map<String, String> responseMap = JSONUtils.parseKeyAndValueToMap(response);
                            WaitDialog.dismiss();
                            // A code other than "1" changes neither isgz nor the button, and shows
                            // no message.
                            if (responseMap.get("code").equals("1")) {
                                isgz = true;
                                gzLi.setBackgroundResource(R.drawable.shape_drawable_guanzhu);
                                jiaImg.setVisibility(View.GONE);
                                ssTv.setText("已关注");
                                ssTv.setTextColor(getResources().getColor(R.color.lanf6));
                                ToastUtil.show(responseMap.get("message"));
                            }
                        } else {
                            toast("网络异常");
                            WaitDialog.dismiss();
                        }
                    }
                });
    }


    /**
     * Unfollows this merchant; on code "1" it restores the unfollowed style with the plus icon and
     * shows the server's message.
     */
    private void qxgz() {
        HttpRequest.POST(me,
                "attention/delete",
                new Parameter()
                        .add("token", token)
                        .add("goal_id", id),
                new ResponseListener() {
                    @Override
                    public void onResponse(String response, Exception error) {
                        if (error == null) {
                            Map<String, String> responseMap = JSONUtils.parseKeyAndValueToMap(response);
                            WaitDialog.dismiss();
                            // As in gz(), any other code leaves the button and isgz untouched.
                            if (responseMap.get("code").equals("1")) {
                                isgz = false;
                                gzLi.setBackgroundResource(R.mipmap.btn_guanzhu);
                                jiaImg.setVisibility(View.VISIBLE);
                                ssTv.setText("关注");
                                ssTv.setTextColor(getResources().getColor(R.color.white));
                                ToastUtil.show(responseMap.get("message"));
                            }
                        } else {
                            toast("网络异常");
                            WaitDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Runs on every return to the page, so counts, follow state and the self check are refreshed
     * after visiting the fans, chat or other screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        http();
    }
}
