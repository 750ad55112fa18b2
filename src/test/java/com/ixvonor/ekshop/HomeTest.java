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
import com.ixvonor.ekshop.utils.JSONUtils;
import com.ixvonor.ekshop.wode.aty.FabualAty;
import com.ixvonor.ekshop.wode.aty.FabuwdAty;
import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.baseframework.util.Preferences;

import backend.Backend;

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
    private static String shopId;
    private static String shopToken;
    private static String designId;
    private static String buyerId;
    private static String buyerToken;
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Support.backend();
        if (shopId == null) {
            // a company shop (applied, approved by the operator) with a contact, one design and one
            // building service, near the device; and a buyer
            shopToken = account("13513570001");
            post(shopToken, "user/identification_two", "authentication_type", "2", "nickname", "好设计工作室", "realname", "王五",
                    "mobile", "13513570001", "idcard", "110101199001011234", "address", "杭州西湖", "head_pic", "h.png",
                    "idcard_up", "u.png", "idcard_down", "d.png", "certification", "http://127.0.0.1/licence.png", "lat", "30.25", "lng", "120.15");
            shopId = (String) backend.store.find("user", "account", "13513570001").get("id");
            backend.operate("approve_merchant", "user_id", shopId);
            post(shopToken, "user/add_phone_book", "title", "客服", "mobile", "13513570009");
            post(shopToken, "goods/add", "title", "别墅室内设计", "content", "全案设计", "is_charge", "0", "goods_type_id", "1",
                    "goods_type_two_id", "4", "goods_imgs", "http://127.0.0.1/a.png", "prime_index", "0");
            post(shopToken, "goods/add", "title", "水电改造", "content", "水电", "is_charge", "0", "goods_type_id", "2",
                    "goods_type_two_id", "6", "goods_imgs", "http://127.0.0.1/b.png", "prime_index", "0");
            designId = (String) backend.store.find("goods", "title", "别墅室内设计").get("id");
            buyerToken = account("13513570002");
            buyerId = (String) backend.store.find("user", "account", "13513570002").get("id");
        }
        signIn(buyerToken);
    }

    @After
    public void tearDown() {
        Support.closeAll();
    }

    /** Registers the phone with the code the server's log shows; the session token. */
    private String account(String phone) throws Exception {
        post("", "login/sendVerify", "account", phone, "type", "1");
        Map<String, String> reply = post("", "login/registered", "account", phone, "password", "pw123456", "code", backend.store.smsCode(phone));
        return JSONUtils.parseKeyAndValueToMap(reply.get("data")).get("token");
    }

    /** A setup call of another area's screen, posted as the app would; must succeed. */
    private Map<String, String> post(String token, String path, String... keyValues) throws Exception {
        FormBody.Builder form = new FormBody.Builder().add("token", token);
        for (int i = 0; i < keyValues.length; i += 2) {
            form.add(keyValues[i], keyValues[i + 1]);
        }
        String body = new OkHttpClient().newCall(new Request.Builder().url(backend.url() + path).post(form.build()).build())
                .execute().body().string();
        Map<String, String> reply = JSONUtils.parseKeyAndValueToMap(body);
        assertEquals(path + " " + reply.get("message"), "1", reply.get("code"));
        return reply;
    }

    /** Opens the screen with these parameters from the main screen, as the app's screens jump. */
    private static <T extends Activity> T open(Class<T> type, String... keyValues) {
        MainActivity main = start(MainActivity.class);
        JumpParameter parameter = new JumpParameter();
        for (int i = 0; i < keyValues.length; i += 2) {
            parameter.put(keyValues[i], keyValues[i + 1]);
        }
        main.jump(type, parameter);
        return next(main, type);
    }

    private void signIn(String token) {
        Preferences.getInstance().set(RuntimeEnvironment.getApplication(), "ekshop", "token", token);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, String>> data(View root, int recyId) {
        return ((BaseQuickAdapter<Map<String, String>, ?>) ((RecyclerView) root.findViewById(recyId)).getAdapter()).getData();
    }

    /** Waits for the list to hold rows, then the row's view, laid out. */
    private static View row(View root, int recyId, int position) {
        RecyclerView recy = root.findViewById(recyId);
        waitFor(() -> data(root, recyId).size() > position);
        recy.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        recy.layout(0, 0, 1080, 6000);
        return recy.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void search(Activity activity, int id, String keyword) {
        type(activity, id, keyword);
        ((EditText) activity.findViewById(id)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no dialog", dialog != null && dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void publishACaseAndAQuestionFromThePublishEntry() {
        signIn(shopToken);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.fabu_tv);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof FabuDialog);
        dialog().findViewById(R.id.al_rl).performClick();
        FabualAty publish = next(main, FabualAty.class);
        click(publish, R.id.tv_right);
        toastShows("请输入案例标题");
        type(publish, R.id.title_et, "湖边别墅");
        ((EditText) ((ViewGroup) publish.findViewById(R.id.nr_li)).getChildAt(0)).setText("三层全案");
        click(publish, R.id.tv_right);
        waitFor(publish::isFinishing);
        assertEquals("三层全案", backend.store.find("anli", "user_id", shopId).get("text"));

        signIn(buyerToken);
        MainActivity buyer = start(MainActivity.class);
        click(buyer, R.id.fabu_tv);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof FabuDialog);
        assertEquals(View.GONE, dialog().findViewById(R.id.al_rl).getVisibility());
        dialog().findViewById(R.id.wd_rl).performClick();
        FabuwdAty ask = next(buyer, FabuwdAty.class);
        click(ask, R.id.tv_right);
        toastShows("请输入问答内容");
        type(ask, R.id.et_context, "卫生间防水怎么做？");
        click(ask, R.id.tv_right);
        waitFor(ask::isFinishing);
        assertEquals(buyerId, backend.store.find("dynamic", "content", "卫生间防水怎么做？").get("user_id"));
    }
}
