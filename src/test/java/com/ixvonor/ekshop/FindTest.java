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

    private FindFgt findTab(MainActivity main) {
        Support.click(main, R.id.find_tv);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FindFgt) {
                return (FindFgt) f;
            }
        }
        throw new AssertionError("no find tab " + main.getSupportFragmentManager().getFragments() + main.isFinishing());
    }

    private static XspFgt feed(FindFgt find) {
        return (XspFgt) find.getChildFragmentManager().getFragments().get(0);
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        waitFor(() -> true);
    }

    /** Answers the picker the activity opened (request 188) with a file holding these bytes. */
    private static void pick(Activity activity, String name, String bytes) throws Exception {
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        File file = new File(activity.getCacheDir(), name);
        Files.writeString(file.toPath(), bytes);
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, String>> rows(RecyclerView recy) {
        return ((BaseQuickAdapter<Map<String, String>, ?>) recy.getAdapter()).getData();
    }

    @Test
    public void postVideosThenFeedAndSearch() throws Exception {
        signIn("13900000101", "拍客甲", false);
        MainActivity main = start(MainActivity.class);
        FindFgt find = findTab(main);
        click(find.getView(), R.id.fabu_tv);
        pick(main, "a.mp4", "video one");
        toastShows("发布成功");

        String shop = signIn("13900000102", "商家乙", true);
        main = start(MainActivity.class);
        click(main.getWindow().getDecorView(), R.id.fabu_tv);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.xsp_rl);
        pick(main, "b.mp4", "video two");
        waitFor(() -> backend.store.count("dynamic", "user_id", shop) == 1);
        String url = (String) backend.store.find("dynamic", "user_id", shop).get("video");
        assertEquals("video two", new String(backend.store.object(URI.create(url).getPath())));

        View feed = feed(findTab(main)).getView();
        RecyclerView recy = feed.findViewById(R.id.recy);
        waitFor(() -> rows(recy).size() >= 2 && rows(recy).get(0).get("nickname").equals("商家乙"));
        assertEquals("拍客甲", rows(recy).get(1).get("nickname"));
        waitFor(() -> feed.findViewById(R.id.ss_rl).getVisibility() == View.VISIBLE);
        click(feed, R.id.ss_tv);
        toastShows("搜索内容不可为空");
        ((EditText) feed.findViewById(R.id.ed_search)).setText("拍客甲");
        click(feed, R.id.ss_tv);
        waitFor(() -> rows(recy).size() == 1 && rows(recy).get(0).get("nickname").equals("拍客甲"));
    }
}
