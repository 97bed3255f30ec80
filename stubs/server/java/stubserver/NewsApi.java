// Part of the stand-in for the app's backend (see StubServer).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Home notices and to-dos, the message centre, messages and system notices with their read marks. */
final class NewsApi extends Area {
    String[] keys() {
        return new String[]{"user_message/get_notice_and_message", "user_message/mobile_message_center", "user_message/get_user_message_by_page",
                "user_message/get_user_message_by_id", "notice/get_notice_by_page", "notice/get_notice_by_id"};
    }

    JsonElement handle(String key, Req r) {
        String me = s(r.user, "username");
        switch (key) {
            case "user_message/get_notice_and_message": {
                List<JsonObject> business = new ArrayList<>(), system = new ArrayList<>();
                for (JsonObject m : messages(me)) {
                    if (!b(m, "isRead")) ("system_message".equals(s(m, "parentCode")) ? system : business).add(m);
                }
                return obj("notice", page(notices(me), r).get("data"), "businessMessage", page(business, r).get("data"),
                        "systemMessage", page(system, r).get("data"));
            }
            case "user_message/mobile_message_center": {
                Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
                List<JsonObject> notices = notices(me);
                if (!notices.isEmpty()) groups.put("system_notice", notices);
                for (JsonObject m : messages(me)) {
                    if (!groups.containsKey(s(m, "parentCode"))) groups.put(s(m, "parentCode"), new ArrayList<JsonObject>());
                    groups.get(s(m, "parentCode")).add(m);
                }
                JsonArray out = new JsonArray();
                for (Map.Entry<String, List<JsonObject>> g : groups.entrySet()) {
                    List<JsonObject> l = g.getValue();
                    int unread = 0;
                    for (JsonObject m : l) if (!b(m, "isRead")) unread++;
                    JsonObject latest = page(l, r).getAsJsonArray("data").get(0).getAsJsonObject();
                    out.add(obj("type", g.getKey(), "content", s(latest, "system_notice".equals(g.getKey()) ? "title" : "content"), "createAt", s(latest, "createAt"), "unReadNum", unread));
                }
                return obj("newdata", out);
            }
            case "user_message/get_user_message_by_page": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject m : messages(me)) if (r.p("parentCode").isEmpty() || s(m, "parentCode").equals(r.p("parentCode"))) l.add(m);
                return page(l, r);
            }
            case "user_message/get_user_message_by_id": {
                JsonObject m = get("messages", r.p("id"));
                if (!s(m, "user").equals(me)) throw fail("消息不存在");
                m.addProperty("isRead", true);
                return copy(m, "user");
            }
            case "notice/get_notice_by_page":
                return page(notices(me), r);
            default: {
                JsonObject n = get("notices", r.p("id"));
                JsonArray readBy = a(n, "readBy");
                if (!has(readBy, me)) readBy.add(me);
                n.add("readBy", readBy);
                return null;
            }
        }
    }

    private static List<JsonObject> messages(String user) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject m : rows("messages")) if (s(m, "user").equals(user)) l.add(copy(m, "user"));
        return l;
    }

    private static List<JsonObject> notices(String user) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject n : rows("notices")) {
            JsonObject o = copy(n, "readBy");
            o.addProperty("isRead", has(a(n, "readBy"), user));
            o.addProperty("isAll", true);
            l.add(o);
        }
        return l;
    }
}
