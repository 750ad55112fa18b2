/*
 * Shows a searchable, paged list of posts loaded from the "dynamic/index_2" endpoint. The screen
 * supports pull-to-refresh, load-more, image previews and like toggling, and it opens each post's
 * detail page or its author's page. Refresh, load-more and the search key all lead to http(),
 * which sends the shared page counter together with the current search text. Page 1 replaces the
 * adapter's rows and later pages append to them. The counter is reset on refresh, raised on
 * load-more and stepped back when a later page fails. onCreate binds the views and registers with
 * EventBus, and onDestroy unregisters, so an SxBean of type 3 reloads the list while the screen is
 * alive.
 */
package com.ixvonor.ekshop.home.aty;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.ZoomMediaLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.adapter.EkwdAdapter;
import com.ixvonor.ekshop.base.BaseAty;
import com.ixvonor.ekshop.bean.SxBean;
import com.ixvonor.ekshop.bean.UserViewInfo;
import com.ixvonor.ekshop.utils.JSONUtils;
import com.ixvonor.ekshop.utils.StatusBarUtil;
import com.ixvonor.ekshop.utils.TestImageLoader;
import com.ixvonor.ekshop.utils.ToastUtil;
import com.ixvonor.ekshop.wode.aty.FabuwdAty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;

@Layout(R.layout.aty_ekwd)
@SwipeBack(true)
public class EkwdAty extends BaseAty {

    @BindView(R.id.iv_back)
    LinearLayout ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.fabu_tv)
    TextView fabuTv;
    @BindView(R.id.ed_search)
    EditText edSearch;
    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Holds the rows as string maps; every handler below reads fields such as id, images_arr,
     * is_shop, user_id, is_admire and praise_sum through getData().get(position).
     */
    private EkwdAdapter ekwdAdapter;
    /**
     * Page that http() requests: 1 means the reply replaces the list, and any higher value appends
     * to it.
     */
    private int page = 1;
    /**
     * Shared scratch list handed to the image preview; each preview path clears it and refills it
     * from the tapped row before starting.
     */
    private List<UserViewInfo> previewImages = new ArrayList<>();

    @Override
    public void setEvents() {

    }

    @Override
    public void initDatas(JumpParameter parameter) {
        refreshLayout.autoRefresh();//第一次进入触发自动刷新
    }


    /**
     * Only events with type 3 reload the list; other types are ignored. No threadMode is given, so
     * EventBus runs this on the thread that posts the event.
     */
    @Subscribe
    public void onEventMainThread(SxBean sxBean) {
        if (sxBean.getType() == 3) {
            refreshLayout.autoRefresh();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; the bus keeps a reference to subscribers until
        // they unregister, so without this, events would keep reaching a destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through EkwdAty_ViewBinding; every view access below depends
        // on this running first.
        ButterKnife.bind(this);
        // Registration comes after binding, so an SxBean that arrives from now on finds
        // refreshLayout already set.
        EventBus.getDefault().register(this);
        // The preview library needs its image loader set before any of the image handlers below
        // calls GPreviewBuilder.start().
        ZoomMediaLoader.getInstance().init(new TestImageLoader());
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        LinearLayoutManager manager = new LinearLayoutManager(me);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recy.setLayoutManager(manager);
        ekwdAdapter = new EkwdAdapter(R.layout.item_tiezi);
        // Called with the tapped image's index and the row position. The row's images_arr is
        // parsed as a JSON array of strings, and the preview opens on the tapped image. For
        // example, a tap on the third of four images gives positionImg 2 and a four-entry gallery
        // that opens at index 2. A malformed array is only logged, so nothing opens.
        ekwdAdapter.setImgSignListener(new EkwdAdapter.ImgSignListener() {
            @Override
            public void da(int positionImg, int position) {
                String images_arr = ekwdAdapter.getData().get(position).get("images_arr");
                try {
                    JSONArray jsonArray = new JSONArray(images_arr);
                    previewImages.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        previewImages.add(new UserViewInfo(jsonArray.getString(i)));
                    }
                    GPreviewBuilder.from(me)
                            .setData(previewImages)
                            .setCurrentIndex(positionImg)
                            .setSingleFling(true)
                            .setDrag(true)
                            .setType(GPreviewBuilder.IndicatorType.Number)
                            .start();//启动
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        recy.setAdapter(ekwdAdapter);
        ekwdAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A plain row tap opens EkwdxqAty with the row's id as its only parameter.
                jump(EkwdxqAty.class, new JumpParameter().put("id", ekwdAdapter.getData().get(position).get("id")));
            }
        });
        ekwdAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child views are told apart by id; a child id not listed here does nothing.
                switch (view.getId()) {
                    case R.id.zan_tv:
                        // Toggles the like for this row; the position is passed along so that the
                        // reply updates the same row.
                        zan(ekwdAdapter.getData().get(position).get("id"), position);
                        break;
                    case R.id.iv_icon:
                        // Rows with is_shop "1" open ShangjiaZYAty and other rows open TarenZYAty.
                        // Both get the author's user_id plus the lat and lng last stored under
                        // "ekshop" in Preferences. The row must carry is_shop, since equals is
                        // called on its value.
                        if (ekwdAdapter.getData().get(position).get("is_shop").equals("1")) {
                            jump(ShangjiaZYAty.class, new JumpParameter().put("lat", Preferences.getInstance().getString(me, "ekshop", "lat")).put("lng", Preferences.getInstance().getString(me, "ekshop", "lng")).put("id", ekwdAdapter.getData().get(position).get("user_id")));
                        } else {
                            jump(TarenZYAty.class, new JumpParameter().put("lat", Preferences.getInstance().getString(me, "ekshop", "lat")).put("lng", Preferences.getInstance().getString(me, "ekshop", "lng")).put("id", ekwdAdapter.getData().get(position).get("user_id")));
                        }

                        break;
                    // img2 opens the same gallery as the adapter listener but at the fixed index
                    // 0. The list is cleared before parsing, so a malformed array leaves it empty
                    // and nothing is shown.
                    case R.id.img2:
                        String images_arr2 = ekwdAdapter.getData().get(position).get("images_arr");
                        previewImages.clear();
                        try {
                            JSONArray jsonArray = new JSONArray(images_arr2);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                previewImages.add(new UserViewInfo(jsonArray.getString(i)));
                            }
                            GPreviewBuilder.from(me)
                                    .setData(previewImages)
                                    .setCurrentIndex(0)
                                    .setSingleFling(true)
                                    .setDrag(true)
                                    .setType(GPreviewBuilder.IndicatorType.Number)
                                    .start();//启动
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    // Same as img2, but the gallery opens at index 1, the second string of
                    // images_arr.
                    case R.id.img3:
                        previewImages.clear();
                        String images_arr3 = ekwdAdapter.getData().get(position).get("images_arr");
                        try {
                            JSONArray jsonArray = new JSONArray(images_arr3);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                previewImages.add(new UserViewInfo(jsonArray.getString(i)));
                            }
                            GPreviewBuilder.from(me)
                                    .setData(previewImages)
                                    .setCurrentIndex(1)
                                    .setSingleFling(true)
                                    .setDrag(true)
                                    .setType(GPreviewBuilder.IndicatorType.Number)
                                    .start();//启动
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    // iv1 opens at index 0. Here the list is cleared only after the array parses,
                    // so a parse failure leaves the previous entries in previewImages.
                    case R.id.iv1:
                        String images_arr = ekwdAdapter.getData().get(position).get("images_arr");
                        try {
                            JSONArray jsonArray = new JSONArray(images_arr);
                            previewImages.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                previewImages.add(new UserViewInfo(jsonArray.getString(i)));
                            }
                            GPreviewBuilder.from(me)
                                    .setData(previewImages)
                                    .setCurrentIndex(0)
                                    .setSingleFling(true)
                                    .setDrag(true)
                                    .setType(GPreviewBuilder.IndicatorType.Number)
                                    .start();//启动
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });
        // Handles only the keyboard's search key. An empty box shows a toast and sends nothing;
        // otherwise the list reloads from page 1 with the box's text, which http() reads at send
        // time. Returning true consumes the search action, and any other action returns false and
        // is left to default handling.
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (edSearch.getText().toString().equals("")) {
                        ToastUtil.show("搜索内容不可为空");
                    } else {
                        page = 1;
                        refreshLayout.autoRefresh();
                    }
                    return true;
                }
                return false;
            }
        });


        // Each pull-down restarts at page 1, so http() replaces the rows instead of appending to
        // them.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {//刷新
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                WaitDialog.show(me, "");
                http();
            }
        });
        refreshLayout.setOnLoadMoreListener(new
                                                    OnLoadMoreListener() {//加载更多
                                                        @Override
                                                        public void onLoadMore(RefreshLayout refreshLayout) {
                                                            // The counter moves forward before the request, and
                                                            // http() moves it back if that page fails. For
                                                            // example, page 3 becomes 4 here and returns to 3 on
                                                            // a network error.
                                                            page++;
                                                            WaitDialog.show(me, "");
                                                            http();
                                                        }
                                                    });
    }

    @OnClick({R.id.iv_back, R.id.fabu_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.fabu_tv:
                jump(FabuwdAty.class);
                break;
        }
    }

    /**
     * Sends the token, the current search text and the page to "dynamic/index_2". The keyword is
     * sent even when it is empty, which is what the first load and plain refreshes send. Both the
     * refresh and load-more indicators are finished on every reply because the same call serves
     * either gesture.
     */
    private void http() {
        WaitDialog.show(me, "");
        HttpRequest.POST(me, "dynamic/index_2",
                new Parameter()
                        .add("token", token)
                        .add("keyword", edSearch.getText().toString())
                        .add("page", page),
                new ResponseListener() {
                    @Override
                    public void onResponse(String response, Exception error) {
                        if (error == null) {
                            // The reply must carry a "code" key, since equals is called on its
                            // value; "data" is read as a list of string maps.
                            Map<String, String> jsonObject = JSONUtils.parseKeyAndValueToMap(response);
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            WaitDialog.dismiss();
                            // Data is applied only when code is "1"; other codes stop the
                            // indicators and step a load-more's page back, so it is asked again.
                            if (jsonObject.get("code").equals("1")) {
                                ArrayList<Map<String, String>> listByJson = JSONUtils.parseKeyAndValueToMapList(jsonObject.get("data"));
                                // Page 1 replaces the rows. A later page with no rows only shows a
                                // toast and leaves page where it is, so the next load-more asks
                                // for the page after it. For example, with pages 1 to 3 loaded, an
                                // empty page 4 leaves page at 4, and the next pull requests page
                                // 5.
                                if (page == 1) {
                                    ekwdAdapter.setNewData(listByJson);
                                } else {
                                    if (listByJson == null || listByJson.size() == 0) {
                                        ToastUtil.show("没有更多了");
                                    } else {
                                        ekwdAdapter.addData(listByJson);
                                    }
                                }
                            } else if (page > 1) {
                                page--;
                            }
                        } else {
                            toast("网络异常");
                            WaitDialog.dismiss();
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            // Same rollback as for a non-success code: a failed later page is
                            // requested again on the next load-more, and page 1 is never lowered.
                            if (page > 1) {
                                page--;
                            }
                        }
                    }
                });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Posts the like for one post. On code "1" it shows the server's message, flips the row's own
     * is_admire and praise_sum instead of reloading, and redraws only that row. For example,
     * is_admire "0" with praise_sum "7" becomes "1" and "8", and a second successful tap returns
     * it to "0" and "7". Other codes leave the row unchanged, and praise_sum must be numeric text
     * or Integer.valueOf throws.
     */
    private void zan(String id, int position) {
        HttpRequest.POST(me, "comment/admire",
                new Parameter()
                        .add("token", token)
                        .add("dynamic_id", id),
                new ResponseListener() {
                    @Override
                    public void onResponse(String response, Exception error) {
                        if (error == null) {
                            Map<String, String> jsonObject = JSONUtils.parseKeyAndValueToMap(response);
                            WaitDialog.dismiss();
                            if (jsonObject.get("code").equals("1")) {
                                ToastUtil.show(jsonObject.get("message"));
                                JSONUtils.parseKeyAndValueToMap(jsonObject.get("data"));
                                if (ekwdAdapter.getData().get(position).get("is_admire").equals("0")) {
                                    ekwdAdapter.getData().get(position).put("is_admire", "1");
                                    ekwdAdapter.getData().get(position).put("praise_sum", (Integer.valueOf(ekwdAdapter.getData().get(position).get("praise_sum")) + 1) + "");
                                } else {
                                    ekwdAdapter.getData().get(position).put("is_admire", "0");
                                    ekwdAdapter.getData().get(position).put("praise_sum", (Integer.valueOf(ekwdAdapter.getData().get(position).get("praise_sum")) - 1) + "");
                                }
                                ekwdAdapter.notifyItemChanged(position);
                            }
                        } else {
                            toast("网络异常");
                            WaitDialog.dismiss();
                        }
                    }
                });
    }


}
