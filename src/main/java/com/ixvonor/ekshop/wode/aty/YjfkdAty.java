/*
 * Runs a feedback or report form that collects text, an optional contact and up to maxSelectNum
 * (9) pictures. Each picked picture is uploaded to object storage straight away, and submit posts
 * the text with the comma-joined public URLs to "dynamic/feedback". initDatas picks the title and
 * the report target from jump parameters or intent extras. The adapter's listener opens the picker
 * or deletes a tile, and onActivityResult appends the picks to list with "" placeholders in
 * osslist that the upload callbacks fill by index. onViewClicked will not post while any
 * placeholder is still "", and onTouch with canVerticalScroll lets a long text box scroll inside
 * its scrolling parent.
 */
package com.ixvonor.ekshop.wode.aty;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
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
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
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
import com.ixvonor.ekshop.utils.FileUtils;
import com.ixvonor.ekshop.utils.GlideEngine;
import com.ixvonor.ekshop.utils.JSONUtils;
import com.ixvonor.ekshop.utils.OssManager;
import com.ixvonor.ekshop.utils.StatusBarUtil;
import com.ixvonor.ekshop.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Layout(R.layout.aty_yjfk)
@SwipeBack(true)
public class YjfkdAty extends BaseAty implements View.OnTouchListener {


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
    @BindView(R.id.et_lxfs)
    EditText etLxfs;
    /**
     * One map per picked picture (url, id, type, flag), kept index-aligned with osslist, so every
     * add or remove must touch both lists at the same position.
     */
    private ArrayList<Map<String, String>> list = new ArrayList<>();
    private GuanliPhotoAdapter photoAdapter;
    /**
     * Caps the adapter, and the picker is asked only for what is left: with 4 pictures already
     * chosen it allows 9 - 4 = 5 more.
     */
    private int maxSelectNum = 9;
    /**
     * "0" shows the feedback title and "1" the report title; fktype is posted as the request's
     * type field.
     */
    private String titletype = "";
    /**
     * Stays "" in feedback mode and is then posted as an empty value, as is goal_id.
     */
    private String id = "";
    private String fktype = "0";

    /**
     * Rebuilt from osslist on each submit, so an earlier attempt's paths never carry over.
     */
    private String osspaths = "";
    /**
     * Public URLs of successful uploads, each at its image's index in list ("" until its upload
     * succeeds).
     */
    private List<String> osslist = new ArrayList<>();

    private String goal_id = "";

    @Override
    public void initDatas(JumpParameter parameter) {
        // Jump parameters are read first; when titletype comes back "", both titletype and fktype
        // are taken from the intent extras instead.
        titletype = parameter.getString("titletype");
        fktype = parameter.getString("fktype");
        if (titletype.equals("")) {
            Intent intent = getIntent();
            titletype = intent.getStringExtra("titletype");
            fktype = intent.getStringExtra("fktype");
        }
        // Any titletype other than "0" or "1" leaves the title as laid out and id as "".
        switch (titletype) {
            case "0":
                tvTitle.setText("意见反馈");
                break;
            case "1":
                // id falls back to the intent the same way, and goal_id is read only in that
                // fallback and only when fktype is "2", so an id supplied by jump parameters
                // leaves goal_id "".
                id = parameter.getString("id");
                if (id.equals("")) {
                    Intent intent = getIntent();
                    id = intent.getStringExtra("id");
                    if (fktype.equals("2")) {
                        goal_id = intent.getStringExtra("goal_id");
                    }
                }
                tvTitle.setText("举报");
                break;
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
        // Three tiles per row; the adapter draws the picked pictures and, up to the limit set
        // below, the add tile.
        recy.setLayoutManager(new GridLayoutManager(this, 3));
        photoAdapter = new GuanliPhotoAdapter(this, onAddPicListener);
        recy.setAdapter(photoAdapter);
        photoAdapter.setSelectMax(maxSelectNum);
        // Hands the content box's touches to onTouch so it can decide who scrolls.
        etJianjie.setOnTouchListener(this);
    }

    @OnClick({R.id.iv_back, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_save:
                // The checks run in order: empty text, then any "" in osslist (a failed or still
                // running upload), then no pictures at all, which posts an empty img_url.
                if (etJianjie.getText().toString().equals("")) {
                    ToastUtil.show("内容不可为空");
                } else if (osslist.contains("")) {
                    ToastUtil.show("请删除上传失败的图片");
                } else if (osslist.size() == 0) {
                    osspaths = "";
                    http();
                } else {
                    osspaths = "";
                    // Joins the URLs with commas and no trailing comma, e.g. ["a","b","c"] gives
                    // "a,b,c".
                    for (int i = 0; i < osslist.size(); i++) {
                        if (i == osslist.size() - 1) {
                            osspaths += osslist.get(i);
                        } else {
                            osspaths += osslist.get(i) + ",";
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
        // A cancelled picker returns another result code and changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // CHOOSE_REQUEST is the request code passed to forResult when the picker opens.
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    for (int i = 0; i < selectList.size(); i++) {
                        Map<String, String> map = new HashMap<>();
                        map.put("url", "" + selectList.get(i).getPath());
                        map.put("id", "");
                        map.put("type", selectList.get(i).getMimeType());
                        // Only the first picture of a batch picked while list is empty gets flag
                        // "1"; every other picture, in this or any later batch, gets "0".
                        if (list.size() == 0) {
                            if (i == 0) {
                                map.put("flag", "1");
                            } else {
                                map.put("flag", "0");
                            }
                        } else {
                            map.put("flag", "0");
                        }
                        list.add(map);
                        // Reserves this picture's slot at the same index as its map, to be filled
                        // with its URL when the upload succeeds.
                        osslist.add("");
                    }
                    photoAdapter.setData(list);
                    WaitDialog.show(me, "请稍候...");
                    // One client per picked batch, built with credentials derived from the user's
                    // token.
                    OSS oss = new OSSClient(me, OssManager.endpoint, OssManager.credentials(token), OssManager.configuration());
                    // Set to the batch size before any upload starts, so no callback can run
                    // before it is in place.
                    pendingUploads = selectList.size();

                    for (int i = 0; i < selectList.size(); i++) {
                        // The batch's entries are the last selectList.size() slots, e.g. osslist
                        // of 2 plus 3 picks has size 5, giving at = 2, 3, 4.
                        final int at = osslist.size() - selectList.size() + i;
                        Uri uri = null;
                        PutObjectRequest put;

                        String target = selectList.get(i).getPath();
                        if (target.contains("content://")) {
                            uri = Uri.parse(target);
                            put = new PutObjectRequest("ekshop", "images/" + OssManager.getTimeString() + "ek.jpg", FileUtils.getFilePathByUri_BELOWAPI11(uri, YjfkdAty.this));
                        } else {
                            put = new PutObjectRequest("ekshop", "images/" + OssManager.getTimeString() + "ek.jpg", selectList.get(i).getPath());
                        }

                        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                            @Override
                            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                                // Progress is only logged; the wait dialog shows no percentage.
                                Log.d("currentSize = " + currentSize, "totalSize = " + totalSize);
                            }
                        });

                        // 异步上传
                        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                            @Override
                            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                // 生成链接
                                String url = oss.presignPublicObjectURL("ekshop", request.getObjectKey());
                                // the uploads end on the storage client's threads, at the same time: one at a time here
                                synchronized (YjfkdAty.this) {
                                    osslist.set(at, url);
                                    uploadEnded();
                                }
                            }

                            @Override
                            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                                // Only client-side exceptions are logged here. The picture keeps no
                                // URL; the batch's wait ends all the same.
                                if (clientException != null) {
                                    Log.e("ero_oss", clientException.getMessage());
                                }
                                uploadEnded();
                                // The failure callback runs off the main thread, so the toast is
                                // posted to the UI thread.
                                runOnUiThread(() -> ToastUtil.show("图片上传失败"));
                            }
                        });
                    }
                    break;
            }
        }
    }

    /**
     * Sends every field in one form post, including empty id, goal_id and img_url; the server's
     * message is shown whatever the code, and only code "1" closes the screen.
     */
    private void http() {
        HttpRequest.POST(me, "dynamic/feedback", new Parameter()
                        .add("id", id)
                        .add("token", token)
                        .add("content", etJianjie.getText().toString())
                        .add("type", fktype)
                        .add("mobile", etLxfs.getText().toString())
                        .add("img_url", osspaths)
                        .add("goal_id", goal_id)
                , new ResponseListener() {
                    @Override
                    public void onResponse(String response, Exception error) {
                        if (error == null) {
                            Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                            ToastUtil.show(map.get("message"));
                            if (map.get("code").equals("1")) {
                                finish();
                            }
                        } else {
                            // Transport errors keep the screen open with everything entered, so
                            // the user can press save again.
                            toast("网络异常");
                        }
                    }
                });
    }

    /**
     * type 0 is a tap on the add tile and type 1 a delete of the picture at position.
     */
    private GuanliPhotoAdapter.onAddPicListener onAddPicListener = new GuanliPhotoAdapter.onAddPicListener() {
        @Override
        public void onAddPicClick(int type, int position) {
            if (type == 0) {
                // Storage and camera permissions are requested before the picker opens; onFail is
                // empty, so a refusal just leaves the screen as it is.
                requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}
                        , new OnPermissionResponseListener() {
                            @Override
                            public void onSuccess(String[] permissions) {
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
                // Removes from both lists at the same index to keep them aligned, then animates
                // only that one tile away.
                list.remove(position);
                osslist.remove(position);
                photoAdapter.notifyItemRemoved(position);
            }
        }
    };

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While the text can scroll, the parent is told not to intercept, so drags move the text;
        // the hold is released on ACTION_UP, and returning false lets the EditText handle the
        // event itself.
        if (v.getId() == R.id.et_jianjie) {
            if (canVerticalScroll(etJianjie)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return false;
    }


    /**
     * EditText竖直方向是否可以滚动
     *
     * @param editText 需要判断的EditText
     * @return true：可以滚动   false：不可以滚动
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        // A zero difference means the text exactly fits, so there is nothing to scroll.
        if (scrollDifference == 0) {
            return false;
        }

        // True when scrolled down at all or not yet at the bottom, e.g. content 500 and visible
        // 300 give a difference of 200, so scrollY 0 < 199 is true; content shorter than the box
        // gives a negative difference and scrollY 0 yields false.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }


}
