/*
 * Completes an account binding: the screen takes an account, a verification code and a password,
 * can ask the server to send a code, and then posts all three with the user_bind_id it was
 * launched with. On success it stores the returned token, nickname, avatar and id in preferences,
 * sets the token as the JPush alias, starts the live-streaming and IM logins, opens MainActivity
 * and asks AppManager to kill all activities. The two logins run asynchronously and are not
 * awaited before the screen moves on. The inherited token field must be set before imLogin runs,
 * because that request posts it.
 */
package com.ixvonor.ekshop.login;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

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
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.ixvonor.ekshop.MainActivity;
import com.ixvonor.ekshop.R;
import com.ixvonor.ekshop.base.BaseAty;
import com.ixvonor.ekshop.utils.JSONUtils;
import com.ixvonor.ekshop.utils.StatusBarUtil;
import com.ixvonor.ekshop.utils.ToastUtil;
import com.ixvonor.ekshop.utils.VerificationTimer;
import com.ixvonor.ekshop.xiaozhibo.TCHTTPMgr;
import com.ixvonor.ekshop.xiaozhibo.TCUserMgr;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@Layout(R.layout.aty_binding)
@SwipeBack(true)
public class BindingAty extends BaseAty {


    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.et_shouji)
    EditText etShouji;
    @BindView(R.id.et_yzm)
    EditText etYzm;
    @BindView(R.id.yzm_tv)
    TextView yzmTv;
    @BindView(R.id.et_mima)
    EditText etMima;
    @BindView(R.id.yan_img)
    ImageView yanImg;
    @BindView(R.id.btn_bd)
    TextView btnBd;
    /**
     * Replaced by a new instance on every code request, and started only after the server accepts
     * that request.
     */
    private VerificationTimer verificationTimer;
    /**
     * Tracks whether the password field shows plain text, and flips each time yan_img is clicked.
     */
    private boolean passwordShown = false;
    /**
     * Temporary bind id from the launching screen, sent unchanged to login/wechat_bind.
     */
    private String user_bind_id = "";

    @Override
    public void initDatas(JumpParameter parameter) {
        // Replaces the empty default with the value passed by the launching screen.
        user_bind_id = parameter.getString("user_bind_id");
    }

    @Override
    public void setEvents() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick handler through
        // BindingAty_ViewBinding, so the fields stay null until this call.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
    }

    /**
     * One handler serves all four clickable views and picks the action by view id.
     */
    @OnClick({R.id.back_img, R.id.yzm_tv, R.id.yan_img, R.id.btn_bd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.btn_bd:
                // Checks run in the order account, code, password, and the first empty field shows
                // a prompt and stops. So http() only runs when all three are non-empty, and text
                // made only of spaces still passes.
                if (etShouji.getText().toString().equals("")) {
                    ToastUtil.show("请输入手机号");
                    return;
                }
                if (etYzm.getText().toString().equals("")) {
                    ToastUtil.show("请输入验证码");
                    return;
                }
                if (etMima.getText().toString().equals("")) {
                    ToastUtil.show("请输入密码");
                    return;
                }
                http();
                break;
            case R.id.yan_img:
                // Switches between visible-password and masked input, and keeps yanImg's selected
                // state in step with passwordShown so the icon can show the current mode.
                if (passwordShown == false) {
                    passwordShown = true;
                    yanImg.setSelected(true);
                    etMima.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    passwordShown = false;
                    yanImg.setSelected(false);
                    etMima.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
            case R.id.yzm_tv:
                // Only the account field has to be filled to request a code, and the other fields
                // are not checked here.
                if (etShouji.getText().toString().equals("")) {
                    ToastUtil.show("请输入手机号");
                    return;
                }
                // The timer gets 60000 ms in total at a 1000 ms interval, which makes 60
                // one-second steps on yzmTv. It is created before the request but is not started
                // until the response succeeds.
                verificationTimer = new VerificationTimer(60000, 1000, yzmTv, "重新发送");
                HttpRequest.POST(me, "login/sendVerify", new Parameter()
                                .add("account", etShouji.getText().toString())
                                .add("type", "3")
                        , new ResponseListener() {
                            @Override
                            public void onResponse(String response, Exception error) {
                                if (error == null) {
                                    Map<String, String> maps = JSONUtils.parseKeyAndValueToMap(response);
                                    // The server's message is shown centred whether the request
                                    // succeeded or not.
                                    Toast toast = Toast.makeText(getApplicationContext(), maps.get("message"), Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                    // Only code "1" starts the countdown, so after a rejected
                                    // request no countdown runs and the user can ask again.
                                    if (maps.get("code").equals("1")) {
                                        verificationTimer.start();
                                    }
                                } else {
                                    // On a transport failure there is no server message, so a
                                    // generic network toast is shown and no countdown starts.
                                    toast("网络异常");
                                }
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * 绑定手机号接口
     * 参数：
     * user_bind_id：用户申请绑定临时id
     */
    private void http() {
        // Field texts are read when the request is built, together with the bind id from the
        // launching screen.
        HttpRequest.POST(me, "login/wechat_bind", new Parameter()
                        .add("user_bind_id", user_bind_id)
                        .add("account", etShouji.getText().toString())
                        .add("code", etYzm.getText().toString())
                        .add("password", etMima.getText().toString()),
                new ResponseListener() {
                    @Override
                    public void onResponse(String response, Exception error) {
                        if (null == error) {
                            Map<String, String> maps = JSONUtils.parseKeyAndValueToMap(response);
                            // Only code "1" counts as success. Any other code shows the server
                            // message as an error tip and keeps the user on this screen.
                            if (maps.get("code").equals("1")) {
                                Map<String, String> datas = JSONUtils.parseKeyAndValueToMap(maps.get("data"));
                                // Session data is written to two places. Preferences gets the
                                // token under "ekshop" and each other value under a file named
                                // after its key, and the "id_sp" SharedPreferences gets m_id and
                                // tok.
                                Preferences.getInstance().set(me, "ekshop", "token", datas.get("token"));
                                Preferences.getInstance().set(me, "nickname", "nickname", datas.get("nickname"));
                                Preferences.getInstance().set(me, "head_pic", "head_pic", datas.get("head_pic"));
                                Preferences.getInstance().set(me, "m_id", "m_id", datas.get("id"));
                                SharedPreferences share = getSharedPreferences("id_sp", MODE_PRIVATE);
                                // commit() writes synchronously, so these values are stored before
                                // the activities are killed below.
                                share.edit().putString("m_id", datas.get("id")).putString("tok", datas.get("token")).commit();
                                // This must happen before imLogin, because its usersig request
                                // posts this field and not the map.
                                token = datas.get("token");

                                // The session token becomes the JPush alias, with 1 as the request
                                // sequence number.
                                JPushInterface.setAlias(me, 1, datas.get("token"));

                                TipDialog.show(BindingAty.this, maps.get("message"), TipDialog.TYPE.SUCCESS).setTipTime(2000);
                                // Both calls only start asynchronous work, and their results come
                                // back after the jump below without being checked here.
                                login(datas);//登录直播
                                imLogin(datas.get("id"), datas);//登录im
                                WaitDialog.dismiss();
                                jump(MainActivity.class, new JumpParameter().put("token", datas.get("token")));
                                // Runs after jump, so MainActivity has already been requested when
                                // the existing activities are killed.
                                AppManager.getInstance().killAllActivity();

                            } else {
                                TipDialog.show(BindingAty.this, maps.get("message"), TipDialog.TYPE.ERROR).setTipTime(2000);
                            }
                        } else {
                            toast("网络异常");
                        }
                    }
                });
    }

    /**
     * Logs into the IM SDK as "s_" + id in three steps: it fetches a userSig from
     * broadcast/im_usersig, calls TUIKit.login with that signature, and only then pushes the
     * nickname and avatar to the IM profile. Only non-null values go into the profile map, so a
     * missing nickname leaves the IM nick as it was.
     */
    private void imLogin(String id, Map<String, String> datas) {
        HashMap<String, Object> profile = new HashMap<>();
        if (datas.get("nickname") != null) {
            profile.put("Tag_Profile_IM_Nick", datas.get("nickname"));
        }
        if (datas.get("head_pic") != null) {
            profile.put("Tag_Profile_IM_Image", datas.get("head_pic"));
        }
        // The same "s_" + id string is used for the signature request and for TUIKit.login, so
        // both refer to one IM identity.
        HttpRequest.POST(me, "broadcast/im_usersig", new Parameter()
                        .add("token", token)
                        .add("user_id", "s_" + id),
                new ResponseListener() {
                    @Override
                    public void onResponse(String response, Exception error) {
                        if (null == error) {
                            Map<String, String> maps = JSONUtils.parseKeyAndValueToMap(response);
                            // Any code other than "1" ends here without an IM login or a message.
                            if (maps.get("code").equals("1")) {
                                // This datas holds the usersig response and hides the parameter of
                                // the same name, so the profile map was built from the parameter
                                // above.
                                Map<String, String> datas = JSONUtils.parseKeyAndValueToMap(maps.get("data"));
                                //登录imsdk
                                TUIKit.login("s_" + id, datas.get("userSig"), new IUIKitCallBack() {
                                    @Override
                                    public void onError(String module, int code, String desc) {
                                        // A login failure is ignored, and the posted Runnable does
                                        // nothing.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                            }
                                        });
                                    }

                                    @Override
                                    public void onSuccess(Object data) {
                                        // the profile can be set only once the chat login is done
                                        TIMFriendshipManager.getInstance().modifySelfProfile(profile, new TIMCallBack() {
                                            @Override
                                            public void onError(int code, String desc) {
                                            }

                                            @Override
                                            public void onSuccess() {

                                            }
                                        });
                                        // auto_login is set to true only after a successful IM
                                        // login. The profile update is neither awaited nor
                                        // checked.
                                        SharedPreferences settings = getSharedPreferences("userInfo", MODE_PRIVATE);
                                        SharedPreferences.Editor editor = settings.edit();
                                        editor.putBoolean("auto_login", true);
                                        editor.commit();

                                    }
                                });

                            }
                        } else {
                            toast("网络异常");
                        }
                    }
                });


    }

    // 腾讯云直播
    private void login(final Map<String, String> datas) {
        // Sends the avatar and nickname to TCUserMgr, then logs in to live streaming as "s_" + id
        // with the session token. The three calls go out one after another without waiting for
        // each other, and every callback is empty, so failures are not noticed here.
        TCUserMgr tcUserMgr = TCUserMgr.getInstance();

        tcUserMgr.setAvatar(datas.get("head_pic"), new TCHTTPMgr.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
        tcUserMgr.setNickName(datas.get("nickname"), new TCHTTPMgr.Callback() {
            @Override
            public void onSuccess(JSONObject data) {

            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
        tcUserMgr.login("s_" + datas.get("id"), datas.get("token"), new TCHTTPMgr.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }
}
