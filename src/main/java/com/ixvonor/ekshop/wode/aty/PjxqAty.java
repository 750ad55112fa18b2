/*
 * Shows a review's details for the id passed in. On create it posts token and id to
 * "order/comment_details", and when the reply's code is "1" it hands the "data" list of maps to
 * PjAdapter in a vertical list. Tapping a picture makes the adapter call back with the picture's
 * position and the row's index. That row's "images" JSON array is turned into previewImages and
 * opened in a full-screen previewer at the tapped picture, whose image loader onCreate sets up
 * before any tap can occur.
 */
package com.ixvonor.ekshop.wode.aty;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.SwipeBack;
import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.baseokhttp.HttpRequest;
import com.kongzue.baseokhttp.listener.ResponseListener;
import com.kongzue.baseokhttp.util.Parameter;
import com.kongzue.dialog.v3.WaitDialog;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.ZoomMediaLoader;
import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.adapter.PjAdapter;
import com.ixvonor.ekshop.base.BaseAty;
import com.ixvonor.ekshop.bean.UserViewInfo;
import com.ixvonor.ekshop.utils.JSONUtils;
import com.ixvonor.ekshop.utils.StatusBarUtil;
import com.ixvonor.ekshop.utils.TestImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * PjxqAty_ViewBinding injects the views and routes the back button to onViewClicked.
 */
@SwipeBack(true)
@Layout(R.layout.aty_pjxq)
public class PjxqAty extends BaseAty {

    @BindView(R.id.iv_back)
    LinearLayout ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.recy)
    RecyclerView recy;

    private String id;
    private PjAdapter pjAdapter;
    /**
     * Reused for every preview, and refilled from the tapped row before the previewer opens.
     */
    private List<UserViewInfo> previewImages = new ArrayList<>();

    @Override
    public void initDatas(JumpParameter parameter) {
        // The id of the review to show, sent with the details request.
        id = parameter.getString("id");
    }

    @Override
    public void setEvents() {
        
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound after super.onCreate so the layout's views exist in the window.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);

        tvTitle.setText("评价详情");

        // Must run before GPreviewBuilder opens any preview, so it is done here rather than in the
        // tap callback.
        ZoomMediaLoader.getInstance().init(new TestImageLoader());// 初始化大图库

        LinearLayoutManager manager = new LinearLayoutManager(me);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recy.setLayoutManager(manager);

        // Each row uses item_fuwu_commit and is one map of string fields from the reply.
        pjAdapter = new PjAdapter(R.layout.item_fuwu_commit);
        recy.setAdapter(pjAdapter);

        // position picks the picture within a row and index picks the row; swapping them would
        // open the wrong pictures.
        pjAdapter.setImgSignListener(new PjAdapter.ImgSignListener() {
            @Override
            public void da(int position, int index) {
                // index selects the row; "images" is expected to be a JSON array of URL strings.
                // If the text does not parse, the catch below handles it and no preview opens.
                String images = pjAdapter.getData().get(index).get("images");

                //转为JSONArray
                JSONArray jsonArray = null;
                try {
                    jsonArray = new JSONArray(images);
                    // Without clearing, a second tap would append to the first row's pictures and
                    // position would point at the wrong one.
                    previewImages.clear();
                    // e.g. images ["a","b","c"] with position 1 give three entries, and the
                    // previewer opens b, showing a number indicator.
                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        previewImages.add(new UserViewInfo(jsonArray.getString(i)));
                    }
                    GPreviewBuilder.from(me)
                            .setData(previewImages)
                            .setCurrentIndex(position)
                            .setSingleFling(true)
                            .setDrag(true)
                            .setType(GPreviewBuilder.IndicatorType.Number)
                            .start();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

        // Data is fetched once, on create; onResume does nothing, so coming back to this screen
        // does not refresh the list.
        http();

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }


    /**
     * On a code other than "1", the dialog closes and the list stays empty without any message.
     */
    private void http() {
        WaitDialog.show(PjxqAty.this.me, "");
        HttpRequest.POST(me, "order/comment_details", new Parameter()
                        .add("token", token)
                        .add("id", id),
                new ResponseListener() {
                    @Override
                    public void onResponse(String response, Exception error) {
                        if (error == null) {
                            Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                            WaitDialog.dismiss();

                            if (map.get("code").equals("1")) {
                                // "data" holds JSON array text, parsed into one map per row.
                                ArrayList<Map<String, String>> maps = JSONUtils.parseKeyAndValueToMapList(map.get("data"));

                                pjAdapter.setNewData(maps);

                            }
                        } else {
                            toast("网络异常");
                            WaitDialog.dismiss();
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
