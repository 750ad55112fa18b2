/*
 * Shows a paged two-column grid of videos from the dynamic/index endpoint for the id passed in at
 * launch, and opens a detail screen when an item is tapped. initDatas stores the id and starts an
 * auto refresh. The refresh listener resets page to 1 and the load-more listener increments it,
 * and both then call http(), which posts token, type 2, page and id. A page-1 response replaces
 * the adapter's data, while a later page is appended or, when empty, produces a "no more" toast.
 * page is shared by the requests and the tap handler, so the detail screen receives the last page
 * requested.
 */
package com.ixvonor.ekshop.wode.aty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.SwipeBack;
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
import com.ixvonor.ekshop.adapter.XspAdapter;
import com.ixvonor.ekshop.base.BaseAty;
import com.ixvonor.ekshop.find.aty.XiaospXqAty;
import com.ixvonor.ekshop.utils.JSONUtils;
import com.ixvonor.ekshop.utils.StatusBarUtil;
import com.ixvonor.ekshop.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Map;

@Layout(R.layout.aty_fensi)
@SwipeBack(true)
public class WdspAty extends BaseAty {

    @BindView(R.id.iv_back)
    LinearLayout ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Holds every item loaded so far across pages; the tap handler passes this whole list on, not
     * just the tapped item.
     */
    private XspAdapter xspAdapter;
    /**
     * 1-based page number. It is incremented before the request is sent, so a load-more that
     * returns an empty page still leaves it advanced; after two empty load-mores from page 1 it
     * reads 3.
     */
    private int page = 1;
    private String id = "";
    /**
     * Stays 0 until the first successful page-1 response and is then set to 1, so emptyView1 is
     * attached only once however many refreshes follow.
     */
    private int ksj = 0;

    @Override
    public void initDatas(JumpParameter jumpParameter) {
        // Sent with every request and forwarded to the detail screen, so both work on the same id.
        id = jumpParameter.getString("id");
        // Starts the first load through the refresh listener instead of calling http() directly,
        // so page is reset to 1 and the refresh header is shown.
        refreshLayout.autoRefresh();
    }

    @Override
    public void setEvents() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must run before the lines below touch tvTitle, recy or refreshLayout, which are
        // null until it does.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        tvTitle.setText("我的视频");
        recy.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        xspAdapter = new XspAdapter(R.layout.item_myxsp);
        recy.setAdapter(xspAdapter);

        xspAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the tapped position is read from the callback; the detail screen gets the
                // whole loaded list with that index, flag 2, the current page and the id.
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
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                // Both listeners show this dialog, and both branches of http()'s callback dismiss
                // it.
                WaitDialog.show(me, "");
                http();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                WaitDialog.show(me, "");
                http();
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }


    private void http() {
        HttpRequest.POST(me, "dynamic/index", new Parameter()
                .add("token", token)
                .add("type", "2")
                .add("page", page)
                .add("id", id), new ResponseListener() {
            @Override
            public void onResponse(String response, Exception error) {
                // The refresh and load-more states are finished in both branches whichever one
                // started the request, so the spinner stops even on a network error.
                if (error == null) {
                    Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    WaitDialog.dismiss();
                    // Codes other than "1" leave the list unchanged and show nothing beyond the
                    // finished spinner and the closed dialog.
                    if (map.get("code").equals("1")) {
                        ArrayList<Map<String, String>> pagelist = JSONUtils.parseKeyAndValueToMapList(map.get("data"));

                        // Page 1 replaces the data, so a pull-to-refresh after loading pages 1–3
                        // leaves only the fresh page 1; other pages are appended.
                        if (page == 1) {
                            xspAdapter.setNewData(pagelist);
                            if (ksj == 0) {
                                // The empty view shows whenever the adapter holds no items,
                                // including a later refresh that returns an empty list.
                                xspAdapter.setEmptyView(emptyView1);
                            }
                            ksj = 1;
                        } else {
                            // A null or empty later page is taken as the end of the list; page
                            // keeps its incremented value.
                            if (pagelist != null && pagelist.size() != 0) {
                                xspAdapter.addData(pagelist);
                            } else {
                                ToastUtil.show("没有更多了");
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
}
