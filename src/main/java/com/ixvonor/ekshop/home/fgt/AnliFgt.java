/*
 * Shows one paged list of cases fetched from the "anli/index" endpoint for the id given at
 * creation. initViews reads the id, sets up the adapter and the pull-to-refresh and load-more
 * listeners, then requests page 1. Each request uses the current page. Page 1 replaces the list,
 * and any later page is appended. Both listeners change the shared page counter before calling
 * http, which is the only place responses are applied.
 */
package com.ixvonor.ekshop.home.fgt;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.base.BaseFgt;
import com.ixvonor.ekshop.utils.JSONUtils;
import com.ixvonor.ekshop.utils.ToastUtil;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseokhttp.HttpRequest;
import com.kongzue.baseokhttp.listener.ResponseListener;
import com.kongzue.baseokhttp.util.Parameter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Map;

import butterknife.BindView;

/** The shop's cases tab: its published cases, newest first, paged; each shows its title, text and first picture. */
@Layout(R.layout.fgt_wd)
public class AnliFgt extends BaseFgt {
    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Sent with every request; it comes from the arguments that newInstance sets.
     */
    private String id;
    /**
     * 1-based; a page of 1 tells the response handler to replace the list, not append to it.
     */
    private int page = 1;
    private BaseQuickAdapter<Map<String, String>, BaseViewHolder> anliAdapter;

    /**
     * Create the fragment through this method, because initViews reads "id" from the arguments and
     * would find nothing otherwise.
     */
    public static AnliFgt newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        AnliFgt fragment = new AnliFgt();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {
        super.initViews();
        id = getArguments().getString("id");
        recy.setLayoutManager(new LinearLayoutManager(me));
        anliAdapter = new BaseQuickAdapter<Map<String, String>, BaseViewHolder>(R.layout.item_anli) {
            @Override
            protected void convert(BaseViewHolder helper, Map<String, String> item) {
                helper.setText(R.id.title_tv, item.get("title"));
                helper.setText(R.id.nr_tv, item.get("text"));
                helper.setText(R.id.time_tv, item.get("create_time"));
                // setGone takes a visibility flag here, so the picture shows only when img_url is
                // non-empty and is removed from the layout otherwise.
                helper.setGone(R.id.zt_img, !item.get("img_url").equals(""));
                // When loading fails, the app logo is drawn in its place.
                Glide.with(mContext).load(item.get("img_url")).error(R.mipmap.eklogo).into((android.widget.ImageView) helper.getView(R.id.zt_img));
            }
        };
        recy.setAdapter(anliAdapter);
        // With no items the adapter shows the shared empty view instead.
        anliAdapter.setEmptyView(emptyView1);
        // Pulling down resets to page 1, so the response replaces everything shown.
        refreshLayout.setOnRefreshListener(refresh -> {
            page = 1;
            http();
        });
        refreshLayout.setOnLoadMoreListener(refresh -> {
            // The page advances before the request, so the response is read as the next page;
            // after two load-mores page is 3.
            page++;
            http();
        });
        http();
    }

    private void http() {
        HttpRequest.POST(me, "anli/index", new Parameter().add("token", token).add("page", page).add("id", id), new ResponseListener() {
            @Override
            public void onResponse(String response, Exception error) {
                // Both indicators are stopped whatever the outcome, since either gesture may have
                // started this request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (error != null) {
                    toast("网络异常");
                    return;
                }
                Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                // Only code "1" updates the list; any other code leaves it as it was.
                if (map.get("code").equals("1")) {
                    ArrayList<Map<String, String>> maps = JSONUtils.parseKeyAndValueToMapList(map.get("data"));
                    if (page == 1) {
                        anliAdapter.setNewData(maps);
                    } else if (maps == null || maps.size() == 0) {
                        ToastUtil.show("没有更多了");
                    } else {
                        anliAdapter.addData(maps);
                    }
                }
            }
        });
    }

    @Override
    public void setEvents() {
    }
}
