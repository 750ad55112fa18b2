package com.ixvonor.ekshop;

import static com.ixvonor.ekshop.Support.click;
import static com.ixvonor.ekshop.Support.start;
import static com.ixvonor.ekshop.Support.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.kongzue.baseframework.util.Preferences;

import backend.Backend;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    private static int phones;
    private Backend backend;
    private Map<String, Object> buyer;
    private Map<String, Object> seller;

    @Before
    public void setUp() throws Exception {
        backend = Support.backend();
        seller = backend.store.register("1390000" + String.format("%04d", ++phones), "pw");
        buyer = backend.store.register("1390000" + String.format("%04d", ++phones), "pw");
    }

    /** Signs the user in on this device: the next screens act as that user. */
    private void as(Map<String, Object> user) {
        Preferences.getInstance().set(RuntimeEnvironment.getApplication(), "ekshop", "token", backend.store.signIn(user));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void meTabShowsTheProfileAndItsCounts() {
        seller.put("money", "12.50");
        seller.put("introduction", "专业维修");
        Map<String, Object> follow = new LinkedHashMap<>();
        follow.put("user_id", buyer.get("id"));
        follow.put("goal_id", seller.get("id"));
        backend.store.insert("attention", follow);
        as(seller);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.wode_tv);
        waitFor(() -> text(main, R.id.money_tv).equals("12.50"));
        assertEquals(seller.get("nickname"), text(main, R.id.name_tv));
        assertEquals("专业维修", text(main, R.id.jj_tv));
        assertEquals("1", text(main, R.id.fs_tv));
        assertEquals("0", text(main, R.id.gz_tv));
        assertEquals(View.VISIBLE, main.findViewById(R.id.yh_img).getVisibility());
    }
}
