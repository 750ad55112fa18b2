// Stand-in for the app's HTTP backend: short videos (publish, feed, search, hide), their
// favourites, views and shares, and the streamer verification. Likes, comments, follows and the
// lists by author are the posts' paths (HomePaths, LivePaths).
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class VideoPaths {

    static void register(Backend b) {
        // Publishes a video the app has put into the object storage: shown at once, newest first.
        b.on("dynamic/add_video", c -> {
            Map<String, Object> user = c.user();
            if (c.p("video").isEmpty()) {
                throw c.refuse("请选择视频");
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("user_id", user.get("id"));
            row.put("type", "2");
            row.put("video", c.p("video"));
            row.put("img_url", c.p("img_url"));
            row.put("img_width", c.p("img_width"));
            row.put("img_height", c.p("img_height"));
            row.put("content", c.p("content"));
            row.put("address", user.get("address"));
            row.put("watch_sum", "0");
            row.put("share_sum", "0");
            row.put("is_show", "1");
            row.put("status", "1");
            row.put("create_time", Store.now());
            c.store.insert("dynamic", row);
            return c.ok("发布成功");
        });
        // The public feed: shown videos whose text or author's name holds the keyword.
        b.on("dynamic/index_21", c -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : newest(c.store.where("dynamic", "type", "2"))) {
                Map<String, Object> author = c.store.find("user", "id", (String) row.get("user_id"));
                if (row.get("is_show").equals("1") && (String.valueOf(row.get("content")).contains(c.p("keyword"))
                        || String.valueOf(author.get("nickname")).contains(c.p("keyword")))) {
                    rows.add(row);
                }
            }
            return items(c, c.page(rows));
        });
        // type 1 shows the caller's own video again, 2 hides it from everyone else.
        b.on("comment/is_show", c -> {
            Map<String, Object> row = own(c, c.p("id"));
            if (!c.p("type").matches("[12]")) {
                throw c.refuse("参数错误");
            }
            row.put("is_show", c.p("type").equals("1") ? "1" : "0");
            return c.ok(c.p("type").equals("1") ? "已显示" : "已隐藏");
        });
        b.on("index/is_keyword", c -> Map.of("is_keyword", setting(c, "is_keyword")));
        b.on("favorites/watch", c -> {
            Map<String, Object> row = dynamic(c);
            row.put("watch_sum", String.valueOf(Integer.parseInt((String) row.get("watch_sum")) + 1));
            return c.ok("");
        });
        b.on("favorites/add", c -> {
            String me = (String) c.user().get("id");
            if (mark(c, "favorites", me, dynamic(c)) != null) {
                throw c.refuse("已收藏");
            }
            c.store.insert("favorites", link(me, dynamic(c)));
            return c.ok("收藏成功");
        });
        b.on("favorites/delete", c -> {
            Map<String, Object> mark = mark(c, "favorites", (String) c.user().get("id"), dynamic(c));
            if (mark == null) {
                throw c.refuse("未收藏");
            }
            c.store.table("favorites").remove(mark);
            return c.ok("已取消收藏");
        });
        // The caller's favourites that still exist, the last favourited first.
        b.on("favorites/index", c -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> mark : c.store.where("favorites", "user_id", (String) c.user().get("id"))) {
                Map<String, Object> row = c.store.find("dynamic", "id", (String) mark.get("dynamic_id"));
                if (row != null) {
                    rows.add(0, row);
                }
            }
            return items(c, c.page(rows));
        });
        // A share that WeChat reported as done.
        b.on("comment/share", c -> {
            Map<String, Object> row = dynamic(c);
            row.put("share_sum", String.valueOf(Integer.parseInt((String) row.get("share_sum")) + 1));
            return Map.of("share_sum", row.get("share_sum"));
        });
        // Streamer verification: the ID photos are addresses in the object storage; the request
        // waits for an operator (zb_idcard_status 1 under review, 2 passed, 3 refused with reason).
        b.on("user/identification", c -> {
            Map<String, Object> user = c.user();
            if (user.get("zb_idcard_status").equals("1") || user.get("zb_idcard_status").equals("2")) {
                throw c.refuse(user.get("zb_idcard_status").equals("1") ? "认证审核中" : "已认证");
            }
            for (String key : new String[]{"realname", "idcard", "mobile", "idcard_up", "idcard_down"}) {
                if (c.p(key).isEmpty()) {
                    throw c.refuse("请完善认证信息");
                }
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("user_id", user.get("id"));
            for (String key : new String[]{"realname", "idcard", "mobile", "idcard_up", "idcard_down"}) {
                row.put(key, c.p(key));
            }
            row.put("create_time", Store.now());
            c.store.insert("identification", row);
            user.put("zb_idcard_status", "1");
            user.put("reason", "");
            return c.ok("提交成功");
        });
        // Operator: decides a verification under review (user_id; reason given = refused).
        b.operator("verify_streamer", c -> {
            Map<String, Object> user = c.store.find("user", "id", c.p("user_id"));
            if (user == null || !user.get("zb_idcard_status").equals("1")) {
                throw c.refuse("没有待审核的认证");
            }
            user.put("zb_idcard_status", c.p("reason").isEmpty() ? "2" : "3");
            user.put("reason", c.p("reason"));
            return c.ok("");
        });
    }

    /** The video or post named by dynamic_id. */
    private static Map<String, Object> dynamic(Call c) {
        Map<String, Object> row = c.store.find("dynamic", "id", c.p("dynamic_id"));
        if (row == null) {
            throw c.refuse("内容不存在");
        }
        return row;
    }

    /** The caller's own video or post by id. */
    private static Map<String, Object> own(Call c, String id) {
        Map<String, Object> row = c.store.find("dynamic", "id", id);
        if (row == null || !row.get("user_id").equals(c.user().get("id"))) {
            throw c.refuse("内容不存在");
        }
        return row;
    }

    private static String setting(Call c, String name) {
        Map<String, Object> row = c.store.find("setting", "key", name);
        return row == null ? "0" : (String) row.get("value");
    }

    /** A user's mark (like or favourite) on a post: user_id, dynamic_id, goal_id (its author). */
    private static Map<String, Object> link(String user, Map<String, Object> row) {
        Map<String, Object> mark = new LinkedHashMap<>();
        mark.put("user_id", user);
        mark.put("dynamic_id", row.get("id"));
        mark.put("goal_id", row.get("user_id"));
        return mark;
    }

    private static Map<String, Object> mark(Call c, String table, String user, Map<String, Object> row) {
        for (Map<String, Object> mark : c.store.where(table, "dynamic_id", (String) row.get("id"))) {
            if (mark.get("user_id").equals(user)) {
                return mark;
            }
        }
        return null;
    }

    private static List<Map<String, Object>> newest(List<Map<String, Object>> rows) {
        Collections.reverse(rows);
        return rows;
    }

    /** The rows as the lists show them (see HomePaths.post). */
    private static List<Map<String, Object>> items(Call c, List<Map<String, Object>> rows) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            items.add(HomePaths.post(c, row));
        }
        return items;
    }
}
