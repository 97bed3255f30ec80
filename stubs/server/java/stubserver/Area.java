// Part of the stand-in for the app's backend (see StubServer).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** A group of handlers (one area of the API) and the store helpers they share. */
abstract class Area {
    static final String DATE = "MMM d, yyyy hh:mm:ss a";
    static JsonObject db;

    /** The keys ("name" or "name/methodName") this area answers. */
    abstract String[] keys();

    /** Returns retData, or throws {@link Refused}. */
    abstract JsonElement handle(String key, Req r);

    static final class Refused extends RuntimeException {
        final String status;

        Refused(String status, String reason) {
            super(reason);
            this.status = status;
        }
    }

    static Refused fail(String reason) {
        return new Refused("400", reason);
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String k) {
        try {
            return (int) Double.parseDouble(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double d(JsonObject o, String k) {
        try {
            return Double.parseDouble(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean b(JsonObject o, String k) {
        return "true".equals(s(o, k));
    }

    static JsonArray a(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** True when one element of arr reads as v. */
    static boolean has(JsonArray arr, String v) {
        for (JsonElement e : arr) if (e.isJsonPrimitive() && e.getAsString().equals(v)) return true;
        return false;
    }

    static List<JsonObject> rows(JsonArray arr) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : arr) if (e.isJsonObject()) l.add(e.getAsJsonObject());
        return l;
    }

    static List<JsonObject> rows(String table) {
        return rows(a(db, table));
    }

    static JsonArray array(List<JsonObject> l) {
        JsonArray arr = new JsonArray();
        for (JsonObject o : l) arr.add(o);
        return arr;
    }

    static JsonObject find(String table, String k, String v) {
        for (JsonObject o : rows(table)) if (s(o, k).equals(v)) return o;
        return null;
    }

    static JsonObject get(String table, String id) {
        JsonObject o = find(table, "id", id);
        if (o == null) throw fail("记录不存在");
        return o;
    }

    static int nextId(String table) {
        int max = 0;
        for (JsonObject o : rows(table)) max = Math.max(max, i(o, "id"));
        return max + 1;
    }

    /** A deep copy without the given members. */
    static JsonObject copy(JsonObject o, String... drop) {
        JsonObject c = o.deepCopy();
        for (String k : drop) c.remove(k);
        return c;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int n = 0; n < kv.length; n += 2) {
            Object v = kv[n + 1];
            if (v instanceof JsonElement) o.add((String) kv[n], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[n], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) kv[n], (Boolean) v);
            else if (v != null) o.addProperty((String) kv[n], v.toString());
        }
        return o;
    }

    /** True when q is empty or one of the members contains it. */
    static boolean match(String q, JsonObject o, String... keys) {
        if (q.isEmpty()) return true;
        for (String k : keys) if (s(o, k).contains(q)) return true;
        return false;
    }

    static String now() {
        return new SimpleDateFormat(DATE, Locale.ENGLISH).format(new Date());
    }

    static long time(String date) {
        try {
            return new SimpleDateFormat(DATE, Locale.ENGLISH).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** True when the store date lies within the para's day range (yyyy-MM-dd, either end may be empty). */
    static boolean within(Req r, String fromKey, String toKey, String date) {
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(time(date)));
        String from = r.p(fromKey), to = r.p(toKey);
        return (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0);
    }

    /** Newest first, then one page as {data, pageSum, page, num, dataSize}. */
    static JsonObject page(List<JsonObject> l, Req r) {
        Collections.sort(l, new Comparator<JsonObject>() {
            public int compare(JsonObject x, JsonObject y) {
                return Long.compare(time(s(y, "createAt")), time(s(x, "createAt")));
            }
        });
        int index = Math.max(1, i(r.para, "pageIndex")), size = i(r.para, "pageSize");
        if (size <= 0) size = 10;
        List<JsonObject> part = l.subList(Math.min(l.size(), (index - 1) * size), Math.min(l.size(), index * size));
        return obj("data", array(part), "pageSum", (l.size() + size - 1) / size, "page", index, "num", l.size(), "dataSize", part.size());
    }

    /** The company (from the store) with the given id. */
    static JsonObject company(String id) {
        return find("companies", "id", id);
    }

    /** The goods item that holds the spec with this id, with the spec as member "spec" of the answer. */
    static JsonObject goodsOfSpec(String specId) {
        for (JsonObject g : rows("goods")) {
            for (JsonObject sp : rows(a(g, "supplierGoodses"))) if (s(sp, "id").equals(specId)) return obj("goods", g, "spec", sp);
        }
        return null;
    }

    /** An order, waybill, return or contract line with the goods' display fields filled from the goods store. */
    static JsonObject line(JsonObject it) {
        JsonObject o = new JsonObject(), gs = goodsOfSpec(s(it, "supplierGoodsId"));
        if (gs != null) {
            JsonObject g = gs.getAsJsonObject("goods"), sp = gs.getAsJsonObject("spec");
            String name = s(g, "customName").isEmpty() ? s(g, "name") : s(g, "customName");
            JsonArray pics = a(g, "supplierGoodsPictrueses");
            o = obj("showName", name, "showCode", s(sp, "standardGoodsCode"), "standardGoodsCode", s(sp, "standardGoodsCode"),
                    "standardGoodsName", s(g, "name"), "sepecification", s(sp, "sepecification"), "manufacturer", s(g, "manufacturer"),
                    "unit", s(g, "unit"), "baseSupplierGoodsId", g.get("id"), "baseStandardGoodsCode", s(g, "baseStandardGoodsCode"),
                    "supplierId", g.get("supplierId"), "shelve", s(g, "shelve"), "goodsPic", pics.size() > 0 ? s(pics.get(0).getAsJsonObject(), "path") : null);
            for (String k : new String[]{"isRightExpired", "isAptitudeExpired", "isBatchNeeded", "isExpiryDateNeeded", "isProductionNoNeeded",
                    "isSterilizationDateNeeded", "isSterilizationBatchNeeded"}) o.addProperty(k, b(g, k));
        }
        for (Map.Entry<String, JsonElement> e : it.entrySet()) o.add(e.getKey(), e.getValue());
        return o;
    }

    /** Adds a message to every user of the company. */
    static void notify(String companyId, String parentCode, String title, String content) {
        for (JsonObject u : rows("users")) {
            if (!s(u, "company").equals(companyId)) continue;
            a(db, "messages").add(obj("id", nextId("messages"), "user", s(u, "username"), "parentCode", parentCode, "type", parentCode,
                    "typeName", title, "title", title, "content", content, "summary", content, "createAt", now(), "isRead", false));
        }
    }
}
