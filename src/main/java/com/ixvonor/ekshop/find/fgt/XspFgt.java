/*
 * Lists short videos in a two-column staggered grid from dynamic/index_21, filtered by whatever
 * keyword is in the search box and paged by page. Pull-down, pull-up, the search key, the search
 * button and an SxBean event of type 2 all funnel into http(), and the caller first shows the wait
 * dialog and resets or advances page. Each resume asks index/is_keyword whether the search bar
 * should be shown. Tapping a video hands the whole loaded list, the tapped index and the current
 * page to XiaospXqAty.
 */
package com.ixvonor.ekshop.find.fgt;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.ixvonor.ekshop.adapter.Xsp2Adapter;
import com.ixvonor.ekshop.base.BaseFgt;
import com.ixvonor.ekshop.bean.SxBean;
import com.ixvonor.ekshop.find.aty.XiaospXqAty;
import com.ixvonor.ekshop.utils.JSONUtils;
import com.ixvonor.ekshop.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Layout(R.layout.fgt_xspss)
public class XspFgt extends BaseFgt {
    @BindView(R.id.ed_search)
    EditText edSearch;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.ss_tv)
    TextView ssTv;
    @BindView(R.id.ss_img)
    ImageView ssImg;
    @BindView(R.id.ss_rl)
    RelativeLayout ssRl;

    private Xsp2Adapter xspAdapter;
    /**
     * 1-based page of the last request; the search actions and pull-down reset it to 1.
     */
    private int page = 1;
    /**
     * Flips to 1 after the first page-1 reply, so the empty view is set on the adapter once.
     */
    private int ksj = 0;

    public static XspFgt newInstance() {
        Bundle bundle = new Bundle();
        XspFgt fgt = new XspFgt();
        fgt.setArguments(bundle);
        return fgt;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the subscription made in initViews, so the bus stops delivering SxBean
        // events to this fragment.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(SxBean sxBean) {
        // Only type 2 events reload. autoRefresh runs the pull-down listener, so the list restarts
        // at page 1 with the current keyword.
        if (sxBean.getType() == 2) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        EventBus.getDefault().register(this);

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recy.setLayoutManager(layoutManager);
        xspAdapter = new Xsp2Adapter(R.layout.item_xsp);
        recy.setAdapter(xspAdapter);

        xspAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter data is cast to ArrayList so it can travel as a Serializable extra;
                // the detail screen receives every loaded page, not just the tapped item.
                final ArrayList<Map<String, String>> data = (ArrayList<Map<String, String>>) xspAdapter.getData();
                Intent inte = new Intent();
                inte.putExtra("list", data);
                inte.putExtra("flag", 1);
                inte.putExtra("index", position);
                // page is passed as it stands; for example, it is 3 after two successful pull-ups
                // from page 1.
                inte.putExtra("page", page);
                inte.putExtra("id", "0");
                inte.setClass(me, XiaospXqAty.class);
                startActivity(inte);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                WaitDialog.show(me, "");
                http();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page += 1;
                WaitDialog.show(me, "");
                http();
            }
        });
        // Triggers the first load through the refresh listener, so the list fills as soon as the
        // views are set up.
        refreshLayout.autoRefresh();
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // An empty box is refused here, although pull-down and pull-up still send an
                    // empty keyword.
                    if (edSearch.getText().toString().equals("")) {
                        ToastUtil.show("搜索内容不可为空");
                    } else {
                        WaitDialog.show(me, "");
                        page = 1;
                        http();
                    }
                    // Returning true consumes the search action; other editor actions fall through
                    // to default handling.
                    return true;
                }
                return false;
            }
        });
    }


    private void http() {
        HttpRequest.POST(me, "dynamic/index_21",
                new Parameter()
                        .add("token", token)
                        .add("keyword", edSearch.getText().toString())
                        .add("page", page), new ResponseListener() {
                    @Override
                    public void onResponse(String response, Exception error) {
                        if (error == null) {
                            Map<String, String> maps = JSONUtils.parseKeyAndValueToMap(response);
                            // Refresh and load-more are finished and the dialog is dismissed
                            // before the code check, so a reply with a code other than 1 leaves
                            // the list unchanged with no message.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            WaitDialog.dismiss();
                            if (maps.get("code").equals("1")) {
                                ArrayList<Map<String, String>> list = JSONUtils.parseKeyAndValueToMapList(maps.get("data"));
                                // Page 1 replaces the list; later pages append, and an empty later
                                // page only shows the no-more toast.
                                if (page == 1) {
                                    xspAdapter.setNewData(list);
                                    if (ksj == 0) {
                                        xspAdapter.setEmptyView(emptyView1);
                                    }
                                    ksj = 1;
                                } else {
                                    if (list == null || list.size() == 0) {
                                        ToastUtil.show("没有更多了");
                                    } else {
                                        xspAdapter.addData(list);
                                    }
                                }
                            }
                        } else {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            toast("网络异常");
                            WaitDialog.dismiss();
                        }
                    }
                });
    }

    @Override
    public void onLazyLoad() {
    }

    @Override
    public void setEvents() {

    }

    @Override
    public void onResume() {
        super.onResume();
        Ssisshow();
    }

    /**
     * Shows the search bar only when the server's is_keyword is 1; errors and other codes leave
     * its visibility as it was.
     */
    private void Ssisshow() {
        HttpRequest.POST(me, "index/is_keyword", new Parameter(), new ResponseListener() {
            @Override
            public void onResponse(String response, Exception error) {
                if (error == null) {
                    Map<String, String> maps = JSONUtils.parseKeyAndValueToMap(response);
                    if (maps.get("code").equals("1")) {
                        Map<String, String> map = JSONUtils.parseKeyAndValueToMap(maps.get("data"));
                        if (map.get("is_keyword").equals("1")) {
                            ssRl.setVisibility(View.VISIBLE);
                        } else {
                            ssRl.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    @OnClick({R.id.ss_tv})
    public void onViewClicked() {
        // Same check and reset as the keyboard search action, so both entry points behave alike.
        if (edSearch.getText().toString().equals("")) {
            ToastUtil.show("搜索内容不可为空");
        } else {
            WaitDialog.show(me, "");
            page = 1;
            http();
        }
    }

}
