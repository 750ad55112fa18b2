/*
 * Hosts four tab screens in one container and routes the middle publish button to publish screens
 * or a video picker. Tab fragments are created on first visit and then shown or hidden, so each
 * keeps its state. initDatas may take a session token from the launch parameter, saves the last
 * known location, then opens tab 0. A video picked with CHOOSE_REQUEST returns through
 * onActivityResult and goes to fabuVideo. fabuVideo uploads the file to object storage, then posts
 * the file's public address to the backend, and on success broadcasts SxBean(2) on EventBus.
 */
package com.ixvonor.ekshop;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.baseframework.util.Preferences;
import com.kongzue.baseokhttp.HttpRequest;
import com.kongzue.baseokhttp.listener.ResponseListener;
import com.kongzue.baseokhttp.util.Parameter;
import com.kongzue.dialog.v3.WaitDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ixvonor.ekshop.dialog.FabuDialog;
import com.ixvonor.ekshop.find.fgt.FindFgt;
import com.ixvonor.ekshop.utils.FileUtils;
import com.ixvonor.ekshop.utils.GlideEngine;
import com.ixvonor.ekshop.utils.JSONUtils;
import com.ixvonor.ekshop.utils.OssManager;
import com.ixvonor.ekshop.utils.ToastUtil;
import com.ixvonor.ekshop.wode.aty.FabualAty;
import com.ixvonor.ekshop.wode.aty.FabufwAty;
import com.ixvonor.ekshop.wode.aty.FabuwdAty;
import com.ixvonor.ekshop.base.BaseAty;
import com.ixvonor.ekshop.home.fgt.HomeFgt;
import com.ixvonor.ekshop.bean.SxBean;
import com.ixvonor.ekshop.im.XiaoxiFgt;
import com.ixvonor.ekshop.wode.fgt.WodeFgt;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;
import butterknife.OnClick;

/** The main screen: the tabs at the bottom and the publish entry in their middle. */
@Layout(R.layout.activity_main)
public class MainActivity extends BaseAty {

    @BindView(R.id.home_tv)
    TextView homeTv;
    @BindView(R.id.find_tv)
    TextView findTv;
    @BindView(R.id.msg_tv)
    TextView msgTv;
    @BindView(R.id.wode_tv)
    TextView wodeTv;

    /**
     * One slot per tab index 0 to 3, in createTab's order; a slot stays null until that tab is
     * first shown, and is then kept for the activity's life.
     */
    private final Fragment[] fragments = new Fragment[4];
    /**
     * Set by showTab to the index last shown; -1 until the first tab appears.
     */
    private int current = -1;

    /** The screen of each tab: home, find, messages, me (null while a tab has none). */
    private Fragment createTab(int index) {
        // Only 0 to 3 map to a screen; any other index yields null, and showTab then returns
        // without changing anything.
        switch (index) {
            case 0:
                return new HomeFgt();
            case 1:
                return FindFgt.newInstance();
            case 2:
                return new XiaoxiFgt();
            case 3:
                return WodeFgt.newInstance();
            default:
                return null;
        }
    }

    @Override
    public void initDatas(JumpParameter parameter) {
        // The launch parameter's token replaces the one BaseAty.initViews read from preferences,
        // but only when it is present and non-empty; otherwise the stored token stays.
        if (parameter != null && parameter.getString("token") != null && !parameter.getString("token").equals("")) {
            token = parameter.getString("token");
        }
        // Runs before the first tab is created, so any tab created afterwards finds the
        // coordinates already saved.
        locate();
        showTab(0);
    }

    /** The device's last known location, kept for the screens that sort or measure by distance. */
    private void locate() {
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        try {
            // getProviders(true) lists only enabled providers. The first one holding a non-null
            // last fix wins and the method returns. If none has a fix, nothing is written and any
            // earlier saved lat/lng stays.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    // Saved as strings under "ekshop"/"lat" and "lng"; KzbAty reads the same keys
                    // when it opens a live room.
                    Preferences.getInstance().set(me, "ekshop", "lat", String.valueOf(location.getLatitude()));
                    Preferences.getInstance().set(me, "ekshop", "lng", String.valueOf(location.getLongitude()));
                    return;
                }
            }
        } catch (SecurityException e) {
            // no location permission: the screens go without distances
        }
    }

    @Override
    public void setEvents() {
    }

    @OnClick({R.id.home_tv, R.id.find_tv, R.id.fabu_tv, R.id.msg_tv, R.id.wode_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home_tv:
                showTab(0);
                break;
            case R.id.find_tv:
                showTab(1);
                break;
            case R.id.fabu_tv:
                fabu();
                break;
            case R.id.msg_tv:
                showTab(2);
                break;
            case R.id.wode_tv:
                showTab(3);
                break;
        }
    }

    /** The publish entry: what the user may publish depends on the user's type. */
    private void fabu() {
        // Each press fetches the user's details again, so the menu follows the user's current
        // is_shop value. On a network error or a non-"1" code the user sees a toast and no dialog
        // opens.
        HttpRequest.POST(me, "user/details", new Parameter().add("token", token), new ResponseListener() {
            @Override
            public void onResponse(String response, Exception error) {
                if (error != null) {
                    toast("网络异常");
                    return;
                }
                Map<String, String> map = JSONUtils.parseKeyAndValueToMap(response);
                // A code of "1" means success; any other code shows the server's message instead.
                if (!map.get("code").equals("1")) {
                    toast(map.get("message"));
                    return;
                }
                // "data" is itself a JSON string, so it is parsed a second time; its is_shop value
                // goes to FabuDialog unchanged.
                String type = JSONUtils.parseKeyAndValueToMap(map.get("data")).get("is_shop");
                new FabuDialog(me, type, new FabuDialog.SignListener() {
                    @Override
                    public void al() {
                        jump(FabualAty.class);
                    }

                    @Override
                    public void fw() {
                        jump(FabufwAty.class);
                    }

                    @Override
                    public void wd() {
                        jump(FabuwdAty.class);
                    }

                    @Override
                    public void xsp() {
                        // the same pick as the find tab's "发视频"; onActivityResult publishes it
                        PictureSelector.create(me)
                                .openGallery(PictureMimeType.ofVideo())
                                .maxVideoSelectNum(1)
                                .filterMaxFileSize(10 * 3072)
                                .recordVideoSecond(0)
                                .maxSelectNum(1)
                                .loadImageEngine(GlideEngine.createGlideEngine())
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                    }
                }).show();
            }
        });
    }

    /** A video picked for publishing (request CHOOSE_REQUEST, from the find tab or the publish menu). */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request with RESULT_OK is handled, so a cancelled pick does nothing;
        // the picker allows one item, so only the first entry is used.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (!selectList.isEmpty()) {
                fabuVideo(selectList.get(0).getPath());
            }
        }
    }

    /** Uploads the video to the object storage, then publishes its address. */
    private void fabuVideo(String path) {
        // The wait dialog stays up across both the upload and the publish request; either the
        // upload failure or the publish reply closes it.
        WaitDialog.show(me, "请稍候...");
        if (path.contains("content://")) {
            path = FileUtils.getFilePathByUri_BELOWAPI11(Uri.parse(path), me);
        }
        // A new storage client is built for each upload, with credentials that OssManager derives
        // from the session token.
        OSS oss = new OSSClient(me, OssManager.endpoint, OssManager.credentials(token), OssManager.configuration());
        // The object goes into bucket "ekshop" under "video/" + OssManager's time string +
        // "ek.mp4".
        PutObjectRequest put = new PutObjectRequest("ekshop", "video/" + OssManager.getTimeString() + "ek.mp4", path);
        // The storage client calls back on its own threads, so both outcomes post their UI work
        // with runOnUiThread.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The address sent to the backend is the uploaded object's public URL, built from
                // the same bucket and key.
                String url = oss.presignPublicObjectURL("ekshop", request.getObjectKey());
                runOnUiThread(() -> HttpRequest.POST(me, "dynamic/add_video", new Parameter()
                        .add("token", token)
                        .add("video", url), new ResponseListener() {
                    @Override
                    public void onResponse(String response, Exception error) {
                        // Dismissed before any branch, so the wait closes on every outcome of the
                        // publish request.
                        WaitDialog.dismiss();
                        if (error != null) {
                            toast("网络异常");
                            return;
                        }
                        Map<String, String> maps = JSONUtils.parseKeyAndValueToMap(response);
                        ToastUtil.show(maps.get("message"));
                        // The server's message is toasted whatever the code is; the refresh event
                        // for short videos (type 2) goes out only on success.
                        if (maps.get("code").equals("1")) {
                            EventBus.getDefault().post(new SxBean(2));
                        }
                    }
                }));
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // An upload failure ends the flow here, and the publish request is never sent.
                runOnUiThread(() -> {
                    WaitDialog.dismiss();
                    ToastUtil.show("上传失败");
                });
            }
        });
    }

    private void showTab(int index) {
        // On first visit the fragment is created and added with commitNow, so it is attached
        // before the show/hide transaction below. If createTab gives null, the previous tab stays
        // shown and the tab colours stay unchanged.
        if (fragments[index] == null) {
            fragments[index] = createTab(index);
            if (fragments[index] == null) {
                return;
            }
            getSupportFragmentManager().beginTransaction().add(R.id.main_fl, fragments[index]).commitNow();
        }
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // One transaction shows the chosen fragment and hides every other created one; slots still
        // null are skipped.
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                if (fragment == fragments[index]) {
                    transaction.show(fragment);
                } else {
                    transaction.hide(fragment);
                }
            }
        }
        transaction.commitNow();
        current = index;
        // Same order as the tab indices. For example, showTab(2) colours msgTv with the theme
        // colour and the other three grey.
        TextView[] tabs = {homeTv, findTv, msgTv, wodeTv};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(ContextCompat.getColor(me, i == index ? R.color.theme : R.color.text_grey));
        }
    }
}
