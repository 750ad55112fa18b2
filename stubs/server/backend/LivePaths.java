// Stand-in for the app's HTTP backend: live rooms (open, list nearby, close) and the gifts sent in them.
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class LivePaths {

    static void register(Backend b) {
        // Opens the caller's room (a room still open is closed first); the app keeps its id.
        b.on("broadcast/add", c -> {
            Map<String, Object> user = c.user();
            if (c.p("room_title").isEmpty()) {
                throw c.refuse("请输入直播标题");
            }
            for (Map<String, Object> open : c.store.where("room", "user_id", (String) user.get("id"))) {
                open.put("status", "0");
            }
            Map<String, Object> room = new LinkedHashMap<>();
            room.put("user_id", user.get("id"));
            room.put("room_title", c.p("room_title"));
            room.put("lat", c.p("lat"));
            room.put("lng", c.p("lng"));
            room.put("money", "0.00");
            room.put("praise", "0");
            room.put("status", "1");
            room.put("create_time", Store.now());
            return c.store.insert("room", room);
        });
        b.on("broadcast/end", c -> {
            Map<String, Object> room = c.store.find("room", "id", c.p("id"));
            if (room == null || !room.get("user_id").equals(c.user().get("id"))) {
                throw c.refuse("直播间不存在");
            }
            room.put("status", "0");
            return c.ok("直播已结束");
        });
        // Open rooms, nearest first when the caller sends a position (rooms without one last).
        b.on("broadcast/index", c -> {
            Map<String, Object> me = c.viewer();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> room : c.store.where("room", "status", "1")) {
                Map<String, Object> owner = c.store.find("user", "id", (String) room.get("user_id"));
                Map<String, Object> row = new LinkedHashMap<>(room);
                row.put("nickname", owner.get("nickname"));
                row.put("head_pic", owner.get("head_pic"));
                row.put("is_shop", owner.get("is_shop"));
                row.put("address", owner.get("address"));
                row.put("room_img", owner.get("head_pic"));
                row.put("img_width", "");
                row.put("img_height", "");
                row.put("room_video", "");
                row.put("store_detail", "");
                row.put("user_num", "0");
                row.put("distance", distance(c.p("lat"), c.p("lng"), room));
                boolean following = me != null && follows(c, (String) me.get("id"), (String) room.get("user_id")) != null;
                row.put("is_attention", following ? "1" : "0");
                rows.add(row);
            }
            rows.sort(Comparator.comparingDouble(r -> r.get("distance").equals("") ? Double.MAX_VALUE
                    : Double.parseDouble((String) r.get("distance"))));
            return c.page(rows);
        });
        b.on("index/reward", c -> c.store.table("reward"));
        // Follow / unfollow a user (attention: user_id follows goal_id).
        b.on("attention/add", c -> {
            String me = (String) c.user().get("id");
            if (c.store.find("user", "id", c.p("goal_id")) == null || me.equals(c.p("goal_id"))) {
                throw c.refuse("不能关注该用户");
            }
            if (follows(c, me, c.p("goal_id")) != null) {
                throw c.refuse("已关注");
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("user_id", me);
            row.put("goal_id", c.p("goal_id"));
            c.store.insert("attention", row);
            return c.ok("关注成功");
        });
        b.on("attention/delete", c -> {
            Map<String, Object> row = follows(c, (String) c.user().get("id"), c.p("goal_id"));
            if (row == null) {
                throw c.refuse("未关注");
            }
            c.store.table("attention").remove(row);
            return c.ok("已取消关注");
        });
        // type 1: the caller sends gift reward_id in room id: the price is charged to the caller and
        // credited to the room's income and its anchor. type 2 only reads. The reply carries the room's
        // income and the caller's balance under "info".
        b.on("broadcast/add_reward", c -> {
            Map<String, Object> me = c.user();
            Map<String, Object> room = c.store.find("room", "id", c.p("id"));
            if (room == null) {
                throw c.refuse("直播间不存在");
            }
            if (c.p("type").equals("1")) {
                Map<String, Object> gift = c.store.find("reward", "id", c.p("reward_id"));
                if (gift == null) {
                    throw c.refuse("礼物不存在");
                }
                double price = Double.parseDouble((String) gift.get("money"));
                if (Double.parseDouble((String) me.get("money")) < price) {
                    throw c.refuse("余额不足");
                }
                Map<String, Object> anchor = c.store.find("user", "id", (String) room.get("user_id"));
                WalletPaths.record(c.store, me, -price, "送礼物:" + gift.get("title"));
                WalletPaths.record(c.store, anchor, price, "收到礼物:" + gift.get("title"));
                room.put("money", String.format("%.2f", Double.parseDouble((String) room.get("money")) + price));
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("money", room.get("money"));
            info.put("user_money", me.get("money"));
            return new Backend.Reply("1", "成功", Map.of(), Map.of("info", info));
        });
    }

    private static Map<String, Object> follows(Call c, String user, String goal) {
        for (Map<String, Object> row : c.store.where("attention", "user_id", user)) {
            if (row.get("goal_id").equals(goal)) {
                return row;
            }
        }
        return null;
    }

    /** Kilometres between the position sent and the room's, "" when either is missing. */
    private static String distance(String lat, String lng, Map<String, Object> room) {
        String rlat = (String) room.get("lat");
        String rlng = (String) room.get("lng");
        String number = "-?\\d+(\\.\\d+)?";
        if (!lat.matches(number) || !lng.matches(number) || !rlat.matches(number) || !rlng.matches(number)) {
            return "";
        }
        double la1 = Math.toRadians(Double.parseDouble(lat));
        double la2 = Math.toRadians(Double.parseDouble(rlat));
        double dl = Math.toRadians(Double.parseDouble(rlng) - Double.parseDouble(lng));
        double km = 6371 * Math.acos(Math.min(1, Math.sin(la1) * Math.sin(la2) + Math.cos(la1) * Math.cos(la2) * Math.cos(dl)));
        return String.format("%.2f", km);
    }
}
