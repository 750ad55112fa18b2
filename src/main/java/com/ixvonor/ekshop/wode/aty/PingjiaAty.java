/*
 * Lets the user write a review, give a star rating and attach up to nine pictures, then posts it
 * to "order/comment". Picked pictures live in two lists kept index-for-index: list holds the local
 * path and MIME type that the photo grid shows, and osslist holds each picture's public storage
 * URL, which an asynchronous upload to the "ekshop" bucket fills in. Saving is refused while the
 * text is empty or any osslist entry is still "". Otherwise the URLs are comma-joined and sent
 * with the text and rating, and a reply code of "1" closes the screen.
 */
package com.ixvonor.ekshop.wode.aty;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.SwipeBack;
import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.baseframework.util.OnPermissionResponseListener;
import com.kongzue.baseokhttp.HttpRequest;
import com.kongzue.baseokhttp.listener.ResponseListener;
import com.kongzue.baseokhttp.util.Parameter;
import com.kongzue.dialog.v3.WaitDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.adapter.GuanliPhotoAdapter;
import com.ixvonor.ekshop.base.BaseAty;
import com.ixvonor.ekshop.utils.GlideEngine;
import com.ixvonor.ekshop.utils.JSONUtils;
import com.ixvonor.ekshop.utils.OssManager;
import com.ixvonor.ekshop.utils.StatusBarUtil;
import com.ixvonor.ekshop.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The generated PingjiaAty_ViewBinding injects the views and routes the back and save buttons to
 * onViewClicked.
 */
@SwipeBack(true)
@Layout(R.layout.aty_pingjia)
public class PingjiaAty extends BaseAty {

    @BindView(R.id.iv_back)
    LinearLayout ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_jianjie)
    EditText etJianjie;
    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.btn_save)
    TextView btnSave;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ratingbar)
    SimpleRatingBar ratingbar;

    /**
     * One map per attached picture, with keys "url" (local path), "id" (set to "" here) and "type"
     * (MIME type); the grid shows this list.
     */
    private ArrayList<Map<String, String>> list = new ArrayList<>();
    /**
     * The cap on attached pictures; the adapter is given it, and the picker is limited to whatever
     * remains under it.
     */
    private int maxSelectNum = 9;

    private GuanliPhotoAdapter photoAdapter;

    /**
     * id comes from the jump parameter and is sent as "id"; osspaths is rebuilt on each save from
     * osslist.
     */
    private String id, osspaths = "";
    /**
     * Public URLs of uploaded images, each at its image's index in list ("" until its upload succeeds).
     */
    private List<String> osslist = new ArrayList<>();

    @Override
    public void initDatas(JumpParameter parameter) {
        id = parameter.getString("id");
    }

    @Override
    public void setEvents() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound after super.onCreate so that the layout's views are already in the window's decor
        // view, where the binding looks them up.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);

        tvTitle.setText("评价");

        recy.setLayoutManager(new GridLayoutManager(this, 3));
        photoAdapter = new GuanliPhotoAdapter(PingjiaAty.this, onAddPicListener);
        recy.setAdapter(photoAdapter);
        photoAdapter.setSelectMax(maxSelectNum);

        // A new review starts at three stars; the bar's value is sent unchanged as star_rating.
        ratingbar.setRating(3);
    }

    /**
     * Both branches keep list and osslist the same length, since a picture's URL is found by its
     * index in list.
     */
    private GuanliPhotoAdapter.onAddPicListener onAddPicListener = new GuanliPhotoAdapter.onAddPicListener() {
        @Override
        public void onAddPicClick(int type, int position) {
            // type 为 0 时选择图片，否则删除对应位置的图片
            if (type == 0) {
                // Storage and camera permissions are asked for first; if they are refused, onFail
                // does nothing and the picker does not open.
                requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new OnPermissionResponseListener() {
                    @Override
                    public void onSuccess(String[] permission) {
                        // Only the remaining slots can be picked, e.g. with 4 pictures attached at
                        // most 9 - 4 = 5; the result comes back through onActivityResult with
                        // CHOOSE_REQUEST.
                        PictureSelector.create(me)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(maxSelectNum - list.size())
                                .loadImageEngine(GlideEngine.createGlideEngine())
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                    }

                    @Override
                    public void onFail() {
                    }
                });

            } else {
                // Removing the URL as well lets a failed picture, still "", be cleared so that
                // saving is allowed again.
                osslist.remove(position);
                list.remove(position);
                photoAdapter.notifyItemRemoved(position);
            }
        }
    };


    @OnClick({R.id.iv_back, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.btn_save:
                // The text is checked first, so an empty review is reported even when an upload
                // has also failed.
                if (etJianjie.getText().toString().equals("")) {
                    ToastUtil.show("评价内容不可为空");
                } else if (osslist.contains("")) {
                    ToastUtil.show("请删除上传失败的图片");
                } else {
                    // Reset on each save so a second tap does not append to the previous join;
                    // e.g. URLs a, b, c give "a,b,c", and no pictures give "".
                    osspaths = "";
                    if (osslist.size() != 0) {
                        for (int i = 0; i < osslist.size(); i++) {
                            if (i == osslist.size() - 1) {
                                osspaths += osslist.get(i);
                            } else {
                                osspaths += osslist.get(i) + ",";
                            }
                        }
                    }

                    http();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Ignores a cancelled picker and other request codes.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            for (int i = 0; i < selectList.size(); i++) {
                Map<String, String> map = new HashMap<>();
                // The "" + concatenation turns a null path into the text "null" rather than a null
                // map value.
                map.put("url", "" + selectList.get(i).getPath());
                map.put("id", "");
                map.put("type", selectList.get(i).getMimeType());
                list.add(map);
                // Placeholder that keeps osslist aligned with list until this picture's upload
                // writes its URL.
                osslist.add("");
            }
            photoAdapter.setData(list);

            // One dialog is shown for the whole batch, not one per picture.
            WaitDialog.show(PingjiaAty.this.me, "请稍候...");

            // A fresh credential provider and client are built for each batch from token and
            // OssManager's settings.
            OSSCredentialProvider credentialProvider =
                    OssManager.credentials(token);
            String endpoint = OssManager.endpoint;

            OSS oss = new OSSClient(PingjiaAty.this.me, endpoint, credentialProvider, OssManager.configuration());

            // 设置要上传的图片数量
            pendingUploads = selectList.size();

            // Each pick starts a new batch; the wait dialog closes when pendingUploads reaches
            // zero, i.e. once every upload in this batch has succeeded or failed.
            for (int i = 0; i < selectList.size(); i++) {
                // 构造上传请求
                final int at = osslist.size() - selectList.size() + i;
                // The new pictures were appended last, so at = osslist.size() - selectList.size()
                // + i; e.g. 2 old and 3 new pictures give 5 - 3 + i = 2, 3, 4.
                String objectKey = "images/" + OssManager.getTimeString() + "ek.jpg";
                // Uploads the file at the picked local path into the "ekshop" bucket under the key
                // built above.
                PutObjectRequest put = new PutObjectRequest("ekshop", objectKey, selectList.get(i).getPath());

                put.setProgressCallback((request, currentSize, totalSize) -> {
                    // 上传进度回调
                    Log.d("currentSize = " + currentSize, "totalSize = " + totalSize);
                });

                // Starts the upload without blocking, so the loop queues the whole batch at once.
                oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        // 上传成功回调
                        String url = oss.presignPublicObjectURL("ekshop", put.getObjectKey());
                        // the uploads end on the storage client's threads, at the same time: one at a time here
                        synchronized (PingjiaAty.this) {
                            // Each upload writes to the slot fixed for its picture, so uploads in
                            // a batch may finish in any order.
                            osslist.set(at, url);

                            uploadEnded();
                        }
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        // 上传失败回调: the picture keeps no address; the batch's wait ends all the same
                        uploadEnded();
                        // The toast is posted to the UI thread because this callback runs on the
                        // storage client's thread.
                        runOnUiThread(() -> ToastUtil.show("图片上传失败"));
                    }
                });
            }
        }

    }

    /**
     * Posts the review; every reply path dismisses the wait dialog.
     */
    private void http() {
        WaitDialog.show(PingjiaAty.this.me, "");
        HttpRequest.POST(me, "order/comment", new Parameter()
                        .add("token", token)
                        .add("id", id)
                        .add("content", etJianjie.getText().toString())
                        .add("images", osspaths)
                        .add("star_rating", ratingbar.getRating()),
                new ResponseListener() {
                    @Override
                    public void onResponse(String response, Exception error) {
                        if (error == null) {
                            // code and message are read from the top-level keys of the JSON reply.
                            Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                            WaitDialog.dismiss();
                            // The server's message is shown whether or not the save succeeded.
                            ToastUtil.show(map.get("message"));
                            // Only code "1" closes the screen; any other code keeps the text and
                            // pictures so the review can be sent again.
                            if (map.get("code").equals("1")) {
                                finish();
                            }
                        } else {
                            // On a transport error the screen stays open with its input intact.
                            toast("网络异常");
                            WaitDialog.dismiss();
                        }
                    }
                });
    }
}
