/*
 * Shows a paged, vertical list of posts fetched from the "dynamic/index" endpoint with type "1",
 * for the id passed in through newInstance. initViews sets up the list, image preview and refresh
 * listeners, then makes the first request. Pull-to-refresh resets page to 1 and load-more raises
 * it; both then call http, which replaces or appends adapter data. page and ksj are shared between
 * those listeners and the response callback. The fragment registers with EventBus in initViews and
 * unregisters in onDestroy, and an SxBean of type 3 triggers a fresh reload.
 */
package com.ixvonor.ekshop.home.fgt;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.baseokhttp.HttpRequest;
import com.kongzue.baseokhttp.listener.ResponseListener;
import com.kongzue.baseokhttp.util.Parameter;
import com.kongzue.dialog.v3.WaitDialog;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.ZoomMediaLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.adapter.EkwdAdapter;
import com.ixvonor.ekshop.base.BaseFgt;
import com.ixvonor.ekshop.bean.SxBean;
import com.ixvonor.ekshop.bean.UserViewInfo;
import com.ixvonor.ekshop.home.aty.EkwdxqAty;
import com.ixvonor.ekshop.utils.JSONUtils;
import com.ixvonor.ekshop.utils.TestImageLoader;
import com.ixvonor.ekshop.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;

@Layout(R.layout.fgt_wd)
public class WdFgt extends BaseFgt {
    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private EkwdAdapter ekwdAdapter;
    /**
     * Sent as the "id" parameter with every request; it stays empty unless the arguments bundle
     * holds one.
     */
    private String id = "";
    /**
     * One-based page sent to the server. Refresh sets it to 1, load-more raises it before the
     * request, and a failed later page lowers it again, so a failed request for page 3 leaves it
     * at 2.
     */
    private int page = 1;
    /**
     * Stays 0 until the first successful page-1 response, then becomes 1, so the empty view is
     * attached to the adapter only once.
     */
    private int ksj = 0;
    /**
     * Reused by each preview call, which clears it before filling it from the tapped row.
     */
    private List<UserViewInfo> previewImages = new ArrayList<>();

    /**
     * Stores id in the arguments bundle, where initViews reads it back.
     */
    public static WdFgt newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        WdFgt fragment = new WdFgt();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public void setEvents() {

    }

    @Override
    public void onDestroy() {
        // Unregistering here pairs with the register call in initViews, so SxBean events stop
        // reaching this fragment once it is destroyed.
        super.onDestroy();
        //移除注册
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        //eventBus注册
        EventBus.getDefault().register(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(me);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recy.setLayoutManager(layoutManager);
        // The preview screen loads its images through this loader, so it is set before any preview
        // can start.
        ZoomMediaLoader.getInstance().init(new TestImageLoader());
        ekwdAdapter = new EkwdAdapter(R.layout.item_tiezi);
        ekwdAdapter.setImgSignListener(new EkwdAdapter.ImgSignListener() {
            @Override
            public void da(int positionImg, int position) {
                // The adapter reports the image index first and the row second; preview takes them
                // in the opposite order.
                preview(position, positionImg);
            }
        });
        // a row's one or two pictures: iv1 and img2 open the first, img3 the second
        ekwdAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv1 || view.getId() == R.id.img2 || view.getId() == R.id.img3) {
                    // Tapping img3 starts the preview at index 1; iv1 and img2 start it at 0.
                    preview(position, view.getId() == R.id.img3 ? 1 : 0);
                }
            }
        });
        recy.setAdapter(ekwdAdapter);
        ekwdAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen with the tapped row's "id" value.
                jump(EkwdxqAty.class, new JumpParameter().put("id", ekwdAdapter.getData().get(position).get("id")));
            }
        });

        //读取传入的id
        if (getArguments() != null) {
            // Without arguments, id keeps its empty default.
            id = getArguments().getString("id");
        }
        // The first load runs without a wait dialog; refresh and load-more show one, which the
        // response callback dismisses.
        http();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                WaitDialog.show(me, "");
                http();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page += 1;
                WaitDialog.show(me, "");
                http();
            }
        });
    }

    /** Opens the preview of the row's pictures at this one. */
    private void preview(int position, int index) {
        // images_arr holds the row's pictures as a JSON array of strings. If it does not parse,
        // the JSONException is caught and no preview opens.
        String images_arr = ekwdAdapter.getData().get(position).get("images_arr");
        try {
            JSONArray jsonArray = new JSONArray(images_arr);
            previewImages.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                previewImages.add(new UserViewInfo(jsonArray.getString(i)));
            }
            // index chooses which entry of previewImages is shown first.
            GPreviewBuilder.from(me)
                    .setData(previewImages)
                    .setCurrentIndex(index)
                    .setSingleFling(true)
                    .setDrag(true)
                    .setType(GPreviewBuilder.IndicatorType.Number)
                    .start();//启动
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void http() {
        // Each request carries token, type "1", the current page and id. The callback runs both
        // for server replies and for transport errors.
        HttpRequest.POST(me, "dynamic/index", new Parameter().add("token", token)
                .add("type", "1")
                .add("page", page)
                .add("id", id), new ResponseListener() {
            @Override
            public void onResponse(String response, Exception error) {
                if (error == null) {
                    Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                    // Both finish calls run whichever gesture started the request, which ends any
                    // refresh or load-more animation.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    WaitDialog.dismiss();
                    // Only code "1" counts as success; any other code on a later page rolls page
                    // back, so the same page is requested next time.
                    if (map.get("code").equals("1")) {
                        //获取数据
                        ArrayList<Map<String, String>> list = JSONUtils.parseKeyAndValueToMapList(map.get("data"));
                        if (page == 1) {
                            // Page 1 replaces the whole list and jumps back to the top.
                            ekwdAdapter.setNewData(list);
                            if (ksj == 0) {
                                ekwdAdapter.setEmptyView(emptyView1);
                            }
                            ksj = 1;
                            recy.scrollToPosition(0);
                        } else {
                            // A later page with no rows only shows a toast and leaves the list as
                            // it is.
                            if (list == null || list.size() == 0) {
                                ToastUtil.show("没有更多了");
                            } else {
                                ekwdAdapter.addData(list);
                            }
                        }
                    } else if (page > 1) {
                        page--;
                    }
                } else {
                    // Transport errors dismiss the same indicators as the success path and undo
                    // the page increment made by load-more.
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

    /**
     * 接收消息
     * @param ekshopBean
     */
    @Subscribe
    public void onEventMainThread(SxBean ekshopBean) {
        //通过类型判断是否刷新本页
        if (ekshopBean.getType() == 3) {
            // Only type 3 reloads this list; autoRefresh goes through the refresh listener, which
            // sets page to 1 before calling http.
            refreshLayout.autoRefresh();
        }
    }
}
