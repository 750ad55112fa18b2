// Stand-in for the app's HTTP backend: the wallet. The balance is the user row's "money" (orders
// and gifts credit it too); each change of it is a turnover record (type "1" income, "2" expense;
// exchange_status "-1" for other than withdrawals, "0" under review, "1" passed, "2" refused).
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class WalletPaths {

    static void register(Backend b) {
        b.on("withdraw/my_money", c -> {
            Map<String, Object> user = c.user();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("money", user.get("money"));
            data.put("money_withdraw", user.get("money"));
            data.put("service_charge", serviceCharge(c.store));
            return data;
        });
        // type "1" income, "2" expense, else all; newest first, paged.
        b.on("withdraw/money_turnover", c -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : c.store.where("turnover", "user_id", String.valueOf(c.user().get("id")))) {
                if (!c.p("type").matches("[12]") || row.get("type").equals(c.p("type"))) {
                    rows.add(0, row);
                }
            }
            return c.page(rows);
        });
        b.on("withdraw/card", c -> c.store.table("bank"));
        b.on("withdraw/my_card", c -> c.page(c.store.where("card", "user_id", String.valueOf(c.user().get("id")))));
        b.on("withdraw/add_card", c -> {
            String me = String.valueOf(c.user().get("id"));
            Map<String, Object> bank = c.store.find("bank", "id", c.p("bank_id"));
            if (bank == null) {
                throw c.refuse("请选择开户银行");
            }
            if (c.p("name").isBlank()) {
                throw c.refuse("请输入持卡人姓名");
            }
            if (!c.p("card_code").matches("\\d{12,19}")) {
                throw c.refuse("请输入正确的银行卡号");
            }
            for (Map<String, Object> card : c.store.where("card", "user_id", me)) {
                if (card.get("card_code").equals(c.p("card_code"))) {
                    throw c.refuse("该银行卡已添加");
                }
            }
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("user_id", me);
            card.put("bank_id", bank.get("id"));
            card.put("title", bank.get("title"));
            card.put("logo_img", bank.get("logo_img"));
            card.put("name", c.p("name"));
            card.put("card_code", c.p("card_code"));
            c.store.insert("card", card);
            return c.ok("添加成功");
        });
        b.on("withdraw/del_card", c -> {
            c.store.table("card").remove(card(c, c.p("id")));
            return c.ok("删除成功");
        });
        // The fee (service_charge × amount) comes out of the amount; the balance drops by the amount.
        b.on("withdraw/add", c -> {
            Map<String, Object> user = c.user();
            Map<String, Object> card = card(c, c.p("card_id"));
            if (!c.p("money").matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(c.p("money")) <= 0) {
                throw c.refuse("请输入正确的提现金额");
            }
            double money = Double.parseDouble(c.p("money"));
            if (money > Double.parseDouble(String.valueOf(user.get("money")))) {
                throw c.refuse("提现金额超出可提金额");
            }
            double fee = Math.round(money * Double.parseDouble(serviceCharge(c.store)) * 100) / 100.0;
            Map<String, Object> row = record(c.store, user, -money, "提现至" + card.get("title"));
            row.put("exchange_status", "0");
            row.put("card_id", card.get("id"));
            row.put("service_charge", money(fee));
            return c.ok("提现申请已提交");
        });
        // Starts a top-up payment; the balance grows only when the provider's paid notice arrives
        // (the operator call "pay_notify").
        b.on("withdraw/recharge", c -> {
            Map<String, Object> user = c.user();
            if (!c.p("money").matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(c.p("money")) <= 0) {
                throw c.refuse("请输入正确的充值金额");
            }
            Map<String, Object> pay = new LinkedHashMap<>();
            pay.put("user_id", user.get("id"));
            pay.put("type", c.p("type"));
            pay.put("out_trade_no", c.store.randomHex(12));
            pay.put("money", money(Double.parseDouble(c.p("money"))));
            pay.put("status", "0");
            Map<String, Object> data = new LinkedHashMap<>();
            if (c.p("type").equals("2")) {
                // The sign here is random hex rather than a signature computed over the order
                // parameters, as Alipay's app payment requires, so Alipay would not accept this
                // order string.
                data.put("res", "app_id=ekshop&method=alipay.trade.app.pay&biz_content={\"out_trade_no\":\""
                        + pay.get("out_trade_no") + "\",\"total_amount\":\"" + pay.get("money")
                        + "\",\"subject\":\"余额充值\"}&sign=" + c.store.randomHex(16));
            } else if (c.p("type").equals("1")) {
                data.put("appid", "wx-ekshop");
                data.put("partnerId", "1000000001");
                data.put("prepay_id", "wx" + pay.get("out_trade_no"));
                data.put("packageValue", "Sign=WXPay");
                data.put("nonce_str", c.store.randomHex(8));
                data.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
                // The paySign is random hex rather than a signature computed from the other
                // payment parameters with the merchant key, as WeChat Pay requires, so WeChat Pay
                // would not accept this request.
                data.put("paySign", c.store.randomHex(16));
            } else {
                throw c.refuse("请选择支付方式");
            }
            c.store.insert("payment", pay);
            return data;
        });
        // Operator: credits a user (by account) with money, as a back office would.
        b.operator("credit", c -> {
            Map<String, Object> user = c.store.find("user", "account", c.p("account"));
            record(c.store, user, Double.parseDouble(c.p("money")), c.p("remarks").isEmpty() ? "平台奖励" : c.p("remarks"));
            return user.get("money");
        });
    }

    /**
     * Adds amount (negative for an expense) to the user's money and keeps the turnover record,
     * which is returned. Other areas credit sellers through this too.
     */
    public static Map<String, Object> record(Store store, Map<String, Object> user, double amount, String remarks) {
        user.put("money", money(Double.parseDouble(String.valueOf(user.get("money"))) + amount));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("user_id", user.get("id"));
        row.put("type", amount >= 0 ? "1" : "2");
        row.put("money", money(amount));
        row.put("remarks", remarks);
        row.put("exchange_status", "-1");
        row.put("cause", "");
        row.put("create_time", Store.now());
        return store.insert("turnover", row);
    }

    private static Map<String, Object> card(Call c, String id) {
        Map<String, Object> card = c.store.find("card", "id", id);
        if (card == null || !card.get("user_id").equals(String.valueOf(c.user().get("id")))) {
            throw c.refuse("请选择提现银行卡");
        }
        return card;
    }

    private static String serviceCharge(Store store) {
        return String.valueOf(store.find("setting", "key", "service_charge").get("value"));
    }

    private static String money(double value) {
        return String.format("%.2f", value);
    }
}
