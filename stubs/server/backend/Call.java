// Stand-in for the app's HTTP backend: one call to a path, with its form parameters and caller.
package backend;

import java.util.List;
import java.util.Map;

public final class Call {

    public static final int PAGE_SIZE = 10;

    public final Store store;
    private final Map<String, String> params;
    /** The address the call came to, ending in "/": where this server's stored objects are fetched. */
    public final String address;

    Call(Store store, Map<String, String> params, String address) {
        this.store = store;
        this.params = params;
        this.address = address;
    }

    /** The parameter, or "" when it was not sent. */
    public String p(String name) {
        return params.getOrDefault(name, "");
    }

    /** The caller, by the token parameter; refuses the call when the token is unknown. */
    public Map<String, Object> user() {
        Map<String, Object> user = viewer();
        if (user == null) {
            throw refuse("请先登录");
        }
        return user;
    }

    /** The caller, or null when no valid token was sent (for paths that anyone may call). */
    public Map<String, Object> viewer() {
        return store.userByToken(p("token"));
    }

    /** The page of rows named by the "page" parameter (1-based, PAGE_SIZE rows a page). */
    public <T> List<T> page(List<T> rows) {
        int page = p("page").matches("\\d+") ? Math.max(1, Integer.parseInt(p("page"))) : 1;
        int from = Math.min(rows.size(), (page - 1) * PAGE_SIZE);
        return rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE));
    }

    public Backend.Reply ok(String message) {
        return new Backend.Reply("1", message, Map.of());
    }

    public Backend.Reply ok(String message, Object data) {
        return new Backend.Reply("1", message, data);
    }

    /** Use as "throw c.refuse(...)": the reply is code "0" with this message. */
    public Backend.Refused refuse(String message) {
        return new Backend.Refused(message);
    }
}
