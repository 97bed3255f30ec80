// Part of the stand-in for the app's backend (see StubServer).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** Orders: counts, lists, details, confirm/cancel, close, reminders, the lines that can still be shipped. */
final class OrderApi extends Area {
    static final List<String> STATUSES = Arrays.asList("wait_check", "wait_send", "partsending", "allsending", "sending",
            "received_no_pay", "finished", "wait_pay", "closed");
    static final List<String> SHIPPED = Arrays.asList("partsending", "allsending", "sending");

    String[] keys() {
        return new String[]{"order/get_supplier_orders_num", "order/get_buyer_orders_num", "order/get_orders", "order/get_buyer_orders",
                "order/check_orders", "order/close_orders", "order/reminder_by_id", "order/get_order_by_id",
                "order/get_order_by_id_and_status", "order/get_can_send_details_by_param"};
    }

    JsonElement handle(String key, Req r) {
        switch (key) {
            case "order/get_supplier_orders_num":
            case "order/get_buyer_orders_num": {
                JsonArray nums = new JsonArray();
                for (String st : STATUSES) {
                    int n = 0;
                    for (JsonObject o : rows("orders")) {
                        if (r.mine(o) && (s(o, "status").equals(st) || "sending".equals(st) && SHIPPED.contains(s(o, "status")))) n++;
                    }
                    nums.add(obj("status", st, "num", n));
                }
                return obj("statusNums", nums);
            }
            case "order/get_orders":
            case "order/get_buyer_orders": {
                JsonArray wanted = a(r.para, "status");
                String type = r.p("orderType");
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject o : rows("orders")) {
                    String st = s(o, "status");
                    if (!r.mine(o) || wanted.size() > 0 && !has(wanted, st)
                            && !(SHIPPED.contains(st) && has(wanted, "sending"))) continue;
                    if ("vmi".equals(type) && !"vmi".equals(s(o, "type")) || "novmi".equals(type) && "vmi".equals(s(o, "type"))) continue;
                    if (!within(r, "startTime", "endTime", s(o, "createAt"))) continue;
                    if (match(r.p("searchValue"), o, "code", "companyName", "supplierCompanyName")) l.add(summary(o));
                }
                return page(l, r);
            }
            case "order/check_orders": {
                JsonObject o = order(r, r.p("id"));
                if (r.buyer()) throw fail("只有供应商可以确认订单");
                if (!"wait_check".equals(s(o, "status"))) throw fail("订单状态已变更，不能操作");
                boolean ok = "1".equals(r.p("status"));
                if (!ok && !"-1".equals(r.p("status"))) throw fail("无效的订单状态");
                o.addProperty("status", ok ? "wait_send" : "closed");
                o.addProperty(ok ? "checkAt" : "closeAt", now());
                o.addProperty("checkUserName", s(r.user, "contactPerson"));
                notify(s(o, "buyerId"), "order_message", "订单消息", "订单" + s(o, "code") + (ok ? "已被供应商确认" : "已被供应商取消"));
                r.message = ok ? "订单已确认" : "订单已取消";
                return null;
            }
            case "order/close_orders": {
                JsonObject o = order(r, r.p("id"));
                if (!r.buyer()) throw fail("只有采购商可以取消订单");
                if (!"wait_check".equals(s(o, "status"))) throw fail("订单已确认，不能取消");
                o.addProperty("status", "closed");
                o.addProperty("closeAt", now());
                notify(s(o, "supplierId"), "order_message", "订单消息", "订单" + s(o, "code") + "已被采购商取消");
                r.message = "订单已取消";
                return null;
            }
            case "order/reminder_by_id": {
                JsonObject o = order(r, r.p("id"));
                if (!r.buyer()) throw fail("只有采购商可以催单");
                if (!Arrays.asList("wait_check", "wait_send", "partsending").contains(s(o, "status"))) throw fail("当前订单状态不能催单");
                if (!b(o, "isReminded")) notify(s(o, "supplierId"), "order_message", "订单消息", "采购商催促处理订单" + s(o, "code"));
                o.addProperty("isReminded", true);
                r.message = "已经给供应商发送消息";
                return null;
            }
            case "order/get_order_by_id":
                return details(order(r, r.p("id")), "3");
            case "order/get_order_by_id_and_status":
                return details(order(r, r.p("id")), r.p("status"));
            default: {
                JsonObject o = order(r, r.p("orderId"));
                if (r.buyer()) throw fail("只有供应商可以发货");
                if (!Arrays.asList("wait_send", "partsending").contains(s(o, "status"))) throw fail("订单当前状态不能发货");
                JsonArray exclude = a(r.para, "excludeIds");
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject it : lines(o)) {
                    if (i(it, "canSendNum") > 0 && !has(exclude, s(it, "id"))) l.add(it);
                }
                return page(l, r);
            }
        }
    }

    /** The caller's order with this id. */
    static JsonObject order(Req r, String id) {
        JsonObject o = find("orders", "id", id);
        if (o == null || !r.mine(o)) throw fail("订单不存在");
        return o;
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    /** The order without its lines, with its counts and total. */
    static JsonObject head(JsonObject o) {
        JsonObject h = copy(o, "ordersDetails");
        int num = 0;
        double total = 0;
        for (JsonObject it : rows(a(o, "ordersDetails"))) {
            num += i(it, "goodsNum");
            total += i(it, "goodsNum") * d(it, "price");
        }
        h.addProperty("goodsTypeNum", a(o, "ordersDetails").size());
        h.addProperty("goodsNum", num);
        h.addProperty("totalPrice", money(total));
        h.addProperty("realTotalPrice", money(total + d(o, "freight")));
        String at = s(o, "createAt");
        for (String k : new String[]{"checkAt", "closeAt", "deliveryAt", "finishAt"}) if (time(s(o, k)) > time(at)) at = s(o, k);
        h.addProperty("updateAt", at);
        return h;
    }

    /** A list row: the head with its lines. */
    static JsonObject summary(JsonObject o) {
        JsonObject h = head(o);
        h.add("ordersDetails", array(lines(o)));
        return h;
    }

    static List<JsonObject> lines(JsonObject o) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject it : rows(a(o, "ordersDetails"))) {
            JsonObject x = line(it);
            int left = Math.max(0, i(it, "goodsNum") - i(it, "sendNum"));
            x.addProperty("orderId", s(o, "id"));
            x.addProperty("orderCode", s(o, "code"));
            x.addProperty("realGoodsNum", i(it, "goodsNum"));
            x.addProperty("canSendNum", left);
            x.addProperty("noSendNum", left);
            x.addProperty("contractPrice", s(it, "price"));
            x.addProperty("isSendComplete", left == 0);
            l.add(x);
        }
        return l;
    }

    /** OrderDetailsData; lineFilter "1" unfinished lines, "2" finished lines, else all. */
    static JsonObject details(JsonObject o, String lineFilter) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject x : lines(o)) {
            boolean done = b(x, "isSendComplete");
            if ("1".equals(lineFilter) && done || "2".equals(lineFilter) && !done) continue;
            l.add(x);
        }
        JsonObject contract = find("contracts", "id", s(o, "contractId"));
        JsonArray waybills = new JsonArray(), shipped = new JsonArray();
        for (JsonObject w : rows("waybills")) {
            if (!s(w, "orderId").equals(s(o, "id"))) continue;
            waybills.add(copy(w, "waybillDetails"));
            shipped.add(obj("id", s(w, "id"), "shippeAt", s(w, "createAt"), "receiverAt", s(w, "receiverAt"), "shipperId", s(w, "supplierId"),
                    "receiverId", s(w, "receiverId")));
        }
        JsonObject buyer = company(s(o, "buyerId"));
        return obj("order", head(o), "contract", contract == null ? null : copy(contract, "contractGoods", "change"), "orderDetails", array(l),
                "waybills", waybills, "logisticInfo", obj("createAt", s(o, "createAt"), "createUserName", s(o, "createUserName"),
                        "checkAt", s(o, "checkAt"), "checkUserName", s(o, "checkUserName"), "waybills", shipped),
                "spdWarehouseDict", b(o, "isSpd") ? obj("id", s(o, "spdWarehouseDictId"), "hName", s(o, "spdWarehouseName"),
                        "hAddr", s(o, "address"), "spdBuyerCode", s(buyer, "spdBuyerCode")) : null);
    }
}
