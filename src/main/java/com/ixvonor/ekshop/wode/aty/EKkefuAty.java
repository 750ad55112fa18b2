/*
 * initDatas builds the greeting from the "name" jump parameter. onCreate binds views and sets up
 * the list and its tap handler. It then posts to index/kefu with the token and fills the list from
 * the response's data when the code is "1". A tap opens the dialer with the row's mobile number,
 * and the back row closes the screen.
 */
package com.ixvonor.ekshop.wode.aty;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.SwipeBack;
import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.baseokhttp.HttpRequest;
import com.kongzue.baseokhttp.listener.ResponseListener;
import com.kongzue.baseokhttp.util.Parameter;
import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.adapter.KfAdapter;
import com.ixvonor.ekshop.base.BaseAty;
import com.ixvonor.ekshop.utils.JSONUtils;
import com.ixvonor.ekshop.utils.StatusBarUtil;

import java.util.Map;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * 平台客服: greets the user (name) and lists the platform's service lines; a tap dials one.
 */
@Layout(R.layout.aty_kefu)
@SwipeBack(true)
public class EKkefuAty extends BaseAty {
    @BindView(R.id.iv_back)
    LinearLayout ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.recy)
    RecyclerView recy;
    private KfAdapter kfAdapter;

    @Override
    public void initDatas(JumpParameter parameter) {
        // The name sits between fixed text: for a name of "Li" the line reads 您好，Li，请选择您要咨询的问题.
        nameTv.setText("您好，" + parameter.getString("name") + "，请选择您要咨询的问题");
    }

    @Override
    public void setEvents() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        tvTitle.setText("平台客服");
        recy.setLayoutManager(new LinearLayoutManager(me));
        kfAdapter = new KfAdapter(R.layout.item_kf);
        recy.setAdapter(kfAdapter);
        // The listener reads the number from the adapter's current data at tap time, so it follows
        // whatever the last response loaded.
        kfAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call, so no call permission is needed.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + kfAdapter.getData().get(position).get("mobile"))));
            }
        });
        // Sent after the adapter and listener exist, so the callback can fill the list as soon as
        // data arrives.
        HttpRequest.POST(me, "index/kefu", new Parameter().add("token", token), new ResponseListener() {
            @Override
            public void onResponse(String response, Exception error) {
                if (error == null) {
                    Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                    if (map.get("code").equals("1")) {
                        // setNewData replaces the list; a code other than "1" leaves it empty,
                        // with no message.
                        kfAdapter.setNewData(JSONUtils.parseKeyAndValueToMapList(map.get("data")));
                    }
                } else {
                    toast("网络异常");
                }
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
