// Part of the stand-in for the app's backend (see StubServer).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** The store, the token check and the dispatch of requests to the areas' handlers. */
final class Api {
    /** Keys answered without a token. */
    private static final Set<String> OPEN = new HashSet<>(Arrays.asList("get_tmp_token", "mobile_version/check_is_update"));
    /** Keys answered with a temporary (or a session) token. */
    private static final Set<String> TMP = new HashSet<>(Arrays.asList("user_login", "mobile_user/get_user_by_username",
            "post_sms", "compare_sms", "update_password_by_mobile", "update_user/update_user_password_by_user"));

    private final File data;
    private final Map<String, Area> areas = new HashMap<>();

    Api(File data) throws Exception {
        this.data = data;
        control("reset", "");
        for (Area a : new Area[]{new SessionApi(), new NewsApi(), new OrderApi(), new WaybillApi(), new ContractApi(),
                new DirectoryApi(), new ReturnApi(), new AccountApi(), new ContactApi()}) {
            for (String k : a.keys()) areas.put(k, a);
        }
    }

    synchronized String control(String cmd, String body) {
        if ("reset".equals(cmd)) {
            try {
                FileInputStream in = new FileInputStream(data);
                Area.db = JsonParser.parseString(new String(StubServer.readAll(in), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (Exception e) {
                throw new IllegalStateException("cannot read " + data, e);
            }
            for (String k : new String[]{"tokens", "sms"}) Area.db.add(k, new JsonObject());
            for (String k : new String[]{"uploads", "portalLogins"}) Area.db.add(k, new JsonArray());
            return "{\"status\":\"200\"}";
        }
        if (cmd.startsWith("set/")) Area.db.add(cmd.substring(4), JsonParser.parseString(body));
        return Area.db.toString();
    }

    synchronized String answer(String body) {
        JsonObject req;
        try {
            req = JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            return envelope("400", "请求格式错误", reason("请求格式错误"), null);
        }
        JsonObject para = req.has("para") && req.get("para").isJsonObject() ? req.getAsJsonObject("para") : new JsonObject();
        return dispatch(Area.s(req, "name"), Area.s(req, "methodName"), Area.s(req, "token"), para, null);
    }

    synchronized String upload(Map<String, String> fields, Map<String, byte[]> files) {
        return dispatch(fields.get("name"), "", fields.get("token"), new JsonObject(), files);
    }

    private String dispatch(String name, String method, String token, JsonObject para, Map<String, byte[]> files) {
        String key = method == null || method.isEmpty() ? name : name + "/" + method;
        if (!areas.containsKey(key) && areas.containsKey(name)) key = name;
        Area area = areas.get(key);
        if (area == null) return envelope("404", "未知接口 " + key, reason("未知接口 " + key), null);
        Req r = new Req(key, token, para);
        r.files = files;
        if (!OPEN.contains(r.key)) {
            JsonObject t = Area.db.getAsJsonObject("tokens").getAsJsonObject(token);
            if (t == null || !(TMP.contains(r.key) || "session".equals(Area.s(t, "kind")))) {
                return envelope("515", "登录已失效，请重新登录", reason("登录已失效，请重新登录"), null);
            }
            r.session = t;
            if ("session".equals(Area.s(t, "kind"))) {
                r.user = Area.find("users", "username", Area.s(t, "user"));
                r.company = Area.find("companies", "id", Area.s(r.user, "company"));
            }
        }
        try {
            JsonElement ret = area.handle(r.key, r);
            return envelope("200", r.message, ret == null ? JsonNull.INSTANCE : ret, r.top);
        } catch (Area.Refused e) {
            return envelope(e.status, e.getMessage(), reason(e.getMessage()), null);
        }
    }

    private static JsonObject reason(String reason) {
        JsonObject o = new JsonObject();
        o.addProperty("reason", reason);
        return o;
    }

    private static String envelope(String status, String message, JsonElement retData, JsonObject top) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        o.add("retData", retData);
        if (top != null) for (Map.Entry<String, JsonElement> e : top.entrySet()) o.add(e.getKey(), e.getValue());
        return o.toString();
    }
}
