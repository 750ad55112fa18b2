/*
 * Builds a case post from a title and a column of text and picture rows, then sends it to the
 * server. Each row is a view in nrLi plus an AnliBean in rows at the same index. wenzi adds an
 * empty text box, while a picked picture is uploaded to the object storage, and only a successful
 * upload adds an image view and a TUPIAN bean holding the URL. fabu reads the text boxes back by
 * that shared index, drops empty rows and posts the rest as a JSON array. A reply with code 1
 * closes the screen.
 */
package com.ixvonor.ekshop.wode.aty;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.base.BaseAty;
import com.ixvonor.ekshop.bean.AnliBean;
import com.ixvonor.ekshop.utils.FileUtils;
import com.ixvonor.ekshop.utils.GlideEngine;
import com.ixvonor.ekshop.utils.JSONUtils;
import com.ixvonor.ekshop.utils.OssManager;
import com.ixvonor.ekshop.utils.StatusBarUtil;
import com.ixvonor.ekshop.utils.ToastUtil;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.SwipeBack;
import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.baseokhttp.HttpRequest;
import com.kongzue.baseokhttp.listener.ResponseListener;
import com.kongzue.baseokhttp.util.Parameter;
import com.kongzue.dialog.v3.WaitDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Publish a case (the shop's "案例" tab): a title and rows of text and pictures in the order they
 * were added (AnliBean WENZI / TUPIAN).
 */
@Layout(R.layout.aty_fabual)
@SwipeBack(true)
public class FabualAty extends BaseAty {
    @BindView(R.id.iv_back)
    LinearLayout ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.title_et)
    EditText titleEt;
    @BindView(R.id.nr_li)
    LinearLayout nrLi;

    /**
     * Kept in step with nrLi's children: row i describes child i, and fabu relies on this to find
     * each text row's EditText.
     */
    private final List<AnliBean> rows = new ArrayList<>();

    @Override
    public void initDatas(JumpParameter jumpParameter) {
        // The page opens with one empty text row.
        wenzi();
    }

    @Override
    public void setEvents() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
    }

    @OnClick({R.id.iv_back, R.id.tv_right, R.id.wz_tv, R.id.tp_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.wz_tv:
                wenzi();
                break;
            case R.id.tp_tv:
                // One picture per pick; the result comes back through onActivityResult under
                // CHOOSE_REQUEST.
                PictureSelector.create(me)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.tv_right:
                fabu();
                break;
        }
    }

    /** A new text row. */
    private void wenzi() {
        EditText text = (EditText) getLayoutInflater().inflate(R.layout.item_anli_wz, nrLi, false);
        nrLi.addView(text);
        rows.add(new AnliBean(AnliBean.WENZI));
    }

    /** The picked picture goes to the object storage; its row shows once the upload is done. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other requests and a cancelled pick leave the rows as they are.
        if (requestCode != PictureConfig.CHOOSE_REQUEST || resultCode != RESULT_OK) {
            return;
        }
        String path = PictureSelector.obtainMultipleResult(data).get(0).getPath();
        // A content URI is turned into a file path, because the upload request below is given a
        // path.
        if (path.contains("content://")) {
            path = FileUtils.getFilePathByUri_BELOWAPI11(Uri.parse(path), me);
        }
        WaitDialog.show(me, "请稍候...");
        OSS oss = new OSSClient(me, OssManager.endpoint, OssManager.credentials(token), OssManager.configuration());
        // Objects go to the ekshop bucket under images/, keyed by the time string followed by
        // ek.jpg.
        PutObjectRequest put = new PutObjectRequest("ekshop", "images/" + OssManager.getTimeString() + "ek.jpg", path);
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The public URL is built from the bucket and the request's key. The upload
                // callback runs off the main thread, so the views and rows are touched only inside
                // runOnUiThread.
                String url = oss.presignPublicObjectURL("ekshop", request.getObjectKey());
                runOnUiThread(() -> {
                    WaitDialog.dismiss();
                    ImageView picture = (ImageView) getLayoutInflater().inflate(R.layout.item_anli_tp, nrLi, false);
                    Glide.with(me).load(url).error(R.mipmap.eklogo).into(picture);
                    // The view and its bean are added together so that the index pairing with rows
                    // holds.
                    nrLi.addView(picture);
                    AnliBean row = new AnliBean(AnliBean.TUPIAN);
                    row.setContent(url);
                    rows.add(row);
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                runOnUiThread(() -> {
                    // On failure no row is added, so nrLi and rows stay the same length.
                    WaitDialog.dismiss();
                    ToastUtil.show("图片上传失败");
                });
            }
        });
    }

    private void fabu() {
        JSONArray content = new JSONArray();
        try {
            // Walks rows by index, and for a text row, child i of nrLi is that row's EditText. For
            // example, with rows text, picture, text, children 0 and 2 are read as EditTexts,
            // while child 1 is the ImageView whose URL is already in its bean.
            for (int i = 0; i < rows.size(); i++) {
                AnliBean row = rows.get(i);
                if (row.getItemType() == AnliBean.WENZI) {
                    // The trimmed text is written back into the bean, so a later press reads the
                    // current text again.
                    row.setContent(((EditText) nrLi.getChildAt(i)).getText().toString().trim());
                }
                // Empty rows of either kind are left out; each kept row becomes {type, content},
                // with the item type written as a string.
                if (!row.getContent().equals("")) {
                    content.put(new JSONObject().put("type", String.valueOf(row.getItemType())).put("content", row.getContent()));
                }
            }
        } catch (JSONException e) {
            // The keys are fixed strings and the values are strings, so put has nothing to reject
            // here; the checked exception is rethrown unchecked.
            throw new IllegalStateException(e);
        }
        // The content is built before the title check, so text rows are copied into their beans
        // even when a toast stops the send.
        if (titleEt.getText().toString().trim().equals("")) {
            ToastUtil.show("请输入案例标题");
            return;
        }
        if (content.length() == 0) {
            ToastUtil.show("请添加案例内容");
            return;
        }
        WaitDialog.show(me, "");
        // The token, the trimmed title and the JSON array as text go to anli/add.
        HttpRequest.POST(me, "anli/add", new Parameter().add("token", token)
                .add("title", titleEt.getText().toString().trim()).add("content", content.toString()), new ResponseListener() {
                    @Override
                    public void onResponse(String response, Exception error) {
                WaitDialog.dismiss();
                if (error != null) {
                    toast("网络异常");
                    return;
                }
                // The reply is read as a flat key/value map. Its message is shown whatever the
                // code, and only code 1 closes the page.
                Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                ToastUtil.show(map.get("message"));
                if (map.get("code").equals("1")) {
                    finish();
                }
                }
                });
    }
}
