/*
 * Shows short-video items from the "dynamic/index" endpoint with type "2", for the id passed in
 * through newInstance, in a two-column staggered grid. initViews sets up the grid and click
 * handling and loads the first page. It also installs refresh and load-more listeners that reset
 * or advance page before calling http, which replaces or appends adapter data. EventBus
 * registration happens in initViews and is undone in onDestroy; an SxBean of type 2 reloads the
 * list.
 */
package com.ixvonor.ekshop.home.fgt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseokhttp.HttpRequest;
import com.kongzue.baseokhttp.listener.ResponseListener;
import com.kongzue.baseokhttp.util.Parameter;
import com.kongzue.dialog.v3.WaitDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.adapter.XspAdapter;
import com.ixvonor.ekshop.base.BaseFgt;
import com.ixvonor.ekshop.bean.SxBean;
import com.ixvonor.ekshop.find.aty.XiaospXqAty;
import com.ixvonor.ekshop.utils.JSONUtils;
import com.ixvonor.ekshop.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @describe 小视频
 */
@Layout(R.layout.fgt_xsp)
public class ZyXspFgt extends BaseFgt {
    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * One-based page, shared by the listeners, the response callback and the intent that opens the
     * detail screen.
     */
    private int page = 1;
    private String id = "";
    /**
     * Set to 1 after the first successful page-1 response, so the empty view is attached only
     * once.
     */
    private int ksj = 0;
    private XspAdapter xspAdapter;

    public static ZyXspFgt newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        ZyXspFgt fragment = new ZyXspFgt();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public void setEvents() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(SxBean ekshopBean) {
        //通过类型判断是否刷新本页
        if (ekshopBean.getType() == 2) {
            // Only type 2 reloads this list; autoRefresh runs the refresh listener, which resets
            // page to 1.
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        EventBus.getDefault().register(this);
        recy.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        xspAdapter = new XspAdapter(R.layout.item_myxsp);
        recy.setAdapter(xspAdapter);
        xspAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The adapter's current rows, the tapped index, the page reached so far and id are
                // all passed to XiaospXqAty, together with flag 2.
                ArrayList<Map<String, String>> list = (ArrayList<Map<String, String>>) xspAdapter.getData();
                Intent intent = new Intent();
                intent.putExtra("list", list);
                intent.putExtra("flag", 2);
                intent.putExtra("index", position);
                intent.putExtra("page", page);
                intent.putExtra("id", id);
                intent.setClass(me, XiaospXqAty.class);
                startActivity(intent);
            }
        });

        if (getArguments() != null) {
            // Without arguments, id stays empty.
            id = getArguments().getString("id");
        }
        // The first load shows no wait dialog; the refresh and load-more listeners below show one
        // before calling http.
        http();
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
                page += 1;
                WaitDialog.show(me, "");
                http();
            }
        });
    }

    private void http() {
        // Same request as the post list but with type "2"; page and id are read from the fields at
        // call time.
        HttpRequest.POST(me, "dynamic/index", new Parameter().add("token", token)
                .add("type", "2")
                .add("page", page)
                .add("id", id), new ResponseListener() {
            @Override
            public void onResponse(String response, Exception error) {
                if (error == null) {
                    Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                    // Both indicators are finished whichever listener started the request.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    WaitDialog.dismiss();
                    // Only code "1" counts as success. Other codes on a later page roll page back
                    // by one, so a failed page 4 leaves page at 3.
                    if (map.get("code").equals("1")) {
                        //获取数据
                        ArrayList<Map<String, String>> list = JSONUtils.parseKeyAndValueToMapList(map.get("data"));
                        if (page == 1) {
                            // Page 1 replaces all rows; only later pages append.
                            xspAdapter.setNewData(list);
                            if (ksj == 0) {
                                xspAdapter.setEmptyView(emptyView1);
                            }
                            ksj = 1;

                        } else {
                            // An empty later page only shows a toast, and the existing rows stay.
                            if (list == null || list.size() == 0) {
                                ToastUtil.show("没有更多了");
                            } else {
                                xspAdapter.addData(list);
                            }
                        }
                    } else if (page > 1) {
                        page--;
                    }
                } else {
                    // Transport errors undo a load-more's page increment, so the next load-more
                    // asks for the same page again.
                    toast("网络异常");
                    WaitDialog.dismiss();
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    if (page > 1) {
                        page--;
                    }
                }
            }
        });
    }
}
