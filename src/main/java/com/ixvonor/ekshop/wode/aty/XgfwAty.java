/*
 * Edits an existing service listing. http() loads it by the id from the jump parameters and fills
 * the form, the image grid and both image lists. onViewClicked then checks the form and sends
 * goods/update with the images joined into one string. Picked photos appear in the grid at once
 * and upload in the background, each into its reserved slot in osslist. The photo adapter's
 * listener and the EventBus handlers change the shared state: list, osslist and ztindex. Both
 * lists must keep the same length and order, because a delete removes one index from each.
 */
package com.ixvonor.ekshop.wode.aty;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.ixvonor.ekshop.bean.ScimgBean;
import com.ixvonor.ekshop.bean.ZtBean;
import com.ixvonor.ekshop.utils.AlertDialogHelp;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * The view fields below are bound from this layout. All form state lives in the fields of this
 * activity.
 */
@Layout(R.layout.aty_fabufuwu)
@SwipeBack(true)
public class XgfwAty extends BaseAty {

    /**
     * Parsed "data" object of the details response. It is only read inside http().
     */
    private Map<String, String> data;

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
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.cb1)
    CheckBox cb1;
    @BindView(R.id.cb2)
    CheckBox cb2;
    @BindView(R.id.ed_qian)
    EditText edQian;
    @BindView(R.id.sf_li)
    LinearLayout sfLi;
    @BindView(R.id.fl_tv)
    TextView flTv;
    @BindView(R.id.fl_rl)
    RelativeLayout flRl;
    private GuanliPhotoAdapter photoAdapter;
    /**
     * Rows shown by the photo grid. Delete paths remove the same index here and in osslist: each
     * row is at the same position as its uploaded URL.
     */
    private ArrayList<Map<String, String>> list = new ArrayList<>();
    /**
     * Cap on grid rows. The gallery is opened with the remaining room, maxSelectNum - list.size(),
     * so with 4 rows at most 5 more can be picked.
     */
    private int maxSelectNum = 9;
    /**
     * "1" means charged and "0" means free. It is sent as is_charge, and when it is "1" save also
     * needs a price.
     */
    private String flag = "1";
    /**
     * Comma-joined form of osslist, rebuilt on each save just before gxhttp() sends it as
     * goods_imgs.
     */
    private String osspaths = "";
    /**
     * Remote image URLs. Existing ones come from goods_imgs and new ones take their pictures'
     * places in list as their uploads succeed. Save is blocked while this is empty.
     */
    private List<String> osslist = new ArrayList<>();
    /**
     * Position in list of the main image, sent as prime_index. It comes from the details response,
     * is set by ztEventBus and is shifted by deleEventBus.
     */
    private int ztindex = 0;

    /**
     * Category ids, taken from the details response or from the category dialog and sent unchanged
     * on save.
     */
    private String goods_type_id = "";
    private String goods_type_two_id = "";
    /**
     * Id of the listing being edited. It is used both to load the listing and to update it.
     */
    private String id;

    @Override
    public void initDatas(JumpParameter jumpParameter) {
        // The id must be set before http(), which sends it.
        id = jumpParameter.getString("id");
        http();
    }

    @Override
    public void setEvents() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding must come before any view field is touched below.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        tvTitle.setText("修改服务");
        // Registered here and unregistered in onDestroy, so both event handlers only run while the
        // screen exists.
        EventBus.getDefault().register(me);
        recy.setLayoutManager(new GridLayoutManager(this, 3));
        photoAdapter = new GuanliPhotoAdapter(this, onAddPicListener);
        recy.setAdapter(photoAdapter);
        photoAdapter.setSelectMax(maxSelectNum);
        // The two boxes act as a radio pair. Checking one unchecks the other, and that uncheck
        // reaches the other listener with false, which does nothing, so the calls cannot loop.
        cb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sfLi.setVisibility(View.VISIBLE);
                    cb2.setChecked(false);
                    cb1.setTextColor(getResources().getColor(R.color.lanf6));
                    cb2.setTextColor(getResources().getColor(R.color.hei33));
                    flag = "1";
                }
            }
        });
        cb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Free mode hides the price row and clears the price, so an empty price is
                    // sent on save.
                    sfLi.setVisibility(View.GONE);
                    cb1.setChecked(false);
                    cb2.setTextColor(getResources().getColor(R.color.lanf6));
                    cb1.setTextColor(getResources().getColor(R.color.hei33));
                    flag = "0";
                    edQian.setText("");
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.btn_save, R.id.fl_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_save:
                // Checks run in this order: title, price (only when charged), content, category,
                // images, failed uploads. The first one that fails shows its toast and nothing is
                // sent.
                if (etTitle.getText().toString().equals("")) {
                    ToastUtil.show("标题不可为空");
                    return;
                }
                if (flag.equals("1")) {
                    if (edQian.getText().toString().equals("")) {
                        ToastUtil.show("请输入服务价格");
                        return;
                    }
                }
                if (etJianjie.getText().toString().equals("")) {
                    ToastUtil.show("请描述服务内容");
                    return;
                }
                // The category check reads the shown text, which comes either from the details
                // response or from the dialog.
                if (flTv.getText().toString().equals("")) {
                    ToastUtil.show("请选择分类");
                    return;
                }
                if (osslist.size() == 0) {
                    ToastUtil.show("请选择服务图片");
                    return;
                }
                // A row whose upload failed has "" in osslist and is removed first.
                if (osslist.contains("")) {
                    ToastUtil.show("请删除上传失败的图片");
                    return;
                }
                osspaths = "";
                // Joins with commas and no trailing comma: ["a","b","c"] gives "a,b,c".
                for (int i = 0; i < osslist.size(); i++) {
                    if (i == osslist.size() - 1) {
                        osspaths = osspaths + osslist.get(i);
                    } else {
                        osspaths = osspaths + osslist.get(i) + ",";
                    }
                }
                gxhttp();
                break;
            case R.id.fl_rl:
                flhttp();
                break;
        }
    }

    /**
     * Sends the whole form. The server's message is toasted whatever the code, and the screen
     * closes only when the code is "1". A network error only shows a toast.
     */
    private void gxhttp() {
        WaitDialog.show(me, "");
        HttpRequest.POST(me, "goods/update", new Parameter()
                        .add("token", token)
                        .add("title", etTitle.getText().toString())
                        .add("goods_imgs", osspaths)
                        .add("content", etJianjie.getText().toString())
                        .add("price", edQian.getText().toString())
                        .add("is_charge", flag)
                        .add("prime_index", ztindex)
                        .add("goods_type_id", goods_type_id)
                        .add("goods_type_two_id", goods_type_two_id)
                        .add("id",id)
                ,
                new ResponseListener() {
                    @Override
                    public void onResponse(String response, Exception error) {
                        if (error == null) {
                            // The wait dialog is dismissed on both paths so it never stays open.
                            Map<String, String> stringStringMap = JSONUtils.parseKeyAndValueToMap(response);
                            WaitDialog.dismiss();
                            ToastUtil.show(stringStringMap.get("message"));
                            if (stringStringMap.get("code").equals("1")) {
                                finish();
                            }
                        } else {
                            toast("网络异常");
                            WaitDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Fetches the category list with id 0 and, on code "1", opens the picker dialog. Any other
     * code just closes the wait dialog.
     */
    private void flhttp() {
        WaitDialog.show(me, "");

        HttpRequest.POST(me, "index/goods_type", new Parameter()
                        .add("id", 0)
                ,
                new ResponseListener() {
                    @Override
                    public void onResponse(String response, Exception error) {
                        if (error == null) {
                            Map<String, String> stringStringMap = JSONUtils.parseKeyAndValueToMap(response);
                            WaitDialog.dismiss();
                            if (stringStringMap.get("code").equals("1")) {
                                ArrayList<Map<String, String>> maps = JSONUtils.parseKeyAndValueToMapList(stringStringMap.get("data"));
                                // The dialog reports the label and both ids. Keeping all three
                                // together keeps the save check and the sent ids in step.
                                AlertDialogHelp.FlAlertDialog(me, maps, new AlertDialogHelp.FlSignListener() {
                                    @Override
                                    public void wc(String fl, String id, String two_id) {
                                        flTv.setText(fl);
                                        goods_type_id = id;
                                        goods_type_two_id = two_id;
                                        Log.e("goods", goods_type_id + "--" + goods_type_two_id);
                                    }
                                });
                            }
                        } else {
                            toast("网络异常");
                            WaitDialog.dismiss();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CHOOSE_REQUEST matches the forResult code used when opening the gallery. Cancelled picks are
        // ignored.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {//相册选择照片
            // Picked photos become rows with their local path and mime type, and are shown before
            // they are uploaded.
            List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
            for (int i = 0; i < localMedias.size(); i++) {
                Map<String, String> stringMap = new HashMap<>();
                stringMap.put("url", "" + localMedias.get(i).getPath());
                stringMap.put("id", "");
                stringMap.put("type", localMedias.get(i).getMimeType());
                // The first picked photo is marked as main only when the grid was empty. Otherwise
                // the existing main image keeps its mark.
                if (list.size() == 0) {
                    //此处是为了设置默认主图
                    if (i == 0) {
                        stringMap.put("flag", "1");
                    } else {
                        stringMap.put("flag", "0");
                    }
                } else {
                    stringMap.put("flag", "0");
                }
                list.add(stringMap);
            }
            photoAdapter.setData(list);
            WaitDialog.show(me, "请稍候...");
            // The storage client gets its credentials from the user token.
            OSSCredentialProvider credentialProvider = OssManager.credentials(token);

            OSS oss = new OSSClient(me, OssManager.endpoint, credentialProvider, OssManager.configuration());
            pendingUploads = localMedias.size();
            // each upload's URL takes its picture's place, whichever upload ends first
            int first = osslist.size();
            for (int i = 0; i < localMedias.size(); i++) {
                osslist.add("");
            }
            for (int i = 0; i < localMedias.size(); i++) {
                final int at = first + i;

                PutObjectRequest put;
                // Content URIs are turned into a file path first. Other paths go to the request as
                // they are.
                if (localMedias.get(i).getPath().contains("content://")) {
                    Uri uri = Uri.parse(localMedias.get(i).getPath());
                    // Each object goes to the "ekshop" bucket under "images/" plus a time string
                    // plus "ek.jpg".
                    put = new PutObjectRequest("ekshop", "images/" + OssManager.getTimeString() + "ek.jpg", FileUtils.getFilePathByUri_BELOWAPI11(uri, this));
                } else {
                    put = new PutObjectRequest("ekshop", "images/" + OssManager.getTimeString() + "ek.jpg", localMedias.get(i).getPath());
                }

                // 异步上传时可以设置进度回调
                put.setProgressCallback((request, currentSize, totalSize) -> {
                    Log.d("currentSize = " + currentSize, "totalSize = " + totalSize);
                });

                oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        // Stores the public URL of the object key just written to the "ekshop"
                        // bucket, not the local path.
                        // the uploads end on the storage client's threads, at the same time: one at a time here
                        synchronized (XgfwAty.this) {
                            // Writing by index rather than appending keeps each URL in line with
                            // its row, whatever order the uploads end in.
                            osslist.set(at, oss.presignPublicObjectURL("ekshop", request.getObjectKey()));
                            uploadEnded();
                        }
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        // the row keeps no URL; the batch's wait ends all the same
                        uploadEnded();
                        // The failure callback runs off the main thread, so the toast is posted to
                        // it.
                        runOnUiThread(() -> ToastUtil.show("图片上传失败"));
                    }
                });
            }
        }
    }

    /**
     * 图片添加、删除与查看
     */
    private GuanliPhotoAdapter.onAddPicListener onAddPicListener = new GuanliPhotoAdapter.onAddPicListener() {
        @Override
        public void onAddPicClick(int type, int position) {
            // type 0 adds, type 1 deletes and any other type opens the preview.
            if (type == 0) {//添加图片
                // Storage and camera permissions are asked for before the gallery opens. A refusal
                // does nothing.
                requestPermission(new String[]{
                                "android.permission.WRITE_EXTERNAL_STORAGE"
                                , "android.permission.READ_EXTERNAL_STORAGE"
                                , "android.permission.CAMERA"},
                        new OnPermissionResponseListener() {
                            @Override
                            public void onSuccess(String[] permission) {
                                //打开相册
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
            } else if (type == 1) {//删除图片
                // A delete from the grid runs the same handler as a delete event from EventBus.
                deleEventBus(new ScimgBean(position));
            } else {//查看图片事件
                Intent intent = new Intent();
                // The preview gets every row and the tapped position.
                intent.putExtra("list", list);
                intent.putExtra("index", position);
                intent.setClass(me, SzztAty.class);
                startActivity(intent);
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleEventBus(ScimgBean scimgBean) {
        // Removes the same position from both lists so they stay aligned. The main image's index
        // follows a removal before it; when the main image goes, the first is main.
        list.remove(scimgBean.getIndex());
        osslist.remove(scimgBean.getIndex());
        photoAdapter.notifyItemRemoved(scimgBean.getIndex());
        if (scimgBean.getIndex() < ztindex) {
            ztindex--;
        } else if (scimgBean.getIndex() == ztindex && list.size() > 0) {
            ztEventBus(new ZtBean(0));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ztEventBus(ZtBean ztBean) {
        // Clears every main mark and then sets one, so exactly one row is main. The index must lie
        // inside list, or list.get throws IndexOutOfBoundsException.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).put("flag", "0");
        }
        list.get(ztBean.getIndex()).put("flag", "1");
        ztindex = ztBean.getIndex();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(me);
    }

    /**
     * Loads the listing's details and copies them into the form, the category, ztindex and both
     * image lists.
     */
    private void http() {
        WaitDialog.show(me, "");

        HttpRequest.POST(me, "user/goods_details", new Parameter()
                        .add("token", token)
                        .add("id", id)
                ,
                new ResponseListener() {
                    @Override
                    public void onResponse(String response, Exception error) {
                        if (error == null) {
                            Map<String, String> stringStringMap = JSONUtils.parseKeyAndValueToMap(response);
                            WaitDialog.dismiss();
                            if (stringStringMap.get("code").equals("1")) {
                                data = JSONUtils.parseKeyAndValueToMap(stringStringMap.get("data"));
                                // Sets the same state as checking cb1 or cb2 by hand, and also
                                // fills the price when the listing is charged.
                                if (data.get("is_charge").equals("1")) {
                                    sfLi.setVisibility(View.VISIBLE);
                                    cb2.setChecked(false);
                                    cb1.setChecked(true);
                                    cb1.setTextColor(getResources().getColor(R.color.lanf6));
                                    cb2.setTextColor(getResources().getColor(R.color.hei33));
                                    flag = "1";
                                    edQian.setText(data.get("price"));
                                } else {
                                    sfLi.setVisibility(View.GONE);
                                    cb1.setChecked(false);
                                    cb2.setChecked(true);
                                    cb2.setTextColor(getResources().getColor(R.color.lanf6));
                                    cb1.setTextColor(getResources().getColor(R.color.hei33));
                                    flag = "0";
                                    edQian.setText("");
                                }
                                etJianjie.setText(data.get("content"));
                                etTitle.setText(data.get("title"));
                                // Shows "title1-title2", or just title1 when there is no second
                                // level.
                                if (data.get("goods_type_title2").equals("")) {
                                    flTv.setText(data.get("goods_type_title1"));
                                } else {
                                    flTv.setText(data.get("goods_type_title1") + "-" + data.get("goods_type_title2"));
                                }
                                // The prime index is read before the image loop, so the matching
                                // row is marked as main while it is built.
                                ztindex = Integer.valueOf(data.get("prime_index"));
                                Log.e("xjhaibj", ztindex+"");
                                goods_type_id = data.get("goods_type_id");
                                goods_type_two_id = data.get("goods_type_two_id");

                                String goods_imgs = data.get("goods_imgs");
                                // goods_imgs is a JSON array string. Each URL is added to osslist
                                // and to list in the same order, so row i matches osslist entry i,
                                // and those rows get type "1" instead of a mime type.
                                if (!goods_imgs.equals("")) {
                                    try {
                                        JSONArray jsonArray = new JSONArray(goods_imgs);
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            Map<String, String> map = new HashMap<>();
                                            osslist.add(jsonArray.getString(i));
                                            map.put("url", ""+jsonArray.getString(i));
                                            map.put("id", "");
                                            map.put("type", "1");
                                            if (i == ztindex) {
                                                map.put("flag", "1");
                                                Log.e("xjhaibj", "------" + ztindex);
                                            } else {
                                                map.put("flag", "0");
                                                Log.e("xjhaibj", "------" + i);
                                            }
                                            list.add(map);
                                        }
                                        photoAdapter.setData(list);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            WaitDialog.dismiss();
                            toast("网络异常");
                        }
                    }
                });
    }
}
