// Stand-in for the app's HTTP backend: the home tab (banner, ticker, cities), the service lists
// and shop pages, experts and consultations, Q&A posts, likes received, fans, and shop cases.
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

final class HomePaths {

    static void register(Backend b) {
        // Banner and ticker of the home tab: operator data.
        b.on("index/index", c -> Map.of("banner", c.store.table("index_banner"), "notice", c.store.table("notice")));
        // Cities whose name holds the keyword, grouped by their letter in A-Z order.
        b.on("user/city_list", c -> {
            Map<String, List<Map<String, Object>>> letters = new TreeMap<>();
            for (Map<String, Object> city : c.store.table("city")) {
                if (String.valueOf(city.get("region_name")).contains(c.p("keyword"))) {
                    letters.computeIfAbsent((String) city.get("letter"), k -> new ArrayList<>())
                            .add(Map.of("city_id", city.get("city_id"), "region_name", city.get("region_name")));
                }
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            letters.forEach((letter, cities) -> rows.add(Map.of("letter", letter, "city", cities)));
            return rows;
        });
        // Listed services of a category ("" = all) whose title holds the keyword; type 0 by good
        // reviews, 1 by distance from lat/lng, 2 by the seller's stars.
        b.on("goods/index", c -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> goods : listed(c)) {
                Map<String, Object> seller = c.store.find("user", "id", (String) goods.get("user_id"));
                Map<String, Object> row = new LinkedHashMap<>();
                for (String key : new String[]{"id", "goods_img", "title"}) {
                    row.put(key, goods.get(key));
                }
                row.put("nickname", seller.get("nickname"));
                row.put("head_pic", seller.get("head_pic"));
                row.put("address", seller.get("address"));
                row.put("goods_probability", ProfilePaths.probability(c.store, (String) goods.get("id")));
                row.put("star_rating", ProfilePaths.starRating(c.store, (String) seller.get("id")));
                row.put("km", km(c, seller));
                row.put("distance", distance(km(c, seller)));
                rows.add(row);
            }
            Comparator<Map<String, Object>> order = c.p("type").equals("0")
                    ? Comparator.comparing(r -> -Double.parseDouble((String) r.get("goods_probability")))
                    : c.p("type").equals("2") ? Comparator.comparing(r -> -Double.parseDouble((String) r.get("star_rating")))
                    : Comparator.comparing(r -> (Double) r.get("km"));
            rows.sort(order);
            rows.forEach(r -> r.remove("km"));
            return c.page(rows);
        });
        // The experts' services of a category, optionally of one sub-category.
        b.on("goods/index_type", c -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> goods : listed(c)) {
                if (c.p("goods_type_two_id").isEmpty() || c.p("goods_type_two_id").equals(goods.get("goods_type_two_id"))) {
                    rows.add(Map.of("id", goods.get("id"), "goods_img", goods.get("goods_img"), "title", goods.get("title"),
                            "user_phone_book", ProfilePaths.phoneBook(c.store, (String) goods.get("user_id"))));
                }
            }
            return c.page(rows);
        });
        // Shops with listed services of the first-level category goods_type (1 design, 2 building),
        // nearest first, with their service pictures.
        b.on("user/goods_type", c -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> shop : c.store.where("user", "is_shop", "1")) {
                List<Map<String, Object>> goods = new ArrayList<>();
                for (Map<String, Object> g : c.store.where("goods", "user_id", (String) shop.get("id"))) {
                    if (g.get("status").equals("1") && c.p("goods_type").equals(g.get("goods_type_id"))) {
                        goods.add(Map.of("goods_img", g.get("goods_img")));
                    }
                }
                if (!goods.isEmpty() && String.valueOf(shop.get("nickname")).contains(c.p("keyword"))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    for (String key : new String[]{"id", "nickname", "address", "head_pic"}) {
                        row.put(key, shop.get(key));
                    }
                    row.put("star_rating", ProfilePaths.starRating(c.store, (String) shop.get("id")));
                    row.put("goods", goods);
                    row.put("user_phone_book", ProfilePaths.phoneBook(c.store, (String) shop.get("id")));
                    row.put("km", km(c, shop));
                    rows.add(row);
                }
            }
            rows.sort(Comparator.comparing(r -> (Double) r.get("km")));
            rows.forEach(r -> r.remove("km"));
            return c.page(rows);
        });
        // A shop's or user's page as the viewer sees it.
        b.on("user/shop_details", c -> {
            Map<String, Object> user = user(c, c.p("id"));
            Map<String, Object> viewer = c.viewer();
            String id = (String) user.get("id");
            Map<String, Object> data = new LinkedHashMap<>();
            for (String key : new String[]{"nickname", "head_pic", "is_shop", "introduction", "address"}) {
                data.put(key, user.get(key));
            }
            for (String key : new String[]{"authentication_type", "is_team", "certification"}) {
                data.put(key, user.getOrDefault(key, ""));
            }
            data.put("fans", String.valueOf(c.store.count("attention", "goal_id", id)));
            data.put("praise", String.valueOf(c.store.count("admire", "goal_id", id)));
            data.put("star_rating", ProfilePaths.starRating(c.store, id));
            data.put("distance", distance(km(c, user)));
            data.put("is_self", viewer != null && viewer.get("id").equals(id) ? "1" : "0");
            data.put("is_attention", viewer != null && ProfilePaths.follows(c.store, (String) viewer.get("id"), id) ? "1" : "0");
            data.put("user_phone_book", ProfilePaths.phoneBook(c.store, id));
            return data;
        });
        // The card of a user shown in a live room.
        b.on("user/goal_details", c -> {
            Map<String, Object> user = user(c, c.p("goal_id").isEmpty() ? c.p("id") : c.p("goal_id"));
            Map<String, Object> viewer = c.viewer();
            String id = (String) user.get("id");
            Map<String, Object> data = new LinkedHashMap<>();
            for (String key : new String[]{"id", "nickname", "head_pic", "is_shop"}) {
                data.put(key, user.get(key));
            }
            data.put("fans", String.valueOf(c.store.count("attention", "goal_id", id)));
            data.put("praise", String.valueOf(c.store.count("admire", "goal_id", id)));
            data.put("is_attention", viewer != null && ProfilePaths.follows(c.store, (String) viewer.get("id"), id) ? "1" : "0");
            data.put("user_phone_book", ProfilePaths.phoneBook(c.store, id));
            return data;
        });
        // The likes a user's posts and videos received, the last first, each with its post's picture (a question's first).
        b.on("attention/my_praise", c -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> like : c.store.where("admire", "goal_id", c.p("user_id"))) {
                Map<String, Object> liker = user(c, (String) like.get("user_id"));
                Map<String, Object> post = Objects.requireNonNullElse(c.store.find("dynamic", "id", (String) like.get("dynamic_id")), Map.of());
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("user_id", liker.get("id"));
                row.put("is_shop", liker.get("is_shop"));
                row.put("head_pic", liker.get("head_pic"));
                row.put("nickname", liker.get("nickname"));
                row.put("content", "赞了你的作品");
                row.put("img_url", post.get("images_arr") instanceof List<?> pictures ? pictures.get(0) : post.getOrDefault("img_url", ""));
                rows.add(0, row);
            }
            return c.page(rows);
        });
        // A user's followers, the last first.
        b.on("attention/fans", c -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> follow : c.store.where("attention", "goal_id", c.p("user_id"))) {
                Map<String, Object> fan = user(c, (String) follow.get("user_id"));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("user_id", fan.get("id"));
                row.put("nickname", fan.get("nickname"));
                row.put("head_pic", fan.get("head_pic"));
                row.put("is_shop", fan.get("is_shop"));
                row.put("fans", String.valueOf(c.store.count("attention", "goal_id", (String) fan.get("id"))));
                rows.add(0, row);
            }
            return c.page(rows);
        });
        // A user's posts of one type (1 Q&A, 2 videos), newest first; hidden ones only to the author.
        b.on("dynamic/index", c -> {
            Map<String, Object> viewer = c.viewer();
            boolean own = viewer != null && viewer.get("id").equals(c.p("id"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : c.store.where("dynamic", "user_id", c.p("id"))) {
                if (row.get("type").equals(c.p("type")) && (own || "1".equals(row.get("is_show")))) {
                    rows.add(0, post(c, row));
                }
            }
            return c.page(rows);
        });
        b.on("dynamic/delete", c -> {
            Map<String, Object> row = c.store.find("dynamic", "id", c.p("id"));
            if (row == null || !row.get("user_id").equals(c.user().get("id"))) {
                throw c.refuse("内容不存在");
            }
            c.store.table("dynamic").remove(row);
            return c.ok("删除成功");
        });
        // Publishes a Q&A post (type 1).
        b.on("dynamic/add", c -> {
            Map<String, Object> user = c.user();
            if (c.p("content").trim().isEmpty()) {
                throw c.refuse("请输入问答内容");
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("user_id", user.get("id"));
            row.put("type", "1");
            row.put("content", c.p("content"));
            row.put("images_arr", c.p("images_arr").isEmpty() ? "" : List.of(c.p("images_arr").split(",")));
            row.put("is_show", "1");
            row.put("status", "1");
            row.put("create_time", Store.now());
            c.store.insert("dynamic", row);
            return c.ok("发布成功");
        });
        // The Q&A feed: posts whose text holds the keyword, newest first.
        b.on("dynamic/index_2", c -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> post : c.store.where("dynamic", "type", "1")) {
                if (String.valueOf(post.get("content")).contains(c.p("keyword"))) {
                    rows.add(0, post(c, post));
                }
            }
            return c.page(rows);
        });
        b.on("dynamic/details", c -> {
            Map<String, Object> post = c.store.find("dynamic", "id", c.p("id"));
            if (post == null) {
                throw c.refuse("内容不存在");
            }
            return post(c, post);
        });
        // A shop's services; unlisted ones (status 0) too, marked.
        b.on("dynamic/goods_list", c -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> goods : c.store.where("goods", "user_id", c.p("id"))) {
                rows.add(0, Map.of("id", goods.get("id"), "goods_img", goods.get("goods_img"), "title", goods.get("title"),
                        "status", goods.get("status"), "goods_probability", ProfilePaths.probability(c.store, (String) goods.get("id"))));
            }
            return c.page(rows);
        });
        // The advertisement under a Q&A post: operator data.
        b.on("dynamic/banner", c -> c.store.table("banner").isEmpty() ? Map.of() : c.store.table("banner").get(0));
        // A like on a post or video, or taking it back; the post's new count and state.
        b.on("comment/admire", c -> {
            String me = (String) c.user().get("id");
            Map<String, Object> post = dynamic(c);
            Map<String, Object> mark = null;
            for (Map<String, Object> like : c.store.where("admire", "dynamic_id", (String) post.get("id"))) {
                mark = like.get("user_id").equals(me) ? like : mark;
            }
            if (mark != null) {
                c.store.table("admire").remove(mark);
            } else {
                c.store.insert("admire", new LinkedHashMap<>(Map.of("user_id", me, "dynamic_id", post.get("id"), "goal_id", post.get("user_id"))));
            }
            return c.ok(mark != null ? "已取消点赞" : "点赞成功", Map.of("is_admire", mark != null ? "0" : "1",
                    "praise_sum", String.valueOf(c.store.count("admire", "dynamic_id", (String) post.get("id")))));
        });
        // A comment on a post or video; with id, the post's author replies to that comment.
        b.on("comment/comment", c -> {
            Map<String, Object> user = c.user();
            Map<String, Object> post = dynamic(c);
            if (c.p("content").trim().isEmpty()) {
                throw c.refuse("请输入评论内容");
            }
            if (!c.p("id").isEmpty()) {
                Map<String, Object> comment = c.store.find("comment", "id", c.p("id"));
                if (comment == null || !comment.get("dynamic_id").equals(post.get("id")) || !post.get("user_id").equals(user.get("id"))) {
                    throw c.refuse("只有楼主可以回复");
                }
                comment.put("reply_content", c.p("content"));
            } else {
                Map<String, Object> comment = new LinkedHashMap<>();
                comment.put("user_id", user.get("id"));
                comment.put("dynamic_id", post.get("id"));
                comment.put("goal_id", post.get("user_id"));
                comment.put("content", c.p("content"));
                comment.put("reply_content", "");
                comment.put("create_time", System.currentTimeMillis());
                c.store.insert("comment", comment);
            }
            return c.ok(c.p("id").isEmpty() ? "评论成功" : "回复成功",
                    Map.of("comment_count", String.valueOf(c.store.count("comment", "dynamic_id", (String) post.get("id")))));
        });
        // A page of a post's comments, newest first, with the total.
        b.on("comment/index", c -> {
            Map<String, Object> post = dynamic(c);
            Map<String, Object> viewer = c.viewer();
            List<Map<String, Object>> all = new ArrayList<>(c.store.where("comment", "dynamic_id", (String) post.get("id")));
            java.util.Collections.reverse(all);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> comment : c.page(all)) {
                Map<String, Object> author = user(c, (String) comment.get("user_id"));
                Map<String, Object> item = new LinkedHashMap<>();
                for (String key : new String[]{"id", "user_id", "content"}) {
                    item.put(key, comment.get(key));
                }
                item.put("reply_content", comment.getOrDefault("reply_content", ""));
                item.put("is_shop", author.get("is_shop"));
                item.put("nickname", author.get("nickname"));
                item.put("head_pic", author.get("head_pic"));
                long minutes = (System.currentTimeMillis() - (Long) comment.get("create_time")) / 60000;
                item.put("past_time", minutes < 1 ? "刚刚" : minutes < 60 ? minutes + "分钟前"
                        : minutes < 1440 ? minutes / 60 + "小时前" : minutes / 1440 + "天前");
                item.put("praise_sum", String.valueOf(c.store.count("comment_admire", "comment_id", (String) comment.get("id"))));
                item.put("is_admire", viewer != null && commentLike(c.store, (String) viewer.get("id"), (String) comment.get("id")) != null ? "1" : "0");
                list.add(item);
            }
            return Map.of("comment_sum", String.valueOf(all.size()), "list", list);
        });
        // A like on a comment, or taking it back.
        b.on("comment/c_admire", c -> {
            String me = (String) c.user().get("id");
            Map<String, Object> comment = c.store.find("comment", "id", c.p("comment_id"));
            if (comment == null) {
                throw c.refuse("评论不存在");
            }
            Map<String, Object> mark = commentLike(c.store, me, c.p("comment_id"));
            if (mark != null) {
                c.store.table("comment_admire").remove(mark);
                return c.ok("已取消点赞");
            }
            c.store.insert("comment_admire", new LinkedHashMap<>(Map.of("user_id", me, "comment_id", c.p("comment_id"))));
            return c.ok("点赞成功");
        });
        b.on("goods/delete", c -> {
            c.store.table("goods").remove(ownGoods(c));
            return c.ok("删除成功");
        });
        // type 1 lists the service, 2 takes it off the list.
        b.on("goods/is_status", c -> {
            Map<String, Object> goods = ownGoods(c);
            if (!c.p("type").matches("[12]")) {
                throw c.refuse("参数错误");
            }
            goods.put("status", c.p("type").equals("1") ? "1" : "0");
            return c.ok(c.p("type").equals("1") ? "上架成功" : "下架成功");
        });
        // A shop's case: a title and rows of text (type 0) and pictures (type 1), as JSON.
        b.on("anli/add", c -> {
            Map<String, Object> user = c.user();
            if (!user.get("is_shop").equals("1")) {
                throw c.refuse("请先入驻商家");
            }
            if (c.p("title").trim().isEmpty() || !c.p("content").startsWith("[{")) {
                throw c.refuse("请完善案例内容");
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("user_id", user.get("id"));
            row.put("title", c.p("title"));
            row.put("content", c.p("content"));
            row.put("text", first(c.p("content"), "0"));
            row.put("img_url", first(c.p("content"), "1"));
            row.put("create_time", Store.now());
            c.store.insert("anli", row);
            return c.ok("发布成功");
        });
        b.on("anli/index", c -> {
            List<Map<String, Object>> rows = new ArrayList<>(c.store.where("anli", "user_id", c.p("id")));
            java.util.Collections.reverse(rows);
            return c.page(rows);
        });
    }

    private static Map<String, Object> user(Call c, String id) {
        Map<String, Object> user = c.store.find("user", "id", id);
        if (user == null) {
            throw c.refuse("用户不存在");
        }
        return user;
    }

    /** The post or video named by dynamic_id. */
    private static Map<String, Object> dynamic(Call c) {
        Map<String, Object> row = c.store.find("dynamic", "id", c.p("dynamic_id"));
        if (row == null) {
            throw c.refuse("内容不存在");
        }
        return row;
    }

    /** Listed services of goods_type_id ("" = all) whose title holds the keyword. */
    private static List<Map<String, Object>> listed(Call c) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> goods : c.store.table("goods")) {
            if (goods.get("status").equals("1") && String.valueOf(goods.get("title")).contains(c.p("keyword"))
                    && (c.p("goods_type_id").isEmpty() || c.p("goods_type_id").equals(goods.get("goods_type_id")))) {
                rows.add(goods);
            }
        }
        return rows;
    }

    private static Map<String, Object> ownGoods(Call c) {
        Map<String, Object> goods = c.store.find("goods", "id", c.p("id"));
        if (goods == null || !goods.get("user_id").equals(c.user().get("id"))) {
            throw c.refuse("服务不存在");
        }
        return goods;
    }

    /** A post (or video) with its author and counts, as the viewer sees it. */
    static Map<String, Object> post(Call c, Map<String, Object> post) {
        Map<String, Object> author = c.store.find("user", "id", (String) post.get("user_id"));
        Map<String, Object> viewer = c.viewer();
        String id = (String) post.get("id");
        Map<String, Object> row = new LinkedHashMap<>(post);
        row.put("is_shop", author.get("is_shop"));
        row.put("head_pic", author.get("head_pic"));
        row.put("nickname", author.get("nickname"));
        row.put("comment_sum", String.valueOf(c.store.count("comment", "dynamic_id", id)));
        row.put("praise_sum", String.valueOf(c.store.count("admire", "dynamic_id", id)));
        boolean liked = false;
        for (Map<String, Object> like : c.store.where("admire", "dynamic_id", id)) {
            liked |= viewer != null && like.get("user_id").equals(viewer.get("id"));
        }
        row.put("is_admire", liked ? "1" : "0");
        row.put("is_self", viewer != null && viewer.get("id").equals(post.get("user_id")) ? "1" : "0");
        // the video player's: favourites and whether the viewer follows the author
        row.put("favorites_sum", String.valueOf(c.store.count("favorites", "dynamic_id", id)));
        boolean favourite = false;
        for (Map<String, Object> mark : c.store.where("favorites", "dynamic_id", id)) {
            favourite |= viewer != null && mark.get("user_id").equals(viewer.get("id"));
        }
        row.put("is_favorites", favourite ? "1" : "0");
        row.put("is_attention", viewer != null && ProfilePaths.follows(c.store, (String) viewer.get("id"), (String) post.get("user_id")) ? "1" : "0");
        return row;
    }

    static Map<String, Object> commentLike(Store store, String user, String commentId) {
        for (Map<String, Object> mark : store.where("comment_admire", "comment_id", commentId)) {
            if (mark.get("user_id").equals(user)) {
                return mark;
            }
        }
        return null;
    }

    /** The first row of a case's content of this type ("0" text, "1" picture), or "". */
    private static String first(String content, String type) {
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("\\{\"type\":\"" + type + "\",\"content\":\"((?:[^\"\\\\]|\\\\.)*)\"\\}").matcher(content);
        return m.find() ? m.group(1).replaceAll("\\\\(.)", "$1") : "";
    }

    /** Kilometres between the caller's lat/lng and the user's; unknown places sort last. */
    private static double km(Call c, Map<String, Object> user) {
        String lat = String.valueOf(user.get("lat"));
        String lng = String.valueOf(user.get("lng"));
        if (!c.p("lat").matches("-?[\\d.]+") || !c.p("lng").matches("-?[\\d.]+") || !lat.matches("-?[\\d.]+") || !lng.matches("-?[\\d.]+")) {
            return Double.MAX_VALUE;
        }
        double la1 = Math.toRadians(Double.parseDouble(c.p("lat")));
        double la2 = Math.toRadians(Double.parseDouble(lat));
        double dLng = Math.toRadians(Double.parseDouble(lng) - Double.parseDouble(c.p("lng")));
        double a = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a));
    }

    private static String distance(double km) {
        return km == Double.MAX_VALUE ? "" : km < 1 ? Math.round(km * 1000) + "m" : String.format("%.1fkm", km);
    }
}
