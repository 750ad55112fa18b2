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

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.baseframework.util.Preferences;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.ixvonor.ekshop.utils.OssManager;
import com.ixvonor.ekshop.wode.aty.GrrzAty;
import com.ixvonor.ekshop.wode.aty.PingjiaAty;
import com.ixvonor.ekshop.wode.aty.PjxqAty;
import com.ixvonor.ekshop.wode.aty.QyrzAty;
import com.ixvonor.ekshop.wode.aty.XgjgAty;
import com.ixvonor.ekshop.wxapi.WXPayEntryActivity;

import backend.Backend;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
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
public class OrderTest {
    private static int phones;
    private Backend backend;
    private Map<String, Object> buyer;
    private Map<String, Object> seller;
    private String goods;

    @Before
    public void setUp() throws Exception {
        backend = Support.backend();
        seller = backend.store.register("1390000" + String.format("%04d", ++phones), "pw");
        buyer = backend.store.register("1390000" + String.format("%04d", ++phones), "pw");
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
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts shown in a view and its children. */
    private static String shown(View view) {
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
        waitFor(() -> rows.getChildCount() > row);
        rows.getChildAt(row).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view in the dialog on top that has it. */
    private static void inDialog(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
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
        waitFor(() -> !text(main, R.id.money_tv).isEmpty());
        return main;
    }

    /** Opens an order list from the me tab: mr_tv bought, mc_tv sold. */
    private <T extends Activity> T orders(int entry, Class<T> screen) {
        MainActivity main = meTab();
        click(main, entry);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return next(main, screen);
    }

    /** The buyer opens the service's buy screen, orders it and gets the payment choice. */
    /** The buyer orders, closes the payment choice and lands on the bought orders. */
    private Map<String, Object> lastOrder() {
        List<Map<String, Object>> orders = backend.store.table("order");
        return orders.get(orders.size() - 1);
    }

    /** The order's detail from the first row of the list, as the list's side sees it. */
    @Test
    public void meTabShowsTheProfileAndItsCounts() {
        seller.put("money", "12.50");
        seller.put("introduction", "专业维修");
        Map<String, Object> follow = new LinkedHashMap<>();
        follow.put("user_id", buyer.get("id"));
        follow.put("goal_id", seller.get("id"));
        backend.store.insert("attention", follow);
        as(seller);
        MainActivity main = meTab();
        assertEquals("12.50", text(main, R.id.money_tv));
        assertEquals(seller.get("nickname"), text(main, R.id.name_tv));
        assertEquals("专业维修", text(main, R.id.jj_tv));
        assertEquals("1", text(main, R.id.fs_tv));
        assertEquals("0", text(main, R.id.gz_tv));
    }

    @Test
    public void merchantEntryOpensTheFormByStatus() {
        as(buyer);
        MainActivity main = meTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.yh_img).getVisibility());
        click(main, R.id.yh_img);
        waitFor(() -> dialogShows(R.id.xsp_rl));
        inDialog(R.id.xsp_rl);
        next(main, GrrzAty.class);

        buyer.put("idcard_status", "1");
        main = meTab();
        click(main, R.id.yh_img);
        toastShows("审核中请耐心等待");

        buyer.put("idcard_status", "3");
        main = meTab();
        click(main, R.id.yh_img);
        toastShows("审核失败请重新认证");
        inDialog(R.id.fw_rl);
        next(main, QyrzAty.class);
    }
}
