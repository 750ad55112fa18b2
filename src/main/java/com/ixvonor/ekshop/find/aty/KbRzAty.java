/*
 * Runs a verification form that collects a name, phone number, ID number and two ID photos, then
 * posts them to the server. Tapping either photo asks for storage and camera permissions, opens a
 * single-image gallery picker, previews the chosen picture and uploads it to the OSS bucket
 * "ekshop" under images/. Only a successful upload fills sfzzm_imgurl or sfzbm_imgurl. The field
 * type links each picker launch to its result and to the upload callback. Save checks all five
 * inputs, and on a code of "1" from user/identification it opens ChengGongAty and closes this
 * screen.
 */
package com.ixvonor.ekshop.find.aty;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.bumptech.glide.Glide;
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
import com.ixvonor.ekshop.base.BaseAty;
import com.ixvonor.ekshop.utils.FileUtils;
import com.ixvonor.ekshop.utils.GlideEngine;
import com.ixvonor.ekshop.utils.JSONUtils;
import com.ixvonor.ekshop.utils.OssManager;
import com.ixvonor.ekshop.utils.StatusBarUtil;
import com.ixvonor.ekshop.utils.ToastUtil;
import com.ixvonor.ekshop.wode.aty.ChengGongAty;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

//开播认证
@Layout(R.layout.aty_kgrz)
@SwipeBack(true)
public class KbRzAty extends BaseAty {


    /**
     * Back control, held as a LinearLayout; a click on it finishes the activity through
     * onViewClicked.
     */
    @BindView(R.id.iv_back)
    LinearLayout ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ed_name)
    EditText edName;
    @BindView(R.id.ed_sjh)
    EditText edSjh;
    @BindView(R.id.ed_sfzh)
    EditText edSfzh;
    /**
     * Front photo preview; a click starts a type 1 pick, and the chosen image appears here before
     * its upload ends.
     */
    @BindView(R.id.zm_img)
    ImageView zmImg;
    @BindView(R.id.bm_img)
    ImageView bmImg;
    @BindView(R.id.btn_save)
    TextView btnSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound views are null until this call, so tvTitle can only be set after it.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarMode(this,true, R.color.white);
        tvTitle.setText("开播认证");
    }

    @Override
    public void setEvents() {

    }

    @Override
    public void initDatas(JumpParameter jumpParam) {

    }

    /**
     * Handles every click on this screen, for back, the front photo, the back photo and save, and
     * chooses the branch by view id.
     */
    @OnClick({R.id.iv_back, R.id.zm_img, R.id.bm_img, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.zm_img:
                // The picker only opens once permission is granted; onFail is empty, so a refusal
                // leaves the screen unchanged.
                requestPermission(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"}, new OnPermissionResponseListener() {
                    @Override
                    public void onSuccess(String[] permissions) {
                        // This is recorded before the picker opens because the result arrives
                        // later in onActivityResult under the shared request code CHOOSE_REQUEST, and type is
                        // the only thing telling the two sides apart.
                        type=1;
                        // maxSelectNum(1) caps the result at one item, and onActivityResult
                        // depends on that when it reads only get(0).
                        PictureSelector.create(me)
                                .openGallery(PictureMimeType.ofImage())
                                .enableCrop(false)// 是否裁剪 true or false
                                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                                .circleDimmedLayer(true)// 是否圆形裁剪 true or false
                                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                                .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义   int
                                .maxSelectNum(1)// 最大图片选择数量 int
                                .loadImageEngine(GlideEngine.createGlideEngine())// 自定义图片加载引擎
                                .forResult(PictureConfig.CHOOSE_REQUEST);        //结果回调onActivityResult code
                    }

                    @Override
                    public void onFail() {

                    }
                });
                break;
            case R.id.bm_img:
                requestPermission(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"}, new OnPermissionResponseListener() {
                    @Override
                    public void onSuccess(String[] permissions) {
                        // This is the same flow as the front image; only type differs, so both
                        // pickers share request code CHOOSE_REQUEST.
                        type=2;
                        PictureSelector.create(me)
                                .openGallery(PictureMimeType.ofImage())
                                .enableCrop(false)// 是否裁剪 true or false
                                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                                .circleDimmedLayer(true)// 是否圆形裁剪 true or false
                                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                                .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义   int
                                .maxSelectNum(1)// 最大图片选择数量 int
                                .loadImageEngine(GlideEngine.createGlideEngine())// 自定义图片加载引擎
                                .forResult(PictureConfig.CHOOSE_REQUEST);        //结果回调onActivityResult code
                    }

                    @Override
                    public void onFail() {

                    }
                });
                break;
            case R.id.btn_save:

                // The checks run in form order and return at the first empty field, so only one
                // toast shows; text made only of spaces is not empty and passes.
                if (edName.getText().toString().equals("")){
                    ToastUtil.show("请输入姓名");
                    return;
                }
                if (edSjh.getText().toString().equals("")){
                    ToastUtil.show("请输入手机号");
                    return;
                }
                if (edSfzh.getText().toString().equals("")){
                    ToastUtil.show("请输入身份证号");
                    return;
                }

                // These URLs are set only inside the upload success callback, so a photo that is
                // still uploading, or whose upload failed, counts as not chosen.
                if (sfzzm_imgurl.equals("")){
                    ToastUtil.show("请选择手持身份证正面");
                    return;
                }
                if (sfzbm_imgurl.equals("")){
                    ToastUtil.show("请选择手持身份证背面");
                    return;
                }
                http();
                break;
        }
    }
    //当前选择的图片：1 正面，2 背面
    private int type=0;
    /**
     * Public URL of the uploaded front photo; an empty string means none yet, and it is sent as
     * idcard_up.
     */
    private String sfzzm_imgurl="";
    /**
     * Public URL of the uploaded back photo; an empty string means none yet, and it is sent as
     * idcard_down.
     */
    private String sfzbm_imgurl="";
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a result other than RESULT_OK, so nothing is previewed or
        // uploaded.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 结果回调
                case PictureConfig.CHOOSE_REQUEST:
                    // With one selection allowed, this list holds the single picked image, and its
                    // path drives both the preview and the upload.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    switch (type) {
                        case 1:
                            Glide.with(me)
                                    .load(selectList.get(0).getPath())
                                    .into(zmImg);
                            break;
                        case 2:
                            Glide.with(me)
                                    .load(selectList.get(0).getPath())
                                    .into(bmImg);
                            break;
                    }
                    // The wait dialog stays open until the upload callback dismisses it.
                    WaitDialog.show(me, "请稍候...");
                    // 授权方式：由服务端签发的STS临时凭证，应用中不含AK、SK。
                    OSSCredentialProvider credentialProvider = OssManager.credentials(token);

                    // A new OSS client is built for each picked image, using credentials built
                    // from token.
                    OSS oss = new OSSClient(me, OssManager.endpoint, credentialProvider, OssManager.configuration());
                    //上传文件
                    PutObjectRequest put = null;
                    if (selectList.get(0).getPath().contains("content://")) {
                        Uri uri = Uri.parse(selectList.get(0).getPath());
                        // The object key is "images/" + the 14-digit timestamp and 6 random
                        // characters from getTimeString() + "ek.jpg", so two picks rarely share a
                        // key.
                        put = new PutObjectRequest("ekshop", "images/" + getTimeString() + "ek.jpg", FileUtils.getFilePathByUri_BELOWAPI11(uri, KbRzAty.this));
                    } else {
                        put = new PutObjectRequest("ekshop", "images/" + getTimeString() + "ek.jpg", selectList.get(0).getPath());
                    }

                    // Progress only goes to the debug log; the screen shows no percentage.
                    put.setProgressCallback((request, currentSize, totalSize) -> {
                        Log.d("currentSize = " + currentSize, "totalSize = " + totalSize);
                    });
                    // The upload runs asynchronously; the wait dialog shown above is dismissed in
                    // onSuccess or onFailure.
                    oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                        @Override
                        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                            // The stored value is the public URL for the same bucket and key that
                            // was uploaded, and http() later sends that URL.
                            String url = oss.presignPublicObjectURL("ekshop", request.getObjectKey());
                            // type is read when the callback fires, not when the upload began.
                            switch (type){
                                case 1:
                                    sfzzm_imgurl=url;
                                    break;
                                case 2:
                                    sfzbm_imgurl=url;
                                    break;
                            }
                            WaitDialog.dismiss();
                        }

                        @Override
                        public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                            // The dialog and toast are handled on the UI thread; the URL field
                            // keeps whatever it held before, so an earlier successful upload for
                            // that side stays in use.
                            runOnUiThread(() -> {
                                WaitDialog.dismiss();
                                ToastUtil.show("上传失败");
                            });
                        }
                    });

                    break;
            }
        }
    }
    //生成OSS随机文件名
    public static String getTimeString() {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");// 设置日期格式
        Calendar now = Calendar.getInstance();
        String datetime = df.format(now.getTime());
        String random = OssManager.genRandomNum(6);
        return datetime + random;
    }
    /**
     * Posts the form with token; the text fields are read at send time, while the photo URLs come
     * from the earlier uploads.
     */
    private void http() {
        HttpRequest.POST(me,
                "user/identification",
                new Parameter()
                        .add("token",token)
                        .add("realname", edName.getText().toString())
                        .add("idcard", edSfzh.getText().toString())
                        .add("mobile", edSjh.getText().toString())
                        .add("idcard_up", sfzzm_imgurl)
                        .add("idcard_down", sfzbm_imgurl)
                ,
                new ResponseListener() {
                    @Override
                    public void onResponse(String response, Exception error) {
                        if (error == null) {
                            // The reply is flattened into a string map, and a code of "1" means
                            // the verification was accepted.
                            Map<String, String> map_msg = JSONUtils.parseKeyAndValueToMap(response);
                            WaitDialog.dismiss();
                            if (map_msg.get("code").equals("1")) {
                                jump(ChengGongAty.class);
                                finish();
                            } else {
                                // When the server rejects the request, its message is shown and
                                // the user stays on the form to correct it.
                                ToastUtil.show(map_msg.get("message"));
                            }
                        } else {
                            // A transport error shows a network toast and closes the wait dialog,
                            // and no server code is checked.
                            toast("网络异常");
                            WaitDialog.dismiss();
                        }
                    }
                });
    }
}
