// Part of the stand-in for the app's backend (see StubServer).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Waybills (shipments): per order, lists, detail, creation, receipt, ending an order; carriers. */
final class WaybillApi extends Area {
    String[] keys() {
        return new String[]{"waybill/get_waybills_by_order_id", "waybill/finish_receive_goods", "waybill/save_waybill",
                "waybill/get_buyer_waybills_for_ZS", "waybill/get_waybill_by_id", "waybill/buyer_receipt", "express/get_expresss"};
    }

    JsonElement handle(String key, Req r) {
        switch (key) {
            case "waybill/get_waybills_by_order_id": {
                JsonObject o = OrderApi.order(r, r.p("orderId"));
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject w : rows("waybills")) if (s(w, "orderId").equals(s(o, "id"))) l.add(copy(w, "waybillDetails"));
                return page(l, r);
            }
            case "waybill/finish_receive_goods": {
                JsonObject o = OrderApi.order(r, r.p("orderId"));
                if (!Arrays.asList("wait_send", "partsending", "allsending", "sending").contains(s(o, "status"))) throw fail("当前订单状态不能结束");
                o.addProperty("status", "finished");
                o.addProperty("finishAt", now());
                notify(s(o, r.buyer() ? "supplierId" : "buyerId"), "order_message", "订单消息", "订单" + s(o, "code") + "已结束");
                r.message = "订单已结束";
                return null;
            }
            case "waybill/save_waybill":
                return save(r);
            case "waybill/get_buyer_waybills_for_ZS": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject w : rows("waybills")) {
                    if (!r.mine(w) || !r.p("state").isEmpty() && !r.p("state").equals(s(w, "state"))) continue;
                    if (!within(r, "startTime", "endTime", s(w, "createAt"))) continue;
                    if (match(r.p("searchValue"), w, "code", "supplierName", "buyerName", "deliveryPerson")) l.add(copy(w, "waybillDetails"));
                }
                return page(l, r);
            }
            case "waybill/get_waybill_by_id": {
                JsonObject w = find("waybills", "id", r.p("id"));
                if (w == null || !r.mine(w)) throw new Refused("511", "未找到该发运单");
                JsonObject out = copy(w), o = find("orders", "id", s(w, "orderId")), c = find("contracts", "id", s(o, "contractId"));
                JsonArray details = new JsonArray();
                for (JsonObject d : rows(a(w, "waybillDetails"))) {
                    JsonObject l = line(d);
                    l.add("goodsNum", item(o, s(d, "ordersDetailsId")).get("goodsNum"));
                    details.add(l);
                }
                out.add("waybillDetails", details);
                JsonObject ob = obj("contractName", s(c, "name"));
                for (String k : new String[]{"id", "code", "status", "createAt", "contactPerson", "contactPhone", "address", "otherRequire",
                        "supplierCompanyName", "supplierContactPerson", "contractId"}) ob.addProperty(k, s(o, k));
                out.add("order", ob);
                return out;
            }
            case "waybill/buyer_receipt":
                return receipt(r);
            default:
                return array(rows("expresses"));
        }
    }

    private static JsonElement save(Req r) {
        JsonObject o = OrderApi.order(r, r.p("orderId"));
        if (r.buyer()) throw fail("只有供应商可以发货");
        if (!Arrays.asList("wait_send", "partsending").contains(s(o, "status"))) throw fail("订单当前状态不能发货");
        JsonObject express = find("expresses", "id", r.p("expressId"));
        if (express == null) throw fail("请选择物流公司");
        JsonObject store = null;
        for (JsonObject st : rows("stores")) {
            if (!s(st, "company").equals(r.me())) continue;
            if (s(st, "id").equals(r.p("outStoreId"))) store = st;
            for (JsonObject sub : rows(a(st, "stores"))) if (s(sub, "id").equals(r.p("outStoreId"))) store = sub;
        }
        if (!r.p("outStoreId").isEmpty() && store == null) throw fail("出库库房不存在");
        List<JsonObject> given = rows(a(r.para, "waybillDetails"));
        if (given.isEmpty()) throw fail("请添加发运商品");
        Map<String, Integer> sums = new LinkedHashMap<>();
        for (JsonObject d : given) {
            if (item(o, s(d, "ordersDetailsId")) == null) throw fail("订单中没有该商品");
            if (i(d, "sendNum") <= 0) throw fail("发货数量必须大于0");
            Integer n = sums.get(s(d, "ordersDetailsId"));
            sums.put(s(d, "ordersDetailsId"), (n == null ? 0 : n) + i(d, "sendNum"));
        }
        for (Map.Entry<String, Integer> e : sums.entrySet()) {
            JsonObject it = item(o, e.getKey());
            if (e.getValue() > i(it, "goodsNum") - i(it, "sendNum")) throw fail("<b>" + s(line(it), "showName") + "</b>发货数量超过可发数量");
        }
        int id = nextId("waybills"), detailId = 0;
        boolean before = false;
        for (JsonObject w : rows("waybills")) {
            for (JsonObject d : rows(a(w, "waybillDetails"))) detailId = Math.max(detailId, i(d, "id"));
            before |= s(w, "orderId").equals(s(o, "id"));
        }
        JsonArray details = new JsonArray();
        for (JsonObject d : given) {
            JsonObject x = copy(d);
            x.addProperty("id", ++detailId);
            x.addProperty("waybillId", id);
            x.addProperty("orderId", s(o, "id"));
            details.add(x);
        }
        for (Map.Entry<String, Integer> e : sums.entrySet()) {
            JsonObject it = item(o, e.getKey());
            it.addProperty("sendNum", i(it, "sendNum") + e.getValue());
        }
        boolean all = true;
        for (JsonObject it : rows(a(o, "ordersDetails"))) all &= i(it, "sendNum") >= i(it, "goodsNum");
        o.addProperty("status", !all ? "partsending" : before ? "allsending" : "sending");
        o.addProperty("deliveryAt", now());
        String code = "FY" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", id);
        a(db, "waybills").add(obj("id", id, "code", code, "orderId", s(o, "id"), "buyerId", s(o, "buyerId"), "supplierId", s(o, "supplierId"),
                "buyerName", s(o, "companyName"), "supplierName", s(o, "supplierCompanyName"), "createAt", now(), "expressId", s(express, "id"),
                "expressName", s(express, "name"), "expressCode", r.p("expressCode"), "deliveryPerson", r.p("deliveryPerson"),
                "deliveryContact", r.p("deliveryContact"), "info", r.p("info"), "state", "send", "storageStatus", "0", "isSpd", b(o, "isSpd"),
                "outStoreId", r.p("outStoreId"), "outStoreName", store == null ? "" : s(store, "name"), "shipperId", s(r.user, "username"),
                "invoiceCode", "", "invoicePath", "", "waybillDetails", details));
        notify(s(o, "buyerId"), "order_message", "订单消息", "订单" + s(o, "code") + "已发货，发运单号" + code);
        r.message = "提交发运成功";
        return null;
    }

    private static JsonObject item(JsonObject order, String id) {
        for (JsonObject x : rows(a(order, "ordersDetails"))) if (s(x, "id").equals(id)) return x;
        return null;
    }

    private static JsonElement receipt(Req r) {
        JsonObject w = find("waybills", "id", r.p("id"));
        if (w == null || !r.mine(w)) throw fail("发运单不存在");
        if (!r.buyer()) throw fail("只有采购商可以确认收货");
        if (!"send".equals(s(w, "state")) || "1".equals(s(w, "storageStatus"))) throw fail("该发运单已签收");
        for (JsonObject g : rows(a(r.para, "waybillDetails"))) {
            JsonObject d = null;
            for (JsonObject x : rows(a(w, "waybillDetails"))) if (s(x, "id").equals(s(g, "id"))) d = x;
            if (d == null) throw fail("发运单中没有该商品");
            int n = i(g, g.has("storageNum") ? "storageNum" : "getNum");
            if (n < 0 || n > i(d, "sendNum")) throw fail("收货数量不能大于发货数量");
            d.addProperty("getNum", n);
            d.addProperty("rejectNum", i(d, "sendNum") - n);
            d.addProperty("receiverAt", now());
        }
        w.addProperty("state", b(w, "isSpd") ? "send" : "receiver");
        w.addProperty("receiverAt", now());
        w.addProperty("receiverId", s(r.user, "username"));
        if (b(w, "isSpd")) w.addProperty("storageStatus", "1");
        JsonObject o = find("orders", "id", s(w, "orderId"));
        boolean all = true;
        for (JsonObject x : rows("waybills")) if (s(x, "orderId").equals(s(o, "id"))) all &= "receiver".equals(s(x, "state"));
        if (all && Arrays.asList("allsending", "sending").contains(s(o, "status"))) o.addProperty("status", "received_no_pay");
        notify(s(w, "supplierId"), "order_message", "订单消息", "发运单" + s(w, "code") + "已签收");
        r.message = "收货成功";
        return null;
    }
}
