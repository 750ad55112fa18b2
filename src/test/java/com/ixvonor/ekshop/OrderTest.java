/*
 * Runs the order flow through the app's screens against a test backend, between two accounts
 * created for each test: a seller who has one service listing and a buyer. setUp registers both
 * with distinct phone numbers and inserts the listing, and as() switches the device's token so
 * that screens started afterwards act as that user. The helpers build on each other: order() buys
 * the service up to the payment choice, ordered() closes that choice to land on the bought list,
 * detail() opens a list's first order, and review() marks the last order done before opening its
 * review screen. Checks read visible view text, the dialogs Robolectric tracks, and the store's
 * rows and user maps, which several tests also change in place to set the state the screens then
 * load.
 */
package com.ixvonor.ekshop;

import static com.ixvonor.ekshop.Support.click;
import static com.ixvonor.ekshop.Support.next;
import static com.ixvonor.ekshop.Support.start;
import static com.ixvonor.ekshop.Support.toastShows;
import static com.ixvonor.ekshop.Support.type;
import static com.ixvonor.ekshop.Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.baseframework.util.Preferences;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.ixvonor.ekshop.home.aty.BuyfwAty;
import com.ixvonor.ekshop.home.aty.FuxqAty;
import com.ixvonor.ekshop.utils.OssManager;
import com.ixvonor.ekshop.wode.fgt.WodeFgt;
import com.ixvonor.ekshop.wode.aty.DdxqAty;
import com.ixvonor.ekshop.wode.aty.DingdanAty;
import com.ixvonor.ekshop.wode.aty.EKkefuAty;
import com.ixvonor.ekshop.wode.aty.GrrzAty;
import com.ixvonor.ekshop.wode.aty.McDingdanAty;
import com.ixvonor.ekshop.wode.aty.PingjiaAty;
import com.ixvonor.ekshop.wode.aty.PjxqAty;
import com.ixvonor.ekshop.wode.aty.QyrzAty;
import com.ixvonor.ekshop.wode.aty.XgjgAty;
import com.ixvonor.ekshop.wxapi.WXPayEntryActivity;

import backend.Backend;

import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    /**
     * Incremented twice in each setUp to build the seller's and the buyer's phone numbers.
     */
    private static int phones;
    private Backend backend;
    private Map<String, Object> buyer;
    private Map<String, Object> seller;
    /**
     * The id of the seller's listing, taken from the inserted row.
     */
    private String goods;

    @After
    public void tearDown() {
        Support.closeAll();
    }

    @Before
    public void setUp() throws Exception {
        backend = Support.backend();
        // With %04d, a counter value of 1 gives the seller 13900000001, and the next value gives
        // the buyer 13900000002.
        seller = backend.store.register("1390000" + String.format("%04d", ++phones), "pw");
        buyer = backend.store.register("1390000" + String.format("%04d", ++phones), "pw");
        // The price of 100 set here is what order() waits to see as ￥100 and what a confirmed
        // payment credits the seller with.
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("user_id", seller.get("id"));
        row.put("title", "上门维修");
        row.put("price", "100");
        row.put("is_charge", "1");
        row.put("status", "1");
        row.put("goods_img", "");
        row.put("goods_imgs", List.of());
        goods = (String) backend.store.insert("goods", row).get("id");
    }

    /** Signs the user in on this device: the screens opened next act as that user. */
    private void as(Map<String, Object> user) {
        Preferences.getInstance().set(RuntimeEnvironment.getApplication(), "ekshop", "token", backend.store.signIn(user));
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The me tab's own views (other tabs use the same ids). */
    private static View me(MainActivity main) {
        // Finds the WodeFgt among the main screen's fragments; get() fails if that tab has no
        // fragment yet, so callers open the tab first, as meTab does by clicking wode_tv.
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WodeFgt).findFirst().get().getView();
    }

    private static void tap(MainActivity main, int id) {
        me(main).findViewById(id).performClick();
        // Running the main looper's pending tasks lets the click's effects, such as started
        // screens or dialogs, happen before the caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts shown in a view and its children. */
    private static String shown(View view) {
        // A visible TextView adds its text and a newline, and its own children are not walked. A
        // hidden view that is not a group adds nothing. For a group with visible rows A and B, the
        // result is "A\nB\n".
        if (view instanceof TextView && view.isShown()) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(shown(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    /** The order rows on the first tab (all orders) of an order list screen. */
    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recy_tj);
    }

    private static void tapInRow(Activity activity, int list, int row, int id) {
        RecyclerView rows = activity.findViewById(list);
        // Waits until the list has laid out more than row children, because getChildAt indexes
        // only laid-out children.
        waitFor(() -> rows.getChildCount() > row);
        rows.getChildAt(row).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view in the dialog on top that has it. */
    private static void inDialog(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Searches from the newest shown dialog backwards, so when several showing dialogs hold
        // the id, the topmost one gets the tap; the test fails if none does.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) {
                dialogs.get(i).findViewById(id).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no dialog shows " + id);
    }

    private static boolean dialogShows(int id) {
        // Unlike inDialog, any showing dialog with the view counts, whatever its order.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return true;
            }
        }
        return false;
    }

    /** The me tab of a freshly started main screen. */
    private MainActivity meTab() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.wode_tv);
        // Waiting for a non-empty money text lets the profile load answer before callers read or
        // tap the tab.
        waitFor(() -> !text(me(main), R.id.money_tv).isEmpty());
        return main;
    }

    /** Opens an order list from the me tab: mr_tv bought, mc_tv sold. */
    private <T extends Activity> T orders(int entry, Class<T> screen) {
        MainActivity main = meTab();
        tap(main, entry);
        // The entry tap may start the list screen only after a reply, so the started activity is
        // awaited before next reads it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return next(main, screen);
    }

    /** The buyer opens the service's buy screen, orders it and gets the payment choice. */
    private BuyfwAty order() {
        as(buyer);
        MainActivity main = start(MainActivity.class);
        main.jump(BuyfwAty.class, new JumpParameter().put("id", goods));
        BuyfwAty buy = next(main, BuyfwAty.class);
        // ￥100 comes from the listing's price of 100 set in setUp, and seeing it marks the buy
        // screen's load as done.
        waitFor(() -> text(buy, R.id.sf_tv).equals("￥100"));
        click(buy, R.id.ljgm_tv);
        // Confirming in the first dialog places the order, and then the dialog holding zfb_tv is
        // awaited.
        inDialog(R.id.qd_tv);
        waitFor(() -> dialogShows(R.id.zfb_tv));
        return buy;
    }

    /** The buyer orders, closes the payment choice and lands on the bought orders. */
    private DingdanAty ordered() {
        BuyfwAty buy = order();
        // Closing the payment choice with gb_img leaves the order unpaid and opens the bought
        // orders list.
        inDialog(R.id.gb_img);
        return next(buy, DingdanAty.class);
    }

    private Map<String, Object> lastOrder() {
        // The last row of the store's order table is taken as the order the test just placed; an
        // empty table would throw.
        List<Map<String, Object>> orders = backend.store.table("order");
        return orders.get(orders.size() - 1);
    }

    /** The order's detail from the first row of the list, as the list's side sees it. */
    private DdxqAty detail(Activity list) {
        waitFor(() -> list(list).getChildCount() > 0);
        list(list).getChildAt(0).performClick();
        DdxqAty detail = next(list, DdxqAty.class);
        // The detail is returned only once bh_tv is filled, so callers read loaded values.
        waitFor(() -> !text(detail, R.id.bh_tv).isEmpty());
        return detail;
    }

    @Test
    public void buyerOrdersAndBothSidesListIt() {
        DingdanAty bought = ordered();
        // The unpaid order shows on the buyer's list with its title and a cancel action.
        waitFor(() -> shown(list(bought)).contains("等待买家付款"));
        assertTrue(shown(list(bought)).contains("上门维修"));
        assertTrue(shown(list(bought)).contains("取消订单"));

        as(seller);
        McDingdanAty sold = orders(R.id.mc_tv, McDingdanAty.class);
        // On the seller's list, the same order offers a price change and names the buyer, but
        // offers no pay-now action.
        waitFor(() -> shown(list(sold)).contains("修改价格"));
        assertTrue(shown(list(sold)).contains(String.valueOf(buyer.get("nickname"))));
        assertFalse(shown(list(sold)).contains("立即支付"));
    }

    @Test
    public void sellerChangesThePrice() {
        ordered();
        as(seller);
        McDingdanAty sold = orders(R.id.mc_tv, McDingdanAty.class);
        // On the seller's row, qxdd_tv opens the price change screen.
        tapInRow(sold, R.id.recy_tj, 0, R.id.qxdd_tv);
        XgjgAty price = next(sold, XgjgAty.class);
        // The current price shows as 100.00, from the listing's 100.
        assertEquals("100.00", text(price, R.id.jg_tv));
        click(price, R.id.btn_save);
        // Saving with no agreed price is refused with a prompt.
        toastShows("请填写协商价");
        type(price, R.id.ed_xsj, "80");
        click(price, R.id.btn_save);
        toastShows("修改成功");

        as(buyer);
        DdxqAty detail = detail(orders(R.id.mr_tv, DingdanAty.class));
        // The buyer's detail shows the seller's typed 80 as 80.00.
        assertEquals("80.00", text(detail, R.id.sfk_tv));
    }

    @Test
    public void buyerIsToldAlipayAndWeChatDidNotPay() {
        BuyfwAty buy = order();
        inDialog(R.id.zfb_tv);
        // Alipay payment fails in the test environment, and the buy screen then moves on to the
        // bought list.
        toastShows("支付失败");
        DingdanAty bought = next(buy, DingdanAty.class);
        // Paying again from the row with WeChat also fails, because WeChat is not installed.
        tapInRow(bought, R.id.recy_tj, 0, R.id.ljzf_tv);
        inDialog(R.id.wx_tv);
        toastShows("未安装微信，支付失败");
        DdxqAty detail = detail(bought);
        assertEquals("等待买家付款", text(detail, R.id.zt_tv));
        // order_status stays "0" in the store after both failed payments.
        assertEquals("0", lastOrder().get("order_status"));
        // the service's page counts the buyers who paid
        buy.jump(FuxqAty.class, new JumpParameter().put("id", goods));
        FuxqAty service = next(buy, FuxqAty.class);
        waitFor(() -> !text(service, R.id.gm_tv).isEmpty());
        // No buyer has paid, so the count reads 0.
        assertEquals("0人购买", text(service, R.id.gm_tv));
    }

    @Test
    public void paidOrderIsRequestedBySellerAndConfirmedByBuyer() {
        BuyfwAty buy = order();
        inDialog(R.id.wx_tv);
        toastShows("未安装微信，支付失败");
        // The test plays WeChat: its server's paid notice to the backend, its reply to the app.
        Map<String, Object> payment = backend.store.where("payment", "order_id", (String) lastOrder().get("id")).get(0);
        // The backend's pay_notify operation receives the payment's out_trade_no and marks that
        // order paid on the server side.
        backend.operate("pay_notify", "out_trade_no", (String) payment.get("out_trade_no"));
        PayResp reply = new PayResp();
        reply.errCode = 0;
        // errCode 0 tells the app's pay entry screen that the payment succeeded, and the buy
        // screen then moves to the bought list.
        Robolectric.buildActivity(WXPayEntryActivity.class).create().get().onResp(reply);
        DingdanAty bought = next(buy, DingdanAty.class);
        waitFor(() -> shown(list(bought)).contains("卖家努力奋斗中..."));
        // the 待完成 tab
        ((ViewPager) bought.findViewById(R.id.viewpager)).setCurrentItem(2);
        // That tab's fragment is found by its "type" argument of 2, and only its view is searched,
        // because the tabs' lists share ids.
        View underWay = bought.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getArguments().getInt("type") == 2).findFirst().get().getView();
        waitFor(() -> shown(underWay).contains("卖家努力奋斗中..."));
        // back on 全部, its title is large and bold again
        ((ViewPager) bought.findViewById(R.id.viewpager)).setCurrentItem(0);
        TextView all = bought.findViewById(R.id.tabLayout).findViewById(R.id.title_tv);
        assertEquals("全部", all.getText().toString());
        // The selected tab's title is bold and scaled above 1.
        assertTrue(all.getTypeface().getStyle() == Typeface.BOLD && all.getScaleX() > 1);

        as(seller);
        // The seller opens the same order from the sold list and requests payment; its status then
        // changes to awaiting the buyer's confirmation.
        DdxqAty sold = detail(orders(R.id.mc_tv, McDingdanAty.class));
        click(sold, R.id.sqfk_tv);
        toastShows("已申请付款");
        waitFor(() -> text(sold, R.id.zt_tv).equals("等待买家确认付款"));

        as(buyer);
        DdxqAty detail = detail(orders(R.id.mr_tv, DingdanAty.class));
        click(detail, R.id.qrfk_tv);
        inDialog(R.id.qd_tv);
        toastShows("已确认付款");
        waitFor(() -> text(detail, R.id.zt_tv).equals("交易成功，等待买家评价"));
        // seller is the same map the store keeps, so the backend's credit of the listing's 100
        // shows in it as 100.00.
        assertEquals("100.00", seller.get("money"));
    }

    /** The review screen of the last order, done by now, opened from its detail in this order list. */
    private PingjiaAty review(DingdanAty bought) {
        OssManager.endpoint = backend.url().replaceAll("/$", "");
        // Registers jpg with Robolectric's MIME map, so picked .jpg files are typed image/jpeg.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg");
        // Sets the last order's status to "3" in the store directly, so the detail loads it as
        // done and offers the review.
        lastOrder().put("order_status", "3");
        DdxqAty detail = detail(bought);
        click(detail, R.id.mrpj_tv);
        return next(detail, PingjiaAty.class);
    }

    @Test
    public void buyerReviewsWithPhotosAndStarsThenOpensTheReview() throws Exception {
        DingdanAty bought = ordered();
        PingjiaAty review = review(bought);
        click(review, R.id.btn_save);
        // Saving with no review text is refused first.
        toastShows("评价内容不可为空");
        // Picks five files through the first cell's image view.
        Support.pick(review, ((RecyclerView) review.findViewById(R.id.recy)).getChildAt(0).findViewById(R.id.iv),
                "a.jpg", "b.jpg", "c.jpg", "d.jpg", "e.jpg");
        // the second photo removed, whichever upload ended first
        tapInRow(review, R.id.recy, 1, R.id.iv_cha);
        ((SimpleRatingBar) review.findViewById(R.id.ratingbar)).setRating(4);
        type(review, R.id.et_jianjie, "准时专业");
        click(review, R.id.btn_save);
        toastShows("评价成功");
        // A successful review finishes the review screen.
        assertTrue(review.isFinishing());

        DdxqAty again = detail(bought);
        assertEquals("查看评价", text(again, R.id.mrpj_tv));
        click(again, R.id.mrpj_tv);
        PjxqAty shownReview = next(again, PjxqAty.class);
        waitFor(() -> shown(shownReview.findViewById(R.id.recy)).contains("准时专业"));
        Map<String, Object> saved = backend.store.find("comment_order", "order_id", (String) lastOrder().get("id"));
        assertEquals("4.0", saved.get("star_rating"));
        List<String> served = new ArrayList<>();
        for (Object url : (List<?>) saved.get("images")) {
            // Each saved image URL's path is read back from the store's objects; the expected list
            // shows that each object holds "photo " followed by the picked file's name.
            served.add(new String(backend.store.object(URI.create((String) url).getPath())));
        }
        // b.jpg is missing because its cell was removed, and the other files keep their pick
        // order.
        assertEquals(List.of("photo a.jpg", "photo c.jpg", "photo d.jpg", "photo e.jpg"), served);
    }

    @Test
    public void aReviewPhotoThatFailedToUploadEndsTheWaitAndIsNotSent() throws Exception {
        PingjiaAty review = review(ordered());
        RecyclerView photos = review.findViewById(R.id.recy);
        // the storage's credentials come from the backend: with no network the upload fails
        Support.networkDown();
        // With the network down, the single picked file's upload fails and a toast shows.
        Support.pick(review, photos.getChildAt(0).findViewById(R.id.iv), "lost.jpg");
        toastShows("图片上传失败");
        Support.backend();
        // A new cell appears after the failed photo, and a good photo is picked into it.
        waitFor(() -> photos.getChildCount() > 1);
        Support.pick(review, photos.getChildAt(1).findViewById(R.id.iv), "a.jpg");
        type(review, R.id.et_jianjie, "准时专业");
        click(review, R.id.btn_save);
        // Saving is refused while a failed photo remains in the list.
        toastShows("请删除上传失败的图片");
        // Removing the failed photo at row 0 lets the save go through with only the one good
        // image.
        tapInRow(review, R.id.recy, 0, R.id.iv_cha);
        click(review, R.id.btn_save);
        toastShows("评价成功");
        Map<String, Object> saved = backend.store.find("comment_order", "order_id", (String) lastOrder().get("id"));
        assertEquals(1, ((List<?>) saved.get("images")).size());
    }

    @Test
    public void buyerCancelsThenDeletesAndTheListsFollow() {
        DdxqAty detail = detail(ordered());
        // Cancelling and deleting each go through a confirm dialog, and deleting finishes the
        // detail screen.
        click(detail, R.id.qxdd_tv);
        inDialog(R.id.qd_tv);
        toastShows("订单已取消");
        waitFor(() -> text(detail, R.id.zt_tv).equals("交易取消"));
        click(detail, R.id.mrsc_tv);
        inDialog(R.id.qd_tv);
        toastShows("删除成功");
        assertTrue(detail.isFinishing());
        DingdanAty bought = orders(R.id.mr_tv, DingdanAty.class);
        // The buyer's list is empty after the deletion.
        waitFor(() -> shown(list(bought)).contains("暂无数据"));

        as(seller);
        McDingdanAty sold = orders(R.id.mc_tv, McDingdanAty.class);
        // The seller's list still shows the order, marked as cancelled.
        waitFor(() -> shown(list(sold)).contains("交易取消"));
    }

    @Test
    public void meTabShowsTheProfileAndItsCounts() {
        // The values are put straight into the user map the store keeps, so the me tab's load
        // returns them.
        seller.put("money", "12.50");
        seller.put("introduction", "专业维修");
        // One attention row from the buyer to the seller gives the seller a fs_tv count of 1 and a
        // gz_tv count of 0.
        Map<String, Object> follow = new LinkedHashMap<>();
        follow.put("user_id", buyer.get("id"));
        follow.put("goal_id", seller.get("id"));
        backend.store.insert("attention", follow);
        as(seller);
        MainActivity main = meTab();
        assertEquals("12.50", text(me(main), R.id.money_tv));
        assertEquals(seller.get("nickname"), text(me(main), R.id.name_tv));
        assertEquals("专业维修", text(me(main), R.id.jj_tv));
        assertEquals("1", text(me(main), R.id.fs_tv));
        assertEquals("0", text(me(main), R.id.gz_tv));
    }

    @Test
    public void detailTapsWaitForTheOrderAndTheMeTabBearsAFailedLoad() throws Exception {
        as(buyer);
        Support.networkDown();
        // The main screen is built by hand here, so that the test can later pause, resume and
        // destroy it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.jump(DdxqAty.class, new JumpParameter().put("id", "1").put("type", "1"));
        DdxqAty detail = next(main, DdxqAty.class);
        // With the network down, the detail's load for order id 1 fails with a toast.
        toastShows("网络异常");
        click(detail, R.id.lxmj_tv);
        click(detail, R.id.sqfk_tv);
        // Taps on lxmj_tv and sqfk_tv, made while no order has loaded, start no screen.
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
        // the me tab's own load failed too; a tap's reply serves the entry
        click(main, R.id.wode_tv);
        // The network returns before the ptkf_tv tap, and the tap's reply opens the chat service
        // screen with a greeting that names the buyer.
        Support.backend();
        tap(main, R.id.ptkf_tv);
        EKkefuAty kefu = next(main, EKkefuAty.class);
        waitFor(() -> shown(kefu.getWindow().getDecorView()).contains("您好，" + buyer.get("nickname")));
        // back on the me tab, a load refused (a token no longer valid) ends the wait too
        Preferences.getInstance().set(RuntimeEnvironment.getApplication(), "ekshop", "token", "expired");
        // Pause and resume reload the me tab with the invalid token; the refused load still closes
        // the wait dialog.
        controller.pause().resume();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Runs the hand-built screen through the rest of its lifecycle.
        controller.pause().stop().destroy();
    }

    @Test
    public void merchantEntryOpensTheFormByStatus() {
        as(buyer);
        MainActivity main = meTab();
        // A buyer sees yh_img on the me tab.
        assertEquals(View.VISIBLE, me(main).findViewById(R.id.yh_img).getVisibility());
        tap(main, R.id.yh_img);
        // With no idcard_status set, the tap opens a choice dialog, and xsp_rl in it leads to
        // GrrzAty.
        waitFor(() -> dialogShows(R.id.xsp_rl));
        inDialog(R.id.xsp_rl);
        next(main, GrrzAty.class);

        // Changing idcard_status in the buyer's map and reopening the tab changes the outcome: "1"
        // gives an under-review toast.
        buyer.put("idcard_status", "1");
        main = meTab();
        tap(main, R.id.yh_img);
        toastShows("审核中请耐心等待");

        // "3" gives a failed-review toast and the choice dialog again, and fw_rl in it leads to
        // QyrzAty.
        buyer.put("idcard_status", "3");
        main = meTab();
        tap(main, R.id.yh_img);
        toastShows("审核失败请重新认证");
        inDialog(R.id.fw_rl);
        next(main, QyrzAty.class);
    }
}
