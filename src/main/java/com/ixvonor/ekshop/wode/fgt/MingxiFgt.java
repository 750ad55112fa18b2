/*
 * Shows a paged list of records from the withdraw/money_turnover endpoint, filtered by the type
 * string that newInstance stores in the fragment arguments. Pull-to-refresh sets page to 1 and
 * load-more increments it; both then call http(), whose reply callback reads page to choose
 * between replacing and appending rows. onResume and becoming visible both call autoRefresh, which
 * runs the refresh listener, so the list reloads from page 1 each time the fragment is shown.
 */
package com.ixvonor.ekshop.wode.fgt;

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
import com.ixvonor.ekshop.adapter.MingxiAdapter;
import com.ixvonor.ekshop.base.BaseFgt;
import com.ixvonor.ekshop.utils.JSONUtils;
import com.ixvonor.ekshop.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Map;

@Layout(R.layout.fgt_fuwu)
public class MingxiFgt extends BaseFgt {
    @BindView(R.id.recy_tj)
    RecyclerView recyTj;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private MingxiAdapter mingxiAdapter;
    /**
     * One-based page number sent with each request. The reply callback reads it again, so a value
     * of 1 replaces the adapter data and any other value appends to it.
     */
    private int page = 1;
    /**
     * Starts at 0 and becomes 1 after the first page-1 reply with code "1", so the empty view is
     * attached to the adapter only once.
     */
    private int ksj = 0;
    /**
     * Filter sent as the "type" request parameter; it stays null when the fragment has no
     * arguments.
     */
    private String type;

    /**
     * Puts type into the argument bundle under "type", where initViews reads it back.
     */
    public static MingxiFgt newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        MingxiFgt fragment = new MingxiFgt();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // autoRefresh runs the OnRefreshListener set in initViews, so each resume asks for page 1
        // again.
        refreshLayout.autoRefresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // View fields stay null until binding, and a ViewPager can deliver the visibility hint
            // before that; onResume then starts the refresh instead.
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
        recyTj.setLayoutManager(new LinearLayoutManager(me));
        mingxiAdapter = new MingxiAdapter(R.layout.item_mingxi);
        recyTj.setAdapter(mingxiAdapter);
        mingxiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the reply replace the whole list instead of appending to
                // it.
                page = 1;
                http();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // After a refresh has loaded page 1, the first load-more asks for page 2 and the
                // callback appends those rows.
                page++;
                http();
            }
        });
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public void setEvents() {

    }

    private void http() {
        WaitDialog.show(me, "");
        HttpRequest.POST(me, "withdraw/money_turnover", new Parameter()
                        .add("token", token)
                        .add("page", page)
                        .add("type", type)
                , new ResponseListener() {
                    @Override
                    public void onResponse(String response, Exception error) {
                        if (error == null) {
                            Map<String, String> datas = JSONUtils.parseKeyAndValueToMap(response);
                            WaitDialog.dismiss();
                            // Both indicators are finished on every successful reply, so whichever
                            // gesture started the request stops spinning.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            // Any other code leaves the list as it was; the dialog and both
                            // indicators have already been stopped.
                            if (datas.get("code").equals("1")) {
                                ArrayList<Map<String, String>> mapList = JSONUtils.parseKeyAndValueToMapList(datas.get("data"));
                                if (page == 1) {
                                    // setNewData also runs when the reply holds no rows, which
                                    // clears the list so the empty view can show.
                                    mingxiAdapter.setNewData(mapList);
                                    if (ksj == 0) {
                                        mingxiAdapter.setEmptyView(emptyView1);
                                    }
                                    ksj = 1;
                                } else {
                                    // A later page with null or zero rows keeps the current list
                                    // and only shows the no-more toast.
                                    if (mapList != null && mapList.size() != 0) {
                                        mingxiAdapter.addData(mapList);
                                    } else {
                                        ToastUtil.show("没有更多了");
                                    }
                                }
                            }
                        } else {
                            // On a network error both indicators and the wait dialog are stopped
                            // too, so nothing keeps spinning.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            toast("网络异常");
                            WaitDialog.dismiss();
                        }
                    }
                });
    }
}
