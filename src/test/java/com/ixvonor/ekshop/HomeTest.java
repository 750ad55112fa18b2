/*
 * Robolectric tests that drive the home tab and the screens it opens against a local backend,
 * checking both what the screens show and what the backend's store holds afterwards. The first
 * setUp posts form requests, the way other screens would, to build a company shop and a buyer: the
 * shop is approved and has one phone contact and two services. Later tests reuse the ids and
 * tokens kept in static fields. Each test opens screens from MainActivity, then waits through
 * data, row and waitFor for lists to fill, because replies arrive asynchronously. tearDown drains
 * the main looper so that late replies settle before the screens close.
 */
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
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixvonor.ekshop.dialog.FabuDialog;
import com.ixvonor.ekshop.home.aty.BuyfwAty;
import com.ixvonor.ekshop.home.aty.CityAty;
import com.ixvonor.ekshop.home.aty.EkwdAty;
import com.ixvonor.ekshop.home.aty.EkwdxqAty;
import com.ixvonor.ekshop.home.aty.FensiAty;
import com.ixvonor.ekshop.home.aty.FuxqAty;
import com.ixvonor.ekshop.home.aty.GyjsAty;
import com.ixvonor.ekshop.home.aty.HuozanAty;
import com.ixvonor.ekshop.home.aty.ShangjiaZYAty;
import com.ixvonor.ekshop.home.aty.TarenZYAty;
import com.ixvonor.ekshop.home.aty.ZhuanjiaAty;
import com.ixvonor.ekshop.home.aty.ZixunAty;
import com.ixvonor.ekshop.home.fgt.AnliFgt;
import com.ixvonor.ekshop.home.fgt.PjFgt;
import com.ixvonor.ekshop.home.fgt.ServiceFgt;
import com.ixvonor.ekshop.home.fgt.WdFgt;
import com.ixvonor.ekshop.home.fgt.ZyXspFgt;
import com.ixvonor.ekshop.utils.JSONUtils;
import com.ixvonor.ekshop.utils.OssManager;
import com.ixvonor.ekshop.wode.aty.FabualAty;
import com.ixvonor.ekshop.wode.aty.FabuwdAty;
import com.ixvonor.ekshop.wode.aty.KanyyzzAty;
import com.ixvonor.ekshop.wode.aty.DingdanAty;
import com.ixvonor.ekshop.wode.aty.YjfkdAty;
import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.baseframework.util.Preferences;

import com.previewlibrary.GPreviewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import backend.Backend;

import java.io.IOException;
import java.net.URI;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The home tab and the screens it leads to, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Set by the first setUp only; being static, they carry the shop's and buyer's ids and tokens
     * into the later tests, which skip building the accounts again.
     */
    private static String shopId;
    private static String shopToken;
    private static String designId;
    private static String buyerId;
    private static String buyerToken;
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Support.backend();
        OssManager.endpoint = backend.url().replaceAll("/$", "");
        if (shopId == null) {
            // a company shop (applied, approved by the operator) with a contact, one design and one
            // building service, near the device; and a buyer
            shopToken = account("13513570001");
            // authentication_type "2" makes a company shop, which the shop page later shows as
            // "企业". The position 30.25/120.15 is near the device location the first test sets. The
            // certification URL is what the licence screen must list.
            post(shopToken, "user/identification_two", "authentication_type", "2", "nickname", "好设计工作室", "realname", "王五",
                    "mobile", "13513570001", "idcard", "110101199001011234", "address", "杭州西湖", "head_pic", "h.png",
                    "idcard_up", "u.png", "idcard_down", "d.png", "certification", "http://127.0.0.1/licence.png", "lat", "30.25", "lng", "120.15");
            // The store row for the account; its id is a String and becomes the goal of follows
            // and the id of the shop's pages.
            shopId = (String) backend.store.find("user", "account", "13513570001").get("id");
            // Without this operator step the application stays unapproved.
            backend.operate("approve_merchant", "user_id", shopId);
            // The contact the consultation screen dials, as tel:13513570009.
            post(shopToken, "user/add_phone_book", "title", "客服", "mobile", "13513570009");
            // goods_type_id "1" places this service in the first category, the one the category
            // test opens and expects to hold exactly this row.
            post(shopToken, "goods/add", "title", "别墅室内设计", "content", "全案设计", "is_charge", "0", "goods_type_id", "1",
                    "goods_type_two_id", "4", "goods_imgs", "http://127.0.0.1/a.png", "prime_index", "0");
            post(shopToken, "goods/add", "title", "水电改造", "content", "水电", "is_charge", "0", "goods_type_id", "2",
                    "goods_type_two_id", "6", "goods_imgs", "http://127.0.0.1/b.png", "prime_index", "0");
            // The design service every detail, order and pull test opens.
            designId = (String) backend.store.find("goods", "title", "别墅室内设计").get("id");
            buyerToken = account("13513570002");
            buyerId = (String) backend.store.find("user", "account", "13513570002").get("id");
        }
        // Every test starts as the buyer, since some tests switch to the shop's token partway
        // through.
        signIn(buyerToken);
    }

    /**
     * About 25 rounds of 20 ms sleep plus idle, so at least half a second of real time in which
     * background replies can post to the main looper and run before closeAll.
     */
    @After
    public void tearDown() throws InterruptedException {
        // replies still on their way land here, not in the next test's screens
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        Support.closeAll();
    }

    /** Registers the phone with the code the server's log shows; the session token. */
    private String account(String phone) throws Exception {
        // Requests a code with type "1", then registers with the code the store recorded for the
        // phone. The token sits inside the reply's "data" JSON, which needs a second parse.
        post("", "login/sendVerify", "account", phone, "type", "1");
        Map<String, String> reply = post("", "login/registered", "account", phone, "password", "pw123456", "code", backend.store.smsCode(phone));
        return JSONUtils.parseKeyAndValueToMap(reply.get("data")).get("token");
    }

    /** A setup call of another area's screen, posted as the app would; must succeed. */
    private Map<String, String> post(String token, String path, String... keyValues) throws Exception {
        // The token field is always sent, even as "" before the account has one. keyValues must
        // alternate key and value; an odd count throws on keyValues[i + 1].
        FormBody.Builder form = new FormBody.Builder().add("token", token);
        for (int i = 0; i < keyValues.length; i += 2) {
            form.add(keyValues[i], keyValues[i + 1]);
        }
        // A blocking call made on the test thread, not through the app's own request code, so the
        // reply is complete when execute returns.
        String body = new OkHttpClient().newCall(new Request.Builder().url(backend.url() + path).post(form.build()).build())
                .execute().body().string();
        Map<String, String> reply = JSONUtils.parseKeyAndValueToMap(body);
        // Any code other than "1" fails the test, with the path and the server's message as the
        // failure text.
        assertEquals(path + " " + reply.get("message"), "1", reply.get("code"));
        return reply;
    }

    /** Opens the screen with these parameters from the main screen, as the app's screens jump. */
    private static <T extends Activity> T open(Class<T> type, String... keyValues) {
        // The screen is reached by a jump from a fresh main screen, so it gets the same
        // JumpParameter extras a real jump would. next then returns the activity of that type that
        // main started.
        MainActivity main = start(MainActivity.class);
        JumpParameter parameter = new JumpParameter();
        for (int i = 0; i < keyValues.length; i += 2) {
            parameter.put(keyValues[i], keyValues[i + 1]);
        }
        main.jump(type, parameter);
        return next(main, type);
    }

    private void signIn(String token) {
        // The token the app's requests read from the "ekshop" preferences; changing it switches
        // the user for every screen opened afterwards.
        Preferences.getInstance().set(RuntimeEnvironment.getApplication(), "ekshop", "token", token);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, String>> data(View root, int recyId) {
        // a screen may set a list's adapter only when the list's own reply comes, after the rest of the screen
        RecyclerView.Adapter<?> adapter = ((RecyclerView) root.findViewById(recyId)).getAdapter();
        // Assumes every list on these screens uses a BaseQuickAdapter of string maps; any other
        // adapter fails with a ClassCastException.
        return adapter == null ? List.of() : ((BaseQuickAdapter<Map<String, String>, ?>) adapter).getData();
    }

    /** Waits for the list to hold rows, then the row's view, laid out. */
    private static View row(View root, int recyId, int position) {
        RecyclerView recy = root.findViewById(recyId);
        // Waits until the data has more than position rows; otherwise the view holder below would
        // not exist.
        waitFor(() -> data(root, recyId).size() > position);
        // Robolectric does not lay out views, so the list is measured and laid out by hand at
        // 1080×6000, exactly. That binds view holders for the rows that fit; without it,
        // findViewHolderForAdapterPosition returns null.
        recy.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        recy.layout(0, 0, 1080, 6000);
        return recy.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View root(Activity activity) {
        // The decor view, so that lookups reach the whole window, including the views of
        // fragments.
        return activity.getWindow().getDecorView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void search(Activity activity, int id, String keyword) {
        // a search starts a refresh, which the list takes only once the one before has ended
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        waitFor(() -> refresh == null || !refresh.isRefreshing());
        // The screens search on the keyboard's search action, so the action is fired by hand after
        // the text is typed.
        type(activity, id, keyword);
        ((EditText) activity.findViewById(id)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static View dialog() {
        // Only the latest dialog is checked; it must still be showing. Its decor view lets row and
        // findViewById work inside it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no dialog", dialog != null && dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Returns the first attached fragment of the type and fails the test with AssertionError
        // when there is none.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void homeTabShowsBannerTickerCategoriesAndPicksACity() {
        // Gives the device a GPS fix at 30.26/120.16, near the shop, before the main screen starts
        // and reads it.
        Application app = RuntimeEnvironment.getApplication();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.26);
        here.setLongitude(120.16);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        MainActivity main = start(MainActivity.class);
        // The main screen keeps the latitude it read as a string in the "ekshop" preferences.
        assertEquals("30.26", Preferences.getInstance().getString(main, "ekshop", "lat"));
        View home = root(main);
        // The categories arrive first; "设计" is the category the design service was filed under.
        waitFor(() -> data(home, R.id.fl_recy).size() >= 3);
        assertEquals("设计", data(home, R.id.fl_recy).get(0).get("title"));
        assertEquals("平台新增工程设计免费咨询", ((TextView) ((android.widget.TextSwitcher) home.findViewById(R.id.vertical_view_fgt_home)).getCurrentView()).getText());
        waitFor(() -> data(home, R.id.recy_tj).size() >= 2);

        click(main, R.id.dw_li);
        // Robolectric only records the city picker's start, so the test builds CityAty from the
        // recorded intent.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        CityAty city = org.robolectric.Robolectric.buildActivity(CityAty.class, pick).setup().get();
        waitFor(() -> data(root(city), R.id.recy).size() >= 3);
        // Searching "杭" leaves one group; the city sits in a list nested inside that group's row,
        // hence row within row.
        search(city, R.id.et_sousuo, "杭");
        waitFor(() -> data(root(city), R.id.recy).size() == 1);
        row(row(root(city), R.id.recy, 0), R.id.recy, 0).performClick();
        // Hands the picker's result back to main by hand, as the system would do after the picker
        // finishes.
        shadowOf(main).receiveResult(pick, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        assertEquals("杭州市", text(home, R.id.address_tv));
    }

    @Test
    public void categoryServicesExpertsAndConsultation() {
        MainActivity main = start(MainActivity.class);
        View home = root(main);
        row(home, R.id.fl_recy, 0).performClick();
        GyjsAty services = next(main, GyjsAty.class);
        // Exactly one row: the one service filed under the first category.
        waitFor(() -> data(root(services), R.id.recy).size() == 1);
        assertEquals("别墅室内设计", data(root(services), R.id.recy).get(0).get("title"));
        // An empty search must not start a request but show the toast.
        search(services, R.id.ed_search, "");
        toastShows("搜索内容不可为空");

        // The expert block's label comes from the categories reply; clicking earlier would open
        // the experts screen before it is ready.
        waitFor(() -> ((TextView) ((ViewGroup) main.findViewById(R.id.zmzj_li)).getChildAt(0)).getText().equals("设计"));
        click(main, R.id.zmzj_li);
        ZhuanjiaAty experts = next(main, ZhuanjiaAty.class);
        // Two filter tabs and one expert at first; picking the second tab must empty the list.
        waitFor(() -> data(root(experts), R.id.recy_fl).size() == 2 && data(root(experts), R.id.recy).size() == 1);
        row(root(experts), R.id.recy_fl, 1).performClick();
        waitFor(() -> data(root(experts), R.id.recy).isEmpty());

        click(main, R.id.wtzx_img);
        ZixunAty consult = next(main, ZixunAty.class);
        assertEquals("工程设计 免费咨询", text(root(consult), R.id.tv_title));
        View shop = row(root(consult), R.id.recy, 0);
        assertEquals("好设计工作室", text(shop, R.id.tv_name));
        // Without this grant the call would not start and no intent would be recorded.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        shop.findViewById(R.id.zx_li).performClick();
        // The contact dialog lists the shop's phone book; its first row is the contact added in
        // setUp.
        row(dialog(), R.id.recy, 0).performClick();
        Intent call = shadowOf(consult).getNextStartedActivity();
        assertEquals("tel:13513570009", call.getDataString());
    }

    @Test
    public void serviceDetailFollowShareAndReport() {
        FuxqAty detail = open(FuxqAty.class, "id", designId);
        waitFor(() -> text(root(detail), R.id.title_tv).equals("别墅室内设计"));
        // The owner-only controls stay hidden, because the buyer is not the service's owner.
        assertEquals(View.GONE, detail.findViewById(R.id.isme_li).getVisibility());
        click(detail, R.id.gz_li);
        waitFor(() -> text(root(detail), R.id.gz_tv).equals("已关注"));
        // Following the service's shop stores one attention row aimed at the shop's id. The second
        // tap unfollows it.
        assertEquals(1, backend.store.count("attention", "goal_id", shopId));
        click(detail, R.id.gz_li);
        waitFor(() -> text(root(detail), R.id.gz_tv).equals("关注"));

        click(detail, R.id.fx_tv);
        dialog().findViewById(R.id.wx_tv).performClick();
        // Sharing to that target must start no activity.
        assertTrue(shadowOf(detail).getNextStartedActivity() == null);

        click(detail, R.id.jb_li);
        Intent report = shadowOf(detail).getNextStartedActivity();
        assertEquals(YjfkdAty.class.getName(), report.getComponent().getClassName());
    }

    @Test
    public void orderAServiceThenItsReviewShows() throws Exception {
        FuxqAty detail = open(FuxqAty.class, "id", designId);
        waitFor(() -> text(root(detail), R.id.title_tv).equals("别墅室内设计"));
        click(detail, R.id.ljgm_tv);
        BuyfwAty buy = next(detail, BuyfwAty.class);
        waitFor(() -> text(root(buy), R.id.fw_tv).equals("别墅室内设计"));
        click(buy, R.id.ljgm_tv);
        // Confirms the purchase in its dialog; the buy screen then finishes and opens the orders
        // screen.
        dialog().findViewById(R.id.qd_tv).performClick();
        waitFor(buy::isFinishing);
        assertEquals(DingdanAty.class.getName(), shadowOf(buy).getNextStartedActivity().getComponent().getClassName());
        // The order is looked up by the service's id and must belong to the buyer.
        Map<String, Object> order = backend.store.find("order", "goods_id", designId);
        assertEquals(buyerId, order.get("user_id"));

        // the seller asks for payment, the buyer confirms and reviews (the orders' screens)
        post(shopToken, "order/finish_order", "id", (String) order.get("id"));
        // The seller's request and the buyer's confirmation come before the review, in that order.
        // The review's picture is what the nested list later shows.
        post(buyerToken, "order/accomplish_order", "id", (String) order.get("id"));
        post(buyerToken, "order/comment", "id", (String) order.get("id"), "star_rating", "4", "content", "设计很用心",
                "images", "http://127.0.0.1/r.png");
        FuxqAty again = open(FuxqAty.class, "id", designId);
        waitFor(() -> text(root(again), R.id.title_tv).equals("别墅室内设计"));
        // The detail's first review row; its picture lives in a list nested inside that row.
        View review = row(root(again), R.id.recy, 0);
        assertEquals("设计很用心", text(review, R.id.nr_tv));
        // a tap on the review's picture previews it
        row(review, R.id.recy, 0).performClick();
        assertEquals(GPreviewActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ownerDelistsListsAndDeletesAService() throws Exception {
        // A third service of its own, so that delisting and deleting it leave the shared design
        // service untouched.
        post(shopToken, "goods/add", "title", "旧房翻新", "content", "翻新", "is_charge", "0", "goods_type_id", "2",
                "goods_type_two_id", "6", "goods_imgs", "http://127.0.0.1/c.png", "prime_index", "0");
        Map<String, Object> goods = backend.store.find("goods", "title", "旧房翻新");
        // Signed in as the owner, the detail shows the listing and delete controls.
        signIn(shopToken);
        FuxqAty detail = open(FuxqAty.class, "id", (String) goods.get("id"));
        waitFor(() -> text(root(detail), R.id.sj_tv).equals("已上架"));
        click(detail, R.id.sj_tv);
        dialog().findViewById(R.id.qd_tv).performClick();
        waitFor(() -> text(root(detail), R.id.sj_tv).equals("上架"));
        // goods was fetched before the clicks, so this assertion expects the store to update that
        // same row map. "0" is delisted and "1" is listed again.
        assertEquals("0", goods.get("status"));
        click(detail, R.id.sj_tv);
        dialog().findViewById(R.id.qd_tv).performClick();
        waitFor(() -> text(root(detail), R.id.sj_tv).equals("已上架"));
        assertEquals("1", goods.get("status"));
        click(detail, R.id.sc_tv);
        dialog().findViewById(R.id.qd_tv).performClick();
        waitFor(detail::isFinishing);
        // After the delete, the service's row is gone from the store.
        assertTrue(backend.store.find("goods", "title", "旧房翻新") == null);
    }

    @Test
    public void publishACaseAndSeeTheShopPageWithItsTabsLicenceFansAndLikes() throws Exception {
        // Prepares one follow, a one-picture post and a three-picture post; the buyer likes the
        // three-picture post. The fan and like screens check these later.
        post(buyerToken, "attention/add", "goal_id", shopId);
        post(shopToken, "dynamic/add", "type", "1", "content", "店铺单图", "images_arr", "http://127.0.0.1/q0.png");
        post(shopToken, "dynamic/add", "type", "1", "content", "店铺问答",
                "images_arr", "http://127.0.0.1/q1.png,http://127.0.0.1/q2.png,http://127.0.0.1/q3.png");
        post(buyerToken, "comment/admire", "dynamic_id", (String) backend.store.find("dynamic", "content", "店铺问答").get("id"));
        signIn(shopToken);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.fabu_tv);
        // The publish menu is a FabuDialog; waiting for it avoids taking an older dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof FabuDialog);
        dialog().findViewById(R.id.al_rl).performClick();
        FabualAty publish = next(main, FabualAty.class);
        type(publish, R.id.title_et, "湖边别墅");
        ((EditText) ((ViewGroup) publish.findViewById(R.id.nr_li)).getChildAt(0)).setText("三层全案");
        Support.pick(publish, publish.findViewById(R.id.tp_tv), "case.jpg");
        // The content area starts with one text field; the picked picture adds a second child, and
        // the upload must finish before submitting.
        waitFor(() -> ((ViewGroup) publish.findViewById(R.id.nr_li)).getChildCount() == 2);
        click(publish, R.id.tv_right);
        waitFor(publish::isFinishing);
        String picture = (String) backend.store.find("anli", "title", "湖边别墅").get("img_url");
        // The case's picture URL points into the backend; its path must hold exactly the bytes the
        // test expects for case.jpg.
        assertEquals("photo case.jpg", new String(backend.store.object(URI.create(picture).getPath())));

        signIn(buyerToken);
        ShangjiaZYAty shop = open(ShangjiaZYAty.class, "id", shopId);
        // One fan, the buyer's follow from the start of the test.
        waitFor(() -> text(root(shop), R.id.fsnum).equals("1"));
        assertEquals("企业", text(root(shop), R.id.bq_tv));
        View cases = fragment(shop, AnliFgt.class).getView();
        assertEquals("湖边别墅", text(row(cases, R.id.recy, 0), R.id.title_tv));

        // a tap on a picture of the shop's questions, three of them or one, previews it
        View questions = fragment(shop, WdFgt.class).getView();
        // The first row holds the three-picture post in a nested list, and its second picture is
        // tapped. The second row holds the one-picture post in iv1.
        row(row(questions, R.id.recy, 0), R.id.recy, 1).performClick();
        assertEquals(GPreviewActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
        row(questions, R.id.recy, 1).findViewById(R.id.iv1).performClick();
        assertEquals(GPreviewActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());

        click(shop, R.id.bq_tv);
        KanyyzzAty licence = next(shop, KanyyzzAty.class);
        // The licence screen lists the certification URL sent when the shop applied.
        assertEquals("http://127.0.0.1/licence.png", data(root(licence), R.id.recy).get(0).get("url"));
        click(shop, R.id.fs_tv);
        FensiAty fans = next(shop, FensiAty.class);
        waitFor(() -> data(root(fans), R.id.recy).size() == 1);
        assertEquals(buyerId, data(root(fans), R.id.recy).get(0).get("user_id"));
        click(shop, R.id.hz_tv);
        HuozanAty likes = next(shop, HuozanAty.class);
        assertEquals("获赞", text(root(likes), R.id.tv_title));
        waitFor(() -> data(root(likes), R.id.recy).size() == 1);
        assertEquals(buyerId, data(root(likes), R.id.recy).get(0).get("user_id"));
        // The like screen shows the first picture of the liked post, q1.png.
        assertEquals("http://127.0.0.1/q1.png", data(root(likes), R.id.recy).get(0).get("img_url"));
    }

    @Test
    public void questionsAndAnswers() throws Exception {
        MainActivity main = start(MainActivity.class);
        // Waits for the ticker to get text; the click on it opens the questions list.
        waitFor(() -> ((TextView) ((android.widget.TextSwitcher) main.findViewById(R.id.vertical_view_fgt_home)).getCurrentView()).getText().length() > 0);
        click(main, R.id.vertical_view_fgt_home);
        EkwdAty list = next(main, EkwdAty.class);
        click(list, R.id.fabu_tv);
        FabuwdAty ask = next(list, FabuwdAty.class);
        click(ask, R.id.tv_right);
        toastShows("请输入问答内容");
        type(ask, R.id.et_context, "卫生间防水怎么做？");
        // The picture is picked through the first cell of the picture grid.
        Support.pick(ask, ((RecyclerView) ask.findViewById(R.id.recy)).getChildAt(0).findViewById(R.id.iv), "water.jpg");
        click(ask, R.id.tv_right);
        waitFor(ask::isFinishing);
        List<?> pictures = (List<?>) backend.store.find("dynamic", "content", "卫生间防水怎么做？").get("images_arr");
        assertEquals("photo water.jpg", new String(backend.store.object(URI.create((String) pictures.get(0)).getPath())));
        // The list must already hold rows before the searches.
        waitFor(() -> data(root(list), R.id.recy).size() >= 1);
        search(list, R.id.ed_search, "");
        toastShows("搜索内容不可为空");
        // No post mentions "地暖", so this search empties the list, while "防水" then matches only the
        // new question.
        search(list, R.id.ed_search, "地暖");
        waitFor(() -> data(root(list), R.id.recy).isEmpty());
        search(list, R.id.ed_search, "防水");
        waitFor(() -> data(root(list), R.id.recy).size() == 1);
        row(root(list), R.id.recy, 0).findViewById(R.id.zan_tv).performClick();
        // The like updates the row's praise_sum in place, from "0" to "1".
        waitFor(() -> data(root(list), R.id.recy).get(0).get("praise_sum").equals("1"));
        row(root(list), R.id.recy, 0).findViewById(R.id.iv1).performClick();
        assertEquals(GPreviewActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        // another user comments; the asker replies to it and deletes the post
        signIn(shopToken);
        row(root(list), R.id.recy, 0).performClick();
        EkwdxqAty other = next(list, EkwdxqAty.class);
        waitFor(() -> other.findViewById(R.id.iv1).isShown());
        type(other, R.id.et_context, "先做闭水试验");
        // iv_face sends the comment on this screen.
        click(other, R.id.iv_face);
        waitFor(() -> data(root(other), R.id.recy).size() == 1);
        click(other, R.id.sc_img);
        assertEquals(YjfkdAty.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());

        signIn(buyerToken);
        // Back as the asker, opened by the post's id from the list. A tap on the comment's text
        // makes the next send a reply to it.
        EkwdxqAty mine = open(EkwdxqAty.class, "id", data(root(list), R.id.recy).get(0).get("id"));
        row(root(mine), R.id.recy, 0).findViewById(R.id.tv_context).performClick();
        type(mine, R.id.et_context, "谢谢");
        click(mine, R.id.iv_face);
        // The owner's reply appears under the comment with the "楼主回复:" prefix, and the owner's
        // action reads "删除".
        waitFor(() -> "楼主回复:谢谢".equals(text(row(root(mine), R.id.recy, 0), R.id.hf_tv)));
        assertEquals("删除", text(root(mine), R.id.sc_word));
        click(mine, R.id.sc_img);
        dialog().findViewById(R.id.qd_tv).performClick();
        waitFor(mine::isFinishing);
        // Deleting the post also clears it from the still-open list.
        waitFor(() -> data(root(list), R.id.recy).isEmpty());
    }

    @Test
    public void anotherUsersPageFollowAndUnfollow() {
        TarenZYAty page = open(TarenZYAty.class, "id", shopId);
        waitFor(() -> text(root(page), R.id.name_tv).equals("好设计工作室"));
        // The count is compared with the one before, so the test does not depend on how many
        // follows earlier tests left.
        String before = text(root(page), R.id.ss_tv);
        click(page, R.id.gz_li);
        waitFor(() -> !text(root(page), R.id.ss_tv).equals(before));
        click(page, R.id.gz_li);
        waitFor(() -> text(root(page), R.id.ss_tv).equals(before));
    }

    /** Pulls the list down with the network down: the pull ends, and with the network back the next pull loads. */
    private static void failedPullEnds(View root) throws IOException {
        SmartRefreshLayout refresh = root.findViewById(R.id.refreshLayout);
        // true here; the page test passes false for its next-page pull. The offline pull must end
        // its spinner, and the later online pull must load.
        Support.pullOffline(refresh, true);
        Support.pull(refresh, true);
        waitFor(() -> !refresh.isRefreshing());
    }

    @Test
    public void listsEndAFailedPullAndLoadTheMissedPageLater() throws Exception {
        // Eleven posts fill one page of ten and leave one for the next page.
        for (int i = 0; i < 11; i++) {
            post(buyerToken, "dynamic/add", "content", "分页问答" + i);
        }
        EkwdAty list = open(EkwdAty.class);
        SmartRefreshLayout refresh = list.findViewById(R.id.refreshLayout);
        search(list, R.id.ed_search, "分页");
        // The tenth row must be one of these posts, so the first page is all search matches.
        waitFor(() -> data(root(list), R.id.recy).size() == 10 && data(root(list), R.id.recy).get(9).get("content").startsWith("分页"));
        Support.pullOffline(refresh, false);
        Support.pull(refresh, false);
        // The failed next-page pull must not skip the page: the online pull brings in the eleventh
        // row.
        waitFor(() -> data(root(list), R.id.recy).size() == 11);

        MainActivity main = start(MainActivity.class);
        // As in the expert test, the block's label must arrive before the click.
        waitFor(() -> ((TextView) ((ViewGroup) main.findViewById(R.id.zmzj_li)).getChildAt(0)).getText().equals("设计"));
        click(main, R.id.zmzj_li);
        failedPullEnds(root(next(main, ZhuanjiaAty.class)));
        click(main, R.id.wtzx_img);
        failedPullEnds(root(next(main, ZixunAty.class)));
        // Repeats the failed-then-successful pull on every paged list of the detail, like and shop
        // screens, including each of the shop page's tab fragments.
        failedPullEnds(root(open(FuxqAty.class, "id", designId)));
        failedPullEnds(root(open(HuozanAty.class, "isme", "0", "id", shopId)));
        ShangjiaZYAty shop = open(ShangjiaZYAty.class, "id", shopId);
        failedPullEnds(fragment(shop, ServiceFgt.class).getView());
        failedPullEnds(fragment(shop, ZyXspFgt.class).getView());
        failedPullEnds(fragment(shop, WdFgt.class).getView());
        failedPullEnds(fragment(shop, PjFgt.class).getView());
    }

    @Test
    public void detailScreensStayUsableWhenTheirDetailsFail() {
        // An id with no service: the loading dialog must close even though the detail fails.
        BuyfwAty buy = open(BuyfwAty.class, "id", "0");
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        // With the network down, the details never arrive. Each click below relies on them and
        // must neither crash nor start a screen.
        Support.networkDown();
        FuxqAty detail = open(FuxqAty.class, "id", designId);
        click(detail, R.id.fx_tv);
        ShangjiaZYAty shop = open(ShangjiaZYAty.class, "id", shopId);
        click(shop, R.id.bq_tv);
        click(shop, R.id.chat_tv);
        click(shop, R.id.zx_tv);
        EkwdxqAty post = open(EkwdxqAty.class, "id", "0");
        click(post, R.id.ggimg);
        click(post, R.id.iv_icon);
        click(post, R.id.sc_img);
        assertTrue(shadowOf(shop).getNextStartedActivity() == null && shadowOf(post).getNextStartedActivity() == null);
    }
}
