// Stand-in for the app's HTTP backend: the IM server's part (one-to-one text messages, signed
// with the UserSig that broadcast/im_usersig gave the sender) and the system-message list.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ChatPaths {

    static void register(Backend b) {
        b.on("im/send", c -> {
            String from = imUser(c);
            if (c.p("text").isBlank()) {
                throw c.refuse("消息不能为空");
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("from", from);
            row.put("to", c.p("peer"));
            row.put("text", c.p("text"));
            row.put("time", Store.now());
            return c.store.insert("chat", row);
        });
        // The newest "count" messages between the caller and the peer, oldest first.
        b.on("im/messages", c -> {
            String me = imUser(c);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : c.store.table("chat")) {
                if (row.get("from").equals(me) && row.get("to").equals(c.p("peer"))
                        || row.get("from").equals(c.p("peer")) && row.get("to").equals(me)) {
                    rows.add(row);
                }
            }
            int count = c.p("count").matches("\\d+") ? Integer.parseInt(c.p("count")) : 20;
            return rows.subList(Math.max(0, rows.size() - count), rows.size());
        });
        // The caller's system messages (to the caller, or to everyone: user_id "0"), newest first,
        // with msg_time, a plain-text description and is_read.
        b.on("msg/index", c -> {
            String me = String.valueOf(c.user().get("id"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> msg : c.store.table("msg")) {
                if (msg.get("user_id").equals("0") || msg.get("user_id").equals(me)) {
                    Map<String, Object> row = new LinkedHashMap<>(msg);
                    row.put("msg_time", msg.get("create_time"));
                    row.put("description", String.valueOf(msg.get("content")).replaceAll("<[^>]*>", ""));
                    boolean read = false;
                    for (Map<String, Object> r : c.store.where("msg_read", "msg_id", String.valueOf(msg.get("id")))) {
                        read |= r.get("user_id").equals(me);
                    }
                    row.put("is_read", read ? "1" : "0");
                    rows.add(0, row);
                }
            }
            return rows;
        });
    }

    /** The sender's IM id "s_<user id>", when the UserSig is the one issued to it; the peer must exist. */
    private static String imUser(Call c) {
        boolean signed = false;
        for (Map<String, Object> sig : c.store.where("usersig", "identifier", c.p("identifier"))) {
            signed |= sig.get("userSig").equals(c.p("usersig"));
        }
        if (!signed) {
            throw c.refuse("UserSig 无效");
        }
        if (!c.p("peer").startsWith("s_") || c.store.find("user", "id", c.p("peer").substring(2)) == null) {
            throw c.refuse("对方不存在");
        }
        return c.p("identifier");
    }
}
