/*
 * Lets the user write a Q&A post, attach up to nine pictures and send it. Picked pictures go into
 * list for the grid adapter and are uploaded to the object storage at once, and each URL lands in
 * osslist at its picture's index. The grid's add and delete taps come back through
 * onAddPicListener, which keeps list and osslist aligned. Publishing joins osslist with commas
 * into images_arr and posts the text to dynamic/add. On code 1 it posts SxBean(3) on the EventBus
 * before closing.
 */
package com.ixvonor.ekshop.wode.aty;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.adapter.GuanliPhotoAdapter;
import com.ixvonor.ekshop.base.BaseAty;
import com.ixvonor.ekshop.bean.SxBean;
import com.ixvonor.ekshop.utils.FileUtils;
import com.ixvonor.ekshop.utils.GlideEngine;
import com.ixvonor.ekshop.utils.JSONUtils;
import com.ixvonor.ekshop.utils.OssManager;
import com.ixvonor.ekshop.utils.StatusBarUtil;
import com.ixvonor.ekshop.utils.ToastUtil;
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

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;

/** Publish a Q&A post; the lists of posts reload (SxBean 3). */
@Layout(R.layout.aty_fabuwd)
@SwipeBack(true)
public class FabuwdAty extends BaseAty {
    @BindView(R.id.iv_back)
    LinearLayout ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_context)
    EditText etContext;
    @BindView(R.id.recy)
    RecyclerView recy;
    /**
     * Each map holds one picked picture's local path under "url"; this list is what is handed to
     * the adapter.
     */
    private ArrayList<Map<String, String>> list = new ArrayList<>();
    private GuanliPhotoAdapter photoAdapter;
    /**
     * Cap on pictures; it is given to the adapter and used to size each pick.
     */
    private int maxSelectNum = 9;
    /** The pictures' URLs, each at its picture's index in list. */
    private List<String> osslist = new ArrayList<>();

    @Override
    public void initDatas(JumpParameter jumpParameter) {
    }

    @Override
    public void setEvents() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        // Pictures show three to a row.
        recy.setLayoutManager(new GridLayoutManager(this, 3));
        photoAdapter = new GuanliPhotoAdapter(this, onAddPicListener);
        recy.setAdapter(photoAdapter);
        photoAdapter.setSelectMax(maxSelectNum);
    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // Only the text is required. With no pictures, TextUtils.join gives an empty
                // string for images_arr.
                if (etContext.getText().toString().trim().equals("")) {
                    ToastUtil.show("请输入问答内容");
                    return;
                }
                WaitDialog.show(me, "");
                // The URLs are joined in grid order, so ["a", "b"] is sent as "a,b".
                HttpRequest.POST(me, "dynamic/add", new Parameter().add("token", token).add("type", "1")
                        .add("content", etContext.getText().toString()).add("images_arr", TextUtils.join(",", osslist)), new ResponseListener() {
                            @Override
                            public void onResponse(String response, Exception error) {
                        WaitDialog.dismiss();
                        if (error != null) {
                            toast("网络异常");
                            return;
                        }
                        Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                        ToastUtil.show(map.get("message"));
                        // Subscribers get SxBean(3) only on success, before the page closes.
                        if (map.get("code").equals("1")) {
                            EventBus.getDefault().post(new SxBean(3));
                            finish();
                        }
                        }
                        });
                break;
        }
    }

    private GuanliPhotoAdapter.onAddPicListener onAddPicListener = new GuanliPhotoAdapter.onAddPicListener() {
        @Override
        public void onAddPicClick(int type, int position) {
            // type 0 opens the picker, type 1 removes the picture and its URL.
            if (type == 0) {
                // Picking needs the storage and camera permissions; a refusal does nothing.
                requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}
                        , new OnPermissionResponseListener() {
                            @Override
                            public void onSuccess(String[] permissions) {
                                // The picker allows only the remaining room: with 4 pictures
                                // already in list, it allows up to 9 - 4 = 5 more.
                                PictureSelector.create(me)
                                        .openGallery(PictureMimeType.ofImage())
                                        .maxSelectNum(maxSelectNum - list.size())
                                        .loadImageEngine(GlideEngine.createGlideEngine())
                                        .forResult(PictureConfig.CHOOSE_REQUEST);
                            }

                            @Override
                            public void onFail() {

                            }
                        }
                );
            } else if (type == 1) {
                // The URL and the picture share an index, so both are removed at the same position
                // to keep later entries aligned.
                osslist.remove(position);
                list.remove(position);
                photoAdapter.notifyItemRemoved(position);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            for (int i = 0; i < selectList.size(); i++) {
                Map<String, String> map = new HashMap<>();
                // The local path is stored so the grid can show the picture before its upload
                // ends.
                map.put("url", "" + selectList.get(i).getPath());
                list.add(map);
            }
            // The grid is refreshed before any upload starts.
            photoAdapter.setData(list);
            WaitDialog.show(me, "请稍候...");
            // One storage client serves all the uploads of this pick.
            OSS oss = new OSSClient(me, OssManager.endpoint, OssManager.credentials(token), OssManager.configuration());
            pendingUploads = selectList.size();
            // each upload's URL takes its picture's place, whichever upload ends first
            int first = osslist.size();
            // Reserves an empty slot for each picture first, so each callback has an index to
            // fill. For example, with 2 URLs held and 3 picked, slots 2, 3 and 4 are reserved, and
            // the second picture's URL goes to slot 3 even if that upload finishes last.
            for (int i = 0; i < selectList.size(); i++) {
                osslist.add("");
            }
            for (int i = 0; i < selectList.size(); i++) {
                // Captured on each loop pass so each callback writes only its own slot.
                final int at = first + i;
                PutObjectRequest put;
                String target = selectList.get(i).getPath();
                // A content URI is turned into a file path, since the upload request takes a path.
                if (target.contains("content://")) {
                    put = new PutObjectRequest("ekshop", "images/" + OssManager.getTimeString() + "ek.jpg", FileUtils.getFilePathByUri_BELOWAPI11(Uri.parse(target), this));
                } else {
                    // Same bucket and key pattern as above, using the path as picked.
                    put = new PutObjectRequest("ekshop", "images/" + OssManager.getTimeString() + "ek.jpg", target);
                }
                oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        // The URL is built from the request's own key, so it points at the object
                        // just stored.
                        String url = oss.presignPublicObjectURL("ekshop", request.getObjectKey());
                        // the uploads end on the storage client's threads, at the same time: one at a time here
                        synchronized (FabuwdAty.this) {
                            osslist.set(at, url);
                            uploadEnded();
                        }
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        // Only a client exception, when present, is logged.
                        if (clientException != null) {
                            Log.e("ero_oss", clientException.getMessage());
                        }
                        uploadEnded();
                        // Toasts need the main thread, hence runOnUiThread.
                        runOnUiThread(() -> ToastUtil.show("图片上传失败"));
                    }
                });
            }
        }
    }
}
