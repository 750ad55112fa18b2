/*
 * Every sign-in route ends in signIn, which posts to a backend path and, on code "1", stores the
 * session and opens MainActivity. The WeChat answer arrives as a WeiXin event through EventBus,
 * and the Alipay answer comes from a worker thread that posts back to the main thread. session
 * writes the user to preferences, sets the push alias and starts the live and chat accounts.
 * imLogin sets auto_login only after the chat sign-in succeeds, and initDatas checks that flag on
 * the next start. The EventBus registration made in onCreate is removed in onDestroy.
 */
package com.ixvonor.ekshop.login;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.AuthTask;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.SwipeBack;
import com.kongzue.baseframework.util.AppManager;
import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.baseframework.util.Preferences;
import com.kongzue.baseokhttp.HttpRequest;
import com.kongzue.baseokhttp.listener.ResponseListener;
import com.kongzue.baseokhttp.util.Parameter;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.ixvonor.ekshop.MainActivity;
import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.base.BaseAty;
import com.ixvonor.ekshop.bean.WeiXin;
import com.ixvonor.ekshop.dialog.XieyiDialog;
import com.ixvonor.ekshop.im.Constants;
import com.ixvonor.ekshop.utils.JSONUtils;
import com.ixvonor.ekshop.utils.PreferencesUtils;
import com.ixvonor.ekshop.utils.StatusBarUtil;
import com.ixvonor.ekshop.utils.ToastUtil;
import com.ixvonor.ekshop.wode.aty.XgmmAty;
import com.ixvonor.ekshop.wode.aty.XieyiAty;
import com.ixvonor.ekshop.xiaozhibo.TCUserMgr;
import com.ixvonor.ekshop.zfb.AuthResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Map;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import cn.jpush.android.api.JPushInterface;

/** Sign-in by phone and password, or through WeChat or Alipay; the app's first screen. */
@Layout(R.layout.aty_login)
@SwipeBack(true)
public class LoginAty extends BaseAty {

    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.zc_tv)
    TextView zcTv;
    @BindView(R.id.et_shouji)
    EditText etShouji;
    @BindView(R.id.et_mima)
    EditText etMima;
    @BindView(R.id.yan_img)
    ImageView yanImg;
    @BindView(R.id.wj_tv)
    TextView wjTv;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.wx_img)
    ImageView wxImg;
    @BindView(R.id.zfb_img)
    ImageView zfbImg;

    /**
     * Starts false, so the password is masked; each tap on the eye icon flips it.
     */
    private boolean passwordShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        // Registers so that WeChat's reply reaches onEventMainThread; without this, a WeChat
        // sign-in would never complete.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initDatas(JumpParameter parameter) {
        // a user whose last sign-in completed goes straight on
        if (getSharedPreferences("userInfo", Context.MODE_PRIVATE).getBoolean("auto_login", false) && !token.equals("")) {
            // Signs the chat account in again with the stored member id; if no id is stored, the
            // lookup returns its default "m_id".
            imLogin(Preferences.getInstance().getString(me, "m_id", "m_id"));
            jump(MainActivity.class, new JumpParameter().put("token", token));
            // Finishing here means back from MainActivity does not lead to the sign-in screen.
            finish();
        } else if (!"2".equals(PreferencesUtils.getString(me, "flag"))) {
            // the first start asks for the agreements' consent
            new XieyiDialog(me, new XieyiDialog.SignListener() {
                @Override
                public void dia() {
                }

                @Override
                public void quxiao() {
                    // Declining the agreements closes every activity, so the app cannot be used
                    // without consent. "flag" is not written in this class.
                    AppManager.getInstance().killAllActivity();
                }

                @Override
                public void yhxy() {
                    // type chooses which text XieyiAty shows: "1" here, "2" in yszc, and "0" when
                    // a system message is opened.
                    jump(XieyiAty.class, new JumpParameter().put("type", "1"));
                }

                @Override
                public void yszc() {
                    jump(XieyiAty.class, new JumpParameter().put("type", "2"));
                }
            }).show();
        }
    }

    @Override
    public void setEvents() {
    }

    @OnClick({R.id.back_img, R.id.zc_tv, R.id.yan_img, R.id.wj_tv, R.id.btn_login, R.id.wx_img, R.id.zfb_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.zc_tv:
                jump(RegisterAty.class);
                break;
            case R.id.wj_tv:
                jump(XgmmAty.class);
                break;
            case R.id.yan_img:
                passwordShown = !passwordShown;
                yanImg.setSelected(passwordShown);
                // Changing the input type redraws the existing text as either plain or masked; the
                // selected state of yanImg switches the eye icon.
                etMima.setInputType(passwordShown ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                        : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case R.id.btn_login:
                // Both fields must be non-empty before the request is sent; text made only of
                // spaces still counts as input.
                if (etShouji.getText().toString().equals("")) {
                    ToastUtil.show("请输入手机号");
                    return;
                }
                if (etMima.getText().toString().equals("")) {
                    ToastUtil.show("请输入密码");
                    return;
                }
                // signIn's listener dismisses this dialog on every outcome, success or failure.
                WaitDialog.show(me, "请稍候...");
                signIn("login/login", new Parameter()
                        .add("account", etShouji.getText().toString())
                        .add("password", etMima.getText().toString()));
                break;
            case R.id.wx_img:
                // The WeChat answer does not come back here; it arrives later as a WeiXin event in
                // onEventMainThread.
                IWXAPI wxAPI = WXAPIFactory.createWXAPI(this, Constants.WECHAT_APPID, true);
                wxAPI.registerApp(Constants.WECHAT_APPID);
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                // WeChat returns state unchanged in its reply.
                req.state = "ekshop_login";
                // A false from sendReq is reported to the user as WeChat not being installed.
                if (!wxAPI.sendReq(req)) {
                    ToastUtil.show("请先安装微信");
                }
                break;
            case R.id.zfb_img:
                WaitDialog.show(me, "请稍候...");
                // The backend supplies the signed authorisation string as data.res, and authV2
                // passes it to the Alipay SDK.
                HttpRequest.POST(me, "login/alipay_auth", new Parameter(), new ResponseListener() {
                    @Override
                    public void onResponse(String response, Exception error) {
                        WaitDialog.dismiss();
                        // The reply is parsed before the error check; a null or empty response
                        // gives an empty map, so nothing breaks on the error path.
                        Map<String, String> maps = JSONUtils.parseKeyAndValueToMap(response);
                        if (error != null) {
                            toast("网络异常");
                        } else if ("1".equals(maps.get("code"))) {
                            authV2(JSONUtils.parseKeyAndValueToMap(maps.get("data")).get("res"));
                        } else {
                            TipDialog.show(me, maps.get("message"), TipDialog.TYPE.ERROR).setTipTime(2000);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /** WeChat's sign-in reply: its code is exchanged at the backend for a session or a binding id. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WeiXin weiXin) {
        // Only a type 1 reply with ERR_OK starts the code exchange; a cancelled or denied reply is
        // ignored without a message.
        if (weiXin.getType() == 1 && weiXin.getErrCode() == BaseResp.ErrCode.ERR_OK) {
            WaitDialog.show(me, "请稍候...");
            signIn("login/wechat_login", new Parameter().add("code", weiXin.getCode()));
        }
    }

    /** AuthTask.authV2 blocks until Alipay answers, so it runs on its own thread; the answer comes back on the main thread. */
    private void authV2(final String authInfo) {
        // The handler is bound to the main looper, so onAlipayAuth can touch the UI even though
        // the result is produced on the worker thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = new AuthTask(me).authV2(authInfo, true);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onAlipayAuth(result);
                    }
                });
            }
        }).start();
    }

    /** Alipay's sign-in answer: an authorised one (9000, result_code 200) has its auth code exchanged at the backend. */
    public void onAlipayAuth(Map<String, String> result) {
        AuthResult authResult = new AuthResult(result);
        // For example, a result with resultStatus "9000" and resultCode "200" passes and its auth
        // code is sent to the backend; any other combination shows the authorisation-failed toast.
        if (TextUtils.equals(authResult.getResultStatus(), "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
            WaitDialog.show(me, "请稍候...");
            signIn("login/alipay_login", new Parameter().add("auth_code", authResult.getAuthCode()));
        } else {
            ToastUtil.show("支付宝授权失败");
        }
    }

    /**
     * The password, WeChat and Alipay routes all share this method; each caller shows the wait
     * dialog first, and the listener here dismisses it.
     */
    private void signIn(String path, Parameter parameter) {
        HttpRequest.POST(me, path, parameter, new ResponseListener() {
            @Override
            public void onResponse(String response, Exception error) {
                WaitDialog.dismiss();
                if (error != null) {
                    toast("网络异常");
                    return;
                }
                Map<String, String> maps = JSONUtils.parseKeyAndValueToMap(response);
                // data is parsed before the code is checked because the failure branch also reads
                // user_bind_id from it; when data is missing the map is empty and get returns
                // null.
                Map<String, String> datas = JSONUtils.parseKeyAndValueToMap(maps.get("data"));
                if ("1".equals(maps.get("code"))) {
                    // session must run before the jump, because it sets the token field that is
                    // passed on to MainActivity.
                    session(datas);
                    TipDialog.show(me, maps.get("message"), TipDialog.TYPE.SUCCESS).setTipTime(2000);
                    jump(MainActivity.class, new JumpParameter().put("token", token));
                    finish();
                } else if (datas.get("user_bind_id") != null) {
                    // a WeChat or Alipay account not yet bound to a phone
                    jump(BindingAty.class, new JumpParameter().put("user_bind_id", datas.get("user_bind_id")));
                } else {
                    // Any other failure shows the backend's message for two seconds and keeps the
                    // user on this screen.
                    TipDialog.show(me, maps.get("message"), TipDialog.TYPE.ERROR).setTipTime(2000);
                }
            }
        });
    }

    /** The same session as after registering: stored user, push alias, live and chat accounts. */
    private void session(final Map<String, String> datas) {
        Preferences.getInstance().set(me, "ekshop", "token", datas.get("token"));
        Preferences.getInstance().set(me, "nickname", "nickname", datas.get("nickname"));
        Preferences.getInstance().set(me, "head_pic", "head_pic", datas.get("head_pic"));
        Preferences.getInstance().set(me, "m_id", "m_id", datas.get("id"));
        // A second copy of the member id and token in id_sp; commit writes it synchronously before
        // the method goes on.
        getSharedPreferences("id_sp", MODE_PRIVATE).edit().putString("m_id", datas.get("id")).putString("tok", datas.get("token")).commit();
        // Updates the inherited token, so that imLogin's request and the jump to MainActivity use
        // the new session.
        token = datas.get("token");
        JPushInterface.setAlias(me, 1, token);
        TCUserMgr.getInstance().setAvatar(datas.get("head_pic"), null);
        TCUserMgr.getInstance().setNickName(datas.get("nickname"), null);
        // The live account id is "s_" plus the member id, the same id that imLogin gives the chat
        // account.
        TCUserMgr.getInstance().login("s_" + datas.get("id"), datas.get("token"), null);
        imLogin(datas.get("id"));
    }

    /** Signs the chat account in: "s_" + the member id, with the signature the backend gives. */
    private void imLogin(final String id) {
        // The backend signs the chat id "s_" + id; TUIKit.login must use exactly the same id for
        // the signature to match.
        HttpRequest.POST(me, "broadcast/im_usersig", new Parameter()
                        .add("token", token)
                        .add("user_id", "s_" + id),
                new ResponseListener() {
                    @Override
                    public void onResponse(String response, Exception error) {
                        Map<String, String> maps = JSONUtils.parseKeyAndValueToMap(response);
                        if (error == null && "1".equals(maps.get("code"))) {
                            Map<String, String> sig = JSONUtils.parseKeyAndValueToMap(maps.get("data"));
                            TUIKit.login("s_" + id, sig.get("userSig"), new IUIKitCallBack() {
                                @Override
                                public void onSuccess(Object data) {
                                    // auto_login becomes true only here, so if the signature
                                    // request or the chat sign-in fails, the next start shows the
                                    // sign-in screen again.
                                    getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putBoolean("auto_login", true).commit();
                                }

                                @Override
                                public void onError(String module, int errCode, String errMsg) {
                                }
                            });
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so the destroyed activity no longer receives
        // WeiXin events.
        EventBus.getDefault().unregister(this);
    }
}
