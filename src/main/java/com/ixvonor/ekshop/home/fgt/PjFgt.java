/*
 * Shows a paged, vertical list of entries from "order/comment_details" for the id passed in the
 * arguments, with pull-to-refresh and load-more. initViews reads the id, sets up the list and
 * adapter, sends the first request, and then attaches the refresh and load-more listeners. A
 * refresh sets page to 1 and a load-more increments it, and each then calls http. The response
 * callback replaces the list for page 1 and appends for later pages. When a later page fails, the
 * callback undoes the increment so the next load-more asks for the same page again.
 */
package com.ixvonor.ekshop.home.fgt;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.ixvonor.ekshop.adapter.PjAdapter;
import com.ixvonor.ekshop.base.BaseFgt;
import com.ixvonor.ekshop.utils.JSONUtils;
import com.ixvonor.ekshop.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Map;

@Layout(R.layout.fgt_wd)
public class PjFgt extends BaseFgt {

    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Stays empty when there is no argument bundle. It is sent to the server as "goal_id".
     */
    private String id = "";
    /**
     * The 1-based page number sent with each request. It is changed by the two listeners before a
     * request and rolled back by the callback on failure.
     */
    private int page = 1;
    private PjAdapter pjAdapter;
    /**
     * Stays 0 until the first successful page-1 response and is then set to 1, so the empty view
     * is attached to the adapter only once.
     */
    private int ksj = 0;

    /**
     * Puts the id in the arguments bundle under "id", the key that initViews reads back.
     */
    public static PjFgt newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        PjFgt fragment = new PjFgt();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {
        super.initViews();
        if (getArguments() != null) {
            id = getArguments().getString("id");
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(me);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recy.setLayoutManager(linearLayoutManager);
        pjAdapter = new PjAdapter(R.layout.item_fuwu_commit);
        recy.setAdapter(pjAdapter);
        pjAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        // The first request goes out with page still at its initial value of 1, before the
        // listeners are attached.
        http();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the callback replace the list instead of appending to it.
                page = 1;
                http();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The increment happens before the request. If the request fails, the callback
                // takes it back.
                page++;
                http();
            }
        });
    }

    private void http() {
        // Shown for every request, and dismissed in both the success and the error branch of the
        // callback.
        WaitDialog.show(me, "");
        HttpRequest.POST(me, "order/comment_details", new Parameter().add("token", token).add("page", page).add("goal_id", id), new ResponseListener() {
            @Override
            public void onResponse(String response, Exception error) {
                if (error == null) {
                    Map<String, String> parseKeyAndValueToMap = JSONUtils.parseKeyAndValueToMap(response);
                    // The dialog is dismissed and both indicators are stopped before the code is
                    // checked, so the spinners stop whatever the server answers.
                    WaitDialog.dismiss();
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    // Only the code "1" is treated as success. Any other code leaves the list
                    // unchanged.
                    if (parseKeyAndValueToMap.get("code").equals("1")) {
                        ArrayList<Map<String, String>> maps = JSONUtils.parseKeyAndValueToMapList(parseKeyAndValueToMap.get("data"));
                        // Page 1 means the first load or a refresh, so the new rows replace
                        // whatever was shown before.
                        if (page == 1) {
                            pjAdapter.setNewData(maps);
                            if (ksj == 0) {
                                pjAdapter.setEmptyView(emptyView1);
                            }
                            ksj = 1;
                        } else {
                            // On a later page, a null or empty result shows a toast, but page is
                            // not decremented. The next load-more therefore asks for the following
                            // page.
                            if (maps != null && maps.size() != 0) {
                                pjAdapter.addData(maps);
                            } else {
                                ToastUtil.show("没有更多了");
                            }
                        }
                    } else if (page > 1) {
                        page--;
                    }
                } else {
                    // On a network error the callback runs the same cleanup and rollback as for a
                    // rejected page, but shows a toast first.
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
