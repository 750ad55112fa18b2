/*
 * Loads another person's profile from user/shop_details on every resume, then fills the header and
 * sets the follow control from the response. onCreate builds a two-page ViewPager of per-user
 * fragments with a MagicIndicator tab strip. Tab clicks and page-change callbacks keep the strip
 * and pager in step. The follow control posts attention/add or attention/delete depending on the
 * current isgz state, and on success flips that state through follow(). The fs_tv and hz_tv taps
 * open FensiAty and HuozanAty for the same id.
 */
package com.ixvonor.ekshop.home.aty;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.base.BaseAty;
import com.ixvonor.ekshop.home.fgt.WdFgt;
import com.ixvonor.ekshop.home.fgt.ZyXspFgt;
import com.ixvonor.ekshop.utils.JSONUtils;
import com.ixvonor.ekshop.utils.StatusBarUtil;
import com.ixvonor.ekshop.utils.ToastUtil;
import com.ixvonor.ekshop.utils.UIUtil;
import com.ixvonor.ekshop.view.FragmentAdapter;
import com.ixvonor.ekshop.view.tab.NormalTab;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.SwipeBack;
import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.baseokhttp.HttpRequest;
import com.kongzue.baseokhttp.listener.ResponseListener;
import com.kongzue.baseokhttp.util.Parameter;
import com.kongzue.dialog.v3.WaitDialog;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Another user's page, the user twin of ShangjiaZYAty: header, follow, fans and likes, and the
 * user's short videos and Q&A posts. Opened with lat, lng and id, by jump or by Intent extras.
 */
@Layout(R.layout.aty_tarenzy)
@SwipeBack(true)
public class TarenZYAty extends BaseAty {
    @BindView(R.id.iv_back)
    LinearLayout ivBack;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.fsnum)
    TextView fsnum;
    @BindView(R.id.hznum)
    TextView hznum;
    @BindView(R.id.folder_tv)
    TextView folderTv;
    @BindView(R.id.ss_tv)
    TextView ssTv;
    @BindView(R.id.jia_img)
    ImageView jiaImg;
    @BindView(R.id.gz_li)
    LinearLayout gzLi;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tabLayout)
    MagicIndicator tabLayout;

    /**
     * Passed as lat and lng with the profile request, exactly as received.
     */
    private String latitude;
    private String longitude;
    /**
     * Profile id: given to both fragments, the profile request, the follow calls and the fans and
     * likes screens.
     */
    private String id = "";
    /**
     * Current follow state. It is changed only through follow(): set from is_attention on load and
     * toggled after a successful follow call.
     */
    private boolean isgz;

    @Override
    public void initDatas(JumpParameter parameter) {
        latitude = parameter.getString("lat");
        longitude = parameter.getString("lng");
        id = parameter.getString("id");
        // When the jump parameters give an empty id, all three values are read from the Intent
        // extras instead. Lat and lng from the jump parameters are overwritten in that case too.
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
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        List<String> titles = new ArrayList<>();
        titles.add("小视频");
        titles.add("问答");
        List<Fragment> list = new ArrayList<>();
        // Reads id, so initDatas must have run before this point. The fragments receive the id at
        // creation and do not see later changes.
        list.add(ZyXspFgt.newInstance(id));
        list.add(WdFgt.newInstance(id));
        viewpager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), list));
        // With two pages, a limit of 2 keeps both fragments alive while switching.
        viewpager.setOffscreenPageLimit(list.size());
        CommonNavigator commonNavigator = new CommonNavigator(me);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // Unselected titles use #565C66 and the selected title uses #1F89F6, the same
                // colour as the indicator line below.
                NormalTab tab = new NormalTab.Builder()
                        .setNormalColor(Color.parseColor("#565C66"))
                        .setSelectedColor(Color.parseColor("#1F89F6"))
                        .setTitle(titles.get(index), index)
                        .setPadding(UIUtil.dip2px(12))
                        .setTextSize(14)
                        .builder(me);
                // Tapping a tab moves the pager, and the page-change listener below then updates
                // the indicator.
                tab.setOnClickListener(v -> viewpager.setCurrentItem(index));
                return tab;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 14dp width set below rather than at the
                // title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(2));
                indicator.setLineWidth(UIUtil.dip2px(14));
                indicator.setColors(Color.parseColor("#1F89F6"));
                return indicator;
            }
        });
        tabLayout.setNavigator(commonNavigator);
        // Forwarding onPageSelected keeps the tab highlight correct after swipes as well as after
        // tab taps.
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabLayout.onPageSelected(position);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume reloads the profile, so counts and follow state refresh after returning from
        // FensiAty or HuozanAty.
        http();
    }

    @OnClick({R.id.iv_back, R.id.fs_tv, R.id.hz_tv, R.id.gz_li})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.fs_tv:
                jump(FensiAty.class, new JumpParameter().put("isme", "0").put("id", id));
                break;
            case R.id.hz_tv:
                jump(HuozanAty.class, new JumpParameter().put("isme", "0").put("id", id));
                break;
            case R.id.gz_li:
                // The endpoint comes from isgz: false sends attention/add and true sends
                // attention/delete, with the profile id as goal_id.
                HttpRequest.POST(me, isgz ? "attention/delete" : "attention/add", new Parameter().add("token", token).add("goal_id", id), new ResponseListener() {
                    @Override
                    public void onResponse(String response, Exception error) {
                        if (error != null) {
                            toast("网络异常");
                            return;
                        }
                        Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                        // The server message is shown whatever the code; only code "1" changes the
                        // follow state.
                        ToastUtil.show(map.get("message"));
                        if (map.get("code").equals("1")) {
                            // Example: with isgz false, a tap posts attention/add; code "1" then
                            // calls follow(true), which sets isgz true, swaps the background,
                            // hides the plus icon and shows "已关注". A failed request or any other
                            // code leaves the control as it was.
                            follow(!isgz);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Applies one follow state to isgz and to every part of the control at once. Both the profile
     * load and the toggle go through here, so the flag and the display cannot disagree.
     */
    private void follow(boolean followed) {
        isgz = followed;
        gzLi.setBackgroundResource(followed ? R.drawable.shape_drawable_guanzhu : R.mipmap.btn_guanzhu);
        jiaImg.setVisibility(followed ? View.GONE : View.VISIBLE);
        ssTv.setText(followed ? "已关注" : "关注");
        ssTv.setTextColor(getResources().getColor(followed ? R.color.lanf6 : R.color.white));
    }

    private void http() {
        WaitDialog.show(me, "");
        HttpRequest.POST(me, "user/shop_details", new Parameter().add("token", token).add("lng", longitude)
                .add("lat", latitude).add("id", id), new ResponseListener() {
                    @Override
                    public void onResponse(String response, Exception error) {
                // The dialog is dismissed before the error check, so it closes on failure too.
                WaitDialog.dismiss();
                if (error != null) {
                    toast("网络异常");
                    return;
                }
                Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                if (map.get("code").equals("1")) {
                    Map<String, String> data = JSONUtils.parseKeyAndValueToMap(map.get("data"));
                    nameTv.setText(data.get("nickname"));
                    fsnum.setText(data.get("fans"));
                    hznum.setText(data.get("praise"));
                    folderTv.setText(data.get("introduction"));
                    // Glide crops the avatar to a circle and shows eklogo if loading fails.
                    Glide.with(me).load(data.get("head_pic")).circleCrop().error(R.mipmap.eklogo).into(ivHead);
                    // is_self "1" hides the follow control; any other value shows it.
                    gzLi.setVisibility(data.get("is_self").equals("1") ? View.GONE : View.VISIBLE);
                    follow(data.get("is_attention").equals("1"));
                }
                }
                });
    }
}
