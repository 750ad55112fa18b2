/*
 * Robolectric tests of live streaming. A host goes live from the find tab's live page through
 * KzbAty, and a guest opens the room from the live list. The tests then check the room's status
 * and money in the backend's store, as well as chat, follows, gifts, co-host requests, ending the
 * room and a refused camera. Each setUp registers two fresh users, closes every stored room so
 * that only the room opened in the test is listed, and grants camera and microphone. signIn sets
 * both the preferences and TCUserMgr, because the live screens read both.
 */
package com.ixvonor.ekshop;

import static com.ixvonor.ekshop.Support.click;
import static com.ixvonor.ekshop.Support.next;
import static com.ixvonor.ekshop.Support.start;
import static com.ixvonor.ekshop.Support.toastShows;
import static com.ixvonor.ekshop.Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.baseframework.util.Preferences;
import com.ixvonor.ekshop.find.aty.KzbAty;
import com.ixvonor.ekshop.find.fgt.FindFgt;
import com.ixvonor.ekshop.find.fgt.LiveFgt;
import com.ixvonor.ekshop.xiaozhibo.TCCameraAnchorActivity;
import com.ixvonor.ekshop.xiaozhibo.TCUserMgr;
import com.ixvonor.ekshop.xiaozhibo.commondef.AnchorInfo;
import com.ixvonor.ekshop.xiaozhibo.audience.TCAudienceActivity;

import backend.Backend;

import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LiveTest {
    /**
     * Counts the phone numbers handed out: "1390001" + "%04d" gives 13900010001 for the first host
     * and 13900010002 for its guest. Two numbers are used per test, so none repeats while the
     * static value lasts.
     */
    private static int phones = 0;
    private Backend backend;
    private Map<String, Object> host;
    private Map<String, Object> guest;

    @After
    public void tearDown() {
        Support.closeAll();
    }

    @Before
    public void setUp() throws Exception {
        backend = Support.backend();
        host = backend.store.register("1390001" + String.format("%04d", ++phones), "123456");
        guest = backend.store.register("1390001" + String.format("%04d", ++phones), "123456");
        // Sets every room's status to "0", so a room left live by an earlier test cannot appear in
        // this test's live list.
        for (Map<String, Object> room : backend.store.table("room")) {
            room.put("status", "0");
        }
        // Needed for the anchor to start its camera; the refusal test denies them again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** Signs the user in as the sign-in screen does (the session the live screens read). */
    private void signIn(Map<String, Object> user) {
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        Preferences p = Preferences.getInstance();
        // The token comes from the store's own sign-in. The nickname and m_id go into their own
        // preference files.
        p.set(ctx, "ekshop", "token", backend.store.signIn(user));
        p.set(ctx, "nickname", "nickname", (String) user.get("nickname"));
        p.set(ctx, "m_id", "m_id", (String) user.get("id"));
        TCUserMgr.getInstance().setNickName((String) user.get("nickname"), null);
        // The live login uses "s_" + the user's id with the same token, so chat names and co-host
        // requests carry that id.
        TCUserMgr.getInstance().login("s_" + user.get("id"), p.getString(ctx, "ekshop", "token"), null);
    }

    /** The find tab's live page (LiveFgt) on the main screen. */
    private LiveFgt livePage(MainActivity main) {
        // Opens the find tab, turns its pager to page 1 and takes child fragment 1. This assumes
        // the child fragments are in page order.
        click(main, R.id.find_tv);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FindFgt) {
                ((ViewPager) f.getView().findViewById(R.id.viewpager)).setCurrentItem(1);
                return (LiveFgt) f.getChildFragmentManager().getFragments().get(1);
            }
        }
        throw new AssertionError("no find tab");
    }

    /** The host (a verified streamer) goes live: 开直播 on the live page, KzbAty opens the room and the anchor screen. */
    private TCCameraAnchorActivity goLive() {
        signIn(host);
        // Marks the host as a verified streamer ("2") on the user row before the live page checks
        // it.
        host.put("zb_idcard_status", "2");
        MainActivity main = start(MainActivity.class);
        livePage(main);
        click(main, R.id.fabu_tv);
        // The click starts KzbAty only after some work, so the test waits for a started activity
        // before taking it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        KzbAty kzb = next(main, KzbAty.class);
        Support.type(kzb, R.id.ed_title, "修水管直播");
        click(kzb, R.id.btn_start);
        // KzbAty opens the room, finishes and starts the anchor screen.
        waitFor(kzb::isFinishing);
        return next(kzb, TCCameraAnchorActivity.class);
    }

    private TCAudienceActivity watch() {
        signIn(guest);
        LiveFgt fgt = livePage(start(MainActivity.class));
        RecyclerView recy = fgt.getView().findViewById(R.id.recy);
        // Exactly one row, the host's room, since setUp closed the others; the row must also be
        // bound before it can be read or tapped.
        waitFor(() -> recy.getAdapter() != null && recy.getAdapter().getItemCount() == 1 && recy.findViewHolderForAdapterPosition(0) != null);
        assertEquals(host.get("nickname"), ((TextView) recy.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString());
        recy.findViewHolderForAdapterPosition(0).itemView.performClick();
        return next(fgt.getActivity(), TCAudienceActivity.class);
    }

    private static boolean chatHas(Activity activity, String text) {
        ListAdapter chat = ((ListView) activity.findViewById(R.id.im_msg_listview)).getAdapter();
        for (int i = 0; i < chat.getCount(); i++) {
            // Matches on each item's string form, so the check depends on the chat items' toString
            // containing the text.
            if (String.valueOf(chat.getItem(i)).contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static void assertPortrait(Activity activity) throws Exception {
        // Reads the declared orientation from the manifest, not the current one.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).screenOrientation);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void sendGift(TCAudienceActivity viewer) {
        click(viewer, R.id.liwu_btn);
        // the panel's balance read lands first, so that it does not overwrite the gift's reply
        waitFor(() -> !text(viewer, R.id.tv_yue).isEmpty());
        RecyclerView gifts = viewer.findViewById(R.id.recy);
        // The first gift must be bound before it can be tapped.
        waitFor(() -> gifts.findViewHolderForAdapterPosition(0) != null);
        gifts.findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    @Test
    public void anchorGoesLiveInItsOwnRoom() throws Exception {
        TCCameraAnchorActivity anchor = goLive();
        // turning the phone would recreate the screen, whose close ends the room: the live screens keep portrait
        assertPortrait(anchor);
        Map<String, Object> room = backend.store.find("room", "user_id", (String) host.get("id"));
        assertEquals("1", room.get("status"));
        // The anchor keeps the room's id in the "ekshop" preferences.
        assertEquals(room.get("id"), Preferences.getInstance().getString(anchor, "ekshop", "zb_room_id"));
        assertEquals(host.get("nickname"), text(anchor, R.id.tv_name));
        // Two seconds of looper time must move the broadcast clock to at least 00:00:02, and the
        // pattern accepts 02 to 09.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(text(anchor, R.id.anchor_tv_broadcasting_time).matches("00:00:0[2-9]"));
    }

    @Test
    public void viewerOpensTheRoomAndFollows() throws Exception {
        goLive();
        TCAudienceActivity viewer = watch();
        assertPortrait(viewer);
        assertEquals("修水管直播", text(viewer, R.id.tv_title));
        assertEquals(host.get("nickname"), text(viewer, R.id.tv_name));
        click(viewer, R.id.tv_gz);
        toastShows("关注成功");
        assertEquals("已关注", text(viewer, R.id.tv_gz));
        assertEquals(1, backend.store.count("attention", "goal_id", (String) host.get("id")));
    }

    @Test
    public void giftReachesTheAnchorAndItsIncome() {
        TCCameraAnchorActivity anchor = goLive();
        // The guest gets 100 through the operator. One gift then leaves "99.00" and gives the
        // anchor and the host's row "1.00".
        backend.operate("credit", "account", (String) guest.get("account"), "money", "100");
        TCAudienceActivity viewer = watch();
        // The join message must reach the anchor before the gift.
        waitFor(() -> chatHas(anchor, "加入直播"));
        sendGift(viewer);
        waitFor(() -> text(viewer, R.id.tv_yue).equals("99.00"));
        waitFor(() -> chatHas(anchor, "送了鲜花") && text(anchor, R.id.tv_shouru).equals("1.00"));
        assertEquals("1.00", backend.store.find("user", "id", (String) host.get("id")).get("money"));
    }

    @Test
    public void giftWithoutBalanceIsRefused() {
        goLive();
        TCAudienceActivity viewer = watch();
        sendGift(viewer);
        toastShows("余额不足");
        // A refused gift leaves the room's money at "0.00".
        assertEquals("0.00", backend.store.find("room", "user_id", (String) host.get("id")).get("money"));
    }

    @Test
    public void roomChatReachesTheAnchorButNotEmpty() {
        TCCameraAnchorActivity anchor = goLive();
        TCAudienceActivity viewer = watch();
        click(viewer, R.id.btn_message_input);
        Dialog input = ShadowDialog.getLatestDialog();
        // An empty send only shows the toast; nothing reaches the anchor.
        input.findViewById(R.id.confrim_btn).performClick();
        toastShows("input can not be empty!");
        ((TextView) input.findViewById(R.id.et_input_message)).setText("你好");
        input.findViewById(R.id.confrim_btn).performClick();
        waitFor(() -> chatHas(anchor, guest.get("nickname") + ":你好"));
        // the keyboard's send and done keys send as the button does
        for (int action : new int[]{EditorInfo.IME_ACTION_SEND, EditorInfo.IME_ACTION_DONE}) {
            click(viewer, R.id.btn_message_input);
            TextView field = ShadowDialog.getLatestDialog().findViewById(R.id.et_input_message);
            // The action's number is added to the text so that the two sends can be told apart in
            // the chat.
            field.setText("在吗" + action);
            field.onEditorAction(action);
            waitFor(() -> chatHas(anchor, guest.get("nickname") + ":在吗" + action));
        }
    }

    @Test
    public void anchorAcceptsACoHost() {
        TCCameraAnchorActivity anchor = goLive();
        TCAudienceActivity viewer = watch();
        click(viewer, R.id.btn_linkmic);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) ask.findViewById(R.id.tv)).getText().toString().endsWith("向您发起连麦请求"));
        // a second request while this one waits is refused, with no dialog of its own
        anchor.onRequestJoinAnchor(new AnchorInfo("s_0", "别人", ""), "");
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(ask, ShadowDialog.getLatestDialog());
        ask.findViewById(R.id.tv_queding).performClick();
        toastShows("主播接受了您的连麦请求");
        // After the acceptance, the anchor shows the kick-out button and the viewer shows its own
        // video.
        waitFor(() -> anchor.findViewById(R.id.btn_kick_out1).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.video_view_self).getVisibility());
    }

    @Test
    public void anchorEndsTheLive() {
        TCCameraAnchorActivity anchor = goLive();
        TCAudienceActivity viewer = watch();
        click(anchor, R.id.btn_close);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirms the close. The room's status must return to "0", and the viewer must show
        // "直播已结束", whose confirm button finishes the viewer.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(anchor::isFinishing);
        waitFor(() -> "0".equals(backend.store.find("room", "user_id", (String) host.get("id")).get("status")));
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv) != null
                && "直播已结束".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv)).getText().toString()));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_queding).performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void anchorRefusedTheCameraEndsTheRoom() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        TCCameraAnchorActivity anchor = goLive();
        // Robolectric does not answer the request, so the denial is delivered by hand with request
        // code 100. The positive button of the dialog that follows must close the room.
        anchor.onRequestPermissionsResult(100, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(anchor::isFinishing);
        waitFor(() -> "0".equals(backend.store.find("room", "user_id", (String) host.get("id")).get("status")));
    }
}
