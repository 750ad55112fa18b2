/*
 * Hosts a two-tab pager with the short-video list (XspFgt) and the live-room list (LiveFgt), plus
 * one action button whose label follows the selected tab. Tapping the button reads that label
 * back. On the first tab's label it opens a single-video picker; otherwise it posts the user's
 * token to user/details and routes by the returned zb_idcard_status. The label text is therefore
 * state shared by the tab listener and the click handler, so changing either string means changing
 * both places.
 */
package com.ixvonor.ekshop.find.fgt;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.baseokhttp.HttpRequest;
import com.kongzue.baseokhttp.listener.ResponseListener;
import com.kongzue.baseokhttp.util.Parameter;
import com.kongzue.dialog.v3.WaitDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.base.BaseFgt;
import com.ixvonor.ekshop.find.aty.KzbAty;
import com.ixvonor.ekshop.find.aty.RzAty;
import com.ixvonor.ekshop.utils.GlideEngine;
import com.ixvonor.ekshop.utils.JSONUtils;
import com.ixvonor.ekshop.view.FragmentAdp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Layout(R.layout.fgt_find)
public class FindFgt extends BaseFgt {

    @BindView(R.id.xTablayout)
    XTabLayout xTablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.fabu_tv)
    TextView fabuTv;

    private FragmentAdp fragmentAdp;
    /**
     * Tab titles and pages are parallel lists: index 0 of each is the video tab and index 1 the
     * live tab, and the adapter pairs them by position.
     */
    private List<String> listTitle = new ArrayList<>();
    private List<Fragment> list = new ArrayList<>();
    /**
     * Profile fields from the last successful user/details reply; null until one arrives.
     */
    private Map<String, String> data;

    public static FindFgt newInstance() {
        Bundle bundle = new Bundle();
        FindFgt fragment = new FindFgt();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void initViews() {
        super.initViews();
        listTitle.add("小视频");
        listTitle.add("直播");
        list.add(XspFgt.newInstance());
        list.add(LiveFgt.newInstance());

        fragmentAdp = new FragmentAdp(getChildFragmentManager(), list, listTitle);
        viewpager.setAdapter(fragmentAdp);//给ViewPager设置适配器
        // A limit of 2 keeps both pages alive when switching, so neither list is rebuilt on each
        // tab change.
        viewpager.setOffscreenPageLimit(2);
        xTablayout.setupWithViewPager(viewpager);//将TabLayout和ViewPager关联起来。
        xTablayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Position 0 is the video tab; every other position shows the live label, which
                // onViewClicked treats as the request to go live.
                if (tab.getPosition() == 0) {
                    fabuTv.setText("发视频");
                }else {
                    fabuTv.setText("开直播");
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public void setEvents() {

    }


    @OnClick(R.id.fabu_tv)
    public void onViewClicked() {
        // The branch is chosen by comparing the button text, so this string must match the one set
        // for tab 0 exactly.
        if (fabuTv.getText().toString().equals("发视频")){
            // Picks a single video. The result comes back under request code CHOOSE_REQUEST.
            PictureSelector.create(me)
                    .openGallery(PictureMimeType.ofVideo())
                    .maxVideoSelectNum(1)
                    .filterMaxFileSize(10 * 3072)
                    .recordVideoSecond(0)
                    .circleDimmedLayer(true)
                    .maxSelectNum(1)
                    .loadImageEngine(GlideEngine.createGlideEngine())
                    .forResult(PictureConfig.CHOOSE_REQUEST);

        }else {
            http();
        }

    }

    private void http() {
        // The wait dialog is dismissed on every reply path below, including network errors and
        // codes other than 1.
        WaitDialog.show(me, "");
        HttpRequest.POST(me, "user/details", new Parameter()
                .add("token", token), new ResponseListener() {
            @Override
            public void onResponse(String response, Exception error) {
                if (error == null) {
                    Map<String, String> maps = JSONUtils.parseKeyAndValueToMap(response);
                    if (maps.get("code").equals("1")) {
                        data = JSONUtils.parseKeyAndValueToMap(maps.get("data"));
                        WaitDialog.dismiss();
                        // Statuses 0, 1 and 3 open the verification screen with the status as zt,
                        // and 3 also passes the server's reason; 2 goes straight to KzbAty. Any
                        // other value leaves the user on this screen with the dialog already
                        // closed.
                        switch(data.get("zb_idcard_status")){
                            case "0":
                                jump(RzAty.class, new JumpParameter().put("zt", data.get("zb_idcard_status")));
                                break;
                            case "1":
                                jump(RzAty.class, new JumpParameter().put("zt", data.get("zb_idcard_status")));
                                break;
                            case "2":
                                jump(KzbAty.class);
                                break;
                            case "3":
                                jump(RzAty.class, new JumpParameter().put("zt", data.get("zb_idcard_status")).put("reason", data.get("reason")));
                                break;
                        }

                    } else {
                        WaitDialog.dismiss();
                        toast(maps.get("message"));
                    }
                } else {
                    toast("网络异常");
                    WaitDialog.dismiss();
                }
            }
        });
    }
}
