// Stand-in for the app's HTTP backend: the caller's profile, system messages and articles.
package backend;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.LinkedHashMap;
import java.util.Map;

final class UserPaths {

    static void register(Backend b) {
        // The object storage's STS: temporary credentials for a signed-in user, in the form the OSS
        // SDK's OSSAuthCredentialsProvider reads; the storage takes a PUT only with a token issued here.
        b.on("oss/sts", c -> {
            c.user();
            String securityToken = c.store.randomHex(16);
            c.store.securityTokens.add(securityToken);
            return new Backend.Reply("1", "成功", Map.of(), Map.of("StatusCode", "200",
                    "AccessKeyId", "STS." + c.store.randomHex(8), "AccessKeySecret", c.store.randomHex(16),
                    "SecurityToken", securityToken, "Expiration", Instant.now().plusSeconds(3600).truncatedTo(ChronoUnit.SECONDS).toString()));
        });
        // The user row without its secrets, with counts kept by the other areas' tables:
        // favorites (user_id), attention (user_id follows goal_id), admire (goal_id = owner of
        // the liked post or video).
        b.on("user/details", c -> {
            Map<String, Object> user = c.user();
            String id = String.valueOf(user.get("id"));
            Map<String, Object> data = new LinkedHashMap<>(user);
            data.remove("password");
            data.remove("openid");
            data.remove("alipay_id");
            data.put("favorites", String.valueOf(c.store.count("favorites", "user_id", id)));
            data.put("attention", String.valueOf(c.store.count("attention", "user_id", id)));
            data.put("fans", String.valueOf(c.store.count("attention", "goal_id", id)));
            data.put("praise", String.valueOf(c.store.count("admire", "goal_id", id)));
            return data;
        });
        // An empty avatar, or empty or "null" coordinates, keep the stored ones.
        b.on("user/update", c -> {
            Map<String, Object> user = c.user();
            if (c.p("nickname").isEmpty()) {
                throw c.refuse("请输入昵称");
            }
            user.put("nickname", c.p("nickname"));
            user.put("introduction", c.p("introduction"));
            user.put("address", c.p("address"));
            user.put("birthday", c.p("birthday"));
            if (c.p("sex").matches("[12]")) {
                user.put("sex", c.p("sex"));
            }
            if (!c.p("head_pic").isEmpty()) {
                user.put("head_pic", c.p("head_pic"));
            }
            for (String key : new String[]{"lat", "lng"}) {
                if (!c.p(key).isEmpty() && !c.p(key).equals("null")) {
                    user.put(key, c.p(key));
                }
            }
            return c.ok("修改成功");
        });
        // A message to one user, or to everyone (user_id "0"); reading it marks it read.
        b.on("msg/details", c -> {
            String me = String.valueOf(c.user().get("id"));
            Map<String, Object> msg = c.store.find("msg", "id", c.p("id"));
            if (msg == null || !(msg.get("user_id").equals("0") || msg.get("user_id").equals(me))) {
                throw c.refuse("消息不存在");
            }
            boolean read = false;
            for (Map<String, Object> row : c.store.where("msg_read", "msg_id", c.p("id"))) {
                read |= row.get("user_id").equals(me);
            }
            if (!read) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("msg_id", c.p("id"));
                row.put("user_id", me);
                c.store.insert("msg_read", row);
            }
            Map<String, Object> data = new LinkedHashMap<>(msg);
            data.put("is_read", "1");
            return data;
        });
        // Agreements and articles by id: 1 用户协议, 2 隐私政策协议, 3 开播协议, 4 提现规则,
        // 5 费用疑问, 6 协议及声明, 7 邀请说明, 8 帮助中心.
        b.on("article/details", c -> {
            Map<String, Object> article = c.store.find("article", "id", c.p("id"));
            if (article == null) {
                throw c.refuse("文章不存在");
            }
            return article;
        });
    }
}
