// Stand-in for the app's HTTP backend: merchant certification, publishing services, followed
// shops, feedback and reports, invitations, the shop's phone book, customer service lines and
// changing the bound phone.
package backend;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

final class ProfilePaths {

    static void register(Backend b) {
        // A merchant application, personal (authentication_type 1) or company (2): under review
        // (idcard_status 1) until the operator approves it (2) or refuses it (3).
        b.on("user/identification_two", c -> {
            Map<String, Object> user = c.user();
            if (user.get("idcard_status").equals("1")) {
                throw c.refuse("审核中请耐心等待");
            }
            if (user.get("idcard_status").equals("2")) {
                throw c.refuse("您已是商家");
            }
            boolean company = c.p("authentication_type").equals("2");
            for (String key : company ? new String[]{"nickname", "realname", "mobile", "idcard", "address", "head_pic", "idcard_up", "idcard_down", "certification"}
                    : new String[]{"realname", "mobile", "idcard", "address", "head_pic", "idcard_up", "idcard_down"}) {
                if (c.p(key).isEmpty()) {
                    throw c.refuse("请完善认证信息");
                }
            }
            Map<String, Object> form = new LinkedHashMap<>();
            form.put("user_id", user.get("id"));
            for (String key : new String[]{"authentication_type", "nickname", "realname", "idcard", "mobile", "head_pic", "idcard_up", "idcard_down", "address", "lat", "lng"}) {
                form.put(key, c.p(key));
            }
            form.put("is_team", company ? "" : c.p("is_team"));
            form.put("certification", list(c.p("certification")));
            form.put("create_time", Store.now());
            c.store.insert("merchant_apply", form);
            user.put("idcard_status", "1");
            return c.ok("提交成功，请等待审核");
        });
        // Back office: approves the user's last application; the user becomes a shop with the
        // application's avatar, address and (for a company) name.
        b.operator("approve_merchant", c -> {
            Map<String, Object> user = c.store.find("user", "id", c.p("user_id"));
            List<Map<String, Object>> forms = c.store.where("merchant_apply", "user_id", c.p("user_id"));
            if (user == null || forms.isEmpty() || !user.get("idcard_status").equals("1")) {
                throw c.refuse("没有待审核的申请");
            }
            Map<String, Object> form = forms.get(forms.size() - 1);
            for (String key : new String[]{"authentication_type", "is_team", "certification", "head_pic", "address", "lat", "lng"}) {
                user.put(key, form.get(key));
            }
            if (form.get("authentication_type").equals("2")) {
                user.put("nickname", form.get("nickname"));
            }
            user.put("is_shop", "1");
            user.put("idcard_status", "2");
            return c.ok("审核通过");
        });
        // Categories under id ("0" = first level); a first-level row carries "child" when it has
        // sub-categories.
        b.on("index/goods_type", c -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> type : c.store.where("goods_type", "parent_id", c.p("id").isEmpty() ? "0" : c.p("id"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", type.get("id"));
                row.put("title", type.get("title"));
                List<Map<String, Object>> child = new ArrayList<>();
                for (Map<String, Object> sub : c.store.where("goods_type", "parent_id", String.valueOf(type.get("id")))) {
                    child.add(Map.of("id", sub.get("id"), "title", sub.get("title")));
                }
                if (c.p("id").matches("0?") && !child.isEmpty()) {
                    row.put("child", child);
                }
                rows.add(row);
            }
            return rows;
        });
        b.on("goods/add", c -> {
            Map<String, Object> user = c.user();
            if (!user.get("is_shop").equals("1")) {
                throw c.refuse("请先入驻商家");
            }
            Map<String, Object> goods = new LinkedHashMap<>();
            goods.put("user_id", user.get("id"));
            goods.put("status", "1");
            goods.put("create_time", Store.now());
            fill(c, goods);
            c.store.insert("goods", goods);
            return c.ok("发布成功");
        });
        b.on("goods/update", c -> {
            Map<String, Object> goods = c.store.find("goods", "id", c.p("id"));
            if (goods == null || !goods.get("user_id").equals(c.user().get("id"))) {
                throw c.refuse("服务不存在");
            }
            fill(c, goods);
            return c.ok("修改成功");
        });
        // One service with its seller, as the viewer sees it.
        b.on("user/goods_details", c -> {
            Map<String, Object> goods = c.store.find("goods", "id", c.p("id"));
            if (goods == null) {
                throw c.refuse("服务不存在");
            }
            Map<String, Object> viewer = c.viewer();
            String seller = String.valueOf(goods.get("user_id"));
            Map<String, Object> shop = c.store.find("user", "id", seller);
            Map<String, Object> data = new LinkedHashMap<>(goods);
            data.put("goods_type_title1", title(c, goods.get("goods_type_id")));
            data.put("goods_type_title2", title(c, goods.get("goods_type_two_id")));
            for (String key : new String[]{"head_pic", "nickname", "address"}) {
                data.put(key, shop.get(key));
            }
            data.put("star_rating", starRating(c.store, seller));
            data.put("goods_probability", probability(c.store, String.valueOf(goods.get("id"))));
            data.put("order_sum", String.valueOf(c.store.where("order", "goods_id", String.valueOf(goods.get("id"))).stream()
                    .filter(order -> String.valueOf(order.get("order_status")).matches("[123]")).count()));
            data.put("is_self", viewer != null && viewer.get("id").equals(seller) ? "1" : "0");
            data.put("is_attention", viewer != null && follows(c.store, String.valueOf(viewer.get("id")), seller) ? "1" : "0");
            data.put("user_phone_book", phoneBook(c.store, seller));
            return data;
        });
        // The shops the caller follows, newest first.
        b.on("attention/index", c -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> follow : c.store.where("attention", "user_id", String.valueOf(c.user().get("id")))) {
                Map<String, Object> shop = c.store.find("user", "id", String.valueOf(follow.get("goal_id")));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("goal_id", shop.get("id"));
                row.put("nickname", shop.get("nickname"));
                row.put("head_pic", shop.get("head_pic"));
                row.put("address", shop.get("address"));
                row.put("star_rating", starRating(c.store, String.valueOf(shop.get("id"))));
                rows.add(0, row);
            }
            return c.page(rows);
        });
        // Feedback (type 0), or a report of a post or video (1), a live-room user (2, goal_id) or
        // a service (3) by its id.
        b.on("dynamic/feedback", c -> {
            Map<String, Object> user = c.user();
            if (c.p("content").isBlank()) {
                throw c.refuse("内容不可为空");
            }
            if (!c.p("type").matches("[0-3]") || (!c.p("type").equals("0") && c.p("id").isEmpty())) {
                throw c.refuse("参数错误");
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("user_id", user.get("id"));
            row.put("target_id", c.p("id"));
            for (String key : new String[]{"type", "goal_id", "content", "mobile"}) {
                row.put(key, c.p(key));
            }
            row.put("img_url", list(c.p("img_url")));
            row.put("create_time", Store.now());
            c.store.insert("feedback", row);
            return c.ok(c.p("type").equals("0") ? "感谢您的反馈" : "举报成功");
        });
        // The users who signed up through the caller's invitation, with the rewards paid for them.
        b.on("user/invite", c -> {
            String me = String.valueOf(c.user().get("id"));
            List<Map<String, Object>> invites = c.store.where("invite", "user_id", me);
            double total = 0;
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> invite : invites) {
                total += Double.parseDouble(String.valueOf(invite.get("money")));
                Map<String, Object> friend = c.store.find("user", "id", String.valueOf(invite.get("invitee_id")));
                rows.add(0, Map.of("nickname", friend.get("nickname"), "create_times", invite.get("create_time")));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("invite_sum", String.valueOf(invites.size()));
            data.put("total_money", String.format("%.2f", total));
            data.put("qrcode", qrcode(c, me));
            data.put("invite", c.page(rows));
            return data;
        });
        // The invitation page outside the app: a friend signs up through the inviter's link
        // (user_id), and the inviter is paid the reward (money).
        b.operator("invite_signup", c -> {
            Map<String, Object> friend = c.store.register(c.p("account"), c.p("password"));
            Map<String, Object> invite = new LinkedHashMap<>();
            invite.put("user_id", c.p("user_id"));
            invite.put("invitee_id", friend.get("id"));
            invite.put("money", c.p("money"));
            invite.put("create_time", Store.now());
            return c.store.insert("invite", invite);
        });
        b.on("user/phone_book", c -> phoneBook(c.store, c.p("id").isEmpty() ? String.valueOf(c.user().get("id")) : c.p("id")));
        b.on("user/add_phone_book", c -> {
            Map<String, Object> user = c.user();
            if (c.p("title").isBlank() || !c.p("mobile").matches("[\\d-]{5,}")) {
                throw c.refuse("请输入正确的联系方式");
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("user_id", user.get("id"));
            row.put("title", c.p("title"));
            row.put("mobile", c.p("mobile"));
            c.store.insert("phone_book", row);
            return c.ok("添加成功");
        });
        b.on("index/kefu", c -> c.store.table("kefu"));
        b.on("user/update_mobile", c -> {
            Map<String, Object> user = c.user();
            if (!c.p("account").matches("1\\d{10}")) {
                throw c.refuse("请输入正确的手机号");
            }
            if (c.store.find("user", "account", c.p("account")) != null) {
                throw c.refuse("该手机号已注册");
            }
            String refusal = c.store.checkSms(c.p("account"), "3", c.p("code"));
            if (refusal != null) {
                throw c.refuse(refusal);
            }
            user.put("account", c.p("account"));
            return c.ok("绑定成功");
        });
    }

    /** The service's fields from goods/add or goods/update; the main image is goods_img. */
    private static void fill(Call c, Map<String, Object> goods) {
        List<String> images = list(c.p("goods_imgs"));
        if (c.p("title").isBlank() || c.p("content").isBlank()) {
            throw c.refuse("请完善服务信息");
        }
        if (c.p("is_charge").equals("1") && !c.p("price").matches("\\d+(\\.\\d{1,2})?")) {
            throw c.refuse("请输入正确的服务价格");
        }
        if (c.store.find("goods_type", "id", c.p("goods_type_id")) == null) {
            throw c.refuse("请选择分类");
        }
        int prime = c.p("prime_index").matches("\\d+") ? Integer.parseInt(c.p("prime_index")) : -1;
        if (images.isEmpty() || prime >= images.size() || prime < 0) {
            throw c.refuse("请选择服务图片");
        }
        for (String key : new String[]{"title", "content", "is_charge", "goods_type_id", "goods_type_two_id", "prime_index"}) {
            goods.put(key, c.p(key));
        }
        goods.put("price", c.p("is_charge").equals("1") ? c.p("price") : "");
        goods.put("goods_imgs", images);
        goods.put("goods_img", images.get(prime));
    }

    private static List<String> list(String commaJoined) {
        return commaJoined.isEmpty() ? List.of() : Arrays.asList(commaJoined.split(","));
    }

    private static Object title(Call c, Object typeId) {
        Map<String, Object> type = c.store.find("goods_type", "id", String.valueOf(typeId));
        return type == null ? "" : type.get("title");
    }

    static boolean follows(Store store, String userId, String goalId) {
        for (Map<String, Object> row : store.where("attention", "user_id", userId)) {
            if (row.get("goal_id").equals(goalId)) {
                return true;
            }
        }
        return false;
    }

    /** The shop's contacts, as buyers see them: rows of title and mobile. */
    static List<Map<String, Object>> phoneBook(Store store, String userId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : store.where("phone_book", "user_id", userId)) {
            rows.add(Map.of("title", row.get("title"), "mobile", row.get("mobile")));
        }
        return rows;
    }

    /** The average star rating of the seller's reviews, one decimal; "5.0" before any review. */
    static String starRating(Store store, String sellerId) {
        List<Map<String, Object>> reviews = store.where("comment_order", "goal_id", sellerId);
        double sum = 0;
        for (Map<String, Object> review : reviews) {
            sum += Double.parseDouble(String.valueOf(review.get("star_rating")));
        }
        return reviews.isEmpty() ? "5.0" : String.format("%.1f", sum / reviews.size());
    }

    /** The share of the service's reviews with 4 stars or more, in percent; 100 before any review. */
    static String probability(Store store, String goodsId) {
        List<Map<String, Object>> reviews = store.where("comment_order", "goods_id", goodsId);
        long good = reviews.stream().filter(r -> Double.parseDouble(String.valueOf(r.get("star_rating"))) >= 4).count();
        return reviews.isEmpty() ? "100" : String.valueOf(Math.round(100.0 * good / reviews.size()));
    }

    /**
     * The caller's invitation link (the sign-up page that invite_signup stands for, with their user id) as a QR
     * image, kept in the object storage; its address.
     */
    private static String qrcode(Call c, String me) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(c.address + "invite_signup?user_id=" + me, BarcodeFormat.QR_CODE, 300, 300);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            String key = "invite/" + me + ".png";
            c.store.objects.put("/" + key, png.toByteArray());
            return c.address + key;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
