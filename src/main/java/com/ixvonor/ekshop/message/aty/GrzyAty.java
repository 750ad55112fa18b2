/*
 * Fetches the signed-in user's details on every onResume, so changes made in WdzlAty show up on
 * return. The "type" extra only decides whether sjTv is visible, and the request uses just the
 * session token.
 */
package com.ixvonor.ekshop.message.aty;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.SwipeBack;
import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.baseokhttp.HttpRequest;
import com.kongzue.baseokhttp.listener.ResponseListener;
import com.kongzue.baseokhttp.util.Parameter;
import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.base.BaseAty;
import com.ixvonor.ekshop.utils.JSONUtils;
import com.ixvonor.ekshop.utils.StatusBarUtil;
import com.ixvonor.ekshop.wode.aty.WdzlAty;

import java.util.Map;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 个人主页: the signed-in user's own page (type = is_shop, id = user id); 编辑资料 opens WdzlAty.
 */
@Layout(R.layout.aty_grzy)
@SwipeBack(true)
public class GrzyAty extends BaseAty {
    @BindView(R.id.iv_back)
    LinearLayout ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.sj_tv)
    TextView sjTv;
    @BindView(R.id.jj_tv)
    TextView jjTv;
    @BindView(R.id.bj_tv)
    TextView bjTv;

    @Override
    public void initDatas(JumpParameter parameter) {
        // type "0" hides sjTv, and any other value shows it.
        sjTv.setVisibility(parameter.getString("type").equals("0") ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setEvents() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        // The title is set after ButterKnife.bind, because tvTitle is null until the binding has
        // run.
        tvTitle.setText("个人主页");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request carries only the token, so the page always shows the signed-in user,
        // whatever extras it was opened with.
        HttpRequest.POST(me, "user/details", new Parameter().add("token", token), new ResponseListener() {
            @Override
            public void onResponse(String response, Exception error) {
                if (error == null) {
                    Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                    // Only code "1" updates the views; other codes leave them as they are without
                    // a message.
                    if (map.get("code").equals("1")) {
                        Map<String, String> data = JSONUtils.parseKeyAndValueToMap(map.get("data"));
                        nameTv.setText(data.get("nickname"));
                        // An empty introduction keeps the text that the layout defines for jjTv.
                        if (!data.get("introduction").equals("")) {
                            jjTv.setText(data.get("introduction"));
                        }
                        // Crops the avatar to a circle and shows eklogo if loading the picture
                        // fails.
                        Glide.with(me).load(data.get("head_pic")).circleCrop().error(R.mipmap.eklogo).into(ivHead);
                    }
                } else {
                    toast("网络异常");
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.bj_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bj_tv:
                // When the user comes back from editing, onResume runs again and reloads the
                // details.
                jump(WdzlAty.class);
                break;
        }
    }
}
