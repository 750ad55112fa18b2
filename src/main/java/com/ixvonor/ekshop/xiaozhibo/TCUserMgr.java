/*
 * Keeps the live user in the private "live_user" preferences, which each getter reads fresh,
 * returning "" when a value is unset. Setters and login write there and report through reply,
 * which calls the callback at once on the same thread.
 */
package com.ixvonor.ekshop.xiaozhibo;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvonor.ekshop.MyApplication;

import org.json.JSONObject;

/**
 * The live-streaming account: the user id ("s_" + member id), name and avatar the live rooms show.
 * It is kept across starts, so autoLogin signs the same user in again.
 */
public class TCUserMgr {
    private static final TCUserMgr INSTANCE = new TCUserMgr();
    /**
     * Built when the class loads, so MyApplication's context must be available before getInstance
     * is first used.
     */
    private final SharedPreferences store = MyApplication.getAppContext().getSharedPreferences("live_user", Context.MODE_PRIVATE);

    public static TCUserMgr getInstance() {
        return INSTANCE;
    }

    public String getUserId() {
        return store.getString("user_id", "");
    }

    public String getNickname() {
        return store.getString("nickname", "");
    }

    public String getAvatar() {
        return store.getString("avatar", "");
    }

    public void setAvatar(String url, TCHTTPMgr.Callback callback) {
        store.edit().putString("avatar", url).apply();
        // Always succeeds: code 0 gives onSuccess with an empty JSONObject.
        reply(callback, 0, null);
    }

    public void setNickName(String nickname, TCHTTPMgr.Callback callback) {
        store.edit().putString("nickname", nickname).apply();
        reply(callback, 0, null);
    }

    public void login(String userId, String password, TCHTTPMgr.Callback callback) {
        // "s_" alone is the id built from an empty member id, so it counts as empty; the password
        // is only checked here, never stored.
        if (userId == null || userId.equals("s_") || password == null || password.isEmpty()) {
            reply(callback, -1, "账号或密码为空");
            return;
        }
        store.edit().putString("user_id", userId).apply();
        reply(callback, 0, null);
    }

    public void autoLogin(TCHTTPMgr.Callback callback) {
        // Success only means an id is stored; no password or server check is made.
        if (getUserId().isEmpty()) {
            reply(callback, -1, "未登录");
        } else {
            reply(callback, 0, null);
        }
    }

    private void reply(TCHTTPMgr.Callback callback, int code, String msg) {
        // A null callback makes every call fire-and-forget.
        if (callback == null) {
            return;
        }
        if (code == 0) {
            callback.onSuccess(new JSONObject());
        } else {
            callback.onFailure(code, msg);
        }
    }
}
