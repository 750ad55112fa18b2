/*
 * Screen for publishing a service listing: the user enters a title, a description, a
 * charged-or-free choice with a price, a category and pictures, then submits it to goods/add. Each
 * picked picture becomes a map in list (local url, MIME type and a flag marking the main image),
 * with an entry at the same index in osslist that holds the uploaded URL, or an empty string until
 * that upload succeeds. The two lists must stay index-aligned: deleEventBus removes from both at
 * one index, and ztEventBus rewrites the flags and ztindex. The category comes from
 * index/goods_type through a picker dialog that fills the two type ids. The activity registers
 * with EventBus in onCreate and unregisters in onDestroy, so ScimgBean and ZtBean events reach it
 * on the main thread.
 */
package com.ixvonor.ekshop.wode.aty;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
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
import com.ixvonor.ekshop.bean.SxBean;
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

// <editor-fold desc="功能描述">
// 发布服务
// </editor-fold>
@Layout(R.layout.aty_fabufuwu)
@SwipeBack(true)
public class FabufwAty extends BaseAty implements View.OnTouchListener {

    /**
     * Listeners are wired in onCreate, so this framework hook does nothing.
     */
    @Override
    public void setEvents() {
    }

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
    CheckBox cb1;//收费
    @BindView(R.id.cb2)
    CheckBox cb2;//不收费
    @BindView(R.id.ed_qian)
    EditText edQian;
    /**
     * Row holding the price field; it is shown only while the charged box is checked.
     */
    @BindView(R.id.sf_li)
    LinearLayout sfLi;
    /**
     * Shows the chosen category name; save treats empty text as no category chosen.
     */
    @BindView(R.id.fl_tv)
    TextView flTv;
    @BindView(R.id.fl_rl)
    RelativeLayout flRl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before any use of the view fields below, or they would still be null.
        ButterKnife.bind(this);
        // Lets the description box scroll its own text inside a scrolling parent; see onTouch.
        etJianjie.setOnTouchListener(this);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        tvTitle.setText("发布服务");
        // Registration lets the @Subscribe methods receive ScimgBean and ZtBean events; it is
        // undone in onDestroy.
        EventBus.getDefault().register(me);
        recy.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter reports add, delete and set-main taps back through onAddPicListener.
        photoAdapter = new GuanliPhotoAdapter(this, onAddPicListener);
        recy.setAdapter(photoAdapter);
        photoAdapter.setSelectMax(maxSelectNum);
        // The two boxes act as a radio pair: checking one unchecks the other, recolours both and
        // sets flag; only a change to checked is handled.
        cb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked){
                    sfLi.setVisibility(View.VISIBLE);
                    cb2.setChecked(false);
                    cb1.setTextColor(getResources().getColor(R.color.lanf6));
                    cb2.setTextColor(getResources().getColor(R.color.hei33));
                    flag = "1";
                }
            }
        });
        // Choosing free hides the price row and clears the price, so an old amount is not sent
        // with is_charge "0".
        cb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked){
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

    /**
     * One map per picture in grid order: url (local path), id (empty), type (MIME type) and flag,
     * where "1" marks the main image and "0" the others.
     */
    private ArrayList<Map<String, String>> list = new ArrayList<>();
    private int maxSelectNum = 9;
    private GuanliPhotoAdapter photoAdapter;
    private String flag = "1";//是否收费 1收费 0不收费
    private String osspaths = "";
    /**
     * Uploaded URLs at the same indexes as list; an empty string means the upload has not
     * succeeded.
     */
    private List<String> osslist = new ArrayList<>();
    /**
     * Sent as prime_index; deleEventBus keeps it in step with removals.
     */
    private int ztindex = 0;//主图片的index
    /**
     * Both category ids are set by the picker dialog in http2 and sent with the listing; they stay
     * empty until a category is picked.
     */
    private String goods_type_id = "";
    private String goods_type_two_id = "";
    @OnClick({R.id.iv_back, R.id.btn_save,R.id.fl_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_save:
                // Checks run in order and stop at the first failure with its own toast; the price
                // is required only when flag is "1".
                if (etTitle.getText().toString().equals("")){
                    ToastUtil.show("标题不可为空");
                    return;
                }
                if (flag.equals("1")){
                    if (edQian.getText().toString().equals("")){
                        ToastUtil.show("请输入服务价格");
                        return;
                    }
                }

                if (etJianjie.getText().toString().equals("")){
                    ToastUtil.show("请描述服务内容");
                    return;
                }

                if (flTv.getText().toString().equals("")){
                    ToastUtil.show("请选择分类");
                    return;
                }

                if (osslist.size() == 0){
                    ToastUtil.show("请选择服务图片");
                    return;
                }
                // An empty slot means an upload failed or has not ended yet, so submitting would
                // leave a gap in goods_imgs.
                if (osslist.contains("")){
                    ToastUtil.show("请删除上传失败的图片");
                    return;
                }

                // Joins the URLs with commas and no trailing comma, e.g. [a, b, c] gives "a,b,c";
                // reset first so a second save does not append to the first.
                osspaths = "";
                for (int i =0; i<osslist.size();i++){
                    if (i == osslist.size() -1 ){
                        osspaths = osspaths +osslist.get(i);
                    }else {
                        osspaths = osspaths +osslist.get(i)+",";
                    }

                }
                http();

                break;
            case R.id.fl_rl:
                http2();
                break;
        }
    }

    private void http() {
        WaitDialog.show(me,"");
            // Sends the listing; when free, price goes out as the empty string that cb2 left in
            // the field.
            HttpRequest.POST(me, "goods/add",
                    new Parameter()
                            .add("token", token)
                            .add("title", etTitle.getText().toString())
                            .add("goods_imgs", osspaths)
                            .add("content", etJianjie.getText().toString())
                            .add("price", edQian.getText().toString())
                            .add("is_charge", flag)
                            .add("prime_index", ztindex)
                            .add("goods_type_id", goods_type_id)
                            .add("goods_type_two_id", goods_type_two_id),
                    new ResponseListener() {
                        @Override
                        public void onResponse(String response, Exception error) {
                            // On any reply the dialog closes, the server message shows and an
                            // SxBean(1) is posted, even when code is not "1"; only code "1" closes
                            // the screen, so otherwise the user can edit and retry.
                            if (error == null) {
                                Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                                    WaitDialog.dismiss();
                                    ToastUtil.show(map.get("message"));
                                    SxBean sxBean=new SxBean(1);
                                    EventBus.getDefault().post(sxBean);
                                    if(map.get("code").equals("1")){
                                        finish();
                                    }

                            } else {
                                toast("网络异常");
                                WaitDialog.dismiss();
                            }
                        }
                    });

    }

    private void http2() {
        WaitDialog.show(me,"");
        // Requests the category tree with id 0, then opens a picker built from the parsed data
        // list.
        HttpRequest.POST(me, "index/goods_type",
                new Parameter()
                        .add("id", 0),
                new ResponseListener() {
                    @Override
                    public void onResponse(String response, Exception error) {
                        if (error == null) {
                            Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                            WaitDialog.dismiss();
                            if(map.get("code").equals("1")){
                                ArrayList<Map<String, String>> fllist = JSONUtils.parseKeyAndValueToMapList(map.get("data"));
                                // The picker hands back the display name and the two level ids,
                                // which http sends later.
                                AlertDialogHelp.FlAlertDialog(me,fllist, new AlertDialogHelp.FlSignListener() {
                                    @Override
                                    public void wc(String fl, String id,String id2) {
                                        flTv.setText(fl);
                                        goods_type_id = id;
                                        goods_type_two_id = id2;
                                        Log.e("goods",goods_type_id+"--"+goods_type_two_id);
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

    private GuanliPhotoAdapter.onAddPicListener onAddPicListener = new GuanliPhotoAdapter.onAddPicListener() {
        @Override
        public void onAddPicClick(int type, int position) {
            // type=0添加图片，type=1删除图片，其他打开设置主图页面
            if (type == 0) {
                // Storage and camera permissions are asked before the gallery opens; a refusal
                // does nothing.
                requestPermission(new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA},
                        new OnPermissionResponseListener() {
                            @Override
                            public void onSuccess(String[] permission) {
                                // Caps this pick at the room left, e.g. with 4 pictures already in
                                // list only 5 more may be chosen; the result comes back in
                                // onActivityResult.
                                PictureSelector.create(me)
                                        .openGallery(PictureMimeType.ofImage())
                                        .maxSelectNum(maxSelectNum - list.size())//最大选择张数
                                        .loadImageEngine(GlideEngine.createGlideEngine())
                                        .forResult(PictureConfig.CHOOSE_REQUEST);
                            }

                            @Override
                            public void onFail() {

                            }
                        });

            } else if (type == 1) {
                // Calls the subscriber directly, so the removal runs at once on the main thread.
                deleEventBus(new ScimgBean(position));
            } else {
                // Opens the main-image screen with the whole list and the tapped position.
                Intent intent = new Intent();
                intent.putExtra("list", list);
                intent.putExtra("index", position);
                intent.setClass(me, SzztAty.class);
                startActivity(intent);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request code changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调

                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    for (int i = 0; i < selectList.size(); i++) {
                        Map<String, String> item = new HashMap<>();
                        item.put("url", selectList.get(i).getPath() + "");
                        item.put("id", "");
                        item.put("type", selectList.get(i).getMimeType());
                        // Only the first picture of a batch picked into an empty grid becomes
                        // main, e.g. 3 picks into an empty grid are flagged 1, 0, 0; later batches
                        // add only non-main pictures.
                        if (list.size() == 0) {
                            if (i == 0) {
                                item.put("flag", "1");
                            } else {
                                item.put("flag", "0");
                            }
                        } else {
                            item.put("flag", "0");
                        }
                        list.add(item);
                    }

                    // The grid shows the local pictures right away, before any upload ends.
                    photoAdapter.setData(list);
                    WaitDialog.show(me, "请稍候...");
                    // One storage client per batch, built with credentials derived from the user
                    // token.
                    OSS oss = new OSSClient(me, OssManager.endpoint, OssManager.credentials(token), OssManager.configuration());

                    PutObjectRequest put;

                    // pendingUploads counts uploads still pending for this batch. Each finished upload
                    // lowers it, and the wait dialog closes only when it reaches 0. For example,
                    // picking 3 images sets pendingUploads to 3, and the third to end closes the dialog.
                    pendingUploads = selectList.size();
                    // each upload's URL takes its picture's place, whichever upload ends first
                    int first = osslist.size();
                    // Slots are reserved before any upload starts so each callback writes by
                    // index: with 2 URLs stored and 3 new pictures, the uploads fill slots 2, 3
                    // and 4.
                    for (int i = 0; i < selectList.size(); i++) {
                        osslist.add("");
                    }
                    for (int i = 0; i < selectList.size(); i++) {
                        final int at = first + i;
                        if (selectList.get(i).getPath().contains("content://")) {

                            Uri uriPhoto = Uri.parse(selectList.get(i).getPath());
                            // The object key is images/ plus OssManager's time string plus a fixed
                            // suffix.
                            put = new PutObjectRequest("ekshop", "images/" + OssManager.getTimeString() + "ek.jpg", FileUtils.getFilePathByUri_BELOWAPI11(uriPhoto,this));

                        } else {
                            put = new PutObjectRequest("ekshop", "images/" + OssManager.getTimeString() + "ek.jpg", selectList.get(i).getPath());
                        }

                        // 异步上传时可以设置进度回调
                        put.setProgressCallback((request, currentSize, totalSize) -> Log.d("currentSize = " + currentSize, "totalSize = " + totalSize));

                        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                            @Override
                            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                // The public URL is built from the same object key the request
                                // used.
                                String url = oss.presignPublicObjectURL("ekshop", request.getObjectKey());
                                // the uploads end on the storage client's threads, at the same time: one at a time here
                                synchronized (FabufwAty.this) {
                                    osslist.set(at, url);
                                    uploadEnded();
                                }

                            }

                            @Override
                            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                                // the picture keeps no URL; the batch's wait ends all the same
                                uploadEnded();
                                // The toast goes through runOnUiThread because this callback runs
                                // on the storage client's thread.
                                runOnUiThread(() -> ToastUtil.show("图片上传失败"));
                            }
                        });

                    }


                    break;
            }

        }
    }

    /**
     * Removes the image at the given index from both list and osslist, then updates the grid. The
     * main image's index follows a removal before it; when the main image goes, the first is main.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleEventBus(ScimgBean scimgBean) {
        // Both lists must lose the same index so their positions stay aligned.
        list.remove(scimgBean.getIndex());
        osslist.remove(scimgBean.getIndex());
        photoAdapter.notifyItemRemoved(scimgBean.getIndex());
        // E.g. with the main image at 3, removing index 1 moves it to 2, removing index 3 makes
        // index 0 main, and removing 5 leaves it at 3.
        if (scimgBean.getIndex() < ztindex) {
            ztindex--;
        } else if (scimgBean.getIndex() == ztindex && list.size() > 0) {
            ztEventBus(new ZtBean(0));
        }
    }
    /**
     * Makes the picture at the given index the only main image by clearing every flag and then
     * setting one; the index must be inside list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ztEventBus(ZtBean ztBean) {
        for (int i =0; i<list.size();i++){
            list.get(i).put("flag","0");
        }
        list.get(ztBean.getIndex()).put("flag","1");
        ztindex = ztBean.getIndex();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the finished screen no longer receives
        // events.
        EventBus.getDefault().unregister(me);
    }

    @Override
    public void initDatas(JumpParameter jumpParameter) {

    }

    /**
     * While the description box has text to scroll, its parent is told not to take over the
     * gesture until the finger lifts; returning false keeps the EditText's own touch handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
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
     * Compares the laid-out text height with the visible height: content 500 high in a 300 view
     * gives a difference of 200, and at scrollY 0 the result is true since 0 < 199; content 250
     * high gives -50, and at scrollY 0 the result is false since 0 is not below -51.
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

        if (scrollDifference == 0) {
            return false;
        }

        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

}
