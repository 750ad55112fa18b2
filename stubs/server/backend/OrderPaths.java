// Stand-in for the app's HTTP backend: orders of services, their payment and their reviews.
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An order row: user_id buys goods_id from goal_id; original_money is the service's price, money
 * what the buyer pays (the seller may change it while unpaid). order_status 0 unpaid, 1 paid,
 * 2 payment requested, 3 done, 4 cancelled. Payment only comes through the provider's paid notice
 * (the operator call "pay_notify"); a done order credits the seller's money.
 */
final class OrderPaths {

    static void register(Backend b) {
        b.on("order/add", c -> {
            Map<String, Object> user = c.user();
            Map<String, Object> goods = c.store.find("goods", "id", c.p("goods_id"));
            if (goods == null) {
                throw c.refuse("服务不存在");
            }
            if (goods.get("user_id").equals(user.get("id"))) {
                throw c.refuse("不能购买自己的服务");
            }
            String price = "1".equals(goods.get("is_charge")) ? money(String.valueOf(goods.get("price"))) : "0.00";
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("order_num", Store.now().replaceAll("\\D", "") + c.store.randomHex(3));
            order.put("goods_id", goods.get("id"));
            order.put("user_id", user.get("id"));
            order.put("goal_id", goods.get("user_id"));
            order.put("title", goods.get("title"));
            order.put("goods_img", goods.getOrDefault("goods_img", ""));
            order.put("original_money", price);
            order.put("money", price);
            // a free service needs no payment
            order.put("order_status", price.equals("0.00") ? "1" : "0");
            order.put("is_comment", "0");
            order.put("buyer_deleted", "0");
            order.put("seller_deleted", "0");
            order.put("create_time", Store.now());
            return c.ok("下单成功", Map.of("id", c.store.insert("order", order).get("id")));
        });
        // type "1" the orders I bought, "2" those I sold; order_status "-1" all, "2" those under way (1 and 2)
        b.on("order/index", c -> {
            String me = String.valueOf(c.user().get("id"));
            boolean buyer = c.p("type").equals("1");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> order : c.store.where("order", buyer ? "user_id" : "goal_id", me)) {
                if (order.get(buyer ? "buyer_deleted" : "seller_deleted").equals("0")
                        && (c.p("order_status").equals("-1") || order.get("order_status").equals(c.p("order_status"))
                        || c.p("order_status").equals("2") && order.get("order_status").equals("1"))) {
                    rows.add(view(c, order, buyer));
                }
            }
            Collections.reverse(rows);
            return c.page(rows);
        });
        b.on("order/details", c -> view(c, order(c, c.p("type").equals("1")), c.p("type").equals("1")));
        b.on("order/cancel", c -> step(c, true, "0", "4", "订单已取消"));
        b.on("order/up_money", c -> {
            Map<String, Object> order = order(c, false);
            if (!order.get("order_status").equals("0")) {
                throw c.refuse("订单已支付，不能修改价格");
            }
            if (!c.p("money").matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(c.p("money")) <= 0) {
                throw c.refuse("请输入正确的价格");
            }
            order.put("money", money(c.p("money")));
            return c.ok("修改成功");
        });
        // Starts a payment; the order stays unpaid until the provider's paid notice arrives.
        b.on("order/pay", c -> {
            Map<String, Object> order = order(c, true);
            if (!order.get("order_status").equals("0")) {
                throw c.refuse("订单状态已改变");
            }
            Map<String, Object> pay = new LinkedHashMap<>();
            pay.put("order_id", order.get("id"));
            pay.put("type", c.p("type"));
            pay.put("out_trade_no", c.store.randomHex(12));
            pay.put("money", order.get("money"));
            pay.put("status", "0");
            c.store.insert("payment", pay);
            Map<String, Object> data = new LinkedHashMap<>();
            if (c.p("type").equals("2")) {
                // sign is random hex here, while Alipay accepts an order string only with a
                // signature made from its fields with the merchant's private key.
                data.put("res", "app_id=ekshop&method=alipay.trade.app.pay&biz_content={\"out_trade_no\":\""
                        + pay.get("out_trade_no") + "\",\"total_amount\":\"" + pay.get("money") + "\",\"subject\":\""
                        + order.get("title") + "\"}&sign=" + c.store.randomHex(16));
            } else if (c.p("type").equals("1")) {
                data.put("appid", "wx-ekshop");
                data.put("partnerId", "1000000001");
                data.put("prepay_id", "wx" + pay.get("out_trade_no"));
                data.put("packageValue", "Sign=WXPay");
                data.put("nonce_str", c.store.randomHex(8));
                data.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
                // paySign is random hex and prepay_id is built locally here, while WeChat Pay
                // accepts only a prepay_id that its own server issued and a paySign computed from
                // these fields with the merchant key.
                data.put("paySign", c.store.randomHex(16));
            } else {
                throw c.refuse("请选择支付方式");
            }
            return data;
        });
        // The payment provider's paid notice for a payment (out_trade_no), as Alipay's or WeChat's
        // server would send it; only tests send it.
        b.operator("pay_notify", c -> {
            Map<String, Object> pay = c.store.find("payment", "out_trade_no", c.p("out_trade_no"));
            if (pay == null || !pay.get("status").equals("0")) {
                throw c.refuse("支付记录不存在");
            }
            pay.put("status", "1");
            if (pay.get("order_id") == null) {
                // a top-up (withdraw/recharge)
                WalletPaths.record(c.store, c.store.find("user", "id", String.valueOf(pay.get("user_id"))),
                        Double.parseDouble(String.valueOf(pay.get("money"))), "余额充值");
                return c.ok("支付成功");
            }
            Map<String, Object> order = c.store.find("order", "id", String.valueOf(pay.get("order_id")));
            if (order.get("order_status").equals("0")) {
                order.put("order_status", "1");
            }
            return c.ok("支付成功");
        });
        b.on("order/finish_order", c -> step(c, false, "1", "2", "已申请付款"));
        b.on("order/accomplish_order", c -> {
            Map<String, Object> order = order(c, true);
            Backend.Reply reply = step(c, true, "2", "3", "已确认付款");
            WalletPaths.record(c.store, c.store.find("user", "id", String.valueOf(order.get("goal_id"))),
                    Double.parseDouble(String.valueOf(order.get("money"))), "订单收入：" + order.get("title"));
            return reply;
        });
        // each side removes a closed order from its own list
        b.on("order/delete", c -> {
            boolean buyer = String.valueOf(c.user().get("id")).equals(String.valueOf(owned(c).get("user_id")));
            Map<String, Object> order = order(c, buyer);
            if (!order.get("order_status").equals("3") && !order.get("order_status").equals("4")) {
                throw c.refuse("订单未完成，不能删除");
            }
            order.put(buyer ? "buyer_deleted" : "seller_deleted", "1");
            return c.ok("删除成功");
        });
        b.on("order/comment", c -> {
            Map<String, Object> order = order(c, true);
            if (!order.get("order_status").equals("3") || !order.get("is_comment").equals("0")) {
                throw c.refuse("该订单不能评价");
            }
            if (c.p("content").isBlank()) {
                throw c.refuse("评价内容不可为空");
            }
            Map<String, Object> comment = new LinkedHashMap<>();
            comment.put("order_id", order.get("id"));
            comment.put("goods_id", order.get("goods_id"));
            comment.put("user_id", order.get("user_id"));
            comment.put("goal_id", order.get("goal_id"));
            comment.put("content", c.p("content"));
            comment.put("images", c.p("images").isEmpty() ? List.of() : List.of(c.p("images").split(",")));
            comment.put("star_rating", c.p("star_rating").matches("[0-5](\\.\\d+)?") ? c.p("star_rating") : "5");
            comment.put("create_time", Store.now());
            c.store.insert("comment_order", comment);
            order.put("is_comment", "1");
            return c.ok("评价成功");
        });
        // the reviews of an order (id), of a service (goods_id) or of a seller (goal_id), newest first
        b.on("order/comment_details", c -> {
            String key = !c.p("id").isEmpty() ? "order_id" : !c.p("goods_id").isEmpty() ? "goods_id" : "goal_id";
            String value = c.p(key.equals("order_id") ? "id" : key);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> comment : c.store.where("comment_order", key, value)) {
                Map<String, Object> row = new LinkedHashMap<>(comment);
                Map<String, Object> author = c.store.find("user", "id", String.valueOf(comment.get("user_id")));
                row.put("nickname", author.get("nickname"));
                row.put("head_pic", author.get("head_pic"));
                row.put("past_time", comment.get("create_time"));
                rows.add(0, row);
            }
            return c.page(rows);
        });
    }

    /** The order named by id; the caller must be its buyer (buyer true) or its seller. */
    private static Map<String, Object> order(Call c, boolean buyer) {
        Map<String, Object> order = owned(c);
        if (!String.valueOf(order.get(buyer ? "user_id" : "goal_id")).equals(String.valueOf(c.user().get("id")))) {
            throw c.refuse("订单不存在");
        }
        return order;
    }

    private static Map<String, Object> owned(Call c) {
        c.user();
        Map<String, Object> order = c.store.find("order", "id", c.p("id"));
        if (order == null) {
            throw c.refuse("订单不存在");
        }
        return order;
    }

    /** Moves the order from one status to the next, for the side allowed to. */
    private static Backend.Reply step(Call c, boolean buyer, String from, String to, String message) {
        Map<String, Object> order = order(c, buyer);
        if (!order.get("order_status").equals(from)) {
            throw c.refuse("订单状态已改变");
        }
        order.put("order_status", to);
        return c.ok(message);
    }

    /** The order as one side sees it: type "1" buyer, "2" seller; nickname is the other party's. */
    private static Map<String, Object> view(Call c, Map<String, Object> order, boolean buyer) {
        Map<String, Object> row = new LinkedHashMap<>(order);
        Map<String, Object> other = c.store.find("user", "id", String.valueOf(order.get(buyer ? "goal_id" : "user_id")));
        row.put("type", buyer ? "1" : "2");
        row.put("nickname", other.get("nickname"));
        row.put("head_pic", other.get("head_pic"));
        return row;
    }

    private static String money(String value) {
        return String.format("%.2f", Double.parseDouble(value));
    }
}
