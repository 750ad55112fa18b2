// Stand-in for the app's HTTP backend: sign-up, sign-in (phone, WeChat or Alipay), SMS codes, password
// reset, and the IM UserSig.
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

final class LoginPaths {

    /** Reply code of login/wechat_login and login/alipay_login for an identity with no account yet: bind a phone. */
    static final String CODE_BIND = "2";

    static void register(Backend b) {
        // type 1 register, 2 reset password, 3 bind a phone after WeChat or Alipay sign-in
        b.on("login/sendVerify", c -> {
            String account = phone(c);
            boolean taken = c.store.find("user", "account", account) != null;
            switch (c.p("type")) {
                case "1":
                    if (taken) {
                        throw c.refuse("该手机号已注册");
                    }
                    break;
                case "2":
                    if (!taken) {
                        throw c.refuse("该手机号未注册");
                    }
                    break;
                case "3":
                    break;
                default:
                    throw c.refuse("参数错误");
            }
            c.store.sendSms(account, c.p("type"));
            return c.ok("验证码已发送");
        });
        b.on("login/registered", c -> {
            String account = phone(c);
            if (c.store.find("user", "account", account) != null) {
                throw c.refuse("该手机号已注册");
            }
            String password = password(c);
            code(c, account, "1");
            return session(c, c.store.register(account, password), "注册成功");
        });
        b.on("login/login", c -> {
            Map<String, Object> user = c.store.find("user", "account", phone(c));
            if (user == null) {
                throw c.refuse("该手机号未注册");
            }
            if (!user.get("password").equals(c.p("password"))) {
                throw c.refuse("密码错误");
            }
            return session(c, user, "登录成功");
        });
        b.on("login/forgetPassword", c -> {
            String account = phone(c);
            Map<String, Object> user = c.store.find("user", "account", account);
            if (user == null) {
                throw c.refuse("该手机号未注册");
            }
            String password = password(c);
            code(c, account, "2");
            user.put("password", password);
            return c.ok("密码修改成功");
        });
        // The app trades the auth code of WeChat's SendAuth (or of Alipay's AuthTask) for a session;
        // an identity with no account yet gets CODE_BIND and a user_bind_id, which BindingAty sends
        // to login/wechat_bind.
        b.on("login/wechat_login", c -> signInOrBind(c, "openid", c.store.identity("wechat_code", c.p("code")), "微信授权失败"));
        b.on("login/alipay_login", c -> signInOrBind(c, "alipay_id", c.store.identity("alipay_code", c.p("auth_code")), "支付宝授权码无效"));
        // The auth info that AuthTask.authV2 takes, signed as the backend would sign it.
        b.on("login/alipay_auth", c -> Map.of("res", "apiname=com.alipay.account.auth&app_id=ekshop&app_name=mc"
                + "&auth_type=AUTHACCOUNT&biz_type=openservice&method=alipay.open.auth.sdk.code.get&pid=2088000000000000"
                + "&product_id=APP_FAST_LOGIN&scope=kuaijie&target_id=" + c.store.randomHex(8)
                + "&sign_type=RSA2&sign=" + c.store.randomHex(16)));
        b.on("login/wechat_bind", c -> {
            Map<String, Object> bind = c.store.find("wechat_bind", "id", c.p("user_bind_id"));
            if (bind == null) {
                throw c.refuse("绑定已失效，请重新登录");
            }
            String field = bind.containsKey("openid") ? "openid" : "alipay_id";
            String account = phone(c);
            String password = password(c);
            Map<String, Object> user = c.store.find("user", "account", account);
            if (user != null && !user.get(field).equals("")) {
                throw c.refuse(field.equals("openid") ? "该手机号已绑定其他微信" : "该手机号已绑定其他支付宝");
            }
            if (user != null && !user.get("password").equals(password)) {
                throw c.refuse("密码错误");
            }
            code(c, account, "3");
            if (user == null) {
                user = c.store.register(account, password);
            }
            user.put(field, bind.get(field));
            c.store.table("wechat_bind").remove(bind);
            return session(c, user, "绑定成功");
        });
        // The IM UserSig for the caller's own identifier "s_<id>"; kept so it can be checked.
        b.on("broadcast/im_usersig", c -> {
            if (!c.p("user_id").equals("s_" + c.user().get("id"))) {
                throw c.refuse("用户不匹配");
            }
            Map<String, Object> sig = new LinkedHashMap<>();
            sig.put("identifier", c.p("user_id"));
            sig.put("userSig", c.store.randomHex(32));
            c.store.insert("usersig", sig);
            return Map.of("userSig", sig.get("userSig"));
        });
    }

    /** Signs in the user bound to this identity (field openid or alipay_id), else hands out a binding id. */
    private static Object signInOrBind(Call c, String field, String identity, String refusal) {
        if (identity == null) {
            throw c.refuse(refusal);
        }
        Map<String, Object> user = c.store.find("user", field, identity);
        if (user != null) {
            return session(c, user, "登录成功");
        }
        Map<String, Object> bind = new LinkedHashMap<>();
        bind.put(field, identity);
        bind = c.store.insert("wechat_bind", bind);
        return new Backend.Reply(CODE_BIND, "请绑定手机号", Map.of("user_bind_id", bind.get("id")));
    }

    private static String phone(Call c) {
        if (!c.p("account").matches("1\\d{10}")) {
            throw c.refuse("请输入正确的手机号");
        }
        return c.p("account");
    }

    private static String password(Call c) {
        if (c.p("password").isEmpty()) {
            throw c.refuse("请输入密码");
        }
        return c.p("password");
    }

    private static void code(Call c, String account, String type) {
        String refusal = c.store.checkSms(account, type, c.p("code"));
        if (refusal != null) {
            throw c.refuse(refusal);
        }
    }

    /** Signs the user in; the reply every sign-in path gives. */
    private static Backend.Reply session(Call c, Map<String, Object> user, String message) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", c.store.signIn(user));
        data.put("id", user.get("id"));
        data.put("nickname", user.get("nickname"));
        data.put("head_pic", user.get("head_pic"));
        return c.ok(message, data);
    }
}
