/*
 * Shows nearby live rooms in a two-column staggered grid, paged from broadcast/index with the
 * token, the saved lat/lng and a page number. Pull-down resets page to 1 and replaces the list,
 * pull-up increments page and appends, and becoming visible triggers a pull-down automatically.
 * Tapping a room saves the room and host details to preferences and opens the audience screen with
 * them as intent extras. page is the state shared by the listeners and the reply handler, which
 * rolls it back when a later page fails.
 */
package com.ixvonor.ekshop.find.fgt;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kongzue.baseframework.interfaces.Layout;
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
import com.ixvonor.ekshop.adapter.LiveAdapter;
import com.ixvonor.ekshop.base.BaseFgt;
import com.ixvonor.ekshop.utils.JSONUtils;
import com.ixvonor.ekshop.utils.ToastUtil;
import com.ixvonor.ekshop.xiaozhibo.audience.TCAudienceActivity;

import java.util.ArrayList;
import java.util.Map;

@Layout(R.layout.fgt_live)
public class LiveFgt extends BaseFgt {
    /**
     * Request code used when opening the audience screen, so that screen's result comes back under
     * 100.
     */
    public static final int START_LIVE_PLAY = 100;

    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private LiveAdapter liveAdapter;
    /**
     * 1-based page number for the next request; each pull-down resets it to 1.
     */
    private int page = 1;
    private String flag = "0";
    /**
     * Stays 0 until the first page-1 reply, so the empty view is attached to the adapter just
     * once.
     */
    private int ksj = 0;

    public static LiveFgt newInstance() {
        Bundle bundle = new Bundle();
        LiveFgt fgt = new LiveFgt();
        fgt.setArguments(bundle);
        return fgt;
    }

    @Override
    public void initViews() {
        super.initViews();

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recy.setLayoutManager(layoutManager);
        liveAdapter = new LiveAdapter(R.layout.item_live);
        recy.setAdapter(liveAdapter);
        liveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, which is page 1 followed by every
                // appended page in order.
                Map<String, String> map = liveAdapter.getData().get(position);
                Intent intent = new Intent(getActivity(), TCAudienceActivity.class);
                intent.putExtra("play_url", map.get("room_video"));
                Preferences.getInstance().set(me, "url", "url", map.get("room_video"));
                Preferences.getInstance().set(me, "ekshop", "room_id", map.get("id")); //直播间ID
                Preferences.getInstance().set(me, "zhubo_id", "zhubo_id", map.get("user_id")); //主播ID
                Preferences.getInstance().set(me, "zhubo_name", "zhubo_name", map.get("nickname")); //主播name
                Preferences.getInstance().set(me, "zhubo_head", "zhubo_head", map.get("head_pic")); //主播头像
                JSONUtils.parseKeyAndValueToMap(map.get("store_detail"));
                intent.putExtra("is_shop", map.get("is_shop"));
                intent.putExtra("pusher_id", map.get("user_id") != null ? map.get("user_id") : "");
                // An empty or missing nickname falls back to the user_id, so the audience screen
                // gets some name whenever user_id exists.
                intent.putExtra("pusher_name",
                        TextUtils.isEmpty(map.get("nickname")) ? map.get("user_id") : map.get("nickname"));
                intent.putExtra("pusher_avatar", map.get("head_pic"));
                // The group id is room_s_ plus the host id; for example, user_id 42 gives
                // room_s_42.
                intent.putExtra("group_id", "room_s_" + map.get("user_id"));
                intent.putExtra("cover_pic", map.get("room_img"));
                intent.putExtra("timestamp", map.get("create_time"));
                intent.putExtra("zan", map.get("praise"));
                intent.putExtra("flag", "2");
                intent.putExtra("distance",map.get("distance"));
                intent.putExtra("shouyi",map.get("money"));
                intent.putExtra("is_attention",map.get("is_attention"));
                intent.putExtra("room_title",map.get("room_title"));

                startActivityForResult(intent, START_LIVE_PLAY);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-down always restarts from page 1, so the reply replaces the list instead of
                // appending to it.
                page = 1;
                http();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // page is incremented before the request and the reply handler steps it back on
                // failure. For example, a failed page 3 leaves page at 2, and the next pull-up
                // asks for 3 again.
                page += 1;
                http();
            }
        });
    }

    @Override
    public void setEvents() {

    }
    //页面可见时自动刷新
    public void setUserVisibleHint(boolean isVisibleToUser){
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            // The hint can arrive before the views are bound, while refreshLayout is still null;
            // in that case nothing loads here.
            if(null != refreshLayout){
                // autoRefresh fires the refresh listener above, so page 1 is reloaded each time
                // the tab becomes visible.
                refreshLayout.autoRefresh();
            }

        }
    }

    private void http() {
        WaitDialog.show(me, "");
        HttpRequest.POST(me, "broadcast/index", new Parameter().add("token", token)
                .add("lat", Preferences.getInstance().getString(me, "ekshop", "lat"))
                .add("lng", Preferences.getInstance().getString(me, "ekshop", "lng"))
                .add("page", page), new ResponseListener() {
            @Override
            public void onResponse(String response, Exception error) {
                if (error == null) {
                    Map<String, String> maps = JSONUtils.parseKeyAndValueToMap(response);
                    if (maps.get("code").equals("1")) {
                        // Both finish calls run together because the reply may be answering either
                        // a pull-down or a pull-up.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        ArrayList<Map<String, String>> list = JSONUtils.parseKeyAndValueToMapList(maps.get("data"));
                        WaitDialog.dismiss();
                        // Page 1 replaces the data; later pages append, and an empty later page
                        // only shows the no-more toast.
                        if (page == 1) {
                            liveAdapter.setNewData(list);
                            if (ksj == 0) {
                                liveAdapter.setEmptyView(emptyView1);
                            }
                            ksj = 1;
                        } else {
                            if (list == null || list.size() == 0) {
                                ToastUtil.show("没有更多了");
                            } else {
                                liveAdapter.addData(list);
                            }
                        }
                    } else {
                        WaitDialog.dismiss();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // page is stepped back only when it is above 1, so it never drops below 1.
                        flag = "1";
                        if (page > 1) {
                            page -= 1;
                        }
                    }
                } else {
                    if (page > 1) {
                        page -= 1;
                    }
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
    public void onResume() {
        super.onResume();
    }

}
