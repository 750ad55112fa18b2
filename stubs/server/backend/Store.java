// Stand-in for the app's HTTP backend: its data, held in memory and seeded from seed.txt.
package backend;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Tables of rows (field name to value; values are strings, or lists and maps for nested JSON),
 * each row with a unique "id" within its table. Every method locks the store, as the server does
 * around each call.
 */
public final class Store {

    static final long SMS_VALID_MILLIS = 5 * 60 * 1000;

    private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    private final Map<String, Integer> lastIds = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** Object storage: path to bytes (see Backend.object). */
    final Map<String, byte[]> objects = new HashMap<>();
    /** The security tokens that oss/sts issued: a PUT to the object storage needs one. */
    final Set<String> securityTokens = new HashSet<>();

    /**
     * Loads the seed: the classpath resource /seed.txt, else stubs/server/seed.txt from the working
     * directory. One row a line, "table | key=value | key=value"; "#" starts a comment line.
     */
    synchronized void seed() {
        String text;
        try (InputStream in = Store.class.getResourceAsStream("/seed.txt")) {
            text = in != null ? new String(in.readAllBytes(), StandardCharsets.UTF_8)
                    : Files.readString(Path.of("stubs/server/seed.txt"));
        } catch (IOException e) {
            throw new IllegalStateException("seed.txt not found", e);
        }
        for (String line : text.split("\n")) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] cells = line.split("\\|");
            Map<String, Object> row = new LinkedHashMap<>();
            for (int i = 1; i < cells.length; i++) {
                int eq = cells[i].indexOf('=');
                row.put(cells[i].substring(0, eq).trim(), cells[i].substring(eq + 1).trim());
            }
            insert(cells[0].trim(), row);
        }
    }

    public synchronized List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Adds the row (a mutable copy), giving it the next id unless it has one; returns it. */
    public synchronized Map<String, Object> insert(String table, Map<String, Object> row) {
        Map<String, Object> copy = new LinkedHashMap<>(row);
        int last = lastIds.getOrDefault(table, 0);
        if (copy.get("id") == null) {
            copy.put("id", String.valueOf(++last));
        } else if (String.valueOf(copy.get("id")).matches("\\d+")) {
            last = Math.max(last, Integer.parseInt(String.valueOf(copy.get("id"))));
        }
        lastIds.put(table, last);
        table(table).add(copy);
        return copy;
    }

    /** The rows whose field equals value. */
    public synchronized List<Map<String, Object>> where(String table, String key, String value) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (value.equals(String.valueOf(row.get(key)))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The first row whose field equals value, or null. */
    public synchronized Map<String, Object> find(String table, String key, String value) {
        List<Map<String, Object>> rows = where(table, key, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public synchronized int count(String table, String key, String value) {
        return where(table, key, value).size();
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A random hex string of n bytes. */
    public synchronized String randomHex(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(String.format("%02x", random.nextInt(256)));
        }
        return sb.toString();
    }

    /** Creates a user with the profile defaults that user/details returns. */
    public synchronized Map<String, Object> register(String account, String password) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("account", account);
        user.put("password", password);
        user.put("nickname", "用户" + account.substring(Math.max(0, account.length() - 4)));
        user.put("head_pic", "");
        user.put("sex", "0");
        user.put("birthday", "");
        user.put("introduction", "");
        user.put("address", "");
        user.put("lat", "");
        user.put("lng", "");
        user.put("money", "0.00");
        user.put("is_shop", "0");
        user.put("idcard_status", "0");
        user.put("zb_idcard_status", "0");
        user.put("reason", "");
        user.put("openid", "");
        user.put("alipay_id", "");
        user.put("create_time", now());
        return insert("user", user);
    }

    /** Signs the user in: a new token that identifies the user in later calls. */
    public synchronized String signIn(Map<String, Object> user) {
        String token = randomHex(16);
        tokens.put(token, String.valueOf(user.get("id")));
        return token;
    }

    public synchronized Map<String, Object> userByToken(String token) {
        String id = tokens.get(token);
        return id == null ? null : find("user", "id", id);
    }

    /** The SMS gateway's stand-in: a random 6-digit code for the phone, printed to the log. */
    public synchronized String sendSms(String phone, String type) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        Map<String, Object> sms = new LinkedHashMap<>();
        sms.put("phone", phone);
        sms.put("type", type);
        sms.put("code", code);
        sms.put("expires", System.currentTimeMillis() + SMS_VALID_MILLIS);
        insert("sms", sms);
        System.out.println("[sms] " + phone + " code " + code);
        return code;
    }

    /** Checks the last code sent to the phone for this type; a good code is used up. */
    public synchronized String checkSms(String phone, String type, String code) {
        Map<String, Object> last = null;
        for (Map<String, Object> sms : where("sms", "phone", phone)) {
            if (type.equals(sms.get("type"))) {
                last = sms;
            }
        }
        if (last == null || !code.equals(last.get("code"))) {
            return "验证码错误";
        }
        if ((Long) last.get("expires") < System.currentTimeMillis()) {
            return "验证码已过期";
        }
        table("sms").remove(last);
        return null;
    }

    /** Test API: the last SMS code sent to the phone, or null. */
    public synchronized String smsCode(String phone) {
        List<Map<String, Object>> sent = where("sms", "phone", phone);
        return sent.isEmpty() ? null : (String) sent.get(sent.size() - 1).get("code");
    }

    /** Test API: the bytes stored in the object storage under this path, or null. */
    public synchronized byte[] object(String path) {
        return objects.get(path);
    }

    /**
     * Test API, in the place of WeChat's server: the one-time auth code that WeChat hands the app
     * for this WeChat identity (openid). login/wechat_login trades it back for the openid.
     */
    public synchronized String wechatCode(String openid) {
        return authCode("wechat_code", openid);
    }

    /**
     * Test API, in the place of Alipay's server: the one-time auth code that Alipay's AuthTask hands
     * the app for this Alipay user id. login/alipay_login trades it back for the user id.
     */
    public synchronized String alipayCode(String alipayId) {
        return authCode("alipay_code", alipayId);
    }

    private String authCode(String table, String identity) {
        String code = randomHex(8);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("code", code);
        row.put("identity", identity);
        insert(table, row);
        return code;
    }

    /** The identity behind an auth code of this table, used up; null for an unknown code. */
    synchronized String identity(String table, String code) {
        Map<String, Object> row = find(table, "code", code);
        if (row == null) {
            return null;
        }
        table(table).remove(row);
        return (String) row.get("identity");
    }
}
