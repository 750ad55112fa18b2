/*
 * A free-consultation list of providers near a location, whose title and request type depend on a
 * "type" passed by the caller. initDatas reads the type and coordinates, then loads page 1.
 * Search, pull-down and load-more all show the wait dialog and call http, which reads page,
 * keyword, type and coordinates from the fields and either replaces or appends to the list. A row
 * tap opens a provider screen with the same coordinates, and the row's contact button offers phone
 * numbers that are dialled after the call permission is granted.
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
import com.ixvonor.ekshop.adapter.ZixunAdapter;
import com.ixvonor.ekshop.base.BaseAty;
import com.ixvonor.ekshop.dialog.ZixunDialog;
import com.ixvonor.ekshop.utils.JSONUtils;
import com.ixvonor.ekshop.utils.StatusBarUtil;
import com.ixvonor.ekshop.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Map;

@Layout(R.layout.aty_zixun)
@SwipeBack(true)
public class ZixunAty extends BaseAty {

    @BindView(R.id.iv_back)
    LinearLayout ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ed_search)
    EditText edSearch;
    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private ZixunAdapter zixunAdapter;

    /**
     * Sent as goods_type on every request; "1" selects one title and any other value selects the
     * other.
     */
    private String type = "1";
    /**
     * Coordinates from the caller, sent with every list request and passed on to the provider
     * screen.
     */
    private double latitude;
    private double longitude;
    private int page = 1;
    /**
     * Becomes 1 after the first successful page-1 reply so the empty view is attached only once.
     */
    private int ksj = 0;

    @Override
    public void initDatas(JumpParameter jumpParameter) {
        type = jumpParameter.getString("type");
        latitude = jumpParameter.getDouble("lat");
        longitude = jumpParameter.getDouble("lng");
        if (type.equals("1")) {
            tvTitle.setText("工程设计 免费咨询");
        } else {
            tvTitle.setText("厂家施工 免费咨询");
        }
        // Unlike the other screen, http here does not show the wait dialog itself, so each caller
        // shows it before the request.
        WaitDialog.show(me, "");
        http();
    }

    @Override
    public void setEvents() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // An empty keyword only shows a toast; otherwise the list restarts at page 1
                    // with the typed text.
                    if (edSearch.getText().toString().equals("")) {
                        ToastUtil.show("搜索内容不可为空");
                    } else {
                        WaitDialog.show(me, "");
                        page = 1;
                        http();
                    }
                    return true;
                }
                return false;
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(me);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recy.setLayoutManager(linearLayoutManager);
        zixunAdapter = new ZixunAdapter(R.layout.item_zixun);
        recy.setAdapter(zixunAdapter);
        zixunAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.zx_li) {
                    // The row's "user_phone_book" field is parsed as a JSON list of contacts; none
                    // shows a toast instead of the dialog.
                    ArrayList<Map<String, String>> phones = JSONUtils.parseKeyAndValueToMapList(zixunAdapter.getData().get(position).get("user_phone_book"));
                    if (phones != null && phones.size() != 0) {
                        ZixunDialog zixunDialog = new ZixunDialog(me, phones, new ZixunDialog.SignListener() {
                            @Override
                            public void call(String cell) {
                                // The chosen number is dialled only after the call permission is
                                // granted; a refusal is ignored.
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
        zixunAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The coordinates are passed as strings built by concatenation, while this screen
                // reads its own with getDouble.
                jump(ShangjiaZYAty.class, new JumpParameter().put("lat", "" + latitude).put("lng", "" + longitude).put("id", zixunAdapter.getData().get(position).get("id")));
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                WaitDialog.show(me, "");
                http();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request; http lowers it again if that page fails.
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

    /**
     * ACTION_CALL places the call directly, so it relies on the permission requested in the dialog
     * callback.
     */
    public void callPhone(String cell) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + cell);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Posts coordinates, the current keyword box text, type and page; the keyword is sent with
     * refresh and load-more too, not only after a search.
     */
    private void http() {
        HttpRequest.POST(me, "user/goods_type", new Parameter()
                        .add("token", token)
                        .add("lng",longitude)
                        .add("lat",latitude)
                        .add("keyword",edSearch.getText().toString())
                        .add("goods_type",type)
                        .add("page",page)
                , new ResponseListener() {
                    @Override
                    public void onResponse(String response, Exception error) {
                        if (error == null) {
                            // Refresh and load-more indicators are finished on any reply, and on a
                            // failed request below.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                            WaitDialog.dismiss();
                            if (map.get("code").equals("1")) {
                                ArrayList<Map<String, String>> maps = JSONUtils.parseKeyAndValueToMapList(map.get("data"));
                                // Page 1 replaces the list; a later page is appended, and an empty
                                // later page only shows a toast.
                                if (page == 1){
                                zixunAdapter.setNewData(maps);
                                    if (ksj == 0){
                                        zixunAdapter.setEmptyView(emptyView);
                                    }
                                    ksj = 1;
                                }else {
                                    if (maps != null && maps.size() != 0) {
                                        zixunAdapter.addData(maps);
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
                            // Network failure rolls back the same way, keeping page equal to the
                            // last page actually shown.
                            if (page > 1) {
                                page--;
                            }
                        }
                    }
                });
    }
}
