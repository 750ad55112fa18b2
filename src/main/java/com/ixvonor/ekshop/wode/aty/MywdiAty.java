/*
 * Lists the user's question-and-answer posts in a RecyclerView with pull-to-refresh and load-more.
 * Pages come from the "dynamic/index" POST request. initDatas reads the id and starts the first
 * refresh. The refresh listener resets page to 1 and the load-more listener increments it, and
 * http() then replaces or appends the adapter data. Tapping a post image parses that row's
 * images_arr JSON array into the shared previewImages list and opens the image preview. It also
 * sets flag to "1", so the onResume that follows the preview skips one reload. Tapping the like
 * view calls zan(), which posts to "comment/admire" and flips that row's like state and count
 * locally.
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
import com.ixvonor.ekshop.bean.UserViewInfo;
import com.ixvonor.ekshop.home.aty.EkwdxqAty;
import com.ixvonor.ekshop.utils.JSONUtils;
import com.ixvonor.ekshop.utils.StatusBarUtil;
import com.ixvonor.ekshop.utils.TestImageLoader;
import com.ixvonor.ekshop.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

@Layout(R.layout.aty_fensi)
@SwipeBack(true)

public class MywdiAty extends BaseAty {
    @BindView(R.id.iv_back)
    LinearLayout ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private EkwdAdapter ekwdAdapter;
    /**
     * The page number starts at 1. Refresh resets it to 1, and load-more increments it before the
     * request is sent.
     */
    private int page=1;
    private List<UserViewInfo> previewImages=new ArrayList<>();
    /**
     * "0" lets onResume reload the list. Image previews set "1", so returning from a preview skips
     * one reload and resets the value to "0".
     */
    private String flag="0";
    /**
     * Read from the jump parameters and sent with every list request.
     */
    private String id;
    /**
     * ksj is 0 until the first successful first-page load and 1 after it, so the empty view is
     * installed only once.
     */
    private int ksj=0;

    @Override
    public void initDatas(JumpParameter parameter) {
        id=parameter.getString("id");
        // autoRefresh fires the refresh listener set in onCreate, which loads page 1.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A return from an image preview leaves flag at "1". Skipping the reload then keeps the
        // list and scroll position, and resetting flag lets the next resume reload as usual.
        if (flag.equals("0")){
            refreshLayout.autoRefresh();
        }else {
            flag="0";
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
        // The title reads "my Q&A".
        tvTitle.setText("我的问答");
        // The preview library loads images through this loader, so it is set before any preview
        // can be opened from the list.
        ZoomMediaLoader.getInstance().init(new TestImageLoader());
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(me);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recy.setLayoutManager(linearLayoutManager);
        ekwdAdapter=new EkwdAdapter(R.layout.item_tiezi);
        // The adapter reports index as the tapped image's position within the post and pos as the
        // row position. index becomes the image the preview opens on.
        ekwdAdapter.setImgSignListener(new EkwdAdapter.ImgSignListener() {
            @Override
            public void da(int index, int pos) {
                flag="1";
                // images_arr is a JSON array of image strings, and each entry becomes one
                // UserViewInfo. With three entries and index 2, the preview opens on the third
                // image.
                String images_arr=ekwdAdapter.getData().get(pos).get("images_arr");
                try {
                    JSONArray jsonArray=new JSONArray(images_arr);
                    // previewImages is shared by every preview, so it is cleared before each one is
                    // filled.
                    previewImages.clear();
                    for (int i=0;i<jsonArray.length();i++){
                        previewImages.add(new UserViewInfo(jsonArray.getString(i)));
                    }
                    GPreviewBuilder.from(me)
                            .setData(previewImages)
                            .setCurrentIndex(index)
                            .setSingleFling(true)
                            .setDrag(true)
                            .setType(GPreviewBuilder.IndicatorType.Number)
                            .start();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
        recy.setAdapter(ekwdAdapter);
        ekwdAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the post's detail screen and passes the row's id.
                jump(EkwdxqAty.class,new JumpParameter().put("id",ekwdAdapter.getData().get(position).get("id")));
            }
        });
        ekwdAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Each image view starts the preview at a fixed index: iv1 and img2 at image 0,
                // and img3 at image 1. All three load the row's full image array.
                switch (view.getId()){
                    case R.id.iv1:
                        flag="1";
                        String images_arr=ekwdAdapter.getData().get(position).get("images_arr");
                        try {
                            JSONArray jsonArray=new JSONArray(images_arr);
                            previewImages.clear();
                            for (int i=0;i<jsonArray.length();i++){
                                previewImages.add(new UserViewInfo(jsonArray.getString(i)));
                            }
                            GPreviewBuilder.from(me)
                                    .setData(previewImages)
                                    .setCurrentIndex(0)
                                    .setSingleFling(true)
                                    .setDrag(true)
                                    .setType(GPreviewBuilder.IndicatorType.Number)
                                    .start();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        break;
                    case R.id.img2:
                        flag="1";
                        String images_arr2=ekwdAdapter.getData().get(position).get("images_arr");
                        previewImages.clear();
                        try {
                            JSONArray jsonArray2=new JSONArray(images_arr2);
                            for (int i=0;i<jsonArray2.length();i++){
                                previewImages.add(new UserViewInfo(jsonArray2.getString(i)));
                            }
                            GPreviewBuilder.from(me)
                                    .setData(previewImages)
                                    .setCurrentIndex(0)
                                    .setSingleFling(true)
                                    .setDrag(true)
                                    .setType(GPreviewBuilder.IndicatorType.Number)
                                    .start();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        break;
                    case R.id.img3:
                        flag="1";
                        previewImages.clear();
                        String images_arr3=ekwdAdapter.getData().get(position).get("images_arr");
                        try {
                            JSONArray jsonArray3=new JSONArray(images_arr3);
                            for (int i=0;i<jsonArray3.length();i++){
                                previewImages.add(new UserViewInfo(jsonArray3.getString(i)));
                            }
                            GPreviewBuilder.from(me)
                                    .setData(previewImages)
                                    .setCurrentIndex(1)
                                    .setSingleFling(true)
                                    .setDrag(true)
                                    .setType(GPreviewBuilder.IndicatorType.Number)
                                    .start();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.zan_tv:
                        // The row position is passed along so the reply can update that row in
                        // place.
                        zan(ekwdAdapter.getData().get(position).get("id"),position);
                        break;
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // page must be 1 before http() runs, because http() replaces the list only when
                // page is 1.
                page=1;
                WaitDialog.show(me,"");
                http();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The incremented page is what http() sends, and any page above 1 is appended to
                // the existing rows.
                page=page+1;
                WaitDialog.show(me,"");
                http();
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    private void http() {
        // The token comes from the base activity, and type is always "1". The page and id fields
        // select which slice of whose posts comes back.
        HttpRequest.POST(me, "dynamic/index", new Parameter()
                        .add("token",token)
                        .add("type","1")
                        .add("page",page)
                        .add("id",id)
                ,
                new ResponseListener() {
                    @Override
                    public void onResponse(String response, Exception error) {
                        if (error == null) {
                            Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                            // One method serves both refresh and load-more, so both spinners are
                            // stopped on every reply.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            WaitDialog.dismiss();

                            // Only code "1" changes the list. Any other code just stops the
                            // spinners and the dialog, and the shown rows stay unchanged.
                            if (map.get("code").equals("1")) {
                                ArrayList<Map<String, String>> list = JSONUtils.parseKeyAndValueToMapList(map.get("data"));
                                // Page 1 replaces all rows. A later page appends its rows, or,
                                // when empty, shows a "no more" toast and adds nothing.
                                if (page == 1){
                                    ekwdAdapter.setNewData(list);
                                    if (ksj==0){
                                        ekwdAdapter.setEmptyView(emptyView1);
                                    }
                                    ksj=1;
                                }else {
                                    if (list == null || list.size() == 0) {
                                        ToastUtil.show("没有更多了");
                                    } else {
                                        ekwdAdapter.addData(list);
                                    }
                                }

                            }
                        } else {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            toast("网络异常");
                            WaitDialog.dismiss();
                        }
                    }
                });
    }
    private void zan(String id,int pos) {
        HttpRequest.POST(me, "comment/admire", new Parameter()
                        .add("token",token)
                        .add("dynamic_id",id)
                ,
                new ResponseListener() {
                    @Override
                    public void onResponse(String response, Exception error) {
                        if (error == null) {
                            Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                            WaitDialog.dismiss();

                            if (map.get("code").equals("1")) {
                                ToastUtil.show(map.get("message"));
                                JSONUtils.parseKeyAndValueToMap(map.get("data"));
                                // The row's is_admire is flipped between "0" and "1", and
                                // praise_sum moves by one in the same direction. For example, "0"
                                // with "5" becomes "1" with "6". Only that row is redrawn.
                                if (ekwdAdapter.getData().get(pos).get("is_admire").equals("0")){
                                    ekwdAdapter.getData().get(pos).put("is_admire","1");
                                    ekwdAdapter.getData().get(pos).put("praise_sum",""+(Integer.valueOf(ekwdAdapter.getData().get(pos).get("praise_sum"))+1));
                                }else {
                                    ekwdAdapter.getData().get(pos).put("is_admire","0");
                                    ekwdAdapter.getData().get(pos).put("praise_sum",""+(Integer.valueOf(ekwdAdapter.getData().get(pos).get("praise_sum"))-1));
                                }
                                ekwdAdapter.notifyItemChanged(pos);
                            }
                        } else {
                            toast("网络异常");
                            WaitDialog.dismiss();
                        }
                    }
                });
    }
}
