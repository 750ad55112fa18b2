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

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.baseframework.util.Preferences;
import com.ixvonor.ekshop.wode.aty.AboutAty;
import com.ixvonor.ekshop.wode.aty.BangzhuAty;
import com.ixvonor.ekshop.wode.aty.DplxfsAty;
import com.ixvonor.ekshop.wode.aty.EKkefuAty;
import com.ixvonor.ekshop.wode.aty.XgbdAty;

import backend.Backend;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private static int phones = 0;
    private Backend backend;
    private Map<String, Object> user;

    @Before
    public void setUp() throws Exception {
        backend = Support.backend();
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

    /** Opens a screen from an entry of the me tab, once the tab has loaded the profile. */
    private static <T extends Activity> T fromMeTab(int entry, Class<T> type) {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.wode_tv);
        waitFor(() -> ((TextView) main.findViewById(R.id.money_tv)).getText().length() > 0);
        click(main, entry);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return next(main, type);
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
}
