/*
 * Paged two-column grid of the user's favourites, loaded from the favorites/index endpoint. The
 * refresh and load-more listeners set page and then call http. Its response either replaces the
 * adapter data (page 1) or appends to it. onResume triggers an auto refresh, so each return to
 * this screen reloads page one. Tapping an item hands the loaded list, the position and the page
 * to XiaospXqAty.
 */
package com.ixvonor.ekshop.wode.aty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.OrientationHelper;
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
import com.ixvonor.ekshop.adapter.Xsp2Adapter;
import com.ixvonor.ekshop.base.BaseAty;
import com.ixvonor.ekshop.find.aty.XiaospXqAty;
import com.ixvonor.ekshop.utils.JSONUtils;
import com.ixvonor.ekshop.utils.StatusBarUtil;
import com.ixvonor.ekshop.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Map;

@Layout(R.layout.aty_fensi)
@SwipeBack(true)
public class SpscAty extends BaseAty {
    @BindView(R.id.iv_back)
    LinearLayout ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * 1-based page number sent with each request; it is reset to 1 on refresh and incremented
     * before each load-more.
     */
    private int page = 1;
    /**
     * Stays 0 until the first page-1 response arrives and is 1 after that, so the empty view is
     * attached only once.
     */
    private int ksj = 0;
    private Xsp2Adapter xspAdapter;

    @Override
    public void initDatas(JumpParameter parameter) {

    }

    @Override
    public void setEvents() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        tvTitle.setText("视频收藏");
        // Two columns with vertical scrolling, where items may have different heights.
        recy.setLayoutManager(new StaggeredGridLayoutManager(2, OrientationHelper.VERTICAL));
        xspAdapter = new Xsp2Adapter(R.layout.item_xsp);
        recy.setAdapter(xspAdapter);
        xspAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // putExtra needs a Serializable, so the adapter data is cast to ArrayList; the
                // whole loaded list is sent together with the tapped position and the current
                // page.
                ArrayList<Map<String, String>> list = (ArrayList<Map<String, String>>) xspAdapter.getData();
                Intent intent = new Intent();
                intent.putExtra("list", list);
                intent.putExtra("index", position);
                intent.putExtra("page", page);
                intent.putExtra("flag", 3);
                intent.putExtra("id","0");
                intent.setClass(me, XiaospXqAty.class);
                startActivity(intent);

            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always restarts from the first page; for example, after two load-mores
                // page is 3 and goes back to 1 here.
                page = 1;
                WaitDialog.show(me, "");
                http();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is raised before the request, so with page 1 shown a load-more asks for
                // page 2.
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
        // Sends the token held by BaseAty and the current page; one handler serves both outcomes
        // and tells them apart by whether error is null.
        HttpRequest.POST(me, "favorites/index", new Parameter().add("token", token).add("page", page), new ResponseListener() {
            @Override
            public void onResponse(String response, Exception error) {
                if (error == null) {
                    Map<String, String> stringStringMap = JSONUtils.parseKeyAndValueToMap(response);
                    // The refresh and load-more indicators and the wait dialog are closed before
                    // the code is checked, so they stop even when the code is not "1", in which
                    // case nothing else happens.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    WaitDialog.dismiss();
                    if (stringStringMap.get("code").equals("1")) {
                        ArrayList<Map<String, String>> list = JSONUtils.parseKeyAndValueToMapList(stringStringMap.get("data"));
                        // Page 1 replaces all items, so a refresh drops any pages appended
                        // earlier.
                        if (page == 1) {
                            xspAdapter.setNewData(list);
                            // The empty view is attached only on the first page-1 load.
                            if (ksj == 0) {
                                xspAdapter.setEmptyView(emptyView1);
                            }
                            ksj = 1;
                        } else {


                            // A null or empty later page leaves the list unchanged and only shows
                            // a toast.
                            if (list == null || list.size() == 0) {
                                ToastUtil.show("没有更多了");
                            } else {
                                xspAdapter.addData(list);
                            }


                        }

                    }
                } else {
                    // On a network error both indicators and the wait dialog are closed as well,
                    // so the list is not left spinning.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    toast("网络异常");
                    WaitDialog.dismiss();
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // autoRefresh fires the OnRefreshListener above, so the first page loads when the screen
        // is first shown and again each time it resumes.
        refreshLayout.autoRefresh();
    }
}
