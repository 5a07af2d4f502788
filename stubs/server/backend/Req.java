// Part of the backend stand-in (stubs/server/backend, started by BackendServer), not the app's code.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;

import java.util.Map;

/** One call: path, the merged query/form/JSON parameters, the raw JSON body and the caller. */
final class Req {
    final String method, path, base;
    final Map<String, String> p;
    final JsonElement body;
    final Headers headers;
    final JsonObject user;

    Req(String method, String path, String base, Map<String, String> p, JsonElement body, Headers headers, JsonObject user) {
        this.method = method;
        this.path = path;
        this.base = base;
        this.p = p;
        this.body = body;
        this.headers = headers;
        this.user = user;
    }

    String q(String k) {
        String v = p.get(k);
        return v == null ? "" : v.trim();
    }

    String q(String k, String def) {
        String v = q(k);
        return v.isEmpty() ? def : v;
    }

    long ql(String k, long def) {
        try {
            return Long.parseLong(q(k));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    int qi(String k, int def) {
        return (int) ql(k, def);
    }

    long uid() {
        return user == null ? 0 : Store.l(user, "id");
    }

    JsonObject me() {
        if (user == null) throw new ApiError(401, "请先登录");
        return user;
    }

    /** Device id or user id the caller names itself by (header deviceId, else the uid). */
    String who() {
        String d = headers.getFirst("deviceId");
        return user != null ? String.valueOf(uid()) : d == null ? "" : d;
    }
}
