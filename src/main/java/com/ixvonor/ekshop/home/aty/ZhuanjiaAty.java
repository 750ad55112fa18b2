/*
 * A screen that lists products for one category passed in by the caller, with a horizontal strip
 * of subcategories, a keyword box, a category dialog and paged pull-to-refresh. initDatas stores
 * the category id and fires two independent requests: http2 fills the subcategory strip, and http
 * loads a page of the list. Every filter change (strip tap, dialog pick, keyword search,
 * pull-down) resets page to 1 before calling http, while load-more increments page first. The
 * fields goods_type_two_id, page and the keyword text are shared state that http reads fresh on
 * each call. A row's contact button opens a phone dialog that calls after the call permission is
 * granted.
 */
package com.ixvonor.ekshop.home.aty;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.SwipeBack;
import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.baseframework.util.OnPermissionResponseListener;
import com.kongzue.baseokhttp.HttpRequest;
import com.kongzue.baseokhttp.listener.ResponseListener;
import com.kongzue.baseokhttp.util.Parameter;
import com.kongzue.dialog.v3.WaitDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.adapter.FenleiAdapter;
import com.ixvonor.ekshop.adapter.ZhuanjiaAdapter;
import com.ixvonor.ekshop.base.BaseAty;
import com.ixvonor.ekshop.dialog.FenleiDialog;
import com.ixvonor.ekshop.dialog.ZixunDialog;
import com.ixvonor.ekshop.utils.JSONUtils;
import com.ixvonor.ekshop.utils.StatusBarUtil;
import com.ixvonor.ekshop.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Layout(R.layout.aty_zhuanjia)
@SwipeBack(true)
public class ZhuanjiaAty extends BaseAty {

    @BindView(R.id.iv_back)
    LinearLayout ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ed_search)
    EditText edSearch;
    @BindView(R.id.recy_fl)
    RecyclerView recyFl;
    @BindView(R.id.fl_img)
    ImageView flImg;
    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private FenleiAdapter fenleiAdapter;
    private ZhuanjiaAdapter zhuanjiaAdapter;

    /**
     * Category id from the caller; it is sent unchanged with every list request and with the
     * subcategory request.
     */
    private String goods_type_id = "";
    /**
     * Empty until a subcategory is picked, so the first list request goes out without a
     * subcategory filter.
     */
    private String goods_type_two_id = "";
    /**
     * 1-based page number sent to the server; load-more raises it before the request and a failed
     * request lowers it again.
     */
    private int page = 1;
    /**
     * Becomes 1 after the first successful page-1 response, so the empty view is attached to the
     * list adapter only once.
     */
    private int ksj = 0;
    /**
     * Subcategory rows from http2, kept so the category dialog can show the same list as the
     * strip.
     */
    private ArrayList<Map<String, String>> data;

    @Override
    public void initDatas(JumpParameter jumpParameter) {
        tvTitle.setText(jumpParameter.getString("title"));
        goods_type_id = jumpParameter.getString("id");
        http();
        http2();
    }

    @Override
    public void setEvents() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to happen before any bound view such as recyFl or refreshLayout is used
        // below.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(me);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyFl.setLayoutManager(linearLayoutManager);
        fenleiAdapter = new FenleiAdapter(R.layout.item_fenlei);
        recyFl.setAdapter(fenleiAdapter);
        fenleiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // All rows are reset to flag "1" and only the tapped row set to "2", so at most
                // one subcategory is marked as selected before the strip is redrawn.
                List<Map<String, String>> data = fenleiAdapter.getData();
                for (int i = 0; i < data.size(); i++){
                    data.get(i).put("flag","1");
                }
                goods_type_two_id = data.get(position).get("id");
                data.get(position).put("flag","2");
                fenleiAdapter.notifyDataSetChanged();
                // A new filter starts again at the first page.
                page = 1;
                http();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(me);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recy.setLayoutManager(manager);
        zhuanjiaAdapter = new ZhuanjiaAdapter(R.layout.item_zhuanjia);
        recy.setAdapter(zhuanjiaAdapter);
        zhuanjiaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen with the tapped row's id.
                jump(FuxqAty.class, new JumpParameter().put("id", zhuanjiaAdapter.getData().get(position).get("id")));
            }
        });
        zhuanjiaAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.zx_li) {
                    // The row's "user_phone_book" field is a JSON list of contacts; a null or
                    // empty result shows a toast instead of the dialog.
                    ArrayList<Map<String, String>> phones = JSONUtils.parseKeyAndValueToMapList(zhuanjiaAdapter.getData().get(position).get("user_phone_book"));
                    if (phones != null && phones.size() != 0) {
                        ZixunDialog zixunDialog = new ZixunDialog(me, phones, new ZixunDialog.SignListener() {
                            @Override
                            public void call(String cell) {
                                // The dialog's chosen number is dialled only once the call
                                // permission is granted; a refusal does nothing.
                                requestPermission(new String[]{Manifest.permission.CALL_PHONE}, new OnPermissionResponseListener() {
                                    @Override
                                    public void onSuccess(String[] permissions) {
                                        callPhone(cell);
                                    }

                                    @Override
                                    public void onFail() {
                                    }
                                });

                            }
                        });
                        zixunDialog.show();
                    } else {
                        ToastUtil.show("该商家暂未设置联系方式");
                    }

                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                http();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request; http rolls it back if that page fails.
                page++;
                http();
            }
        });
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // An empty box only shows a toast and sends nothing; otherwise the list
                    // restarts at page 1 with the typed keyword.
                    if (edSearch.getText().toString().equals("")) {
                        ToastUtil.show("搜索内容不可为空");
                    } else {
                        page = 1;
                        http();
                    }
                    // Returning true consumes the search action; any other IME action is left to
                    // default handling.
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.fl_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.fl_img:
                // The dialog reports both the id and the row position; the position indexes the
                // strip adapter's rows, so it assumes the dialog lists subcategories in the same
                // order as the strip.
                FenleiDialog fenleiDialog = new FenleiDialog(me, data, new FenleiDialog.SignListener() {
                    @Override
                    public void sx(String id, int position) {
                        // Same selection steps as a strip tap: store the id, mark only that row
                        // "2", redraw, reload from page 1.
                        goods_type_two_id = id;
                        List<Map<String, String>> data = fenleiAdapter.getData();
                        for (int i = 0; i < data.size(); i++){
                            data.get(i).put("flag","1");
                        }
                        data.get(position).put("flag","2");
                        fenleiAdapter.notifyDataSetChanged();
                        page = 1;
                        http();
                    }
                });
                fenleiDialog.show();
                break;
        }
    }

    /**
     * Posts the current page, both category ids and the keyword box text, so the typed keyword
     * also narrows strip, dialog and paging requests even when no search was submitted.
     */
    private void http() {
        WaitDialog.show(me,"");
        HttpRequest.POST(me, "goods/index_type", new Parameter()
                        .add("token", token)
                        .add("page", page)
                        .add("goods_type_id", goods_type_id)
                        .add("goods_type_two_id", goods_type_two_id)
                        .add("keyword",edSearch.getText().toString())
                , new ResponseListener() {
                    @Override
                    public void onResponse(String response, Exception error) {
                        if (error == null) {
                            Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                            WaitDialog.dismiss();
                            // Both indicators are finished on every reply because this method
                            // serves pull-down refresh and load-more alike.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            if (map.get("code").equals("1")) {
                                    ArrayList<Map<String, String>> maps = JSONUtils.parseKeyAndValueToMapList(map.get("data"));
                                // Page 1 replaces the whole list; later pages append, and an empty
                                // later page only shows a toast.
                                if (page == 1) {
                                    zhuanjiaAdapter.setNewData(maps);
                                    if (ksj == 0){
                                        zhuanjiaAdapter.setEmptyView(emptyView);
                                    }
                                    ksj = 1;
                                } else {
                                    if (maps != null && maps.size() != 0) {
                                        zhuanjiaAdapter.addData(maps);
                                    } else {
                                        ToastUtil.show("没有更多了");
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
                            // Same rollback as a rejected reply: a failed page 4 leaves page at 3
                            // so the next load-more retries 4.
                            if (page > 1) {
                                page--;
                            }
                        }
                    }
                });
    }

    /**
     * 调用系统API，拨打电话
     */
    public void callPhone(String cell) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + cell);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Loads the subcategories of goods_type_id for the strip and the dialog.
     */
    private void http2() {
        WaitDialog.show(me,"");
        HttpRequest.POST(me, "index/goods_type", new Parameter().add("id",goods_type_id)
                , new ResponseListener() {
                    @Override
                    public void onResponse(String response, Exception error) {
                        if (error == null) {
                            Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                            WaitDialog.dismiss();
                            if (map.get("code").equals("1")) {
                                data = JSONUtils.parseKeyAndValueToMapList(map.get("data"));
                                // Every row starts at flag "1", meaning none is selected, matching
                                // the empty goods_type_two_id.
                                for (int i = 0; i < data.size(); i++){
                                    data.get(i).put("flag","1");
                                }
                                fenleiAdapter.setNewData(data);
                            }
                        } else {
                            toast("网络异常");
                            WaitDialog.dismiss();
                        }
                    }
                });
    }
}
