/*
 * Collects a merchant's sign-up form: an avatar, ID-card front and back photos, a list of licence
 * images, text fields and a picked address. It uploads each picked image to an OSS bucket and
 * posts the resulting URLs with the form fields to the server. Each picker click sets type to say
 * which slot the next gallery result fills. onActivityResult then previews the images and starts
 * one asynchronous upload per image; on success the callback stores a presigned URL in the slot
 * that type names when the callback runs. For licence images, list (shown in the adapter) and
 * osslist (uploaded URLs) grow and shrink together, so index k in one matches index k in the
 * other. Save refuses to post until the avatar, both ID sides and at least one licence have URLs
 * and no licence entry is still empty.
 */
package com.ixvonor.ekshop.wode.aty;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.bumptech.glide.Glide;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.SwipeBack;
import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.baseframework.util.OnJumpResponseListener;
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
import com.ixvonor.ekshop.adapter.YyzzAdapter;
import com.ixvonor.ekshop.base.BaseAty;
import com.ixvonor.ekshop.home.aty.DizhiAty;
import com.ixvonor.ekshop.utils.FileUtils;
import com.ixvonor.ekshop.utils.GlideEngine;
import com.ixvonor.ekshop.utils.JSONUtils;
import com.ixvonor.ekshop.utils.OssManager;
import com.ixvonor.ekshop.utils.StatusBarUtil;
import com.ixvonor.ekshop.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The base framework reads these annotations: the first names the content layout, which must be in
 * place before ButterKnife.bind in onCreate looks up the views; the second turns on swipe-back.
 */
@Layout(R.layout.aty_qyrz)
@SwipeBack(true)
public class QyrzAty extends BaseAty {
    @BindView(R.id.iv_back)
    LinearLayout ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tx_rl)
    RelativeLayout txRl;
    @BindView(R.id.ed_name)
    EditText edName;
    @BindView(R.id.ed_lxr)
    EditText edLxr;
    @BindView(R.id.ed_sjh)
    EditText edSjh;
    @BindView(R.id.ed_sfzh)
    EditText edSfzh;
    @BindView(R.id.zm_img)
    ImageView zmImg;
    @BindView(R.id.bm_img)
    ImageView bmImg;
    @BindView(R.id.yyzz_img)
    ImageView yyzzImg;
    @BindView(R.id.btn_save)
    TextView btnSave;
    @BindView(R.id.dz_tv)
    TextView dzTv;
    @BindView(R.id.dz_rl)
    RelativeLayout dzRl;
    @BindView(R.id.recy)
    RecyclerView recy;

    /**
     * Uploaded image URLs, each empty until its upload succeeds, which is exactly what the save
     * checks test. lat has no initial value, so it stays null until an address is picked, while
     * lng starts as an empty string.
     */
    private String head_imgurl = "", sfzzm_imgurl = "", sfzbm_imgurl = "",yyzz_imgurl = "",lat;
    /**
     * Which slot the next gallery result and its uploads fill: 0 avatar, 1 ID front, 2 ID back, 3
     * licence list.
     */
    private int type = 0;

    private String lng = "";
    private YyzzAdapter yyzzAdapter;

    /**
     * Presigned URL for each licence image, index-aligned with list. A new pick appends ""
     * placeholders that the upload callbacks overwrite, so an entry still "" has not had a
     * successful upload.
     */
    private ArrayList<String> osslist = new ArrayList<>();
    private ArrayList<Map<String, String>> list = new ArrayList<>();//图片数据
    /**
     * Applied both to the adapter, which caps its add slots, and to the picker, which is offered
     * only the room left.
     */
    private int maxSelectNum = 9;//最大选择数


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        StatusBarUtil.setStatusBarMode(QyrzAty.this, true, R.color.white);

        tvTitle.setText("入驻商家");

        LinearLayoutManager layoutManager = new LinearLayoutManager(me);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recy.setLayoutManager(layoutManager);
        yyzzAdapter = new YyzzAdapter(QyrzAty.this,onAddPicListener);
        recy.setAdapter(yyzzAdapter);

        yyzzAdapter.setSelectMax(maxSelectNum);

    }

    @Override
    public void initDatas(JumpParameter parameter) {

    }

    @Override
    public void setEvents() {

    }

    /**
     * Adapter callback: action 0 opens the gallery for more licence images; any other action
     * deletes the entry at position.
     */
    private YyzzAdapter.onAddPicListener onAddPicListener = new YyzzAdapter.onAddPicListener() {
        @Override
        public void onAddPicClick(int action, int position) {//0添加，其他删除
            if (action == 0) {
                // Here type is set before the permission prompt, while the other pickers set it
                // inside onSuccess; either way it must hold 3 when onActivityResult runs.
                type = 3;
                requestPermission(
                        new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                                "android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.CAMERA"
                        },
                        new OnPermissionResponseListener() {
                            @Override
                            public void onSuccess(String[] permissionNames) {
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
                //删除
                list.remove(position);
                yyzzAdapter.notifyItemRemoved(position);
                // Removing the same index from osslist keeps it aligned with list, which both the
                // upload index and the comma-joined licence field rely on.
                osslist.remove(position);
            }
        }
    };

    /**
     * Handles the seven views bound in the binding class. Each picker case sets type so that
     * onActivityResult knows where its images go.
     */
    @OnClick({R.id.iv_back, R.id.tx_rl, R.id.zm_img, R.id.bm_img, R.id.yyzz_img, R.id.btn_save,R.id.dz_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dz_rl:
                // Opens the address picker. A reply with an empty address leaves the shown text
                // and the coordinates unchanged.
                jump(DizhiAty.class, new OnJumpResponseListener() {
                    @Override
                    public void OnResponse(JumpParameter parameter) {
                         if (!parameter.getString("address").equals("")){
                             dzTv.setText(parameter.getString("address"));
                             lat = parameter.getString("lat");
                             lng = parameter.getString("lng");
                         }
                    }
                });
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tx_rl:
                requestPermission(
                        new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                                "android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.CAMERA"
                        },
                        new OnPermissionResponseListener() {
                            @Override
                            public void onSuccess(String[] permissionNames) {
                                type = 0;
                                // The single-image pickers allow exactly one image, which is why
                                // onActivityResult reads only results.get(0) for types 0 to 2.
                                PictureSelector.create(me)
                                        .openGallery(PictureMimeType.ofImage())
                                        .enableCrop(false)
                                        .freeStyleCropEnabled(false)
                                        .showCropFrame(false)
                                        .circleDimmedLayer(true)
                                        .showCropGrid(false)
                                        .withAspectRatio(1, 1)
                                        .maxSelectNum(1)
                                        .loadImageEngine(GlideEngine.createGlideEngine())
                                        .forResult(PictureConfig.CHOOSE_REQUEST);
                            }

                            @Override
                            public void onFail() {

                            }
                        });

                break;
            case R.id.zm_img:
                requestPermission(
                        new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                                "android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.CAMERA"
                        },
                        new OnPermissionResponseListener() {
                            @Override
                            public void onSuccess(String[] permissionNames) {
                                type = 1;
                                PictureSelector.create(me)
                                        .openGallery(PictureMimeType.ofImage())
                                        .enableCrop(false)
                                        .freeStyleCropEnabled(false)
                                        .showCropFrame(false)
                                        .circleDimmedLayer(true)
                                        .showCropGrid(false)
                                        .withAspectRatio(1, 1)
                                        .maxSelectNum(1)
                                        .loadImageEngine(GlideEngine.createGlideEngine())
                                        .forResult(PictureConfig.CHOOSE_REQUEST);
                            }

                            @Override
                            public void onFail() {

                            }
                        });
                break;
            case R.id.bm_img:

                requestPermission(
                        new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                                "android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.CAMERA"
                        },
                        new OnPermissionResponseListener() {
                            @Override
                            public void onSuccess(String[] permissionNames) {
                                type = 2;
                                 PictureSelector.create(me)
                                        .openGallery(PictureMimeType.ofImage())
                                         .enableCrop(false)
                                         .freeStyleCropEnabled(false)
                                         .showCropFrame(false)
                                        .circleDimmedLayer(true)
                                        .showCropGrid(false)
                                         .withAspectRatio(1, 1)
                                        .maxSelectNum(1)
                                        .loadImageEngine(GlideEngine.createGlideEngine())
                                        .forResult(PictureConfig.CHOOSE_REQUEST);
                            }

                            @Override
                            public void onFail() {

                            }
                        });


                break;
            case R.id.yyzz_img:
                requestPermission(
                        new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                                "android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.CAMERA"
                        },
                        new OnPermissionResponseListener() {
                            @Override
                            public void onSuccess(String[] permissionNames) {
                                type = 3;
                               PictureSelector.create(me)
                                        .openGallery(PictureMimeType.ofImage())
                                       .enableCrop(false)
                                       .freeStyleCropEnabled(false)
                                       .showCropFrame(false)
                                       .circleDimmedLayer(true)
                                       .showCropGrid(false)
                                       .withAspectRatio(1, 1)
                                        .maxSelectNum(1)
                                        .loadImageEngine(GlideEngine.createGlideEngine())
                                        .forResult(PictureConfig.CHOOSE_REQUEST);
                            }

                            @Override
                            public void onFail() {

                            }
                        });




                break;
            case R.id.btn_save:

                // Checks run in the form's order and stop at the first missing item, so each tap
                // shows at most one toast.
                if (head_imgurl.equals("")) {
                    ToastUtil.show("请选择商家头像");
                    return;
                }
                if (edName.getText().toString().equals("")) {
                    ToastUtil.show("请输入企业名称");
                    return;
                }
                if (edLxr.getText().toString().equals("")) {
                    ToastUtil.show("请输入联系人");
                    return;
                }
                if (edSjh.getText().toString().equals("")) {
                    ToastUtil.show("请输入手机号");
                    return;
                }
                if (edSfzh.getText().toString().equals("")) {
                    ToastUtil.show("请输入身份证号");
                    return;
                }
                if (dzTv.getText().toString().equals("")) {
                    ToastUtil.show("请选择商家地址");
                    return;
                }
                if (sfzzm_imgurl.equals("")) {
                    ToastUtil.show("请选择手持身份证正面");
                    return;
                }
                if (sfzbm_imgurl.equals("")) {
                    ToastUtil.show("请选择手持身份证背面");
                    return;
                }
                if (osslist.size() == 0) {
                    ToastUtil.show("请选择营业执照");
                    return;
                }
                // An entry still "" belongs to an upload that failed or has not finished, so the
                // user must remove it or wait before saving.
                if (osslist.contains("")) {
                    ToastUtil.show("请删除上传失败的图片");
                    return;
                }

                // Resetting first stops a repeated tap from appending to an earlier join. URLs are
                // joined with commas and no trailing comma: ["a","b","c"] gives "a,b,c".
                yyzz_imgurl = "";
                for (int i = 0; i < osslist.size(); i++) {
                    if (i == osslist.size() - 1) {
                        yyzz_imgurl += osslist.get(i);
                    } else {
                        yyzz_imgurl += osslist.get(i) + ",";
                    }
                }

                // The dialog stays up until http() gets a reply; both reply branches dismiss it.
                WaitDialog.show(me, "请稍候...");

                http();

                break;
            default:
                break;
        }
    }

    //获取系统返回的data
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful gallery pick is handled; a cancelled pick leaves every field as it
        // was.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> results = PictureSelector.obtainMultipleResult(data);
            // Previews the local file in the slot type names; the upload below supplies the URL
            // the form will send.
            switch (type) {
                case 0:
                    Glide.with(me).load(results.get(0).getPath()).into(ivHead);
                    break;
                case 1:
                    Glide.with(me).load(results.get(0).getPath()).into(zmImg);
                    break;
                case 2:
                    Glide.with(me).load(results.get(0).getPath()).into(bmImg);
                    break;
                case 3:
                    // Appends one map and one "" placeholder per picked image, so list and osslist
                    // grow by results.size() together.
                    for (int i = 0; i < results.size(); i++) {
                        Map<String, String> map = new HashMap<>();
                        map.put("url", "" + results.get(i).getPath());
                        map.put("id", "");
                        map.put("type", results.get(i).getMimeType());
                        list.add(map);
                        osslist.add("");
                    }
                   yyzzAdapter.setData(list);
                    break;
            }

            // Shown again for the upload phase; the upload callbacks report back through
            // uploadEnded.
            WaitDialog.show(me, "请稍候...");

            // Credentials are built from the user's token, and a new client is created for each
            // pick.
            OSSCredentialProvider credentialProvider = OssManager.credentials(token);

            String endpoint = OssManager.endpoint;
            OSS oss = new OSSClient(me, endpoint, credentialProvider, OssManager.configuration());
            // 构造上传请求。
            PutObjectRequest put;
            // Counts this pick's uploads; each callback, success or failure, calls uploadEnded
            // exactly once.
            pendingUploads = results.size();
            for (int k = 0; k < results.size(); k++) {
                // Position of this image's placeholder in osslist. With 2 entries before the pick
                // and 3 new images, osslist holds 5, so k = 0, 1, 2 gives at = 2, 3, 4. Only the
                // type 3 branch uses it.
                final int at = osslist.size() - results.size() + k;
                if (results.get(k).getPath().contains("content://")) {
                    final Uri uri = Uri.parse(results.get(k).getPath());
                    // The object key is images/ plus a timestamp and random digits plus ek.jpg.
                    // Uploads started in the same second get keys that differ only in the random
                    // part.
                    put = new PutObjectRequest("ekshop", "images/" + getTimeString() + "ek.jpg", FileUtils.getFilePathByUri_BELOWAPI11(uri, this));
                } else {
                    put = new PutObjectRequest("ekshop", "images/" + getTimeString() + "ek.jpg", results.get(k).getPath());
                }
                // 异步上传时可以设置进度回调。
                put.setProgressCallback((request, currentSize, totalSize) -> {
                    // Progress is only logged; nothing on screen follows it.
                    Log.d("currentSize = " + currentSize, "totalSize = " + totalSize);
                });

                oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {


                        // the uploads end on the storage client's threads, at the same time: one at a time here
                        synchronized (QyrzAty.this) {
                            switch (type) {
                                case 0:
                                    // Stores a public URL for the uploaded object in the field
                                    // chosen by type.
                                    head_imgurl = oss.presignPublicObjectURL("ekshop", request.getObjectKey());
                                    break;
                                case 1:
                                    sfzzm_imgurl = oss.presignPublicObjectURL("ekshop", request.getObjectKey());
                                    break;
                                case 2:
                                    sfzbm_imgurl = oss.presignPublicObjectURL("ekshop", request.getObjectKey());
                                    break;
                                case 3:
                                    osslist.set(at, oss.presignPublicObjectURL("ekshop", request.getObjectKey()));
                                    break;
                            }

                            uploadEnded();
                        }

                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        // the picture keeps no URL; the pick's wait ends all the same
                        uploadEnded();
                        // A failure callback does not run on the main thread, so the toast is
                        // posted through runOnUiThread.
                        runOnUiThread(() -> ToastUtil.show("图片上传失败"));
                    }
                });
            }

        }
    }

    /** 获取年月日时分秒加6位随机数
     * @return string
     */
    public static String getTimeString() {
        // The pattern gives 14 digits of local time. That value repeats within a second, so the
        // random suffix is what keeps keys apart when several uploads start together.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        Calendar calendar = Calendar.getInstance();
        return df.format(calendar.getTime()) + OssManager.genRandomNum(6);
    }

    /**
     * Posts the form with authentication_type 2, the three single-image URLs and the comma-joined
     * licence URLs. In the JSON reply, code "1" closes the screen and shows its message; any other
     * code shows the message and keeps the form open. A network error shows a generic toast
     * instead.
     */
    private void http() {
        HttpRequest.POST(me, "user/identification_two",
                new Parameter().add("token", token)
                        .add("nickname", edName.getText().toString())
                        .add("idcard", edSfzh.getText().toString())
                        .add("mobile", edSjh.getText().toString())
                        .add("realname", edLxr.getText().toString())
                        .add("idcard_up", sfzzm_imgurl)
                        .add("idcard_down", sfzbm_imgurl)
                        .add("head_pic", head_imgurl)
                        .add("certification", yyzz_imgurl)
                        .add("address", dzTv.getText().toString())
                        .add("authentication_type", "2")
                        .add("lng", lng)
                        .add("lat", lat),

                new ResponseListener() {
                    @Override
                    public void onResponse(String response, Exception error) {

                        if (error == null) {
                            Map<String, String> objectMap = JSONUtils.parseKeyAndValueToMap(response);
                            WaitDialog.dismiss();
                            // The dialog is dismissed before the code is read, so it closes
                            // whichever way the reply goes.
                            if (objectMap.get("code").equals("1")) {
                                finish();
                                ToastUtil.show(objectMap.get("message"));

                            } else {
                                ToastUtil.show(objectMap.get("message"));
                            }

                        } else {
                            toast("网络异常");
                            WaitDialog.dismiss();
                        }
                    }
                });
    }
}
