/*
 * Shows a two-column grid of goods loaded page by page from "goods/index". The results are
 * filtered by a category id and coordinates received as jump parameters, by the text in the search
 * box, and by a sort type picked from three header tabs. The search action, pull-to-refresh,
 * load-more and the tabs all change the shared page counter or type, then call http(). http()
 * sends the current state and either replaces the list (page 1) or appends to it. Tapping an item
 * opens FuxqAty with that item's id.
 */
package com.ixvonor.ekshop.home.aty;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.ixvonor.ekshop.adapter.TuijianAdapter;
import com.ixvonor.ekshop.base.BaseAty;
import com.ixvonor.ekshop.utils.JSONUtils;
import com.ixvonor.ekshop.utils.StatusBarUtil;
import com.ixvonor.ekshop.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Map;

@Layout(R.layout.aty_gyjs)
@SwipeBack(true)
public class GyjsAty extends BaseAty {
    @BindView(R.id.iv_back)
    LinearLayout ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ed_search)
    EditText edSearch;
    @BindView(R.id.hp_tv)
    TextView hpTv;
    @BindView(R.id.jl_tv)
    TextView jlTv;
    @BindView(R.id.pf_tv)
    TextView pfTv;
    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Sort value sent as "type". The tabs set it to "0", "1" or "2", and it starts as "1", the
     * same value the jl_tv tab stores.
     */
    private String type = "1";
    private TuijianAdapter tuijianAdapter;
    /**
     * Category filter read from the "id" jump parameter and sent as goods_type_id with every
     * request.
     */
    private String goods_type_id = "";
    /**
     * 1-based page counter shared by every trigger. The value 1 makes the response replace the
     * list, and any higher value makes it append.
     */
    private int page = 1;
    /**
     * Stays 0 until the first page-1 response with code "1" arrives, then stays 1 for the life of
     * the activity.
     */
    private int ksj = 0;
    /**
     * Latitude and longitude come from the "lat"/"lng" jump parameters and are sent unchanged with
     * every request.
     */
    private double latitude;
    private double longitude;

    @Override
    public void initDatas(JumpParameter jumpParam) {
        tvTitle.setText(jumpParam.getString("title"));
        goods_type_id = jumpParam.getString("id");
        latitude = jumpParam.getDouble("lat");
        longitude = jumpParam.getDouble("lng");
        // First load uses page 1, type "1" and whatever text the search box holds at this moment.
        http();
    }

    @Override
    public void setEvents() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        recy.setLayoutManager(new GridLayoutManager(me, 2));
        tuijianAdapter = new TuijianAdapter(R.layout.item_tuijian);
        recy.setAdapter(tuijianAdapter);
        tuijianAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each row is a map keyed by field name. The tapped row's "id" value is forwarded
                // to the detail screen.
                jump(FuxqAty.class, new JumpParameter().put("id", tuijianAdapter.getData().get(position).get("id")));
            }
        });
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed. Returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A blank query is rejected with a toast and no request is sent.
                    if (edSearch.getText().toString().equals("")) {
                        ToastUtil.show("搜索内容不可为空");
                    } else {
                        // A new search restarts at page 1 so its results replace the current list
                        // instead of being appended to it.
                        page = 1;
                        http();
                    }

                    return true;
                }
                return false;
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh resets to page 1, and http() reads the search box again, so the
                // current query is kept.
                page = 1;
                http();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter is advanced before the call, so http() asks for the next page. For
                // example, after two loads page is 3.
                page++;
                http();
            }
        });
    }

    /**
     * Each tab colors itself lanf6 and the other two hei930, stores its type, then calls
     * autoRefresh(). That triggers the refresh listener, which reloads from page 1 with the new
     * type.
     */
    @OnClick({R.id.iv_back, R.id.hp_tv, R.id.jl_tv, R.id.pf_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.hp_tv:
                hpTv.setTextColor(getResources().getColor(R.color.lanf6));
                jlTv.setTextColor(getResources().getColor(R.color.hei930));
                pfTv.setTextColor(getResources().getColor(R.color.hei930));
                type = "0";
                refreshLayout.autoRefresh();
                break;
            case R.id.jl_tv:
                hpTv.setTextColor(getResources().getColor(R.color.hei930));
                jlTv.setTextColor(getResources().getColor(R.color.lanf6));
                pfTv.setTextColor(getResources().getColor(R.color.hei930));
                type = "1";
                refreshLayout.autoRefresh();
                break;
            case R.id.pf_tv:
                hpTv.setTextColor(getResources().getColor(R.color.hei930));
                jlTv.setTextColor(getResources().getColor(R.color.hei930));
                pfTv.setTextColor(getResources().getColor(R.color.lanf6));
                type = "2";
                refreshLayout.autoRefresh();
                break;
        }
    }

    /**
     * Posts the full filter state as it stands at call time: token, page, coordinates, type,
     * category and the live search text. This means paging keeps the same query and sort.
     */
    private void http() {
        WaitDialog.show(me, "");
        HttpRequest.POST(me, "goods/index", new Parameter()
                .add("token", token)
                .add("page", page)
                .add("lng", longitude)
                .add("lat", latitude)
                .add("type", type)
                .add("goods_type_id", goods_type_id)
                .add("keyword", edSearch.getText().toString()), new ResponseListener() {
            @Override
            public void onResponse(String response, Exception error) {
                if (error == null) {
                    final Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                    // The dialog and both refresh/load-more indicators are closed before the
                    // response code is checked, so they stop even when the code is not "1".
                    WaitDialog.dismiss();
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    // Only code "1" updates the list; any other code leaves the shown data as it
                    // was.
                    if (map.get("code").equals("1")) {
                        ArrayList<Map<String, String>> maps = JSONUtils.parseKeyAndValueToMapList(map.get("data"));
                        if (page == 1) {
                            tuijianAdapter.setNewData(maps);
                            // the empty view is set only on the first load
                            if (ksj == 0) {
                                tuijianAdapter.setEmptyView(emptyView);
                            }
                            ksj = 1;
                        } else {
                            // A later page with a null or empty list shows a toast and keeps the
                            // existing items.
                            if (maps == null || maps.size() == 0) {
                                ToastUtil.show("没有更多了");
                            } else {
                                tuijianAdapter.addData(maps);
                            }
                        }
                    }
                } else {
                    // On a network error only the toast and dialog dismissal happen here; the
                    // refresh and load-more indicators are not finished in this branch.
                    toast("网络异常");
                    WaitDialog.dismiss();
                }
            }
        });
    }
}
