// Part of the stand-in for the app's backend (see StubServer).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Contracts with their goods, and the supplier's goods library (list, detail, specs, save). */
final class ContractApi extends Area {
    private static final String[] HEAVY = {"supplierGoodses", "supplierGoodsPictrueses", "productNoPictures", "supplierGoodsRights",
            "standardGoodsAptitude", "standardGoodsAptitudeHistorys", "baseStandardGoods"};

    String[] keys() {
        return new String[]{"get_supplier_contracts", "get_buyer_contracts", "get_contract_by_id", "get_contract_goods_by_id",
                "contractGoods/get_current_changeGoods_byId", "contractGoods/get_Contract_goods_by_param", "supplier_goods/get_supplier_goods",
                "supplier_goods/get_detail", "supplier_goods/save_detail", "supplier_goods/get_bySepec_SGCode_BSGId_otherParam",
                "supplier_goods/get_supplier_goods_by_id"};
    }

    JsonElement handle(String key, Req r) {
        switch (key) {
            case "get_supplier_contracts":
            case "get_buyer_contracts": {
                if (r.buyer() != key.startsWith("get_buyer")) throw fail("无权查看该类协议");
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject c : rows("contracts")) {
                    if (!r.mine(c) || !r.p("state").isEmpty() && !r.p("state").equals(s(c, "state"))) continue;
                    if (!within(r, "startCreateAt", "endCreateAt", s(c, "createAt")) || !within(r, "startTime", "endTime", s(c, "endTime"))) continue;
                    if (match(r.p("searchValue"), c, "code", "name", "supplierName", "buyerName")) l.add(copy(c, "contractGoods", "change"));
                }
                return page(l, r);
            }
            case "get_contract_by_id": {
                JsonObject c = contract(r), out = copy(c, "change");
                out.add("contractGoods", goods(c, ""));
                return out;
            }
            case "get_contract_goods_by_id":
                return obj("contractGoods", goods(contract(r), ""));
            case "contractGoods/get_current_changeGoods_byId": {
                JsonObject c = contract(r);
                if (!c.has("change") || !c.get("change").isJsonObject()) return null;
                JsonObject out = copy(c.getAsJsonObject("change"));
                out.addProperty("id", s(c, "id"));
                out.add("contractGoods", goods(c.getAsJsonObject("change"), ""));
                return out;
            }
            case "contractGoods/get_Contract_goods_by_param":
                return obj("contractGoods", goods(contract(r), r.p("searchValue")));
            case "supplier_goods/get_supplier_goods": {
                String type = r.p("type");
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject g : rows("goods")) {
                    if (!s(g, "supplierId").equals(r.me()) || !r.p("status").isEmpty() && !r.p("status").equals(s(g, "status"))) continue;
                    if (type.contains("_") && b(g, type.substring(0, type.indexOf('_'))) != type.endsWith("_1")) continue;
                    if (match(r.p("searchValue"), g, "name", "customName", "alias", "brand", "manufacturer", "baseStandardGoodsCode")) l.add(brief(g));
                }
                return page(l, r);
            }
            case "supplier_goods/get_detail":
                return obj("data", detail(goodsItem(r.p("id"))));
            case "supplier_goods/save_detail":
                return save(r, goodsItem(r.p("id")));
            case "supplier_goods/get_bySepec_SGCode_BSGId_otherParam": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject sp : rows(a(goodsItem(r.p("baseSupplierGoodsId")), "supplierGoodses"))) {
                    if (match(r.p("searchValue"), sp, "sepecification", "standardGoodsCode")) l.add(sp);
                }
                return array(l);
            }
            default: {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject g : rows("goods")) {
                    if (!s(g, "supplierId").equals(r.p("supplierId")) || !r.p("shelve").isEmpty() && !r.p("shelve").equals(s(g, "shelve"))) continue;
                    if (!match(r.p("searchValue"), g, "name", "customName", "brand", "manufacturer")) continue;
                    JsonObject out = detail(g);
                    out.addProperty("showName", s(g, "customName").isEmpty() ? s(g, "name") : s(g, "customName"));
                    l.add(out);
                }
                return page(l, r);
            }
        }
    }

    private static JsonObject contract(Req r) {
        JsonObject c = find("contracts", "id", r.p("id"));
        if (c == null || !r.mine(c)) throw fail("协议不存在");
        return c;
    }

    /** The contract's goods rows, each with its supplierGoods from the goods library, filtered by q. */
    private static JsonArray goods(JsonObject c, String q) {
        JsonArray out = new JsonArray();
        for (JsonObject cg : rows(a(c, "contractGoods"))) {
            JsonObject gs = goodsOfSpec(s(cg, "supplierGoodsId")), x = copy(cg);
            if (gs != null) {
                JsonObject g = gs.getAsJsonObject("goods"), sp = gs.getAsJsonObject("spec"), sg = brief(g);
                sg.addProperty("id", s(sp, "id"));
                sg.addProperty("baseSupplierGoodsId", s(g, "id"));
                sg.addProperty("sepecification", s(sp, "sepecification"));
                sg.addProperty("standardGoodsCode", s(sp, "standardGoodsCode"));
                if (g.has("standardGoodsAptitude")) sg.add("standardGoodsAptitude", g.get("standardGoodsAptitude"));
                if (a(g, "supplierGoodsRights").size() > 0) sg.add("supplierGoodsRight", copy(a(g, "supplierGoodsRights").get(0).getAsJsonObject(), "goodsRightChains"));
                if (!match(q, sg, "name", "customName", "sepecification", "manufacturer", "standardGoodsCode")) continue;
                x.add("supplierGoods", sg);
            } else if (!q.isEmpty()) {
                continue;
            }
            x.addProperty("contractId", s(c, "id"));
            x.addProperty("supplierId", s(c, "supplierId"));
            x.addProperty("buyerId", s(c, "buyerId"));
            out.add(x);
        }
        return out;
    }

    private static JsonObject goodsItem(String id) {
        JsonObject g = find("goods", "id", id);
        if (g == null) throw fail("商品不存在");
        return g;
    }

    /** The goods' plain members and its first spec, as in the library list. */
    private static JsonObject brief(JsonObject g) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : g.entrySet()) if (e.getValue().isJsonPrimitive()) o.add(e.getKey(), e.getValue());
        JsonArray specs = a(g, "supplierGoodses");
        o.addProperty("sepecification", specs.size() > 0 ? s(specs.get(0).getAsJsonObject(), "sepecification") : "");
        return o;
    }

    private static JsonObject detail(JsonObject g) {
        JsonObject o = copy(g);
        o.addProperty("sepecification", s(brief(g), "sepecification"));
        return o;
    }

    private static JsonElement save(Req r, JsonObject g) {
        if (!s(g, "supplierId").equals(r.me())) throw fail("无权修改该商品");
        if ("1".equals(s(g, "status"))) throw fail("商品审核中，不能修改");
        List<String> blocked = new ArrayList<>(), delete = new ArrayList<>();
        for (JsonObject sp : rows(a(r.para, "supplierGoodses"))) {
            if (!b(sp, "isDelete")) continue;
            delete.add(s(sp, "id"));
            if (inUse(s(sp, "id"))) blocked.add(s(sp, "id"));
        }
        if (!blocked.isEmpty()) throw fail(String.join(",", blocked));
        JsonArray specs = new JsonArray();
        for (JsonObject sp : rows(a(g, "supplierGoodses"))) if (!delete.contains(s(sp, "id"))) specs.add(sp);
        g.add("supplierGoodses", specs);
        if (r.para.has("customName")) g.addProperty("customName", r.p("customName"));
        pictures(g, "supplierGoodsPictrueses", a(r.para, "supplierGoodsPictrueses"), a(r.para, "supplierGoodsPictruesesDelIds"));
        pictures(g, "productNoPictures", a(r.para, "productNoPictures"), a(r.para, "delProductNoPicturesIds"));
        g.addProperty("status", "1");
        g.addProperty("updateAt", now());
        r.message = "保存成功，等待审核";
        return null;
    }

    private static boolean inUse(String specId) {
        for (JsonObject c : rows("contracts")) for (JsonObject cg : rows(a(c, "contractGoods"))) if (s(cg, "supplierGoodsId").equals(specId)) return true;
        for (JsonObject o : rows("orders")) for (JsonObject it : rows(a(o, "ordersDetails"))) if (s(it, "supplierGoodsId").equals(specId)) return true;
        return false;
    }

    /** Removes the pictures named in del and adds the given pictures that have no id yet. */
    private static void pictures(JsonObject g, String k, JsonArray add, JsonArray del) {
        int next = 0;
        for (JsonObject x : rows("goods")) {
            for (String p : new String[]{"supplierGoodsPictrueses", "productNoPictures"}) for (JsonObject pic : rows(a(x, p))) next = Math.max(next, i(pic, "id"));
        }
        JsonArray out = new JsonArray();
        for (JsonObject pic : rows(a(g, k))) if (!has(del, s(pic, "id"))) out.add(pic);
        for (JsonObject pic : rows(add)) {
            if (!s(pic, "id").isEmpty() || s(pic, "path").isEmpty()) continue;
            out.add(obj("id", ++next, "path", s(pic, "path"), "baseSupplierGoodsId", g.get("id"), "createAt", now()));
        }
        g.add(k, out);
    }
}
