/*
 * Collects a merchant's sign-up details (head picture, both sides of a hand-held ID card, up to
 * nine licence images, name, phone, ID number, address and a team choice) and posts them to
 * "user/identification_two". Each picture slot sets type, asks for storage and camera permissions,
 * then opens PictureSelector; onActivityResult previews the pick and uploads every picked file to
 * the "ekshop" OSS bucket, and each upload writes its URL into the field that type names. For
 * licence images, list and osslist are kept index-aligned: list feeds the adapter and osslist
 * holds each image's URL. The save button checks the fields in a fixed order, joins osslist into
 * one string and sends the form through http().
 */
package com.ixvonor.ekshop.wode.aty;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
 * 个人认证
 */
@Layout(R.layout.aty_grrz)
@SwipeBack(true)
public class GrrzAty extends BaseAty {

    @BindView(R.id.zm_img)
    ImageView zmImg;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    LinearLayout ivBack;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.bm_img)
    ImageView bmImg;
    @BindView(R.id.yyzz_img)
    ImageView yyzzImg;
    @BindView(R.id.btn_save)
    TextView btnSave;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tx_rl)
    RelativeLayout txRl;
    @BindView(R.id.ed_name)
    EditText edName;
    @BindView(R.id.ed_sfzh)
    EditText edSfzh;
    @BindView(R.id.ed_sjh)
    EditText edSjh;
    @BindView(R.id.cb1)
    CheckBox cb1;
    @BindView(R.id.cb2)
    CheckBox cb2;
    @BindView(R.id.dz_tv)
    TextView dzTv;
    @BindView(R.id.dz_rl)
    RelativeLayout dzRl;
    @BindView(R.id.recy)
    RecyclerView recy;
    /**
     * Stays "" until the head picture's upload succeeds; the save button refuses to submit while
     * it is "". The two ID card fields below follow the same rule.
     */
    private String head_imgurl = "";
    private String sfzzm_imgurl = "";
    private String sfzbm_imgurl = "";
    /**
     * Built only when the save button is pressed, by joining osslist with commas.
     */
    private String yyzz_imgurl = "";
    /**
     * Picture slot the current pick belongs to: 0 head, 1 card front, 2 card back, 3 licence
     * images. Both onActivityResult and the upload callbacks branch on it.
     */
    private int type = 0;
    /**
     * Set only from the address screen's reply, so it has no value until an address has been
     * chosen.
     */
    private String lat;
    private String lng = "";
    /**
     * 1 while cb1 is checked, 2 while cb2 is checked; sent as is_team.
     */
    private int is_team = 1;

    @Override
    public void initDatas(JumpParameter parameter) {

    }

    @Override
    public void setEvents() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come before any bound view is touched, so it precedes the title, checkbox
        // and list setup below.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarMode(GrrzAty.this, true, R.color.white);
        tvTitle.setText("入驻商家");
        // cb1 and cb2 act as a radio pair, and only the checked branch does anything. For example,
        // tapping cb2 sets is_team to 2 and unchecks cb1; cb1's listener then fires with false and
        // leaves is_team alone. Tapping an already checked box to clear it leaves is_team at its
        // last value.
        cb1.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                is_team = 1;
                cb2.setChecked(false);
                cb1.setTextColor(getResources().getColor(R.color.lanf6));
                cb2.setTextColor(getResources().getColor(R.color.hei33));
            }
        });
        cb2.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                is_team = 2;
                cb1.setChecked(false);
                cb2.setTextColor(getResources().getColor(R.color.lanf6));
                cb1.setTextColor(getResources().getColor(R.color.hei33));
            }
        });

        // Licence images are shown in one horizontal row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(me);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recy.setLayoutManager(linearLayoutManager);
        yyzzAdapter = new YyzzAdapter(GrrzAty.this, onAddPicListener);
        recy.setAdapter(yyzzAdapter);
        // The adapter's cap matches maxSelectNum, the same limit the add-picture picker uses.
        yyzzAdapter.setSelectMax(maxSelectNum);
    }

    @OnClick({R.id.iv_back, R.id.zm_img, R.id.bm_img, R.id.btn_save, R.id.tx_rl, R.id.yyzz_img, R.id.dz_rl})
    public void onViewClicked(View view) {
        // Each picture slot (zm_img, bm_img, yyzz_img, tx_rl) runs the same sequence: request the
        // permissions, set type, then open a single-image gallery. If permission is denied, onFail
        // does nothing, so type keeps its old value.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.zm_img:
                requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA},
                        new OnPermissionResponseListener() {
                            @Override
                            public void onSuccess(String[] permissionName) {
                                // type must be set before the picker opens, because
                                // onActivityResult only learns which slot the result is for by
                                // reading this field.
                                type = 1;
                                // 进入相册
                                PictureSelector.create(me)
                                        .openGallery(PictureMimeType.ofImage())
                                        .enableCrop(false)// 是否裁剪 true or false
                                        .freeStyleCropEnabled(false)//裁剪框是否可拖动
                                        .showCropFrame(false)//是否显示裁剪边框
                                        .circleDimmedLayer(true)// 是否圆形裁剪 true or false
                                        .showCropGrid(false)//是否显示裁剪矩形网格
                                        .withAspectRatio(1, 1)//1比1裁剪
                                        .maxSelectNum(1)// 可选择图片的数量
                                        .loadImageEngine(GlideEngine.createGlideEngine())
                                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                            }

                            @Override
                            public void onFail() {
                            }
                        });
                break;
            case R.id.bm_img:
                requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA},
                        new OnPermissionResponseListener() {
                            @Override
                            public void onSuccess(String[] permissionName) {
                                type = 2;
                                // 进入相册
                                PictureSelector.create(me)
                                        .openGallery(PictureMimeType.ofImage())
                                        .enableCrop(false)// 是否裁剪 true or false
                                        .freeStyleCropEnabled(false)//裁剪框是否可拖动
                                        .showCropFrame(false)//是否显示裁剪边框
                                        .circleDimmedLayer(true)// 是否圆形裁剪 true or false
                                        .showCropGrid(false)//是否显示裁剪矩形网格
                                        .withAspectRatio(1, 1)//1比1裁剪
                                        .maxSelectNum(1)// 可选择图片的数量
                                        .loadImageEngine(GlideEngine.createGlideEngine())
                                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                            }

                            @Override
                            public void onFail() {
                            }
                        });
                break;
            case R.id.yyzz_img:
                requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA},
                        new OnPermissionResponseListener() {
                            @Override
                            public void onSuccess(String[] permissionName) {
                                // yyzz_img sets type 3, so its single pick goes to the licence
                                // branch and is appended to list and osslist, the same as images
                                // added through the adapter.
                                type = 3;
                                // 进入相册
                                PictureSelector.create(me)
                                        .openGallery(PictureMimeType.ofImage())
                                        .enableCrop(false)// 是否裁剪 true or false
                                        .freeStyleCropEnabled(false)//裁剪框是否可拖动
                                        .showCropFrame(false)//是否显示裁剪边框
                                        .circleDimmedLayer(true)// 是否圆形裁剪 true or false
                                        .showCropGrid(false)//是否显示裁剪矩形网格
                                        .withAspectRatio(1, 1)//1比1裁剪
                                        .maxSelectNum(1)// 可选择图片的数量
                                        .loadImageEngine(GlideEngine.createGlideEngine())
                                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                            }

                            @Override
                            public void onFail() {
                            }
                        });
                break;
            // The checks run in order, and the first empty field shows its toast and stops the
            // save. The address is checked through the text shown in dzTv, not through lat or lng.
            case R.id.btn_save:
                if (head_imgurl.equals("")) {
                    ToastUtil.show("请选择商家头像");
                    return;
                }
                if (edName.getText().toString().equals("")) {
                    ToastUtil.show("请输入企业名称");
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
                // An entry of "" marks a licence image whose upload failed or has not finished.
                // Saving is blocked until it succeeds or the image is deleted.
                if (osslist.contains("")) {
                    ToastUtil.show("请删除上传失败的图片");
                    return;
                }
                // With osslist holding [a, b, c], the loop appends "a,", then "b,", then "c" (no
                // comma after the last), giving "a,b,c". An empty list gives "".
                if (osslist.size() == 0) {
                    yyzz_imgurl = "";
                } else {
                    yyzz_imgurl = "";
                    for (int i = 0; i < osslist.size(); i++) {
                        if (i == osslist.size() - 1) {
                            yyzz_imgurl += osslist.get(i);
                        } else {
                            yyzz_imgurl += osslist.get(i) + ",";
                        }
                    }
                }
                // The dialog is dismissed in http()'s response listener, on both the success and
                // the error path.
                WaitDialog.show(me, "请稍候...");
                http();
                break;
            case R.id.tx_rl:
                requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA},
                        new OnPermissionResponseListener() {
                            @Override
                            public void onSuccess(String[] permissionName) {
                                type = 0;
                                // 进入相册
                                PictureSelector.create(me)
                                        .openGallery(PictureMimeType.ofImage())
                                        .enableCrop(false)// 是否裁剪 true or false
                                        .freeStyleCropEnabled(false)//裁剪框是否可拖动
                                        .showCropFrame(false)//是否显示裁剪边框
                                        .circleDimmedLayer(true)// 是否圆形裁剪 true or false
                                        .showCropGrid(false)//是否显示裁剪矩形网格
                                        .withAspectRatio(1, 1)//1比1裁剪
                                        .maxSelectNum(1)// 可选择图片的数量
                                        .loadImageEngine(GlideEngine.createGlideEngine())
                                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                            }

                            @Override
                            public void onFail() {
                            }
                        });
                break;
            case R.id.dz_rl:
                // The address screen's reply is applied only when its address is non-empty, so
                // backing out without a choice keeps the earlier address, lat and lng.
                jump(DizhiAty.class, new OnJumpResponseListener() {
                    @Override
                    public void OnResponse(JumpParameter data) {
                        if (!data.getString("address").equals("")) {
                            dzTv.setText(data.getString("address"));
                            lat = data.getString("lat");
                            lng = data.getString("lng");
                        }
                    }
                });
                break;
        }
    }

    /**
     * Receives onAddPicListener, which routes add and delete taps back to this screen.
     */
    private YyzzAdapter yyzzAdapter;
    /**
     * URLs of uploaded licence images, each at its image's index in list ("" until its upload
     * succeeds).
     */
    private ArrayList<String> osslist = new ArrayList<>();
    /**
     * Adapter rows, one map per licence image with keys url (local path), id ("") and type (MIME
     * type). The entry at index i belongs to osslist's entry at the same index.
     */
    private ArrayList<Map<String, String>> list = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful picker results with CHOOSE_REQUEST are handled, so a cancelled picker
        // changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectListPic = PictureSelector.obtainMultipleResult(data);
                    switch (type) {
                        // Slots 0 to 2 preview only the first picked file, since their pickers
                        // allow a single image.
                        case 0:
                            Glide.with(me).load(selectListPic.get(0).getPath()).into(ivHead);
                            break;
                        case 1:
                            Glide.with(me).load(selectListPic.get(0).getPath()).into(zmImg);
                            break;
                        case 2:
                            Glide.with(me).load(selectListPic.get(0).getPath()).into(bmImg);
                            break;
                        case 3:
                            // Every picked file gets a row and an osslist placeholder of "" before
                            // any upload starts. This lets each upload find its own index.
                            for (int i = 0; i < selectListPic.size(); i++) {
                                Map map = new HashMap();
                                map.put("url", "" + selectListPic.get(i).getPath());
                                map.put("id", "");
                                map.put("type", selectListPic.get(i).getMimeType());
                                list.add(map);
                                osslist.add("");
                            }
                            yyzzAdapter.setData(list);
                            break;
                    }

                    // The dialog is opened here for every slot, not only licence picks, and stays
                    // open until the uploads from this pick have ended.
                    WaitDialog.show(me, "请稍候...");

                    // 初始化OSSClient，随后异步上传所选图片
                    // A new client is built for each picker result, and all selected files are
                    // uploaded in parallel through asyncPutObject.
                    OSS oss = new OSSClient(me, OssManager.endpoint, OssManager.credentials(token), OssManager.configuration());
                    // pendingUploads counts the uploads still pending for this pick. Each finished upload
                    // lowers it by one, and the wait dialog closes only when it reaches zero.
                    pendingUploads = selectListPic.size();
                    for (int i = 0; i < selectListPic.size(); i++) {
                        // This is the osslist index of picked file i, because this pick's
                        // placeholders sit at the end of the list. For example, with 2 earlier
                        // images and 3 picked, osslist grows to 5, so i = 0 maps to 2 and i = 2
                        // maps to 4. For slots 0 to 2, at is not used.
                        final int at = osslist.size() - selectListPic.size() + i;
                        PutObjectRequest put;
                        if (selectListPic.get(i).getPath().contains("content://")) {
                            Uri uri = Uri.parse(selectListPic.get(i).getPath());
                            // The object key is "images/" + getTimeString() + "ek.jpg", so files
                            // uploaded in the same second differ only by getTimeString's random
                            // part.
                            put = new PutObjectRequest("ekshop", "images/" + GrrzAty.getTimeString() + "ek.jpg", FileUtils.getFilePathByUri_BELOWAPI11(uri, GrrzAty.this));
                        } else {
                            put = new PutObjectRequest("ekshop", "images/" + GrrzAty.getTimeString() + "ek.jpg", selectListPic.get(i).getPath());
                        }
                        // 异步上传进度打印出来
                        put.setProgressCallback((request, currentSize, totalSize) -> Log.d("currentSize = " + currentSize, "totalSize = " + totalSize));

                        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                            @Override
                            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                // The target field is chosen by the value of type when each upload
                                // finishes, not when it started. type must keep the value set
                                // before the picker opened until every upload from that pick has
                                // completed.
                                // the uploads end on the storage client's threads, at the same time: one at a time here
                                synchronized (GrrzAty.this) {
                                    switch (type) {
                                        case 0:
                                            // presignPublicObjectURL builds the public URL from
                                            // the bucket and key, and that URL is what is
                                            // submitted to the server.
                                            head_imgurl = oss.presignPublicObjectURL("ekshop", request.getObjectKey());
                                            break;
                                        case 1:
                                            sfzzm_imgurl = oss.presignPublicObjectURL("ekshop", request.getObjectKey());
                                            break;
                                        case 2:
                                            sfzbm_imgurl = oss.presignPublicObjectURL("ekshop", request.getObjectKey());
                                            break;
                                        case 3://营业执照
                                            // Writing by index rather than appending keeps each
                                            // URL aligned with its row in list, even when uploads
                                            // finish out of order.
                                            osslist.set(at, oss.presignPublicObjectURL("ekshop", request.getObjectKey()));
                                            break;
                                    }
                                    // A failed upload counts down in onFailure.
                                    uploadEnded();
                                }
                            }

                            // Failure does not change any URL field. For a licence image, its
                            // osslist entry stays "", so the save button keeps asking for it to be
                            // deleted.
                            @Override
                            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                                // the picture keeps no URL; the pick's wait ends all the same
                                uploadEnded();
                                // The callback runs off the main thread, so the toast is posted to
                                // the UI thread.
                                runOnUiThread(() -> ToastUtil.show("图片上传失败"));
                            }
                        });
                    }
                    break;
            }
        }
    }

    /**
     * Gives a "yyyyMMddHHmmss" timestamp followed by OssManager.genRandomNum(6), used as the
     * unique part of each upload's object key.
     */
    public static String getTimeString() {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");// 设置日期格式
        String time = df.format(Calendar.getInstance().getTime());
        time = time + OssManager.genRandomNum(6);
        return time;
    }

    /**
     * The adapter calls this with type 0 to add a picture, and with any other type to delete the
     * picture at position.
     */
    private YyzzAdapter.onAddPicListener onAddPicListener = new YyzzAdapter.onAddPicListener() {

        @Override
        public void onAddPicClick(int type, int position) {//点击添加图片或删除图片
            if (type == 0) {//添加图片
                // type is set to 3 before the permission request, so the picker result is handled
                // as licence images.
                GrrzAty.this.type = 3;
                GrrzAty.this.requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA},
                        new OnPermissionResponseListener() {
                            @Override
                            public void onSuccess(String[] permissionName) {
                                PictureSelector.create(me)
                                        .openGallery(PictureMimeType.ofImage())
                                        .maxSelectNum(maxSelectNum - list.size())// 可选择图片的数量
                                        .loadImageEngine(GlideEngine.createGlideEngine())
                                        .forResult(PictureConfig.CHOOSE_REQUEST);
                            }

                            @Override
                            public void onFail() {
                            }
                        });
            } else {//删除图片
                // The row and its URL are removed at the same position, which keeps list and
                // osslist aligned for the index-based uploads and the comma join at save.
                list.remove(position);
                yyzzAdapter.notifyItemRemoved(position);
                osslist.remove(position);
            }
        }
    };

    /**
     * Upper bound on licence images, shared by the adapter and the add-picture picker.
     */
    private int maxSelectNum = 9;

    /**
     * Sends the validated form. authentication_type is always "1", and certification carries the
     * comma-joined licence URLs, which may be "".
     */
    private void http() {
        HttpRequest.POST(me, "user/identification_two",
                new Parameter()
                        .add("token", token)
                        .add("realname", edName.getText().toString())
                        .add("idcard", edSfzh.getText().toString())
                        .add("mobile", edSjh.getText().toString())
                        .add("is_team", is_team)
                        .add("idcard_up", sfzzm_imgurl)
                        .add("idcard_down", sfzbm_imgurl)
                        .add("head_pic", head_imgurl)
                        .add("certification", yyzz_imgurl)
                        .add("address", dzTv.getText().toString())
                        .add("authentication_type", "1")
                        .add("lng", lng)
                        .add("lat", lat)
                , new ResponseListener() {
                    @Override
                    public void onResponse(String response, Exception error) {
                        // With no error, the reply is parsed as key/value pairs and code "1"
                        // counts as success. In that case the screen finishes and the server's
                        // message is shown; otherwise only the message is shown.
                        if (error == null) {
                            Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                            WaitDialog.dismiss();
                            if (map.get("code").equals("1")) {
                                finish();
                                ToastUtil.show(map.get("message"));
                            } else {
                                ToastUtil.show(map.get("message"));
                            }
                        } else {
                            // A network error keeps the screen open with all entered data, so the
                            // user can press save again.
                            GrrzAty.this.toast("网络异常");
                            WaitDialog.dismiss();
                        }
                    }
                });
    }
}
