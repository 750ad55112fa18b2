package com.ixvonor.ekshop;

import static com.ixvonor.ekshop.Support.click;
import static com.ixvonor.ekshop.Support.next;
import static com.ixvonor.ekshop.Support.start;
import static com.ixvonor.ekshop.Support.toastShows;
import static com.ixvonor.ekshop.Support.type;
import static com.ixvonor.ekshop.Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.baseframework.BaseActivity;
import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.baseframework.util.Preferences;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.ixvonor.ekshop.home.aty.DizhiAty;
import com.ixvonor.ekshop.utils.OssManager;
import com.ixvonor.ekshop.wode.aty.AboutAty;
import com.ixvonor.ekshop.wode.aty.BangzhuAty;
import com.ixvonor.ekshop.wode.aty.DplxfsAty;
import com.ixvonor.ekshop.wode.aty.EKkefuAty;
import com.ixvonor.ekshop.wode.aty.GrrzAty;
import com.ixvonor.ekshop.wode.aty.QyrzAty;
import com.ixvonor.ekshop.wode.aty.XgbdAty;
import com.ixvonor.ekshop.wode.aty.YjfkdAty;

import backend.Backend;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ProfileTest.Places.class)
public class ProfileTest {
    private static int phones = 0;
    private Backend backend;
    private Map<String, Object> user;

    @Before
    public void setUp() throws Exception {
        backend = Support.backend();
        OssManager.endpoint = backend.url().replaceAll("/$", "");
        // the device's MIME table, which the upload's Content-Type comes from
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        user = backend.store.register(phone(), "secret1");
        Preferences.getInstance().set(RuntimeEnvironment.getApplication(), "ekshop", "token", backend.store.signIn(user));
    }

    private static String phone() {
        return String.valueOf(13900000000L + (++phones) + System.nanoTime() % 1000 * 100);
    }

    @After
    public void tearDown() {
        Support.closeAll();
    }

    /**
     * Taps an entry of the me tab once the tab has loaded the profile; returns the screen it
     * opens (type), or the main screen when type is null.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T fromMeTab(int entry, Class<T> type) {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.wode_tv);
        waitFor(() -> ((TextView) main.findViewById(R.id.money_tv)).getText().length() > 0);
        click(main, entry);
        if (type == null) {
            return (T) main;
        }
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return next(main, type);
    }

    /** The merchant application entry of the me tab: xsp_rl personal, fw_rl company. */
    private static <T extends Activity> T apply(int choice, Class<T> form) {
        MainActivity main = fromMeTab(R.id.yh_img, null);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        return next(main, form);
    }

    /** Opens a screen as another screen does, with its JumpParameter. */
    private static <T extends Activity> T open(Class<T> type, JumpParameter parameter) {
        BaseActivity from = start(AboutAty.class);
        from.jump(type, parameter);
        return next(from, type);
    }

    /** The texts that show on the screen, recycler rows included. */
    private static String texts(Activity activity) {
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view instanceof RecyclerView) {
            view.measure(0, 0);
            view.layout(0, 0, 1080, 4000);
        }
        if (view instanceof TextView && view.isShown()) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    @Test
    public void shopContactsAndCustomerService() {
        user.put("is_shop", "1");
        DplxfsAty contacts = fromMeTab(R.id.sj_img, DplxfsAty.class);
        type(contacts, R.id.ed_sjh, "13812345678");
        click(contacts, R.id.btn_save);
        toastShows("请输入名称");
        type(contacts, R.id.ed_name, "客服电话");
        click(contacts, R.id.btn_save);
        waitFor(() -> texts(contacts).contains("客服电话: \n13812345678"));

        user.put("nickname", "小王");
        EKkefuAty kefu = fromMeTab(R.id.ptkf_tv, EKkefuAty.class);
        waitFor(() -> texts(kefu).contains("商家入驻问题"));
        assertTrue(texts(kefu).contains("您好，小王"));
        RecyclerView rows = kefu.findViewById(R.id.recy);
        rows.getChildAt(1).performClick();
        Intent dial = shadowOf(kefu).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001000002", dial.getDataString());
    }

    @Test
    public void changeTheBoundPhone() {
        XgbdAty xgbd = start(XgbdAty.class);
        String old = (String) user.get("account");
        waitFor(() -> texts(xgbd).contains(old.substring(0, 3) + "****" + old.substring(7)));
        String phone = phone();
        type(xgbd, R.id.et_shouji, phone);
        click(xgbd, R.id.yzm_tv);
        waitFor(() -> backend.store.smsCode(phone) != null);
        type(xgbd, R.id.et_yzm, backend.store.smsCode(phone).equals("111111") ? "222222" : "111111");
        click(xgbd, R.id.btn_save);
        toastShows("验证码错误");
        type(xgbd, R.id.et_yzm, backend.store.smsCode(phone));
        click(xgbd, R.id.btn_save);
        waitFor(xgbd::isFinishing);
        assertEquals(phone, user.get("account"));
    }

    @Test
    public void helpAndAbout() {
        BangzhuAty help = start(BangzhuAty.class);
        WebView web = help.findViewById(R.id.webview);
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("如何发布服务"));
        assertTrue(texts(start(AboutAty.class)).contains("当前版本 1.0"));
    }

    /** The device's geocoder: a place name is found in 北京市东城区. */
    @Implements(Geocoder.class)
    public static class Places {
        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            Address place = new Address(Locale.CHINA);
            place.setFeatureName(name);
            place.setAddressLine(0, "北京市东城区" + name);
            place.setLatitude(39.9);
            place.setLongitude(116.4);
            return List.of(place);
        }
    }

    private static long lastPick;

    /**
     * Taps the view that opens the picture picker and answers it (request 188) with files of
     * these names, then waits for their uploads. The picker ignores a second call within 800 ms.
     */
    private static void pick(Activity activity, View opener, String... names) throws Exception {
        Thread.sleep(Math.max(0, lastPick + 850 - System.currentTimeMillis()));
        lastPick = System.currentTimeMillis();
        opener.performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        List<LocalMedia> media = new ArrayList<>();
        for (String name : names) {
            File file = new File(activity.getCacheDir(), name);
            Files.writeString(file.toPath(), "photo " + name);
            LocalMedia one = new LocalMedia();
            one.setPath(file.getPath());
            media.add(one);
        }
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(media));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static void pick(Activity activity, int opener, String... names) throws Exception {
        pick(activity, activity.findViewById(opener), names);
    }

    /** What the object storage holds at the URL's path. */
    private String served(Object url) {
        return new String(backend.store.object(URI.create(String.valueOf(url)).getPath()), StandardCharsets.UTF_8);
    }

    /** Picks an address in DizhiAty, opened from the form's dz_rl, and hands it back. */
    private static void address(Activity form, String place) {
        click(form, R.id.dz_rl);
        Intent started = shadowOf(form).getNextStartedActivity();
        DizhiAty dizhi = Robolectric.buildActivity(DizhiAty.class, started).setup().get();
        type(dizhi, R.id.ed_search, place);
        click(dizhi, R.id.ss_tv);
        RecyclerView rows = dizhi.findViewById(R.id.recy);
        waitFor(() -> texts(dizhi).contains("北京市东城区" + place));
        rows.getChildAt(0).performClick();
        assertTrue(dizhi.isFinishing());
        shadowOf(form).receiveResult(started, shadowOf(dizhi).getResultCode(), shadowOf(dizhi).getResultIntent());
    }

    @Test
    public void applyAsPersonalAndAsCompanyMerchant() throws Exception {
        GrrzAty grrz = apply(R.id.xsp_rl, GrrzAty.class);
        pick(grrz, R.id.tx_rl, "head.jpg");
        type(grrz, R.id.ed_name, "张三");
        type(grrz, R.id.ed_sjh, "13812345678");
        type(grrz, R.id.ed_sfzh, "110101199003071234");
        click(grrz, R.id.btn_save);
        toastShows("请选择商家地址");
        address(grrz, "天安门");
        pick(grrz, R.id.zm_img, "front.jpg");
        pick(grrz, R.id.bm_img, "back.jpg");
        click(grrz, R.id.btn_save);
        waitFor(grrz::isFinishing);
        fromMeTab(R.id.yh_img, null);
        toastShows("审核中请耐心等待");
        backend.operate("approve_merchant", "user_id", (String) user.get("id"));
        assertEquals("1", user.get("is_shop"));
        assertEquals("北京市东城区天安门", user.get("address"));
        assertEquals("39.9", user.get("lat"));
        assertEquals("photo head.jpg", served(user.get("head_pic")));

        setUp();
        QyrzAty qyrz = apply(R.id.fw_rl, QyrzAty.class);
        pick(qyrz, R.id.tx_rl, "logo.jpg");
        type(qyrz, R.id.ed_name, "某某科技有限公司");
        type(qyrz, R.id.ed_lxr, "李四");
        type(qyrz, R.id.ed_sjh, "13812345679");
        type(qyrz, R.id.ed_sfzh, "110101199003071235");
        address(qyrz, "国贸");
        pick(qyrz, R.id.zm_img, "front2.jpg");
        pick(qyrz, R.id.bm_img, "back2.jpg");
        pick(qyrz, R.id.yyzz_img, "licence.jpg");
        click(qyrz, R.id.btn_save);
        waitFor(qyrz::isFinishing);
        backend.operate("approve_merchant", "user_id", (String) user.get("id"));
        assertEquals("某某科技有限公司", user.get("nickname"));
        assertEquals("photo licence.jpg", served(((List<?>) user.get("certification")).get(0)));
    }

    @Test
    public void feedbackAndReportWithImages() throws Exception {
        YjfkdAty feedback = open(YjfkdAty.class, new JumpParameter().put("titletype", "0").put("fktype", "0"));
        assertTrue(texts(feedback).contains("意见反馈"));
        click(feedback, R.id.btn_save);
        toastShows("内容不可为空");
        RecyclerView photos = feedback.findViewById(R.id.recy);
        texts(feedback);
        pick(feedback, photos.getChildAt(0).findViewById(R.id.iv), "shot.jpg");
        type(feedback, R.id.et_jianjie, "页面打不开");
        type(feedback, R.id.et_lxfs, "13812345678");
        click(feedback, R.id.btn_save);
        waitFor(feedback::isFinishing);
        Map<String, Object> row = backend.store.find("feedback", "content", "页面打不开");
        assertEquals("0", row.get("type"));
        assertEquals("photo shot.jpg", served(((List<?>) row.get("img_url")).get(0)));

        YjfkdAty report = open(YjfkdAty.class, new JumpParameter().put("titletype", "1").put("fktype", "3").put("id", "7"));
        assertTrue(texts(report).contains("举报"));
        type(report, R.id.et_jianjie, "虚假服务");
        click(report, R.id.btn_save);
        waitFor(report::isFinishing);
        row = backend.store.find("feedback", "content", "虚假服务");
        assertEquals("3", row.get("type"));
        assertEquals("7", row.get("target_id"));
    }
}
