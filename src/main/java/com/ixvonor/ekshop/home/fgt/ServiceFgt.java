/*
 * Shows a two-column grid of items from "dynamic/goods_list" for the id given in the arguments,
 * with pull-to-refresh, load-more and a refresh that an event can trigger. initViews registers the
 * fragment with the default EventBus, builds the grid and adapter, reads the id, sends the first
 * request and then attaches the listeners. onDestroy unregisters it. Tapping an item opens FuxqAty
 * with that item's "id". http handles pages as PjFgt does: page 1 replaces the list, later pages
 * append, and a failed later page is rolled back.
 */
package com.ixvonor.ekshop.home.fgt;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.baseokhttp.HttpRequest;
import com.kongzue.baseokhttp.listener.ResponseListener;
import com.kongzue.baseokhttp.util.Parameter;
import com.kongzue.dialog.v3.WaitDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.adapter.FuwuAdapter;
import com.ixvonor.ekshop.base.BaseFgt;
import com.ixvonor.ekshop.bean.SxBean;
import com.ixvonor.ekshop.home.aty.FuxqAty;
import com.ixvonor.ekshop.utils.JSONUtils;
import com.ixvonor.ekshop.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Layout(R.layout.fgt_fuwu)
public class ServiceFgt extends BaseFgt {


    @BindView(R.id.recy_tj)
    RecyclerView recyTj;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Stays null when there is no argument bundle. It is sent as "id" in each request.
     */
    private String id;
    private int page = 1;
    private FuwuAdapter fuwuAdapter;
    /**
     * Stays 0 until the first successful page-1 response, so the empty view is attached only once.
     */
    private int ksj = 0;

    public static ServiceFgt newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        ServiceFgt fragment = new ServiceFgt();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Pairs with the register call in initViews, so the default bus stops delivering SxBean events
     * to this fragment once it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only events whose type is 1 act. autoRefresh runs the refresh listener, which resets page to
     * 1 and reloads the list. Events of any other type are ignored.
     */
    @Subscribe
    public void onEventMainThread(SxBean bean) {
        if (bean.getType() == 1) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        EventBus.getDefault().register(this);
        // Two columns, so the items are laid out in rows of two.
        recyTj.setLayoutManager(new GridLayoutManager(me, 2));
        fuwuAdapter = new FuwuAdapter(R.layout.item_fuwu);
        recyTj.setAdapter(fuwuAdapter);
        fuwuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, so the id passed is the "id" value
                // from that row's map.
                jump(FuxqAty.class, new JumpParameter().put("id", fuwuAdapter.getData().get(position).get("id")));
            }
        });
        if (getArguments() != null) {
            id = getArguments().getString("id");
        }
        // This first request opens no wait dialog, because http does not show one itself. Only the
        // two listeners below open it before calling http.
        http();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                // The dialog is shown here because http does not show it, while the callback does
                // dismiss it.
                WaitDialog.show(me, "");
                http();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The increment happens before the request and is taken back by the callback if
                // the page fails.
                page++;
                WaitDialog.show(me, "");
                http();
            }
        });
    }

    private void http() {
        // Sends the token, the current page and the id from the arguments.
        HttpRequest.POST(me, "dynamic/goods_list", new Parameter().add("token", token).add("page", page).add("id", id), new ResponseListener() {
            @Override
            public void onResponse(String response, Exception error) {
                if (error == null) {
                    Map<String, String> parseKeyAndValueToMap = JSONUtils.parseKeyAndValueToMap(response);
                    // The dialog is dismissed and both indicators are stopped before the code is
                    // checked, whatever the server returns.
                    WaitDialog.dismiss();
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    if (parseKeyAndValueToMap.get("code").equals("1")) {
                        ArrayList<Map<String, String>> maps = JSONUtils.parseKeyAndValueToMapList(parseKeyAndValueToMap.get("data"));
                        // Page 1 replaces the data. A later page appends its rows, or shows a
                        // toast when it returns none, and in that case page keeps its value.
                        if (page == 1) {
                            fuwuAdapter.setNewData(maps);
                            if (ksj == 0) {
                                fuwuAdapter.setEmptyView(emptyView1);
                            }
                            ksj = 1;
                        } else {
                            if (maps != null && maps.size() != 0) {
                                fuwuAdapter.addData(maps);
                            } else {
                                ToastUtil.show("没有更多了");
                            }
                        }
                    } else if (page > 1) {
                        page--;
                    }
                } else {
                    // A network error gets a toast, the same cleanup and the same rollback.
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

    @Override
    public void setEvents() {

    }

    @Override
    public void onLazyLoad() {

    }
}
