/*
 * Shows a paged list of fans for the id passed in, loaded from the attention/fans endpoint.
 * Pull-to-refresh and load-more only adjust the shared page counter and then call http(). The
 * response in http() either replaces the list (page 1) or appends to it. Every onResume triggers
 * autoRefresh, so returning to the screen reloads from page 1. Tapping a fan opens the merchant or
 * user page for that fan and passes the saved location.
 */
package com.ixvonor.ekshop.home.aty;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.adapter.FensiAdapter;
import com.ixvonor.ekshop.base.BaseAty;
import com.ixvonor.ekshop.utils.JSONUtils;
import com.ixvonor.ekshop.utils.StatusBarUtil;
import com.ixvonor.ekshop.utils.ToastUtil;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.SwipeBack;
import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.baseframework.util.Preferences;
import com.kongzue.baseokhttp.HttpRequest;
import com.kongzue.baseokhttp.listener.ResponseListener;
import com.kongzue.baseokhttp.util.Parameter;
import com.kongzue.dialog.v3.WaitDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;

/** The fans of a user or shop (isme "1": my fans), paged; a fan opens the fan's page. */
@Layout(R.layout.aty_fensi)
@SwipeBack(true)
public class FensiAty extends BaseAty {
    @BindView(R.id.iv_back)
    LinearLayout ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Created in onCreate; http() writes into it, so onCreate must run before any refresh fires.
     */
    private FensiAdapter fensiAdapter;
    /**
     * Sent as user_id with the fans request; set from the jump parameters.
     */
    private String id = "";
    /**
     * One-based page number: 1 after a refresh, then 2, 3 and so on with each load-more. http()
     * reads it to decide between replacing and appending.
     */
    private int page = 1;

    @Override
    public void initDatas(JumpParameter jumpParam) {
        id = jumpParam.getString("id");
        // isme "1" gives the title "我的粉丝"; any other value gives "粉丝".
        tvTitle.setText(jumpParam.getString("isme").equals("1") ? "我的粉丝" : "粉丝");
    }

    @Override
    public void setEvents() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        recy.setLayoutManager(new LinearLayoutManager(me));
        fensiAdapter = new FensiAdapter(R.layout.item_fensi);
        recy.setAdapter(fensiAdapter);
        // emptyView1 comes from BaseAty and shows while the adapter has no rows.
        fensiAdapter.setEmptyView(emptyView1);
        fensiAdapter.setOnItemClickListener((adapter, view, position) -> {
            Map<String, String> fan = fensiAdapter.getData().get(position);
            // is_shop "1" opens ShangjiaZYAty and any other value opens TarenZYAty. The fan's
            // user_id becomes the id, and lat and lng are read from the "ekshop" preferences.
            jump(fan.get("is_shop").equals("1") ? ShangjiaZYAty.class : TarenZYAty.class, new JumpParameter()
                    .put("lat", Preferences.getInstance().getString(me, "ekshop", "lat"))
                    .put("lng", Preferences.getInstance().getString(me, "ekshop", "lng"))
                    .put("id", fan.get("user_id")));
        });
        refreshLayout.setOnRefreshListener(refresh -> {
            // Reset so the response replaces the list rather than appending to it.
            page = 1;
            http();
        });
        refreshLayout.setOnLoadMoreListener(refresh -> {
            page++;
            http();
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, which fires the refresh listener and so
        // http() with page 1.
        refreshLayout.autoRefresh();
    }

    private void http() {
        WaitDialog.show(me, "");
        HttpRequest.POST(me, "attention/fans", new Parameter().add("token", token).add("user_id", id).add("page", page), new ResponseListener() {
            @Override
            public void onResponse(String response, Exception error) {
                WaitDialog.dismiss();
                // Both are finished because one response handler serves refresh and load-more
                // alike.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (error != null) {
                    toast("网络异常");
                    return;
                }
                Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                // A code other than "1" leaves the list untouched and shows no message.
                if (map.get("code").equals("1")) {
                    ArrayList<Map<String, String>> maps = JSONUtils.parseKeyAndValueToMapList(map.get("data"));
                    // Example: a refresh sets page 1 and its rows replace the list. A load-more to
                    // page 2 that returns three rows appends them. If page 2 comes back empty or
                    // null, "没有更多了" is shown and the list stays as it was.
                    if (page == 1) {
                        fensiAdapter.setNewData(maps);
                    } else if (maps == null || maps.size() == 0) {
                        ToastUtil.show("没有更多了");
                    } else {
                        fensiAdapter.addData(maps);
                    }
                }
            }
        });
    }
}
