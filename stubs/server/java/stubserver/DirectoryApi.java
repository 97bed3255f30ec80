// Part of the stand-in for the app's backend (see StubServer).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** The partner directory both ways, provinces, SPD stock at hospitals, and the company's stores. */
final class DirectoryApi extends Area {
    String[] keys() {
        return new String[]{"buyer_get_supplierDirectory", "supplier_get_buyerDirectory", "common_get_locations",
                "spd_stock/supplier_spd_stock_by_goods", "store/get_stores", "store/V1_get_select_stores"};
    }

    JsonElement handle(String key, Req r) {
        List<JsonObject> l = new ArrayList<>();
        switch (key) {
            case "buyer_get_supplierDirectory":
            case "supplier_get_buyerDirectory": {
                boolean buyer = key.startsWith("buyer");
                if (r.buyer() != buyer) throw fail("无权查看该名录");
                for (JsonObject d : rows("directory")) {
                    JsonObject partner = company(s(d, buyer ? "supplierId" : "buyerId"));
                    if (!s(d, r.side()).equals(r.me()) || partner == null) continue;
                    if (!r.p("isPending").isEmpty() && !r.p("isPending").equals(s(d, "isPending"))) continue;
                    if (!r.p("provinceCode").isEmpty() && !r.p("provinceCode").equals(s(partner, "provinceCode"))) continue;
                    if (!match(r.p("searchValue"), partner, "companyName")) continue;
                    JsonObject out = copy(d);
                    out.add("companyInfo", copy(partner, "certificatePictures"));
                    l.add(out);
                }
                return page(l, r);
            }
            case "common_get_locations":
                for (JsonObject p : rows("locations")) {
                    if (s(p, "parentCode").equals(r.p("parentCode")) && match(r.p("name"), p, "name", "abbreviation")) l.add(p);
                }
                return array(l);
            case "spd_stock/supplier_spd_stock_by_goods": {
                String code = s(r.user, "spdSupplierCode");
                if (code.isEmpty()) throw fail("未开通SPD库存");
                for (JsonObject st : rows("stock")) {
                    if (!s(st, "spdSupplierCode").equals(code) || !r.p("buyerId").isEmpty() && !r.p("buyerId").equals(s(st, "buyerId"))) continue;
                    if (match(r.p("searchValue"), st, "spdGoodsName", "specificationModel", "manufacturer")) l.add(st);
                }
                return page(l, r);
            }
            case "store/get_stores":
                for (JsonObject st : rows("stores")) {
                    boolean hit = match(r.p("searchValue"), st, "name", "address", "directorName");
                    for (JsonObject sub : rows(a(st, "stores"))) hit |= match(r.p("searchValue"), sub, "name", "address", "directorName");
                    if (s(st, "company").equals(r.me()) && hit) l.add(copy(st, "company"));
                }
                return page(l, r);
            default:
                for (JsonObject st : rows("stores")) {
                    if (!s(st, "company").equals(r.me())) continue;
                    l.add(store(st, ""));
                    for (JsonObject sub : rows(a(st, "stores"))) l.add(store(sub, s(st, "name")));
                }
                return array(l);
        }
    }

    private static JsonObject store(JsonObject st, String parent) {
        return obj("id", s(st, "id"), "name", s(st, "name"), "address", s(st, "address"), "directorName", s(st, "directorName"),
                "directorPhone", s(st, "directorPhone"), "parentName", parent);
    }
}
