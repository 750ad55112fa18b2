package com.ixvonor.ekshop;

import static com.ixvonor.ekshop.Support.start;
import static com.ixvonor.ekshop.Support.toastShows;
import static com.ixvonor.ekshop.Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kongzue.baseframework.util.Preferences;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.ixvonor.ekshop.find.aty.KbRzAty;
import com.ixvonor.ekshop.find.aty.RzAty;
import com.ixvonor.ekshop.utils.OssManager;
import com.ixvonor.ekshop.wode.aty.ChengGongAty;

import backend.Backend;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FindTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Support.backend();
        OssManager.endpoint = backend.url().replaceAll("/$", "");
    }

    /** A new user with this name, signed in on the device; returns the user's id. */
    private String signIn(String phone, String nickname, boolean shop) {
        Map<String, Object> user = backend.store.register(phone, "secret1");
        user.put("nickname", nickname);
        user.put("is_shop", shop ? "1" : "0");
        Preferences.getInstance().set(RuntimeEnvironment.getApplication(), "ekshop", "token", backend.store.signIn(user));
        return (String) user.get("id");
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        waitFor(() -> true);
    }

    /** Taps the view that opens the picker; the picker opens at most once in 800 ms. */
    private static void openPicker(View root, int id) throws InterruptedException {
        Thread.sleep(800);
        click(root, id);
    }

    /** Answers the picker the activity opened (request 188) with a file holding these bytes. */
    private static void pick(Activity activity, String name, String bytes) throws Exception {
        Intent picker = shadowOf(activity).getNextStartedActivity();
        File file = new File(activity.getCacheDir(), name);
        Files.writeString(file.toPath(), bytes);
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));
    }

    @Test
    public void postVideoFromThePublishMenu() throws Exception {
        String shop = signIn("13900000102", "商家乙", true);
        MainActivity main = start(MainActivity.class);
        click(main.getWindow().getDecorView(), R.id.fabu_tv);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        openPicker(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.xsp_rl);
        pick(main, "b.mp4", "video two");
        toastShows("发布成功");
        String url = (String) backend.store.find("dynamic", "user_id", shop).get("video");
        assertEquals("video two", new String(backend.store.object(URI.create(url).getPath())));
    }

    @Test
    public void streamerVerification() throws Exception {
        String id = signIn("13900000103", "主播丙", false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
        RzAty rz = start(RzAty.class);
        Support.click(rz, R.id.btn_save);
        KbRzAty form = Support.next(rz, KbRzAty.class);
        Support.type(form, R.id.ed_name, "张三");
        Support.type(form, R.id.ed_sjh, "13900000103");
        Support.type(form, R.id.ed_sfzh, "110101199001011234");
        Support.click(form, R.id.btn_save);
        toastShows("请选择手持身份证正面");
        openPicker(form.getWindow().getDecorView(), R.id.zm_img);
        pick(form, "front.jpg", "front");
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        openPicker(form.getWindow().getDecorView(), R.id.bm_img);
        pick(form, "back.jpg", "back");
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        Support.click(form, R.id.btn_save);
        waitFor(() -> backend.store.find("identification", "user_id", id) != null);
        Map<String, Object> sent = backend.store.find("identification", "user_id", id);
        assertEquals("front", new String(backend.store.object(URI.create((String) sent.get("idcard_up")).getPath())));
        assertEquals("back", new String(backend.store.object(URI.create((String) sent.get("idcard_down")).getPath())));
        Support.next(form, ChengGongAty.class);
        assertEquals("1", backend.store.find("user", "id", id).get("zb_idcard_status"));
    }
}
