/*
 * Lets the signed-in user view and edit their profile: user/details fills the form on create, and
 * user/update saves it. Tapping a row opens the matching picker, such as gallery, gender dialog,
 * date picker or address screen. Each picker writes its result into a label or into the shared
 * fields sex_flag, imgurl, lat and lng, which http() reads at save time. A picked avatar is
 * previewed at once and uploaded to an OSS bucket, and imgurl changes only when that upload
 * succeeds. On a successful save, the nickname and avatar go to Preferences and the IM profile
 * before the screen closes.
 */
package com.ixvonor.ekshop.wode.aty;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.kongzue.baseframework.util.OnJumpResponseListener;
import com.kongzue.baseframework.util.OnPermissionResponseListener;
import com.kongzue.baseframework.util.Preferences;
import com.kongzue.baseokhttp.HttpRequest;
import com.kongzue.baseokhttp.listener.ResponseListener;
import com.kongzue.baseokhttp.util.Parameter;
import com.kongzue.dialog.v3.WaitDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.base.BaseAty;
import com.ixvonor.ekshop.home.aty.DizhiAty;
import com.ixvonor.ekshop.utils.AlertDialogHelp;
import com.ixvonor.ekshop.utils.FileUtils;
import com.ixvonor.ekshop.utils.GlideEngine;
import com.ixvonor.ekshop.utils.JSONUtils;
import com.ixvonor.ekshop.utils.OssManager;
import com.ixvonor.ekshop.utils.StatusBarUtil;
import com.ixvonor.ekshop.utils.ToastUtil;
import com.ixvonor.ekshop.view.pickerview.builder.TimePickerBuilder;
import com.ixvonor.ekshop.view.pickerview.listener.OnTimeSelectListener;
import com.ixvonor.ekshop.view.pickerview.view.TimePickerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Layout(R.layout.aty_wdzl)
@SwipeBack(true)
public class WdzlAty extends BaseAty {
    @BindView(R.id.iv_back)
    LinearLayout ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_save)
    TextView btnSave;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tx_rl)
    RelativeLayout txRl;
    @BindView(R.id.ed_name)
    EditText edName;
    @BindView(R.id.xb_tv)
    TextView xbTv;
    @BindView(R.id.xb_rl)
    RelativeLayout xbRl;
    @BindView(R.id.sr_tv)
    TextView srTv;
    @BindView(R.id.sr_rl)
    RelativeLayout srRl;
    @BindView(R.id.et_jianjie)
    EditText etJianjie;
    @BindView(R.id.dz_tv)
    TextView dzTv;
    @BindView(R.id.dz_rl)
    RelativeLayout dzRl;
    private TimePickerView pvTime;
    /**
     * The data object from the user/details response, kept after the form is filled.
     */
    private Map<String, String> data;
    /**
     * "1" or "2", sent as sex on save; it keeps the default "1" unless details returns "2" or the
     * user picks a gender.
     */
    private String sex_flag = "1";
    /**
     * The avatar's URL: the saved one from user/details, then the one an avatar upload on this
     * screen stores. The save request sends it as head_pic.
     */
    private String imgurl = "";
    /**
     * Set only by the address picker; until then lat is null and lng is empty, and both are still
     * sent on save.
     */
    private String lat;
    private String lng = "";

    @Override
    public void initDatas(JumpParameter jumpParameter) {

    }

    @Override
    public void setEvents() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        tvTitle.setText("我的资料");

        HttpRequest.POST(me, "user/details", new Parameter()
                .add("token", token), new ResponseListener() {
            @Override
            public void onResponse(String response, Exception error) {
                if (error == null) {
                    Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                    // Only code "1" fills the form; any other code leaves every field blank.
                    if (map.get("code").equals("1")) {
                        data = JSONUtils.parseKeyAndValueToMap(map.get("data"));

                        edName.setText(data.get("nickname"));
                        // A sex value other than "1" or "2" leaves the label blank, which then
                        // blocks saving until a gender is picked.
                        switch (data.get("sex")) {
                            case "1":
                                xbTv.setText("男");
                                sex_flag = data.get("sex");
                                break;
                            case "2":
                                xbTv.setText("女");
                                sex_flag = data.get("sex");
                                break;
                        }
                        // The literal text "null" counts as no birthday, so the label stays empty
                        // and saving asks for one.
                        if (!data.get("birthday").equals("null")) {
                            srTv.setText(data.get("birthday"));
                        }
                        if (!data.get("introduction").equals("")) {
                            etJianjie.setText(data.get("introduction"));
                        }
                        if (!data.get("address").equals("")) {
                            dzTv.setText(data.get("address"));
                        }
                        // Seeding imgurl here lets a save without a new upload resend the existing
                        // avatar.
                        imgurl = data.get("head_pic");
                        // If the URL fails to load, the app logo is shown in its place.
                        Glide.with(me).load(data.get("head_pic")).circleCrop().error(R.mipmap.eklogo).into(ivHead);
                        WaitDialog.dismiss();
                    }
                } else {
                    toast("网络异常");
                    WaitDialog.dismiss();
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tx_rl, R.id.xb_rl, R.id.sr_rl, R.id.btn_save, R.id.dz_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tx_rl:
                // The gallery opens only once all three permissions are granted; a refusal does
                // nothing.
                requestPermission(new String[]{
                                "android.permission.WRITE_EXTERNAL_STORAGE",
                                "android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.CAMERA"
                        },
                        new OnPermissionResponseListener() {

                            @Override
                            public void onSuccess(String[] permission) {
                                // The picked image comes back in onActivityResult under
                                // PictureConfig.CHOOSE_REQUEST.
                                PictureSelector.create(me)
                                        .openGallery(PictureMimeType.ofImage())//设置相册Activity，必须,且只能传入PictureSelector.create()返回的对象
                                        .enableCrop(false)//设置是否开启图片裁剪功能
                                        .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                                        .showCropFrame(false)// 是否显示裁剪边框
                                        .circleDimmedLayer(true)//是否使用圆形裁剪框
                                        .showCropGrid(false)// 是否显示裁剪矩阵网格
                                        .withAspectRatio(1, 1)//裁剪比例，如16:9 4:3 1:1 可自定义
                                        .maxSelectNum(1)//最大图片选择数量，int
                                        .loadImageEngine(GlideEngine.createGlideEngine())//外部传入图片加载引擎
                                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                            }

                            @Override
                            public void onFail() {

                            }
                        });
                break;
            case R.id.xb_rl:

                // The label text decides the flag: "男" gives "1" and any other returned text gives
                // "2".
                AlertDialogHelp.sexAlertDialog(me, new AlertDialogHelp.SexSignListener() {
                    @Override
                    public void wc(String sex) {
                        xbTv.setText(sex);
                        if (sex.equals("男")) {
                            sex_flag = "1";
                        } else {
                            sex_flag = "2";
                        }
                    }
                });
                break;
            case R.id.sr_rl:
                // A new picker is built on each tap; the chosen date is formatted with the pattern
                // in R.string.yyyyMMdd and stored only in the label, which the save request sends
                // as birthday.
                TimePickerView timePicker = new TimePickerBuilder(me, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        SimpleDateFormat format = new SimpleDateFormat(getString(R.string.yyyyMMdd));
                        String time = format.format(date);
                        srTv.setText(time);
                    }
                }).build();

                timePicker.setTitleText("生日");
                timePicker.show();

                break;
            case R.id.btn_save:

                // Checks run in this order and stop at the first empty field; introduction and
                // avatar are optional.
                if (edName.getText().toString().equals("")) {
                    ToastUtil.show("请输入昵称");
                } else if (xbTv.getText().toString().equals("")) {
                    ToastUtil.show("请选择性别");
                } else if (srTv.getText().toString().equals("")) {
                    ToastUtil.show("请选择生日");
                } else if (dzTv.getText().toString().equals("")) {
                    ToastUtil.show("请选择地址");
                } else {
                    WaitDialog.show(me, "请稍候...");
                    http();
                }
                break;
            case R.id.dz_rl:

                // An empty address from the picker keeps the previous address, lat and lng.
                jump(DizhiAty.class, new OnJumpResponseListener() {
                    @Override
                    public void OnResponse(JumpParameter result) {
                        if (!result.getString("address").equals("")) {
                            dzTv.setText(result.getString("address"));
                            lat = result.getString("lat");
                            lng = result.getString("lng");
                        }
                    }
                });

                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CHOOSE_REQUEST matches the request code given to forResult when the gallery was opened.
        // maxSelectNum(1) means index 0 is the only picture.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            WaitDialog.show(me, "请稍候...");
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // The preview shows before the upload finishes, so the image on screen can differ from
            // imgurl until onSuccess.
            Glide.with(me).load(selectList.get(0).getPath()).into(ivHead);

            // A new client is built for each pick, using credentials derived from the session
            // token.
            OSSCredentialProvider credentialProvider =
                    OssManager.credentials(token);
            OSS oss = new OSSClient(me, OssManager.endpoint, credentialProvider, OssManager.configuration());

            PutObjectRequest put;
            if (selectList.get(0).getPath().contains("content://")) {
                Uri uri = Uri.parse(selectList.get(0).getPath());
                String path = FileUtils.getFilePathByUri_BELOWAPI11(uri, this);
                // The object key is images/ followed by OssManager's time string and "ek.jpg";
                // both branches build the same key.
                put = new PutObjectRequest("ekshop", "images/" + OssManager.getTimeString() + "ek" + ".jpg", path);
            } else {
                put = new PutObjectRequest("ekshop", "images/" + OssManager.getTimeString() + "ek" + ".jpg", selectList.get(0).getPath());
            }


            // 上传进度
            put.setProgressCallback((request, currentSize, totalSize) -> {
                // request 等同于 put，currentSize 当前上传大小， totalSize 需要上传的总大小
                Log.d("currentSize = " + currentSize, "totalSize = " + totalSize);
            });
            //oss客户端上传执行逻辑
            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    // imgurl keeps the old URL until this point, so saving during an upload sends
                    // the previous avatar.
                    imgurl = oss.presignPublicObjectURL("ekshop", request.getObjectKey());
                    WaitDialog.dismiss();
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    // The avatar kept is shown again.
                    runOnUiThread(() -> {
                        WaitDialog.dismiss();
                        Glide.with(me).load(imgurl).circleCrop().error(R.mipmap.eklogo).into(ivHead);
                        ToastUtil.show("头像上传失败");
                    });
                }
            });
        }
    }


    private void http() {
        // Every profile field is sent, including unchanged ones, with the labels' current text as
        // address and birthday.
        HttpRequest.POST(me, "user/update", new Parameter()
                .add("token", token)
                .add("head_pic", imgurl)
                .add("nickname", edName.getText().toString())
                .add("introduction", etJianjie.getText().toString())
                .add("sex", sex_flag)
                .add("lat", lat)
                .add("lng", lng)
                .add("address", dzTv.getText().toString())
                .add("birthday", srTv.getText().toString()), new ResponseListener() {
            @Override
            public void onResponse(String response, Exception error) {
                if (error == null) {
                    Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                    // The server's message is toasted whatever the code, so failures show the
                    // server's reason.
                    WaitDialog.dismiss();
                    ToastUtil.show(map.get("message"));
                    if (map.get("code").equals("1")) {

                        HashMap<String, Object> profileMap = new HashMap<>();
                        // The nickname and avatar are stored locally only after the server accepts
                        // them.
                        Preferences.getInstance().set(me, "nickname", "nickname", edName.getText().toString());
                        Preferences.getInstance().set(me, "head_pic", "head_pic", imgurl);

                        profileMap.put("Tag_Profile_IM_Nick", edName.getText().toString());
                        profileMap.put("Tag_Profile_IM_Image", imgurl);
                        // Both callbacks are empty and finish() does not wait, so an IM profile
                        // failure goes unreported.
                        TIMFriendshipManager.getInstance().modifySelfProfile(profileMap, new TIMCallBack() {
                            @Override
                            public void onError(int code, String desc) {

                            }

                            @Override
                            public void onSuccess() {

                            }
                        });

                        finish();
                    }
                } else {
                    ToastUtil.show("网络异常");
                    WaitDialog.dismiss();
                }
            }
        });
    }
}
