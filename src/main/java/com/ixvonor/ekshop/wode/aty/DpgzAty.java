/*
 * Lists the shops the user follows, a page at a time, with pull to refresh and load more. Both
 * gestures call http(), which fetches the current page. Page 1 replaces the list and later pages
 * are appended. Tapping a row opens that shop's page with the stored location, and tapping a row's
 * child view posts an unfollow and removes that row on success. onResume triggers a refresh, so
 * the list reloads from page 1 every time the screen comes back into view.
 */
package com.ixvonor.ekshop.wode.aty;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.SwipeBack;
import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.baseframework.util.Preferences;
import com.kongzue.baseokhttp.HttpRequest;
import com.kongzue.baseokhttp.listener.ResponseListener;
import com.kongzue.baseokhttp.util.Parameter;
import com.kongzue.dialog.v3.WaitDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.adapter.DpgzAdapter;
import com.ixvonor.ekshop.base.BaseAty;
import com.ixvonor.ekshop.home.aty.ShangjiaZYAty;
import com.ixvonor.ekshop.utils.JSONUtils;
import com.ixvonor.ekshop.utils.StatusBarUtil;
import com.ixvonor.ekshop.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Map;

@Layout(R.layout.aty_fensi)
@SwipeBack(true)
public class DpgzAty extends BaseAty {


    @BindView(R.id.iv_back)
    LinearLayout ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;


    /**
     * One-based page number that http() sends: refresh resets it to 1, and load more adds 1 before
     * the request.
     */
    private int page = 1;

    private DpgzAdapter dpgzAdapter;

    /**
     * Set to 1 after the first page-1 load so the empty view is attached only once.
     */
    private int ksj = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        StatusBarUtil.setStatusBarMode(this, true, R.color.white);


        tvTitle.setText("店铺关注");

        LinearLayoutManager layoutManager = new LinearLayoutManager(me);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recy.setLayoutManager(layoutManager);

        dpgzAdapter = new DpgzAdapter(R.layout.item_dpgz);
        recy.setAdapter(dpgzAdapter);

        dpgzAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Location is read from the "ekshop" preferences and passed with the shop's
                // goal_id to the shop page.
                jump(ShangjiaZYAty.class, new JumpParameter()
                        .put("lat", Preferences.getInstance().getString(me, "ekshop", "lat"))
                        .put("lng", Preferences.getInstance().getString(me, "ekshop", "lng"))
                        .put("id", dpgzAdapter.getData().get(position).get("goal_id")));
            }
        });
        // 已关注 unfollows the shop, as the shop page does; the row leaves the list
        dpgzAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Keeps the item object itself, so the removal after the request targets this row
                // even if a refresh has shifted positions in the meantime.
                Map<String, String> item = dpgzAdapter.getData().get(position);
                WaitDialog.show(me, "");
                HttpRequest.POST(me, "attention/delete", new Parameter().add("token", token).add("goal_id", item.get("goal_id")), new ResponseListener() {
                    @Override
                    public void onResponse(String response, Exception error) {
                        WaitDialog.dismiss();
                        if (error == null) {
                            Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                            ToastUtil.show(map.get("message"));
                            if (map.get("code").equals("1")) {
                                // The backing list is edited directly, so the adapter has to be
                                // told to redraw.
                                dpgzAdapter.getData().remove(item);
                                dpgzAdapter.notifyDataSetChanged();
                            }
                        } else {
                            toast("网络异常");
                        }
                    }
                });
            }
        });


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新数据
                page = 1;
                WaitDialog.show(me, "");
                http();
            }
        });

        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request, so http() asks for the next page, e.g.
                // page 2 after the first load.
                page += 1;
                WaitDialog.show(me, "");

                http();

            }
        });


    }

    @Override
    public void initDatas(JumpParameter parameters) {

    }

    @Override
    public void setEvents() {


    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {

        finish();
    }


    private void http() {
        HttpRequest.POST(me, "attention/index", new Parameter()
                        .add("token", token)
                        .add("page", page)
                , new ResponseListener() {
                    @Override
                    public void onResponse(String response, Exception error) {

                        if (error == null) {


                            Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);

                            // Dismissed before the code check so the dialog also closes when the
                            // server reports a failure.
                            WaitDialog.dismiss();

                            // Both are finished because this one method serves both refresh and
                            // load more, and only one of them is running.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();

                            if (map.get("code").equals("1")) {

                                ArrayList<Map<String, String>> list = JSONUtils.parseKeyAndValueToMapList(map.get("data"));

                                // Page 1 replaces everything, while later pages append. An empty
                                // later page adds nothing and only shows "没有更多了".
                                if (page == 1) {
                                    dpgzAdapter.setNewData(list);
                                    if (ksj == 0) {
                                        // The empty view is set on the first page-1 result, so it
                                        // shows when the followed list is empty.
                                        dpgzAdapter.setEmptyView(emptyView1);
                                    }

                                    ksj = 1;
                                } else {
                                    if (list != null && list.size() != 0) {
                                        dpgzAdapter.addData(list);
                                    } else {
                                        ToastUtil.show("没有更多了");
                                    }
                                }

                            }

                        } else {
                            // A network failure must also end both gestures and close the dialog,
                            // or the spinner and loading state would stay on screen.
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
        // autoRefresh runs the refresh listener above, which resets page to 1 and reloads, so
        // unfollows made on the shop page show up here on return.
        refreshLayout.autoRefresh();
    }
}
