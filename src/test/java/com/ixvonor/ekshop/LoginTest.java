/*
 * Drives the login, registration, password reset, agreement and third-party sign-in screens under
 * Robolectric against a test backend, and checks what each screen shows and what it leaves stored.
 * Each test gets a fresh Backend from Support in setUp, and Support.closeAll runs after it.
 * Screens are started with Support's start, chained with next, fed with type and click, and
 * checked through toasts, the latest dialog's text, the stored token and the chat SDK's login
 * user. Flows that need a verification code go through sms, which reads the code from the
 * backend's store. A non-empty stored token marks a finished sign-in.
 */
package com.ixvonor.ekshop;

import static com.ixvonor.ekshop.Support.click;
import static com.ixvonor.ekshop.Support.dialogText;
import static com.ixvonor.ekshop.Support.next;
import static com.ixvonor.ekshop.Support.start;
import static com.ixvonor.ekshop.Support.toastShows;
import static com.ixvonor.ekshop.Support.type;
import static com.ixvonor.ekshop.Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.kongzue.baseframework.util.Preferences;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.ixvonor.ekshop.login.BindingAty;
import com.ixvonor.ekshop.login.LoginAty;
import com.ixvonor.ekshop.login.RegisterAty;
import com.ixvonor.ekshop.wode.aty.XgmmAty;
import com.ixvonor.ekshop.wode.aty.XieyiAty;
import com.ixvonor.ekshop.wxapi.WXEntryActivity;

import backend.Backend;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Reassigned after Support.networkDown() in the register test, so later store reads and sms
     * calls go to the backend that answers again.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Support.backend();
    }

    @After
    public void tearDown() {
        Support.closeAll();
    }

    /**
     * An empty value means no sign-in has been stored yet; the waits below poll until it changes.
     */
    private String token(Activity activity) {
        return Preferences.getInstance().getString(activity, "ekshop", "token");
    }

    /** Sends a code to the phone on the screen, waits for the reply, and types the code the server's log shows. */
    private void sms(Activity activity, String phone) {
        type(activity, R.id.et_shouji, phone);
        click(activity, R.id.yzm_tv);
        // The toast is awaited before the store is read, so the code is looked up only after the
        // send request has been answered.
        toastShows("验证码已发送");
        type(activity, R.id.et_yzm, backend.store.smsCode(phone));
    }

    @Test
    public void theFirstStartAsksForTheAgreementsOnce() {
        start(LoginAty.class);
        assertTrue(dialogText().contains("《用户协议》和《隐私政策》"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        assertEquals("", dialogText());
        // A second start of the login screen shows no dialog, so accepting the agreements once is
        // remembered between starts.
        start(LoginAty.class);
        assertEquals("", dialogText());
    }

    @Test
    public void registerWithTheCodeFromTheServerLog() throws Exception {
        RegisterAty register = start(RegisterAty.class);
        sms(register, "13800000001");
        type(register, R.id.et_mima, "secret1");
        ((CheckBox) register.findViewById(R.id.check_useragreement)).setChecked(true);
        String code = backend.store.smsCode("13800000001");
        // Types a code that is sure to differ from the real one: if the stored code is 111111 it
        // types 222222, otherwise 111111, so the server must reject it.
        type(register, R.id.et_yzm, code.equals("111111") ? "222222" : "111111");
        click(register, R.id.btn_zhuce);
        waitFor(() -> dialogText().contains("验证码错误"));

        // no network: the wait ends with a message
        Support.networkDown();
        type(register, R.id.et_yzm, code);
        click(register, R.id.btn_zhuce);
        // After the network error, the wait dialog must be gone as well, which shows up as empty
        // dialog text.
        toastShows("网络异常");
        assertEquals("", dialogText());
        // A new backend brings the network back; the same register screen then submits the real
        // code it already holds.
        backend = Support.backend();

        // Clears the chat login user, so the wait below can tell that registration logged in to
        // the chat SDK anew.
        TIMManager.getInstance().setLoginUser(null);
        click(register, R.id.btn_zhuce);
        waitFor(() -> !token(register).equals(""));
        // A successful registration hands off to MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        // the chat profile gets the new user's name once the chat login is done
        String im = "s_" + backend.store.find("user", "account", "13800000001").get("id");
        waitFor(() -> im.equals(TIMManager.getInstance().getLoginUser()));
        assertEquals("用户0001", TIMFriendshipManager.getInstance().profileOf(im).get("Tag_Profile_IM_Nick"));

        // the phone is taken now
        RegisterAty again = start(RegisterAty.class);
        // Asking for a code for a phone that is already registered is refused with a toast.
        type(again, R.id.et_shouji, "13800000001");
        click(again, R.id.yzm_tv);
        toastShows("该手机号已注册");
    }

    @Test
    public void signInRefusesAWrongPassword() {
        // The account is created directly in the store, so only the sign-in goes through the
        // screens.
        backend.store.register("13800000002", "secret2");
        LoginAty login = start(LoginAty.class);
        type(login, R.id.et_shouji, "13800000002");
        type(login, R.id.et_mima, "wrong");
        click(login, R.id.btn_login);
        waitFor(() -> dialogText().contains("密码错误"));

        type(login, R.id.et_mima, "secret2");
        click(login, R.id.btn_login);
        waitFor(() -> !token(login).equals(""));
        next(login, MainActivity.class);
    }

    @Test
    public void aSignedInUserGoesStraightOnWithChatSignedInAgain() {
        Map<String, Object> user = backend.store.register("13800000005", "secret5");
        Context app = RuntimeEnvironment.getApplication();
        // Seeds what an earlier session would leave: a token, the member id under "m_id", and
        // auto_login set in the userInfo preferences. With these, the login screen goes straight
        // on to MainActivity.
        Preferences.getInstance().set(app, "ekshop", "token", backend.store.signIn(user));
        Preferences.getInstance().set(app, "m_id", "m_id", String.valueOf(user.get("id")));
        app.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putBoolean("auto_login", true).commit();
        LoginAty login = start(LoginAty.class);
        next(login, MainActivity.class);
        // The chat SDK is logged in again with the stored user's s_ identity.
        waitFor(() -> ("s_" + user.get("id")).equals(TIMManager.getInstance().getLoginUser()));
    }

    @Test
    public void resetThePasswordThenSignInWithTheNewOne() {
        backend.store.register("13800000003", "old");
        LoginAty login = start(LoginAty.class);
        click(login, R.id.wj_tv);
        XgmmAty reset = next(login, XgmmAty.class);
        // signed out, the account is not found: the wait ends all the same
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        sms(reset, "13800000003");
        type(reset, R.id.et_mima, "new");
        click(reset, R.id.btn_zhaohui);
        toastShows("密码修改成功");

        // The login screen stays open under the reset screen and is used to sign in with the new
        // password.
        type(login, R.id.et_shouji, "13800000003");
        type(login, R.id.et_mima, "new");
        click(login, R.id.btn_login);
        waitFor(() -> !token(login).equals(""));
    }

    @Test
    public void bothAgreementsOpenFromTheRegisterScreen() {
        RegisterAty register = start(RegisterAty.class);
        click(register, R.id.yhxy_tv);
        XieyiAty user = next(register, XieyiAty.class);
        assertEquals("用户协议", ((TextView) user.findViewById(R.id.tv_title)).getText().toString());
        click(register, R.id.yinsi_tv);
        XieyiAty privacy = next(register, XieyiAty.class);
        assertEquals("隐私政策协议", ((TextView) privacy.findViewById(R.id.tv_title)).getText().toString());
        WebView page = privacy.findViewById(R.id.webview);
        // The privacy page's HTML arrives after a load, so the test polls until the WebView shadow
        // records a loadDataWithBaseURL call and then checks that its data is not empty.
        waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertFalse(shadowOf(page).getLastLoadDataWithBaseURL().data.isEmpty());
    }

    @Test
    public void weChatSignInThenBindAPhone() {
        LoginAty login = start(LoginAty.class);
        click(login, R.id.wx_img);
        // WeChat is not installed in the test environment, so the icon only shows the install
        // prompt.
        toastShows("请先安装微信");

        // WeChat's reply, as the WeChat app hands it to the app's entry screen
        SendAuth.Resp resp = new SendAuth.Resp();
        // The backend store issues the code for this openid, so the backend can resolve it to that
        // WeChat account.
        resp.code = backend.store.wechatCode("openid-wx-1");
        resp.errCode = 0;
        // onResp is called on a freshly created entry activity; errCode 0 marks a successful
        // authorisation.
        Robolectric.buildActivity(WXEntryActivity.class).create().get().onResp(resp);
        // The login screen starts the binding screen only after the backend replies, so the start
        // is awaited before next reads it.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        BindingAty binding = next(login, BindingAty.class);
        // A new WeChat account must bind a phone with a code and a password; the bind stores a
        // token and leads to MainActivity.
        sms(binding, "13800000004");
        type(binding, R.id.et_mima, "secret4");
        click(binding, R.id.btn_bd);
        waitFor(() -> !token(binding).equals(""));
        next(binding, MainActivity.class);
    }

    /** Alipay's answer to AuthTask.authV2 once the user agreed, as the SDK hands it to the app. */
    private static Map<String, String> alipayAnswer(String authCode) {
        // Only auth_code varies; resultStatus and the rest of the result string stay fixed.
        return Map.of("resultStatus", "9000", "memo", "", "result", "success=true&result_code=200&app_id=ekshop&auth_code="
                + authCode + "&scope=kuaijie&alipay_open_id=open1&user_id=2088000000000001&target_id=t1");
    }

    @Test
    public void alipaySignInIsRefusedUnauthorisedOrWithAForgedCode() {
        LoginAty login = start(LoginAty.class);
        click(login, R.id.zfb_img);
        // The Alipay icon fails in the test environment and shows the auth-failed toast.
        toastShows("支付宝授权失败");
        // A forged auth code passed to onAlipayAuth reaches the backend, which rejects it, and an
        // invalid-code dialog follows.
        login.onAlipayAuth(alipayAnswer("forged"));
        waitFor(() -> dialogText().contains("支付宝授权码无效"));
    }

    @Test
    public void alipaySignInBindsANewUserThenLetsItStraightIn() {
        LoginAty login = start(LoginAty.class);
        // The first sign-in with a store-issued code for this Alipay user id has no bound phone
        // yet, so it leads to binding.
        login.onAlipayAuth(alipayAnswer(backend.store.alipayCode("2088000000000001")));
        BindingAty binding = next(login, BindingAty.class);
        sms(binding, "13800000006");
        type(binding, R.id.et_mima, "secret6");
        click(binding, R.id.btn_bd);
        waitFor(() -> !token(binding).equals(""));
        next(binding, MainActivity.class);

        // With the userInfo preferences cleared, a new code for the same Alipay user, which is
        // bound now, goes straight to MainActivity without binding.
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().clear().commit();
        LoginAty again = start(LoginAty.class);
        again.onAlipayAuth(alipayAnswer(backend.store.alipayCode("2088000000000001")));
        next(again, MainActivity.class);
    }
}
