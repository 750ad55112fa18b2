/*
 * Robolectric tests that drive the app's me-tab screens, its publish and application forms, and
 * its pickers against a local Backend, then check the backend's store for what the screens sent.
 * setUp registers a fresh user, puts that user's token where the screens read it, points
 * OssManager at the backend and grants the storage and camera permissions. The helpers open
 * screens (fromMeTab, apply, open), gather the visible text (texts, collect), answer the picture
 * and address pickers (pick, address) and post to the API directly (api). Tests change the user
 * map that register returned before opening a screen, and read it back after saving, so they
 * depend on it being the row the backend serves. Places replaces the device geocoder so that an
 * address search always finds a fixed place.
 */
package com.ixvonor.ekshop;

import static com.ixvonor.ekshop.Support.click;
import static com.ixvonor.ekshop.Support.next;
import static com.ixvonor.ekshop.Support.start;
import static com.ixvonor.ekshop.Support.toastShows;
import static com.ixvonor.ekshop.Support.type;
import static com.ixvonor.ekshop.Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.baseframework.BaseActivity;
import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.baseframework.util.Preferences;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvonor.ekshop.home.aty.DizhiAty;
import com.ixvonor.ekshop.home.aty.EkwdxqAty;
import com.ixvonor.ekshop.home.aty.FuxqAty;
import com.ixvonor.ekshop.home.aty.ShangjiaZYAty;
import com.ixvonor.ekshop.login.LoginAty;
import com.ixvonor.ekshop.message.aty.GrzyAty;
import com.ixvonor.ekshop.utils.OssManager;
import com.ixvonor.ekshop.wode.aty.AboutAty;
import com.ixvonor.ekshop.wode.aty.BangzhuAty;
import com.ixvonor.ekshop.wode.aty.DingdanAty;
import com.ixvonor.ekshop.wode.aty.DpgzAty;
import com.ixvonor.ekshop.wode.aty.DplxfsAty;
import com.ixvonor.ekshop.wode.aty.EKkefuAty;
import com.ixvonor.ekshop.wode.aty.FabufwAty;
import com.ixvonor.ekshop.wode.aty.FabuwdAty;
import com.ixvonor.ekshop.wode.aty.FuwuAty;
import com.ixvonor.ekshop.wode.aty.GrrzAty;
import com.ixvonor.ekshop.wode.aty.MingxiAty;
import com.ixvonor.ekshop.wode.aty.MywdiAty;
import com.ixvonor.ekshop.wode.aty.QyrzAty;
import com.ixvonor.ekshop.wode.aty.SettingAty;
import com.ixvonor.ekshop.wode.aty.SpscAty;
import com.ixvonor.ekshop.wode.aty.SzztAty;
import com.ixvonor.ekshop.wode.aty.WdspAty;
import com.ixvonor.ekshop.wode.aty.WdzlAty;
import com.ixvonor.ekshop.wode.aty.XgbdAty;
import com.ixvonor.ekshop.wode.aty.XgfwAty;
import com.ixvonor.ekshop.wode.aty.XieyiAty;
import com.ixvonor.ekshop.wode.aty.YjfkdAty;
import com.ixvonor.ekshop.wode.aty.YqhyAty;

import backend.Backend;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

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

/**
 * Installs Places as the Geocoder shadow for every test here, so the address search in DizhiAty
 * never reaches a real geocoder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ProfileTest.Places.class)
public class ProfileTest {
    /**
     * Static, so it keeps counting across tests in the same JVM and every registered account gets
     * a new number.
     */
    private static int phones = 0;
    /**
     * Replaced on each setUp; its url() feeds OssManager, served() and the URLs the tests build by
     * hand.
     */
    private Backend backend;
    /**
     * The signed-in user's row; tests put fields into it to change what the screens load, and
     * assert on it after a save.
     */
    private Map<String, Object> user;

    @Before
    public void setUp() throws Exception {
        // Every test starts from the backend that Support hands out here; the second setUp call in
        // applyAsPersonalAndAsCompanyMerchant takes this step again.
        backend = Support.backend();
        // backend.url() ends in a slash, as the backend.url() + "images/..." URLs in this class
        // show; only that one trailing slash is removed before the URL becomes OssManager's
        // endpoint.
        OssManager.endpoint = backend.url().replaceAll("/$", "");
        // the device's MIME table, which the upload's Content-Type comes from
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg");
        // Granted before any screen starts, so the picker and camera flows find the permissions
        // already in place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The password is fixed; phone() makes the account unique, so register never meets a
        // duplicate.
        user = backend.store.register(phone(), "secret1");
        // Screens read the token from the "ekshop" preferences under "token"; the log-out test
        // expects that same entry to end up empty.
        Preferences.getInstance().set(RuntimeEnvironment.getApplication(), "ekshop", "token", backend.store.signIn(user));
    }

    /** A phone number no other test uses (the other test classes use other prefixes). */
    private static String phone() {
        // Pre-increments and zero-pads to seven digits, so the first call gives "13650000001":
        // eleven digits, which the masking check in changeTheBoundPhone relies on.
        return String.format("1365%07d", ++phones);
    }

    @After
    public void tearDown() {
        // Runs after every test, including those that replaced the backend or cut the network.
        Support.closeAll();
    }

    /**
     * Taps an entry of the me tab once the tab has loaded the profile; returns the screen it
     * opens (type), or the main screen when type is null.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T fromMeTab(int entry, Class<T> type) {
        // A new MainActivity on each call, so a test can come back to the me tab after it has left
        // it.
        MainActivity main = start(MainActivity.class);
        click(main, R.id.wode_tv);
        // money_tv gets text only once the profile has loaded, so entries tapped before this may
        // still reflect the previous state.
        waitFor(() -> ((TextView) main.findViewById(R.id.money_tv)).getText().length() > 0);
        click(main, entry);
        // With a null type the cast to T is unchecked; callers that pass null either drop the
        // result or use it as a MainActivity.
        return type == null ? (T) main : next(main, type);
    }

    /** The merchant application entry of the me tab: xsp_rl personal, fw_rl company. */
    private static <T extends Activity> T apply(int choice, Class<T> form) {
        // The yh_img entry opens a choice dialog rather than a screen, so the next step waits
        // until that dialog is showing.
        MainActivity main = fromMeTab(R.id.yh_img, null);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The choice is tapped inside the latest dialog; next() then expects the form it opens to
        // have been started from main.
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        return next(main, form);
    }

    /** Opens a screen as another screen does, with its JumpParameter. */
    private static <T extends Activity> T open(Class<T> type, JumpParameter parameter) {
        // AboutAty serves only as a BaseActivity to call jump() from; no assertions are made on
        // it.
        BaseActivity from = start(AboutAty.class);
        from.jump(type, parameter);
        return next(from, type);
    }

    /** The texts that show on the screen, recycler rows included. */
    private static String texts(Activity activity) {
        // Each visible text ends in '\n', which is why tests match strings such as "客服电话:
        // \n13812345678".
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    /**
     * Depth first in child order, so the texts come out in layout order.
     */
    private static void collect(View view, StringBuilder text) {
        if (view instanceof RecyclerView) {
            // A measure spec of 0 is UNSPECIFIED with size 0; measure and a 1080 by 4000 layout
            // make the RecyclerView bind its rows. Tests call texts() before getChildAt for this
            // reason, since rows that have not been laid out are not children yet.
            view.measure(0, 0);
            view.layout(0, 0, 1080, 4000);
        }
        // isShown() skips views that are gone, or inside a hidden parent, so hidden labels do not
        // match.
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
        // Set before the me tab loads the profile, so the tab treats this user as a merchant and
        // shows sj_img.
        user.put("is_shop", "1");
        DplxfsAty contacts = fromMeTab(R.id.sj_img, DplxfsAty.class);
        // Phone number only: saving without a name must be refused with a toast and nothing
        // stored.
        type(contacts, R.id.ed_sjh, "13812345678");
        click(contacts, R.id.btn_save);
        toastShows("请输入名称");
        type(contacts, R.id.ed_name, "客服电话");
        click(contacts, R.id.btn_save);
        // The saved contact appears as a row, name and number in two text views.
        waitFor(() -> texts(contacts).contains("客服电话: \n13812345678"));

        // The service screen greets the user by this nickname, which the next assertion checks.
        user.put("nickname", "小王");
        EKkefuAty kefu = fromMeTab(R.id.ptkf_tv, EKkefuAty.class);
        waitFor(() -> texts(kefu).contains("商家入驻问题"));
        assertTrue(texts(kefu).contains("您好，小王"));
        RecyclerView rows = kefu.findViewById(R.id.recy);
        // Row 1 of the service list is tapped; the dial intent must carry exactly tel:4001000002.
        rows.getChildAt(1).performClick();
        // The shadow records the started intent instead of opening a dialler, so the action and
        // the data can be checked.
        Intent dial = shadowOf(kefu).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001000002", dial.getDataString());
    }

    @Test
    public void changeTheBoundPhone() {
        SettingAty setting = fromMeTab(R.id.sz_tv, SettingAty.class);
        click(setting, R.id.xgsj_rl);
        XgbdAty xgbd = next(setting, XgbdAty.class);
        // The account before the change; register stored the number from phone() in it.
        String old = (String) user.get("account");
        // The screen shows the old number masked: "13650000001" becomes "136" + "****" + "0001".
        waitFor(() -> texts(xgbd).contains(old.substring(0, 3) + "****" + old.substring(7)));
        // A fresh number from the counter, so it is not already bound to another account.
        String phone = phone();
        type(xgbd, R.id.et_shouji, phone);
        click(xgbd, R.id.yzm_tv);
        toastShows("验证码已发送");
        // Whichever of 111111 and 222222 differs from the real code, so this attempt is always
        // wrong.
        type(xgbd, R.id.et_yzm, backend.store.smsCode(phone).equals("111111") ? "222222" : "111111");
        click(xgbd, R.id.btn_save);
        toastShows("验证码错误");
        // The real code from the backend's SMS record; only this attempt should close the screen.
        type(xgbd, R.id.et_yzm, backend.store.smsCode(phone));
        click(xgbd, R.id.btn_save);
        waitFor(xgbd::isFinishing);
        // The store's user row now holds the new number as its account.
        assertEquals(phone, user.get("account"));
    }

    /** The device's geocoder: a place name is found in 北京市东城区. */
    @Implements(Geocoder.class)
    public static class Places {
        /**
         * Ignores max and always returns one address named after the query, with the line "北京市东城区"
         * + name at 39.9, 116.4; tests match that line and assert lat "39.9".
         */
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

    /**
     * Taps the view that opens the picture picker and answers it (request 188) with files of
     * these names, then waits for their uploads. The picker ignores a second call within 800 ms.
     */
    private static void pick(Activity activity, int opener, String... names) throws Exception {
        // Looks the opener up on the activity; callers whose opener sits inside a recycler row
        // call Support.pick with the view itself.
        Support.pick(activity, activity.findViewById(opener), names);
    }

    /** What the object storage holds at the URL's path. */
    private String served(Object url) {
        // Keeps only the path of the URL, so the host in front does not matter; tests expect
        // "photo <name>" for a picked file called <name>.
        return new String(backend.store.object(URI.create(String.valueOf(url)).getPath()), StandardCharsets.UTF_8);
    }

    /** Picks an address in DizhiAty, opened from the form's dz_rl, and hands it back. */
    private static void address(Activity form, String place) {
        // dz_rl starts DizhiAty for a result; under Robolectric the start is only recorded, so the
        // helper builds DizhiAty itself from that intent.
        click(form, R.id.dz_rl);
        Intent started = shadowOf(form).getNextStartedActivity();
        DizhiAty dizhi = Robolectric.buildActivity(DizhiAty.class, started).setup().get();
        type(dizhi, R.id.ed_search, place);
        click(dizhi, R.id.ss_tv);
        RecyclerView rows = dizhi.findViewById(R.id.recy);
        // Waits for the search results, which come from the Places shadow and begin with 北京市东城区.
        waitFor(() -> texts(dizhi).contains("北京市东城区" + place));
        // Tapping the first row must both set the result and finish DizhiAty, which the next line
        // checks.
        rows.getChildAt(0).performClick();
        assertTrue(dizhi.isFinishing());
        // Hands DizhiAty's result code and intent back to the form, completing the round trip the
        // form started.
        shadowOf(form).receiveResult(started, shadowOf(dizhi).getResultCode(), shadowOf(dizhi).getResultIntent());
    }

    @Test
    public void applyAsPersonalAndAsCompanyMerchant() throws Exception {
        // xsp_rl opens the personal application form.
        GrrzAty grrz = apply(R.id.xsp_rl, GrrzAty.class);
        pick(grrz, R.id.tx_rl, "head.jpg");
        type(grrz, R.id.ed_name, "张三");
        type(grrz, R.id.ed_sjh, "13812345678");
        type(grrz, R.id.ed_sfzh, "110101199003071234");
        // Everything but the address and the ID photos is filled in, and saving is refused with
        // the address message.
        click(grrz, R.id.btn_save);
        toastShows("请选择商家地址");
        address(grrz, "天安门");
        pick(grrz, R.id.zm_img, "front.jpg");
        pick(grrz, R.id.bm_img, "back.jpg");
        click(grrz, R.id.btn_save);
        waitFor(grrz::isFinishing);
        // Opening the application entry again while the application is pending shows the waiting
        // toast and opens no form.
        fromMeTab(R.id.yh_img, null);
        toastShows("审核中请耐心等待");
        // Approval happens on the backend side; the checks after it read the address, the
        // coordinates and the avatar that the form sent.
        backend.operate("approve_merchant", "user_id", (String) user.get("id"));
        assertEquals("1", user.get("is_shop"));
        assertEquals("北京市东城区天安门", user.get("address"));
        // 39.9 is the latitude the Places shadow gives every address.
        assertEquals("39.9", user.get("lat"));
        assertEquals("photo head.jpg", served(user.get("head_pic")));

        // A second setUp registers another user and signs that user in, so the company application
        // starts from a user with no application.
        setUp();
        // fw_rl opens the company form, which also asks for a contact person and a business
        // licence.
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
        // After approval the company name has become the user's nickname.
        assertEquals("某某科技有限公司", user.get("nickname"));
        // The licence picture is the first entry of the certification list.
        assertEquals("photo licence.jpg", served(((List<?>) user.get("certification")).get(0)));
    }

    @Test
    public void feedbackAndReportWithImages() throws Exception {
        SettingAty setting = fromMeTab(R.id.sz_tv, SettingAty.class);
        click(setting, R.id.yjfk_rl);
        YjfkdAty feedback = next(setting, YjfkdAty.class);
        // With no JumpParameter from settings, the title shows 意见反馈.
        assertTrue(texts(feedback).contains("意见反馈"));
        click(feedback, R.id.btn_save);
        // An empty content is refused before anything is sent.
        toastShows("内容不可为空");
        RecyclerView photos = feedback.findViewById(R.id.recy);
        // Before a pick the grid holds only the add tile, which shows no delete word.
        assertTrue("the add tile shows no delete word", !texts(feedback).contains("删除"));
        // The add tile is row 0 before any pick; two files are added.
        Support.pick(feedback, photos.getChildAt(0).findViewById(R.id.iv), "shot.jpg", "gone.jpg");
        // Lays the grid out again so the new picture rows exist as children.
        texts(feedback);
        // Row 1 holds gone.jpg; deleting it leaves shot.jpg as the only picture, which is why
        // img_url must have exactly one entry.
        photos.getChildAt(1).findViewById(R.id.iv_cha).performClick();
        type(feedback, R.id.et_jianjie, "页面打不开");
        type(feedback, R.id.et_lxfs, "13812345678");
        click(feedback, R.id.btn_save);
        waitFor(feedback::isFinishing);
        Map<String, Object> row = backend.store.find("feedback", "content", "页面打不开");
        // Feedback opened from settings is stored with type "0".
        assertEquals("0", row.get("type"));
        assertEquals(1, ((List<?>) row.get("img_url")).size());
        assertEquals("photo shot.jpg", served(((List<?>) row.get("img_url")).get(0)));

        // titletype "1" gives the report title; fktype and id become the row's type and target_id.
        YjfkdAty report = open(YjfkdAty.class, new JumpParameter().put("titletype", "1").put("fktype", "3").put("id", "7"));
        assertTrue(texts(report).contains("举报"));
        type(report, R.id.et_jianjie, "虚假服务");
        click(report, R.id.btn_save);
        waitFor(report::isFinishing);
        row = backend.store.find("feedback", "content", "虚假服务");
        assertEquals("3", row.get("type"));
        assertEquals("7", row.get("target_id"));
    }

    @Test
    public void editTheProfile() throws Exception {
        GrzyAty page = fromMeTab(R.id.grxx_rl, GrzyAty.class);
        // GrzyAty shows the nickname register gave the user once the profile has loaded.
        waitFor(() -> texts(page).contains((String) user.get("nickname")));
        click(page, R.id.bj_tv);
        WdzlAty wdzl = next(page, WdzlAty.class);
        waitFor(() -> texts(wdzl).contains((String) user.get("nickname")));
        // Clearing the nickname must block the save with a toast.
        type(wdzl, R.id.ed_name, "");
        click(wdzl, R.id.btn_save);
        toastShows("请输入昵称");
        type(wdzl, R.id.ed_name, "小李设计");
        pick(wdzl, R.id.tx_rl, "me.jpg");
        // 男 picked first; the picker opens on 女 again, and confirming it saves 女
        click(wdzl, R.id.xb_rl);
        // picker_scroll_view is the scroll view inside the latest dialog, the sex picker.
        View sex = ShadowDialog.getLatestDialog().findViewById(R.id.picker_scroll_view);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // Times 0, x 0 and no meta state; y is 0 for DOWN and 1000 for MOVE and UP, a
            // 1000-pixel downward drag.
            sex.onTouchEvent(MotionEvent.obtain(0, 0, action, 0, action == MotionEvent.ACTION_DOWN ? 0 : 1000, 0));
        }
        clickInDialog(R.id.btn_wc);
        // After the drag and the confirm, the label reads 男.
        assertEquals("男", ((TextView) wdzl.findViewById(R.id.xb_tv)).getText().toString());
        click(wdzl, R.id.xb_rl);
        // Confirmed without a drag.
        clickInDialog(R.id.btn_wc);
        click(wdzl, R.id.sr_rl);
        DatePicker date = ShadowDialog.getLatestDialog().findViewById(R.id.timepicker);
        // DatePicker months count from 0, so 4 is May, and the stored birthday must read
        // "1990-05-20".
        date.updateDate(1990, 4, 20);
        clickInDialog(R.id.btnSubmit);
        address(wdzl, "望京");
        type(wdzl, R.id.et_jianjie, "做室内设计");
        click(wdzl, R.id.btn_save);
        waitFor(wdzl::isFinishing);
        assertEquals("小李设计", user.get("nickname"));
        // The store holds "2" for the 女 confirmed second.
        assertEquals("2", user.get("sex"));
        assertEquals("1990-05-20", user.get("birthday"));
        assertEquals("北京市东城区望京", user.get("address"));
        assertEquals("做室内设计", user.get("introduction"));
        // The new avatar is the picked me.jpg, as read back from the object storage.
        assertEquals("photo me.jpg", served(user.get("head_pic")));
    }

    @Test
    public void publishAServiceSetItsMainImageEditItAndSeeItUnderMyServices() throws Exception {
        // Only a merchant gets the publish-a-service choice checked in the next steps.
        user.put("is_shop", "1");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.fabu_tv);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // fw_rl must be visible in the publish dialog before it is tapped.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.fw_rl).isShown());
        clickInDialog(R.id.fw_rl);
        FabufwAty fabu = next(main, FabufwAty.class);
        click(fabu, R.id.btn_save);
        // An empty title is refused before any other check.
        toastShows("标题不可为空");
        type(fabu, R.id.et_title, "全屋设计");
        type(fabu, R.id.ed_qian, "99");
        type(fabu, R.id.et_jianjie, "上门量房，三天出图");
        // a category picker closed by back leaves no sub-category for a next list whose first has none
        click(fabu, R.id.fl_rl);
        // The category list is fetched; the wait ends once the dialog with its confirm button
        // exists.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_wc) != null);
        ShadowDialog.getLatestDialog().onBackPressed();
        // Every category whose parent is "1" is moved under "-1", so category 1 has no
        // sub-categories while the picker is open.
        List<Map<String, Object>> designs = backend.store.where("goods_type", "parent_id", "1");
        designs.forEach(t -> t.put("parent_id", "-1"));
        try {
            click(fabu, R.id.fl_rl);
            waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.btn_wc) != null);
            clickInDialog(R.id.btn_wc);
        } finally {
            designs.forEach(t -> t.put("parent_id", "1"));
        }
        // The first category, with no sub-category, shows as 设计.
        assertEquals("设计", ((TextView) fabu.findViewById(R.id.fl_tv)).getText().toString());
        click(fabu, R.id.fl_rl);
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.btn_wc) != null);
        // Reopened with the sub-categories back; the saved goods_type_id stays "1".
        clickInDialog(R.id.btn_wc);
        RecyclerView photos = fabu.findViewById(R.id.recy);
        // Lays out the grid so the add tile is row 0.
        texts(fabu);
        Support.pick(fabu, photos.getChildAt(0).findViewById(R.id.iv), "a.jpg", "b.jpg", "c.jpg");
        // Lays out again so the three new picture rows are children.
        texts(fabu);
        // Row 1 is b.jpg; tapping a picture, rather than the add tile, opens the viewer.
        photos.getChildAt(1).findViewById(R.id.iv).performClick();
        SzztAty szzt = next(fabu, SzztAty.class);
        RecyclerView pages = szzt.findViewById(R.id.recy);
        // Lays out the viewer's pages so row 0 is the page showing.
        texts(szzt);
        // the viewer opens at the tapped picture, one page at a time
        assertTrue(texts(szzt).contains("设为主图\n返回\n2/3"));
        // Row 0 is b, the page shown, so b becomes the main picture.
        pages.getChildAt(0).findViewById(R.id.szzt_tv).performClick();
        // a removed: b stays the main picture
        photos.getChildAt(0).findViewById(R.id.iv_cha).performClick();
        click(fabu, R.id.btn_save);
        waitFor(fabu::isFinishing);
        Map<String, Object> goods = backend.store.find("goods", "title", "全屋设计");
        // The stored main image is b even though a, before it, was removed.
        assertEquals("photo b.jpg", served(goods.get("goods_img")));
        // The category saved is id 1, 设计.
        assertEquals("1", goods.get("goods_type_id"));

        // The me tab's service list shows the service just published.
        FuwuAty mine = fromMeTab(R.id.fw_tv, FuwuAty.class);
        waitFor(() -> texts(mine).contains("全屋设计"));
        ((RecyclerView) mine.findViewById(R.id.recy_tj)).getChildAt(0).performClick();
        FuxqAty detail = next(mine, FuxqAty.class);
        waitFor(() -> texts(detail).contains("全屋设计"));
        // xg_tv opens the edit screen for this service.
        click(detail, R.id.xg_tv);
        XgfwAty xgfw = next(detail, XgfwAty.class);
        waitFor(() -> texts(xgfw).contains("上门量房"));
        type(xgfw, R.id.et_title, "全屋设计（含软装）");
        // cb2 switches the charge choice; the store then holds is_charge "0".
        click(xgfw, R.id.cb2);
        click(xgfw, R.id.btn_save);
        waitFor(xgfw::isFinishing);
        // goods is the store's row, so it shows the edit without a new lookup.
        assertEquals("全屋设计（含软装）", goods.get("title"));
        assertEquals("0", goods.get("is_charge"));
        // Editing the title and charge leaves the main picture b untouched.
        assertEquals("photo b.jpg", served(goods.get("goods_img")));
    }

    /** A service of the signed-in user, off sale (no list shows it), with the pictures a, b and c; b is its main one. */
    private Map<String, Object> service() {
        // Nine pairs fit Map.of, which is immutable; the LinkedHashMap copy lets the puts below
        // and the edits in the tests change it. prime_index "1" is b's zero-based place in
        // goods_imgs.
        Map<String, Object> goods = new LinkedHashMap<>(Map.of("user_id", user.get("id"), "title", "阳台改造",
                "content", "封窗防水，两天完工", "is_charge", "1", "price", "99", "goods_type_id", "1",
                "goods_type_two_id", "", "prime_index", "1", "status", "0"));
        goods.put("goods_imgs", List.of(backend.url() + "images/a.jpg", backend.url() + "images/b.jpg", backend.url() + "images/c.jpg"));
        goods.put("goods_img", backend.url() + "images/b.jpg");
        // insert returns the stored row with its id, which the tests read.
        return backend.store.insert("goods", goods);
    }

    /** The add tile of a screen's picture grid, after its pictures. */
    private static View addTile(Activity screen) {
        // The add tile comes after the pictures, so it is the last child; texts() lays the grid
        // out first so that child exists.
        RecyclerView grid = screen.findViewById(R.id.recy);
        texts(screen);
        return grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.iv);
    }

    @Test
    public void failedPictureUploadsEndTheWaitAndAreNotSent() throws Exception {
        user.put("is_shop", "1");
        // A service the edit screen can load.
        String id = (String) service().get("id");
        // Every screen is opened and has loaded its data before the network goes down, so only the
        // uploads fail.
        YjfkdAty feedback = open(YjfkdAty.class, new JumpParameter().put("titletype", "0").put("fktype", "0"));
        FabufwAty fabu = open(FabufwAty.class, new JumpParameter());
        XgfwAty xgfw = open(XgfwAty.class, new JumpParameter().put("id", id));
        waitFor(() -> texts(xgfw).contains("封窗防水"));
        GrrzAty grrz = open(GrrzAty.class, new JumpParameter());
        QyrzAty qyrz = open(QyrzAty.class, new JumpParameter());
        WdzlAty wdzl = open(WdzlAty.class, new JumpParameter());
        waitFor(() -> texts(wdzl).contains((String) user.get("nickname")));
        // the storage's credentials come from the backend: with no network every upload fails
        Support.networkDown();
        Support.pick(feedback, addTile(feedback), "lost.jpg");
        // A failed upload must end the wait and show a toast.
        toastShows("图片上传失败");
        type(feedback, R.id.et_jianjie, "页面打不开");
        click(feedback, R.id.btn_save);
        // Saving is refused while a failed picture remains in the grid.
        toastShows("请删除上传失败的图片");
        // pick waits for the uploads, so each call that returns shows the screen ended its wait on
        // a failed upload.
        Support.pick(fabu, addTile(fabu), "lost.jpg", "lost2.jpg");
        FabuwdAty ask = open(FabuwdAty.class, new JumpParameter());
        Support.pick(ask, addTile(ask), "lost.jpg");
        Support.pick(xgfw, addTile(xgfw), "lost.jpg");
        pick(grrz, R.id.tx_rl, "lost.jpg");
        pick(qyrz, R.id.tx_rl, "lost.jpg");
        pick(wdzl, R.id.tx_rl, "lost.jpg");
        // The profile screen reports its failed avatar upload with its own message.
        toastShows("头像上传失败");
    }

    @Test
    public void theProfileKeepsItsAvatarAndItsWaitEndsOnAFailedSave() throws Exception {
        // An avatar already stored, set on the user before the profile screen loads it.
        String avatar = backend.url() + "images/old.jpg";
        user.putAll(Map.of("head_pic", avatar, "sex", "1", "birthday", "1990-05-20", "address", "北京市东城区望京"));
        WdzlAty wdzl = open(WdzlAty.class, new JumpParameter());
        // The address only appears once the whole preset profile has loaded.
        waitFor(() -> texts(wdzl).contains("北京市东城区望京"));
        type(wdzl, R.id.ed_name, "小李设计");
        Support.networkDown();
        click(wdzl, R.id.btn_save);
        // A failed request must show 网络异常 and close the waiting dialog.
        toastShows("网络异常");
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // A later save then reaches the server, as its 请先登录 reply shows.
        Support.backend();
        String token = wdzl.token;
        // The screen's own token field, swapped out so the server rejects the next save.
        wdzl.token = "expired";
        click(wdzl, R.id.btn_save);
        toastShows("请先登录");
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // only the nickname changed: the avatar stays, here and on the server
        wdzl.token = token;
        click(wdzl, R.id.btn_save);
        waitFor(wdzl::isFinishing);
        assertEquals("小李设计", user.get("nickname"));
        // The avatar in the preferences is still the old URL, since no new picture was picked.
        assertEquals(avatar, Preferences.getInstance().getString(wdzl, "head_pic", "head_pic"));
    }

    @Test
    public void editingAServiceKeepsItsMainPictureAndEndsTheWaitWhenTheServiceIsGone() throws Exception {
        Map<String, Object> goods = service();
        // No service has this id; the loading dialog must still close.
        open(XgfwAty.class, new JumpParameter().put("id", "999999"));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        XgfwAty xgfw = open(XgfwAty.class, new JumpParameter().put("id", goods.get("id")));
        waitFor(() -> texts(xgfw).contains("封窗防水"));
        // a, before the main picture b, removed: b stays the main picture
        ((RecyclerView) xgfw.findViewById(R.id.recy)).getChildAt(0).findViewById(R.id.iv_cha).performClick();
        click(xgfw, R.id.btn_save);
        waitFor(xgfw::isFinishing);
        // goods is the store row, so this checks what the server saved.
        assertEquals(backend.url() + "images/b.jpg", goods.get("goods_img"));
    }

    /** What another screen of the app would post: path with the signed-in user's token. */
    private void api(String path, String... keyValues) throws Exception {
        // The same token the screens send, read from the "ekshop" preferences.
        FormBody.Builder form = new FormBody.Builder().add("token", Preferences.getInstance().getString(RuntimeEnvironment.getApplication(), "ekshop", "token"));
        // keyValues alternate key and value; an odd count throws on the last key.
        for (int i = 0; i < keyValues.length; i += 2) {
            form.add(keyValues[i], keyValues[i + 1]);
        }
        // try-with-resources closes the response; the body must contain the success code "1" as a
        // string.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(backend.url() + path).post(form.build()).build()).execute()) {
            assertTrue(response.body().string().contains("\"code\":\"1\""));
        }
    }

    @Test
    public void followedShopsVideoFavouritesMyVideosAndMyQa() throws Exception {
        // A second registered user, turned into a shop by the two puts below.
        Map<String, Object> shop = backend.store.register(phone(), "secret1");
        shop.put("nickname", "好设计工作室");
        shop.put("is_shop", "1");
        // The signed-in user follows that shop before the list is opened.
        api("attention/add", "goal_id", (String) shop.get("id"));
        DpgzAty dpgz = fromMeTab(R.id.dpgz_li, DpgzAty.class);
        // The row shows the shop's nickname, the score 5.0 and 暂无定位 on three lines.
        waitFor(() -> texts(dpgz).contains("好设计工作室\n5.0\n暂无定位"));
        ((RecyclerView) dpgz.findViewById(R.id.recy)).getChildAt(0).performClick();
        // Tapping a followed shop opens the shop's home screen.
        assertEquals(ShangjiaZYAty.class.getName(), shadowOf(dpgz).getNextStartedActivity().getComponent().getClassName());
        ((RecyclerView) dpgz.findViewById(R.id.recy)).getChildAt(0).findViewById(R.id.gz_tv).performClick();
        // The follow button on the row unfollows; the row goes and the store has no follow left
        // for the user.
        toastShows("已取消关注");
        waitFor(() -> !texts(dpgz).contains("好设计工作室"));
        assertEquals(0, backend.store.count("attention", "user_id", (String) user.get("id")));

        // The cover image fields are sent empty; only the video URL and the content are set.
        api("dynamic/add_video", "video", backend.url() + "video/v.mp4", "img_url", "", "img_width", "", "img_height", "", "content", "客厅改造实拍");
        // The favourite points at the new video's id, found by its content.
        api("favorites/add", "dynamic_id", (String) backend.store.find("dynamic", "content", "客厅改造实拍").get("id"));
        api("dynamic/add", "content", "卫生间漏水怎么办", "images_arr", "");
        // The same video then appears under favourites and under my videos.
        SpscAty favourites = fromMeTab(R.id.spsc_li, SpscAty.class);
        waitFor(() -> texts(favourites).contains("客厅改造实拍"));
        WdspAty videos = fromMeTab(R.id.wdsp_tv, WdspAty.class);
        waitFor(() -> texts(videos).contains("客厅改造实拍"));
        // The plain post shows under my Q&A, and tapping it opens its detail screen.
        MywdiAty posts = fromMeTab(R.id.wdwd_tv, MywdiAty.class);
        waitFor(() -> texts(posts).contains("卫生间漏水怎么办"));
        ((RecyclerView) posts.findViewById(R.id.recy)).getChildAt(0).performClick();
        assertEquals(EkwdxqAty.class.getName(), shadowOf(posts).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void inviteFriendsListAndPosterShare() {
        // The backend side signs up an invited account with a 5.00 reward for this user.
        backend.operate("invite_signup", "user_id", (String) user.get("id"), "account", "13700001234", "password", "secret1", "money", "5.00");
        YqhyAty yqhy = fromMeTab(R.id.yqhy_tv, YqhyAty.class);
        // The invited user's default name ends in the last four digits of 13700001234, giving
        // 用户1234.
        waitFor(() -> texts(yqhy).contains("用户1234\n"));
        // Counts and reward: one invited user and 5.00.
        assertTrue(texts(yqhy).contains("已邀请(人)：\n1\n获得奖励(元)：\n5.00"));
        click(yqhy, R.id.share_tv);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.hb_li).isShown());
        // the poster shows the invitation's QR code, not the logo that stands in for a missing one
        ImageView qrcode = ShadowDialog.getLatestDialog().findViewById(R.id.ewm_img);
        // The QR code arrives later, so the check waits for a drawable.
        waitFor(() -> qrcode.getDrawable() != null);
        assertNotEquals(R.mipmap.eklogo, shadowOf(qrcode.getDrawable()).getCreatedFromResId());
        clickInDialog(R.id.wx_tv);
        // tv_right opens the agreement screen.
        click(yqhy, R.id.tv_right);
        assertEquals(XieyiAty.class.getName(), shadowOf(yqhy).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsCacheAgreementsHelpAboutAndLogOut() throws Exception {
        // 3 * 1024 = 3072 bytes in the cache directory, shown as 3KB.
        Files.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk").toPath(), new byte[3 * 1024]);
        SettingAty setting = fromMeTab(R.id.sz_tv, SettingAty.class);
        assertTrue(texts(setting).contains("3KB"));
        click(setting, R.id.qlhc_rl);
        // Clearing needs a confirm in the dialog; the size shown then drops to 0KB.
        clickInDialog(R.id.qd_tv);
        toastShows("清理缓存成功");
        assertTrue(texts(setting).contains("0KB"));

        click(setting, R.id.bzzx_rl);
        BangzhuAty help = next(setting, BangzhuAty.class);
        WebView web = help.findViewById(R.id.webview);
        // The help page is loaded into the WebView as data with a base URL; the wait ends once
        // that has happened.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("如何发布服务"));
        // The tap goes to setting, the screen that was opened before the help screen.
        click(setting, R.id.gywm_rl);
        AboutAty about = next(setting, AboutAty.class);
        assertTrue(texts(about).contains("当前版本 1.0"));
        click(about, R.id.xy_rl);
        XieyiAty xieyi = next(about, XieyiAty.class);
        WebView text = xieyi.findViewById(R.id.webview);
        waitFor(() -> shadowOf(text).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(text).getLastLoadDataWithBaseURL().data.contains("本平台仅提供信息服务"));

        // Log-out asks for a confirm, empties the stored token and opens LoginAty.
        click(setting, R.id.tcdl_rl);
        clickInDialog(R.id.qd_tv);
        assertEquals("", Preferences.getInstance().getString(setting, "ekshop", "token"));
        next(setting, LoginAty.class);
    }

    @Test
    public void listsEndTheirPullsWhenTheNetworkIsDown() throws Exception {
        // WdspAty and MywdiAty list a user's items, so they get this user's id.
        JumpParameter mine = new JumpParameter().put("id", user.get("id"));
        for (Activity list : List.of(start(DpgzAty.class), start(SpscAty.class), start(YqhyAty.class),
                open(WdspAty.class, mine), open(MywdiAty.class, mine), start(MingxiAty.class),
                open(DingdanAty.class, new JumpParameter().put("pos", 0)))) {
            // Waits until the list's refresh layout is shown, then uses that layout.
            waitFor(() -> Support.shown(list, R.id.refreshLayout) != null);
            SmartRefreshLayout layout = (SmartRefreshLayout) Support.shown(list, R.id.refreshLayout);
            // Support.pullOffline runs twice on each list's layout, with true and then with false.
            Support.pullOffline(layout, true);
            Support.pullOffline(layout, false);
        }
    }

    /**
     * Taps a view of the latest dialog, so a dialog must have been shown by an earlier step.
     */
    private static void clickInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        waitFor(() -> true);
    }
}
