/*
 * Runs the phone-number registration screen. The user enters a phone number and requests an SMS
 * code, then enters the code and a password, and must tick the agreement box before submitting. A
 * successful registration reply supplies a token and a profile. These are saved to several
 * preference stores, set as the push alias, and used to sign in to two chat and live services
 * before the screen opens MainActivity and closes. Every click arrives in onViewClicked through
 * the view binding. Network replies are handled in callbacks that read the activity's fields at
 * the time the reply comes in.
 */
package com.ixvonor.ekshop.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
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
import com.ixvonor.ekshop.wode.aty.XieyiAty;
import com.ixvonor.ekshop.xiaozhibo.TCHTTPMgr;
import com.ixvonor.ekshop.xiaozhibo.TCUserMgr;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@Layout(R.layout.aty_register)
@SwipeBack(true)
public class RegisterAty extends BaseAty {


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
    @BindView(R.id.btn_zhuce)
    TextView btnZhuce;
    @BindView(R.id.check_useragreement)
    CheckBox checkUseragreement;
    @BindView(R.id.yhxy_tv)
    TextView yhxyTv;
    @BindView(R.id.yinsi_tv)
    TextView yinsiTv;
    @BindView(R.id.yinsi_tv2)
    TextView yinsiTv2;
    /**
     * Replaced on every code request; the response callback starts whichever instance the field
     * holds when the reply arrives.
     */
    private VerificationTimer verificationTimer;
    /**
     * The inner user object from a successful registration reply, parsed from its data string;
     * every value that register() stores or passes on comes from it.
     */
    private Map<String, String> data;

    /**
     * Tracks the selected state of yanImg; false means the password is masked.
     */
    private boolean passwordShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fills the @BindView fields from the window's views and routes the listed clicks to
        // onViewClicked; those fields are null until this runs.
        ButterKnife.bind(this);

        StatusBarUtil.setStatusBarMode(this, true, R.color.white);

    }

    @Override
    public void initDatas(JumpParameter parameter) {


    }

    @Override
    public void setEvents() {

    }


    /**
     * Dispatches each bound click by view id; an id not in the switch does nothing.
     */
    @OnClick({R.id.back_img, R.id.btn_zhuce, R.id.yzm_tv, R.id.yan_img,R.id.yhxy_tv,R.id.yinsi_tv,R.id.yinsi_tv2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.btn_zhuce:
                // Checks the agreement box first, then phone, code and password in that order,
                // stopping at the first empty one with its prompt; for example, an empty phone
                // with a filled password reports only the phone.
                if (checkUseragreement.isChecked()){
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
                    // The wait dialog stays up until register's response callback dismisses it.
                    WaitDialog.show(me, "请稍候...");
                    register();
                }else {
                    ToastUtil.show("请阅读并同意 《用户协议》 和 《隐私政策协议》");
                }
                break;
            case R.id.yzm_tv:
                if (etShouji.getText().toString().equals("")) {
                    ToastUtil.show("请输入手机号");
                    return;
                }
                // Counts down 60 * 1000 = 60000 ms in 1000 ms ticks, which is 60 steps shown on
                // yzmTv; it is built before the request but starts only if the server answers with
                // code "1".
                verificationTimer = new VerificationTimer(60 * 1000, 1000, yzmTv, "重新发送");
                HttpRequest.POST(me, "login/sendVerify",
                        new Parameter()
                                .add("account", etShouji.getText().toString())
                                .add("type", "1"),
                        new ResponseListener() {
                            @Override
                            public void onResponse(String response, Exception error) {
                                if (error == null) {
                                    Map<String, String> data = JSONUtils.parseKeyAndValueToMap(response);
                                    // The server's message is shown centred whether the send
                                    // succeeded or not.
                                    Toast toast = Toast.makeText(getApplicationContext(), data.get("message"), Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                    if (data.get("code").equals("1")) {
                                        verificationTimer.start();
                                    }
                                } else {
                                    toast("网络异常");
                                }
                            }
                        });

                break;
            case R.id.yan_img:
                // Switches between visible-password input and masked text input, keeping yanImg's
                // selected state in step with the flag.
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
            case R.id.yhxy_tv:
                // Both privacy links open the same page with type "2", while the user agreement
                // uses type "1".
                jump(XieyiAty.class, new JumpParameter().put("type","1"));
                break;
            case R.id.yinsi_tv:
                jump(XieyiAty.class, new JumpParameter().put("type","2"));
                break;
            case R.id.yinsi_tv2:
                jump(XieyiAty.class, new JumpParameter().put("type","2"));
                break;


        }
    }

    /**
     * Submits account, code and password. On code "1" it stores the session, sets up the push and
     * chat logins and moves to MainActivity; any other code shows the server message as an error
     * tip.
     */
    private void register() {
        HttpRequest.POST(me, "login/registered",
                new Parameter()
                        .add("account", etShouji.getText().toString())
                        .add("code", etYzm.getText().toString())
                        .add("password", etMima.getText().toString()),
                new ResponseListener() {
                    @Override
                    public void onResponse(String response, Exception error) {
                        if (error == null) {
                            Map<String, String> data = JSONUtils.parseKeyAndValueToMap(response);
                            if (data.get("code").equals("1")) {
                                // The reply's data field is itself a JSON string, so it is parsed
                                // a second time to get the user map.
                                RegisterAty.this.data = JSONUtils.parseKeyAndValueToMap(data.get("data"));
                                // The same values go to several stores: the token to "ekshop",
                                // each profile item to a file named after its key, and the id and
                                // token again to the "id_sp" SharedPreferences, which commit()
                                // writes at once.
                                Preferences.getInstance().set(me, "ekshop", "token", RegisterAty.this.data.get("token"));
                                Preferences.getInstance().set(me, "nickname", "nickname", RegisterAty.this.data.get("nickname"));
                                Preferences.getInstance().set(me, "head_pic", "head_pic", RegisterAty.this.data.get("head_pic"));
                                Preferences.getInstance().set(me, "m_id", "m_id", RegisterAty.this.data.get("id"));
                                getSharedPreferences("id_sp",MODE_PRIVATE).edit().putString("m_id", RegisterAty.this.data.get("id")).putString("tok", RegisterAty.this.data.get("token")).commit();
                                // Must be assigned before imLogin runs, because imLogin sends this
                                // field rather than the token in the map.
                                token = RegisterAty.this.data.get("token");
                                // The token itself becomes the push alias, with 1 as the sequence
                                // number.
                                JPushInterface.setAlias(me, 1, RegisterAty.this.data.get("token"));

                                TipDialog.show(me, data.get("message"), TipDialog.TYPE.SUCCESS).setTipTime(2000);

                                // MainActivity starts before the logins finish. login and imLogin
                                // only start asynchronous work, so their callbacks may run after
                                // finish().
                                jump(MainActivity.class, new JumpParameter().put("token",RegisterAty.this.data.get("token")));

                                login(RegisterAty.this.data);

                                imLogin(RegisterAty.this.data.get("id"), RegisterAty.this.data);

                                finish();


                                WaitDialog.dismiss();

                            } else {
                                TipDialog.show(RegisterAty.this, data.get("message"), TipDialog.TYPE.ERROR).setTipTime(2000);
                            }
                        } else {
                            // A network failure dismisses the wait dialog and shows a generic
                            // toast.
                            WaitDialog.dismiss();
                            toast("网络异常");
                        }
                    }
                });

    }
    /**
     * Requests a chat user signature for "s_" + id (id "42" becomes "s_42"), signs in to TUIKit
     * with it, and then sends the nickname and avatar as the chat profile. Only non-null nickname
     * and head_pic values go into the profile map, so the update may be empty. A reply whose code
     * is not "1", and any TUIKit error, are ignored without notice.
     */
    private void imLogin(String id, Map<String,String> userBean) {
        HashMap<String, String> profileList = new HashMap<>();
        if (userBean.get("nickname") !=null) {
            profileList.put("Tag_Profile_IM_Nick", userBean.get("nickname"));
        }
        if (userBean.get("head_pic") !=null){
            profileList.put("Tag_Profile_IM_Image", userBean.get("head_pic"));
        }
        // IM user ids are the member id prefixed with "s_"
        HttpRequest.POST(me, "broadcast/im_usersig",
                new Parameter()
                        .add("token", token)
                        .add("user_id", "s_"+id),
                new ResponseListener() {
                    @Override
                    public void onResponse(String response, Exception error) {
                        if (error == null) {
                            Map<String, String> data = JSONUtils.parseKeyAndValueToMap(response);
                            if (data.get("code").equals("1")) {
                                Map<String, String> sig = JSONUtils.parseKeyAndValueToMap(data.get("data"));
                                // Logs in with the same "s_" id the signature was requested for.
                                TUIKit.login("s_"+id, sig.get("userSig"), new IUIKitCallBack() {

                                    @Override
                                    public void onSuccess(Object data) {
                                        // the profile can be set only once the chat login is done
                                        TIMFriendshipManager.getInstance().modifySelfProfile(profileList, new TIMCallBack() {
                                            @Override
                                            public void onSuccess() {
                                            }

                                            @Override
                                            public void onError(int code, String desc) {
                                            }
                                        });
                                        // Sets auto_login in the "userInfo" preferences once the
                                        // chat login succeeds; whether the profile update works
                                        // has no effect on it.
                                        SharedPreferences.Editor editor = getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit();
                                        editor.putBoolean("auto_login", true);
                                        editor.commit();

                                    }

                                    @Override
                                    public void onError(String module, int code, String desc) {
                                        // The error path posts an empty task to the UI thread, so
                                        // a failed chat login has no visible effect.
                                        RegisterAty.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                            }
                                        });

                                    }
                                });
                            }
                        } else {
                            toast("网络异常");
                        }
                    }
                });

    }
    /**
     * Passes the avatar, then the nickname, then a login as "s_" + id with the session token to
     * the TCUserMgr singleton. The three calls go out one after another without waiting for each
     * other, and all their callbacks are empty, so failures are not reported.
     */
    private void login(Map<String,String> userBean) {
        TCUserMgr  tcLogin = TCUserMgr.getInstance();
        tcLogin.setAvatar(userBean.get("head_pic"), new TCHTTPMgr.Callback() {
            @Override
            public void onSuccess(JSONObject data) {

            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
        tcLogin.setNickName(userBean.get("nickname"), new TCHTTPMgr.Callback() {
            @Override
            public void onSuccess(JSONObject data) {

            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
        tcLogin.login("s_"+userBean.get("id"), userBean.get("token"), new TCHTTPMgr.Callback() {
            @Override
            public void onSuccess(JSONObject data) {

            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }


}
