/*
 * Exercises the find tab under Robolectric against the test backend. It covers posting short
 * videos and searching the feed, the player's follow, like, favourite, comment, report, hide and
 * delete actions, and streamer verification with photo uploads. Users are registered in
 * backend.store and signed in by writing their token into preferences. Uploads reach the backend
 * because setUp points OssManager.endpoint at it. Files come from pick(), which answers the picker
 * with a LocalMedia in the cache directory, and the stored bytes are then compared with the picked
 * ones.
 */
package com.ixvonor.ekshop;

import static com.ixvonor.ekshop.Support.next;
import static com.ixvonor.ekshop.Support.start;
import static com.ixvonor.ekshop.Support.toastShows;
import static com.ixvonor.ekshop.Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kongzue.baseframework.util.Preferences;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.ixvonor.ekshop.find.aty.KbRzAty;
import com.ixvonor.ekshop.find.aty.KzbAty;
import com.ixvonor.ekshop.find.aty.RzAty;
import com.ixvonor.ekshop.find.aty.XiaospXqAty;
import com.ixvonor.ekshop.find.fgt.FindFgt;
import com.ixvonor.ekshop.find.fgt.XspFgt;
import com.ixvonor.ekshop.utils.OssManager;
import com.ixvonor.ekshop.wode.aty.ChengGongAty;
import com.ixvonor.ekshop.wode.aty.SpscAty;
import com.ixvonor.ekshop.wode.aty.YjfkdAty;

import backend.Backend;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FindTest {
    private Backend backend;

    @After
    public void tearDown() {
        Support.closeAll();
    }

    @Before
    public void setUp() throws Exception {
        backend = Support.backend();
        OssManager.endpoint = backend.url().replaceAll("/$", "");
    }

    /** A new user with this name, signed in on the device; returns the user's id. */
    private String signIn(String phone, String nickname, boolean shop) {
        Map<String, Object> user = backend.store.register(phone, "secret1");
        // Name and shop flag are set on the map register returned, before signIn turns that user
        // into a token.
        user.put("nickname", nickname);
        user.put("is_shop", shop ? "1" : "0");
        // Writing the token under "ekshop"/"token" is what signs the user in on the device; no
        // sign-in screen is used.
        Preferences.getInstance().set(RuntimeEnvironment.getApplication(), "ekshop", "token", backend.store.signIn(user));
        return (String) user.get("id");
    }

    private static FindFgt findTab(MainActivity main) {
        // Taps the find tab first, so its fragment is among the activity's fragments when they are
        // searched.
        Support.click(main, R.id.find_tv);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FindFgt) {
                return (FindFgt) f;
            }
        }
        throw new AssertionError("no find tab");
    }

    private static View feed(FindFgt find) {
        // Takes the short-video feed to be the first child fragment of the find tab.
        return ((XspFgt) find.getChildFragmentManager().getFragments().get(0)).getView();
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        waitFor(() -> true);
    }

    /** The showing dialog that holds the view with this id (a wait dialog may still be closing). */
    private static View dialog(int id) {
        // The latest dialog must be showing and hold the id, so a wait dialog that is still
        // closing is not mistaken for the one wanted.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        // Returns the dialog's decor view, so callers can find and tap views inside it.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Taps the view that opens the picker; the picker opens at most once in 800 ms. */
    private static void openPicker(View root, int id) throws Exception {
        Support.pickerReady();
        click(root, id);
    }

    /** Answers the picker the activity opened (request 188) with a file holding these bytes. */
    private static void pick(Activity activity, String name, String bytes) throws Exception {
        // Takes the started intent off the queue, so each pick answers exactly one picker launch.
        android.content.Intent picker = shadowOf(activity).getNextStartedActivity();
        File file = new File(activity.getCacheDir(), name);
        // The file's content is what the test later expects to find stored on the backend.
        Files.writeString(file.toPath(), bytes);
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        // Replies RESULT_OK with a one-item selection in PictureSelector's result format.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));
    }

    /**
     * The cast to a BaseQuickAdapter of string maps is unchecked. A list whose adapter is not set
     * yet counts as empty.
     */
    @SuppressWarnings("unchecked")
    private static List<Map<String, String>> rows(RecyclerView recy) {
        // a list's adapter may come with the list's reply
        return recy.getAdapter() == null ? List.of() : ((BaseQuickAdapter<Map<String, String>, ?>) recy.getAdapter()).getData();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void postVideosThenFeedAndSearch() throws Exception {
        // An ordinary user's fabu_tv on the find tab opens the picker directly.
        String author = signIn("13900000101", "拍客甲", false);
        MainActivity main = start(MainActivity.class);
        openPicker(findTab(main).getView(), R.id.fabu_tv);
        pick(main, "a.mp4", "video one");
        // Exactly one dynamic row for the author shows that the video was posted.
        waitFor(() -> backend.store.count("dynamic", "user_id", author) == 1);

        String shop = signIn("13900000102", "商家乙", true);
        main = start(MainActivity.class);
        // For a shop user, fabu_tv first opens a dialog, and its xsp_rl opens the picker.
        click(main.getWindow().getDecorView(), R.id.fabu_tv);
        openPicker(dialog(R.id.xsp_rl), R.id.xsp_rl);
        pick(main, "b.mp4", "video two");
        waitFor(() -> backend.store.count("dynamic", "user_id", shop) == 1);
        String url = (String) backend.store.find("dynamic", "user_id", shop).get("video");
        // The stored video's URL path is the key under which the backend holds the uploaded bytes.
        assertEquals("video two", new String(backend.store.object(URI.create(url).getPath())));

        View feed = feed(findTab(main));
        RecyclerView recy = feed.findViewById(R.id.recy);
        // The later post, the shop's, comes first in the feed.
        waitFor(() -> rows(recy).size() >= 2 && rows(recy).get(0).get("nickname").equals("商家乙"));
        assertEquals("拍客甲", rows(recy).get(1).get("nickname"));
        waitFor(() -> feed.findViewById(R.id.ss_rl).getVisibility() == View.VISIBLE);
        click(feed, R.id.ss_tv);
        // An empty search field is refused with a toast, before any request.
        toastShows("搜索内容不可为空");
        ((EditText) feed.findViewById(R.id.ed_search)).setText("拍客甲");
        click(feed, R.id.ss_tv);
        // Searching a nickname leaves only that user's video.
        waitFor(() -> rows(recy).size() == 1 && rows(recy).get(0).get("nickname").equals("拍客甲"));
    }

    private Map<String, Object> video(String user, String content) {
        // Inserts a shown, active video row straight into the store. is_show and status are added
        // afterwards because Map.of takes at most ten pairs.
        Map<String, Object> row = new LinkedHashMap<>(Map.of("user_id", user, "type", "2", "video", OssManager.endpoint + "/video/v.mp4",
                "img_url", "", "img_width", "", "img_height", "", "content", content, "address", "", "watch_sum", "0", "share_sum", "0"));
        row.putAll(Map.of("is_show", "1", "status", "1"));
        return backend.store.insert("dynamic", row);
    }

    @Test
    public void playerActionsAndFavourites() throws Exception {
        String shop = signIn("13900000104", "店主丁", true);
        String theirs = (String) video(shop, "店里的视频").get("id");
        String me = signIn("13900000105", "观众戊", false);
        String mine = (String) video(me, "我的视频").get("id");
        MainActivity main = start(MainActivity.class);
        RecyclerView feed = feed(findTab(main)).findViewById(R.id.recy);
        // The viewer's own, later video takes index 0, so the shop's video is at index 1.
        waitFor(() -> rows(feed).size() >= 2 && rows(feed).get(1).get("id").equals(theirs));
        feed.findViewHolderForAdapterPosition(1).itemView.performClick();
        XiaospXqAty player = next(main, XiaospXqAty.class);
        RecyclerView pages = player.findViewById(R.id.recy);
        // The player opens on the tapped video, at the same index 1.
        waitFor(() -> pages.getLayoutManager().findViewByPosition(1) != null);
        View row = pages.getLayoutManager().findViewByPosition(1);

        // Follow, like and favourite are each tapped once, and each changes the row's label to the
        // followed text or a count of 1.
        click(row, R.id.gz_tv);
        waitFor(() -> text(row, R.id.gz_tv).equals("已关注"));
        click(row, R.id.iv_zan);
        waitFor(() -> text(row, R.id.zan_tv).equals("1"));
        click(row, R.id.iv_heart);
        waitFor(() -> text(row, R.id.like_tv).equals("1"));
        // Opening the comment panel shows a total of zero before anything is sent.
        click(row, R.id.commit_tv);
        waitFor(() -> text(player.getWindow().getDecorView(), R.id.plnum_tv).equals("共0条评论"));
        ((EditText) player.findViewById(R.id.et_context)).setText("拍得好");
        // iv_face sends the typed comment; both the panel total and the row's comment count become
        // 1.
        click(player.getWindow().getDecorView(), R.id.iv_face);
        waitFor(() -> text(player.getWindow().getDecorView(), R.id.plnum_tv).equals("共1条评论") && text(row, R.id.commit_tv).equals("1"));
        assertEquals("拍得好", backend.store.find("comment", "dynamic_id", theirs).get("content"));
        click(player.getWindow().getDecorView(), R.id.ll_cancel);
        click(row, R.id.iv_share);
        // Reporting from the share dialog opens the feedback screen.
        click(dialog(R.id.jb_tv), R.id.jb_tv);
        next(player, YjfkdAty.class);

        // Page 0 is the viewer's own video, whose share dialog offers hide and delete.
        pages.scrollToPosition(0);
        waitFor(() -> pages.getLayoutManager().findViewByPosition(0) != null);
        View own = pages.getLayoutManager().findViewByPosition(0);
        click(own, R.id.iv_share);
        click(dialog(R.id.yc_tv), R.id.yc_tv);
        // Hiding sets is_show to "0" but keeps the row.
        waitFor(() -> backend.store.find("dynamic", "id", mine).get("is_show").equals("0"));
        click(own, R.id.iv_share);
        click(dialog(R.id.sc_tv), R.id.sc_tv);
        // Deleting removes the row from the store and its page from the player.
        waitFor(() -> backend.store.find("dynamic", "id", mine) == null && !rows(pages).get(0).get("id").equals(mine));

        SpscAty favourites = start(SpscAty.class);
        RecyclerView list = favourites.findViewById(R.id.recy);
        // Only the shop's video was favourited, so it is the single entry.
        waitFor(() -> rows(list).size() == 1 && rows(list).get(0).get("id").equals(theirs));
    }

    /** Taps the live tab's "开直播" and returns the screen it opened. */
    private static <T extends Activity> T goLive(MainActivity main, Class<T> type) {
        // Tab 1 of xTablayout is the live tab, and fabu_tv reads "开直播" once it is selected.
        View find = findTab(main).getView();
        ((ViewGroup) find.findViewById(R.id.xTablayout)).getChildAt(1).performClick();
        waitFor(() -> text(find, R.id.fabu_tv).equals("开直播"));
        click(find, R.id.fabu_tv);
        // Waits until a start is queued, since the screen opened depends on the user's
        // verification state.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return next(main, type);
    }

    @Test
    public void streamerVerification() throws Exception {
        // a session the server no longer knows: the wait ends with the server's message
        Preferences.getInstance().set(RuntimeEnvironment.getApplication(), "ekshop", "token", "expired");
        // A token the backend does not know.
        View stale = findTab(start(MainActivity.class)).getView();
        ((ViewGroup) stale.findViewById(R.id.xTablayout)).getChildAt(1).performClick();
        // Both the label change and the closing of the loading dialog must happen before the tap.
        waitFor(() -> text(stale, R.id.fabu_tv).equals("开直播") && !ShadowDialog.getLatestDialog().isShowing());
        click(stale, R.id.fabu_tv);
        toastShows("请先登录");
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        String id = signIn("13900000103", "主播丙", false);
        // Storage and camera permissions are granted before the verification form uses the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
        MainActivity main = start(MainActivity.class);
        // A user who has not applied yet gets RzAty, whose save button leads to the form.
        RzAty rz = goLive(main, RzAty.class);
        Support.click(rz, R.id.btn_save);
        KbRzAty form = next(rz, KbRzAty.class);
        Support.type(form, R.id.ed_name, "张三");
        Support.type(form, R.id.ed_sjh, "13900000103");
        Support.type(form, R.id.ed_sfzh, "110101199001011234");
        Support.click(form, R.id.btn_save);
        // Saving with no front photo is refused with this toast.
        toastShows("请选择手持身份证正面");
        // With the network down, the front photo upload ends with "上传失败" and its wait dialog
        // closes.
        Support.networkDown();
        openPicker(form.getWindow().getDecorView(), R.id.zm_img);
        pick(form, "front.jpg", "front");
        toastShows("上传失败");
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Support.backend() is called again, and the same front photo is picked and uploaded once
        // more.
        Support.backend();
        openPicker(form.getWindow().getDecorView(), R.id.zm_img);
        pick(form, "front.jpg", "front");
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        openPicker(form.getWindow().getDecorView(), R.id.bm_img);
        pick(form, "back.jpg", "back");
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        Support.click(form, R.id.btn_save);
        waitFor(() -> backend.store.find("identification", "user_id", id) != null);
        Map<String, Object> sent = backend.store.find("identification", "user_id", id);
        // Each stored URL's path must hold the bytes picked for that side.
        assertEquals("front", new String(backend.store.object(URI.create((String) sent.get("idcard_up")).getPath())));
        assertEquals("back", new String(backend.store.object(URI.create((String) sent.get("idcard_down")).getPath())));
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        next(form, ChengGongAty.class);

        // After applying, the live tab shows RzAty again, this time with the under-review status.
        assertEquals("认证审核中，请耐心等待", text(goLive(main, RzAty.class).getWindow().getDecorView(), R.id.zt_tv));
        // Once the backend operation verifies the streamer, "开直播" opens KzbAty.
        backend.operate("verify_streamer", "user_id", id);
        goLive(main, KzbAty.class);
    }
}
