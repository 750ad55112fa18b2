/*
 * Drives the chat screens under Robolectric against the test backend. A buyer and a seller trade
 * messages from a service page and from the sold-orders list, a chat read fails without a login,
 * and a system notice opens and becomes read. Users and rows are written straight into
 * backend.store. Sign-in waits until the IM login user is "s_" plus the user id. lines() turns the
 * list's items into text, which is compared with "name：text" lines, where one's own lines show as
 * "我".
 */
package com.ixvonor.ekshop;

import static com.ixvonor.ekshop.Support.click;
import static com.ixvonor.ekshop.Support.type;
import static com.ixvonor.ekshop.Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvonor.ekshop.home.aty.FuxqAty;
import com.ixvonor.ekshop.im.ChatActivity;
import com.ixvonor.ekshop.im.XiaoxiFgt;
import com.ixvonor.ekshop.wode.aty.McDingdanAty;
import com.ixvonor.ekshop.wode.aty.XieyiAty;
import com.kongzue.baseframework.util.JumpParameter;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import backend.Backend;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @After
    public void tearDown() {
        Support.closeAll();
    }

    @Test
    public void buyerAndSellerChat() throws Exception {
        Backend backend = Support.backend();
        Map<String, Object> buyer = backend.store.register("13700000001", "pw1");
        Map<String, Object> seller = backend.store.register("13700000002", "pw2");
        // the seller's service, as goods/add keeps it
        Map<String, Object> goods = new LinkedHashMap<>(Map.of("user_id", seller.get("id"), "status", "1", "title", "上门保洁",
                "content", "保洁", "is_charge", "0", "price", "", "goods_type_id", "3", "goods_type_two_id", "",
                "prime_index", "0", "goods_img", "http://127.0.0.1/a.png"));
        // goods_imgs is put afterwards because Map.of takes at most ten pairs, and the ten above
        // fill it.
        goods.put("goods_imgs", List.of("http://127.0.0.1/a.png"));
        // The id the store gives the inserted row is the one the service page is opened with.
        String goodsId = (String) backend.store.insert("goods", goods).get("id");
        signIn(buyer, "pw1");
        // the service's page, as the home list opens it
        MainActivity main = Support.start(MainActivity.class);
        // Jumps straight to the service page with an id parameter, instead of tapping through the
        // home list.
        main.jump(FuxqAty.class, new JumpParameter().put("id", goodsId));
        FuxqAty detail = Support.next(main, FuxqAty.class);
        // The title appears only once the goods row has been fetched from the backend.
        waitFor(() -> ((TextView) detail.findViewById(R.id.title_tv)).getText().toString().equals("上门保洁"));
        click(detail, R.id.kf_tv);
        ChatActivity chat = Support.next(detail, ChatActivity.class);
        // The chat opened from the service page is titled with the seller's nickname.
        assertEquals(seller.get("nickname"), ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        send(chat, "你好，在吗");
        send(chat, "想预约周六");

        // the buyer's order of the service, as order/add keeps it
        Map<String, Object> order = new LinkedHashMap<>(goods);
        // The order copies every goods field and then overrides the ones an order has;
        // order_status "1" and a zero price are what this test needs.
        order.putAll(Map.of("goods_id", goodsId, "user_id", buyer.get("id"), "goal_id", seller.get("id"), "order_num", "1",
                "original_money", "0.00", "money", "0.00", "order_status", "1", "create_time", "2024-01-01 09:00:00"));
        order.putAll(Map.of("is_comment", "0", "buyer_deleted", "0", "seller_deleted", "0"));
        // Removes the goods row's id, so the order does not carry it.
        order.remove("id");
        backend.store.insert("order", order);
        signIn(seller, "pw2");
        MainActivity me = Support.start(MainActivity.class);
        click(me, R.id.wode_tv);
        // Waits until money_tv has text before tapping the sold-orders entry.
        waitFor(() -> ((TextView) me.findViewById(R.id.money_tv)).getText().length() > 0);
        click(me, R.id.mc_tv);
        // The sold-orders screen starts only after the tap's work has run, so the test waits until
        // the start is queued.
        waitFor(() -> shadowOf(me).peekNextStartedActivity() != null);
        McDingdanAty sold = Support.next(me, McDingdanAty.class);
        RecyclerView rows = sold.findViewById(R.id.recy_tj);
        // A row can be laid out before it holds the contact button, so the wait checks for the
        // button itself.
        waitFor(() -> rows.getChildCount() > 0 && rows.getChildAt(0).findViewById(R.id.lxmj_tv) != null);
        rows.getChildAt(0).findViewById(R.id.lxmj_tv).performClick();
        ChatActivity reply = Support.next(sold, ChatActivity.class);
        // The seller sees exactly the buyer's two messages, in order, under the buyer's nickname,
        // and no other lines.
        waitFor(() -> lines(reply).equals(buyer.get("nickname") + "：你好，在吗\n" + buyer.get("nickname") + "：想预约周六\n"));
        send(reply, "可以");

        signIn(buyer, "pw1");
        ChatActivity again = chat(seller);
        // Checks only the end, because the buyer's earlier line comes first; the buyer's own
        // message shows as "我" and the seller's reply under the seller's name.
        waitFor(() -> lines(again).endsWith("我：想预约周六\n" + seller.get("nickname") + "：可以\n"));
        // the seller's next message, while the buyer's chat stays open
        backend.store.insert("chat", Map.of("from", "s_" + seller.get("id"), "to", "s_" + buyer.get("id"), "text", "周六见", "time", "2024-01-01 10:00:00"));
        // The message was put into the store, not sent through the app, so two seconds of looper
        // time let the open chat pick it up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> lines(again).endsWith(seller.get("nickname") + "：周六见\n"));
        // more lines than the screen holds scroll into view while the end shows, and the chat opens at its newest
        for (int i = 1; i <= 20; i++) {
            // Twenty more lines than the screen holds are needed to check scrolling to the newest.
            backend.store.insert("chat", Map.of("from", "s_" + seller.get("id"), "to", "s_" + buyer.get("id"), "text", "第" + i + "条", "time", "2024-01-01 10:00:00"));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> lines(again).endsWith("：第20条\n"));
        newestShows(again);
        // A freshly opened chat must also start at its newest line.
        ChatActivity opened = chat(seller);
        waitFor(() -> lines(opened).endsWith("：第20条\n"));
        newestShows(opened);
    }

    @Test
    public void failedReadShowsItsMessageOnce() {
        // With no IM login user, reading the chat fails.
        TIMManager.getInstance().setLoginUser(null);
        chat(Map.of("id", "1", "nickname", "卖家"));
        assertEquals("not logged in", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // After six more seconds, the count is still one, so the failure is told once and not on
        // every retry.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    /**
     * Passes only when the list holds more items than it shows and the last visible row is the
     * last item; for example, 23 items with 10 shown must end at position 22.
     */
    private static void newestShows(ChatActivity chat) {
        ListView list = chat.findViewById(R.id.list);
        // Lets layout and any scrolling settle before the positions are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(list.getChildCount() < list.getCount());
        assertEquals(list.getCount() - 1, list.getLastVisiblePosition());
    }

    @Test
    public void systemMessageOpensAndIsRead() throws Exception {
        signIn(Support.backend().store.register("13700000003", "pw3"), "pw3");
        // Built here, not through Support, so the controller can pause and resume the main screen
        // later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        click(main, R.id.msg_tv);
        RecyclerView recy = null;
        // Keeps the list of the XiaoxiFgt tab; any other fragment leaves the earlier match in
        // place.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            recy = tab instanceof XiaoxiFgt ? tab.getView().findViewById(R.id.recy) : recy;
        }
        RecyclerView list = recy;
        waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.title_tv) != null);
        assertEquals("系统通知", ((TextView) list.getChildAt(0).findViewById(R.id.title_tv)).getText().toString());
        // The marker on the notice shows while it is unread.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.hd_img).getVisibility());
        list.getChildAt(0).performClick();
        XieyiAty detail = Support.next(main, XieyiAty.class);
        assertEquals("详情", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        WebView web = detail.findViewById(R.id.webview);
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("欢迎加入"));
        // After the notice was opened, a pause and resume of the main screen must hide the unread
        // marker.
        controller.pause().resume();
        waitFor(() -> list.getChildAt(0).findViewById(R.id.hd_img).getVisibility() == View.GONE);
    }

    private static void signIn(Map<String, Object> user, String password) {
        Support.signIn(String.valueOf(user.get("account")), password);
        // Sign-in counts as done once the IM login user is "s_" plus the id, the same form that
        // chat ids take.
        waitFor(() -> ("s_" + user.get("id")).equals(TIMManager.getInstance().getLoginUser()));
    }

    /** The chat screen as the service, order and live-room screens open it. */
    private static ChatActivity chat(Map<String, Object> peer) {
        // Builds the one-to-one ChatInfo with the peer's "s_" id and nickname, as the other
        // screens pass it in the chatInfo extra.
        ChatInfo info = new ChatInfo();
        info.setType(TIMConversationType.C2C);
        info.setId("s_" + peer.get("id"));
        info.setChatName(String.valueOf(peer.get("nickname")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("chatInfo", info);
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    private static void send(ChatActivity chat, String text) {
        // The count before sending, so that exactly one new item is awaited.
        int before = chat.<ListView>findViewById(R.id.list).getCount();
        type(chat, R.id.ed_msg, text);
        click(chat, R.id.send_tv);
        waitFor(() -> chat.<ListView>findViewById(R.id.list).getCount() == before + 1);
        // One's own messages are listed as "我：" plus the text.
        assertTrue(lines(chat).endsWith("我：" + text + "\n"));
    }

    /**
     * Each item's toString followed by a newline; an empty list gives an empty string.
     */
    private static String lines(ChatActivity chat) {
        ListView list = chat.findViewById(R.id.list);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            sb.append(list.getItemAtPosition(i)).append('\n');
        }
        return sb.toString();
    }
}
