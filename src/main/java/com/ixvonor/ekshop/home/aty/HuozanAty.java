/*
 * Shows a vertical list of "praise" records for a user id received as a jump parameter, loaded
 * page by page from "attention/my_praise". The title depends on whether the "isme" parameter is
 * "1". No request is made in initDatas; onResume calls autoRefresh(), whose refresh listener
 * resets to page 1 and calls http(). Load-more increments the shared page counter, and http()
 * rolls it back when that page fails. Tapping a row opens either a shop page or a user page,
 * depending on the row's is_shop flag.
 */
package com.ixvonor.ekshop.home.aty;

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
import com.ixvonor.ekshop.adapter.HuozanAdapter;
import com.ixvonor.ekshop.base.BaseAty;
import com.ixvonor.ekshop.utils.JSONUtils;
import com.ixvonor.ekshop.utils.StatusBarUtil;
import com.ixvonor.ekshop.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Map;

@Layout(R.layout.aty_fensi)
@SwipeBack(true)
public class HuozanAty extends BaseAty {
    @BindView(R.id.iv_back)
    LinearLayout ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private HuozanAdapter huozanAdapter;
    /**
     * Compared against "1" only to choose between the two title texts.
     */
    private String isme = "1";
    /**
     * The user id whose likes are listed, sent as user_id.
     */
    private String id = "";
    /**
     * 1-based page counter; page 1 replaces the list and higher pages append to it.
     */
    private int page = 1;
    /**
     * Marks whether the first page-1 response with code "1" has been handled.
     */
    private int ksj = 0;

    @Override
    public void initDatas(JumpParameter jumpParam) {
        isme = jumpParam.getString("isme");
        id = jumpParam.getString("id");
        if (isme.equals("1")) {
            tvTitle.setText("我的获赞");
        } else {
            tvTitle.setText("获赞");
        }
    }

    @Override
    public void setEvents() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);

        LinearLayoutManager manager = new LinearLayoutManager(me);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recy.setLayoutManager(manager);
        huozanAdapter = new HuozanAdapter(R.layout.item_huozan);
        recy.setAdapter(huozanAdapter);

        huozanAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows with is_shop "1" open ShangjiaZYAty and all others open TarenZYAty. Both
                // receive lat/lng read as strings from the "ekshop" preferences, with the row's
                // user_id passed as id.
                if (huozanAdapter.getData().get(position).get("is_shop").equals("1")) {
                    jump(ShangjiaZYAty.class, new JumpParameter().put("lat", Preferences.getInstance().getString(me, "ekshop", "lat"))
                            .put("lng", Preferences.getInstance().getString(me, "ekshop", "lng")).put("id", huozanAdapter.getData().get(position).get("user_id")));
                }else {
                    jump(TarenZYAty.class, new JumpParameter().put("lat", Preferences.getInstance().getString(me, "ekshop", "lat"))
                            .put("lng", Preferences.getInstance().getString(me, "ekshop", "lng")).put("id", huozanAdapter.getData().get(position).get("user_id")));
                }

            }
        });


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                // Refresh always restarts at page 1 before requesting.
                WaitDialog.show(me, "");
                http();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Moves to the next page before the call; http() undoes this on failure.
                page++;
                http();
            }
        });
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 every time the activity returns to the foreground, including when it
        // is first shown, so the list reflects changes made elsewhere.
        refreshLayout.autoRefresh();
    }

    /**
     * Posts token, user id and the current page. The counter is kept in step with the rows
     * actually loaded.
     */
    private void http() {
        WaitDialog.show(me, "");
        HttpRequest.POST(me, "attention/my_praise", new Parameter()
                .add("token", token).add("user_id", id).add("page", page), new ResponseListener() {
            @Override
            public void onResponse(String response, Exception error) {
                if (error == null) {
                    final Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                    // Indicators are closed before the code check so they stop on any server
                    // reply.
                    WaitDialog.dismiss();
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    if (map.get("code").equals("1")) {
                        ArrayList<Map<String, String>> maps = JSONUtils.parseKeyAndValueToMapList(map.get("data"));
                        if (page == 1) {
                            huozanAdapter.setNewData(maps);
                            // the empty view is set only on the first load
                            if (ksj == 0) {
                                huozanAdapter.setEmptyView(emptyView1);
                            }
                            ksj = 1;
                        } else {
                            // An empty or null later page shows a toast and keeps the existing
                            // rows.
                            if (maps == null || maps.size() == 0) {
                                ToastUtil.show("没有更多了");
                            } else {
                                huozanAdapter.addData(maps);
                            }
                        }
                    } else if (page > 1) {
                        // Undoes the load-more increment so the next attempt asks for the same
                        // page. For example, a failing page 3 leaves page at 2, and the next
                        // load-more requests 3 again.
                        page--;
                    }
                } else {
                    // On a network error the indicators are also stopped here, and the page is
                    // rolled back just as for a non-"1" code.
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
