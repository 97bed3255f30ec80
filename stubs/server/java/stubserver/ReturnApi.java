// Part of the stand-in for the app's backend (see StubServer).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Return orders: list, detail, the purchaser's return shipping and the supplier's confirmation. */
final class ReturnApi extends Area {
    String[] keys() {
        return new String[]{"return_goods/get_return_orders", "return_goods/get_return_order_by_id",
                "return_goods/confirm_return_order_offline_pay", "return_goods/save_return_goods_express"};
    }

    JsonElement handle(String key, Req r) {
        switch (key) {
            case "return_goods/get_return_orders": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject o : rows("returns")) {
                    if (!r.mine(o) || !r.p("status").isEmpty() && !r.p("status").equals(s(o, "status"))) continue;
                    if (!within(r, "startTime", "endTime", s(o, "createAt"))) continue;
                    if (match(r.p("searchValue"), o, "code", "supplierName", "buyerName")) l.add(head(o));
                }
                return page(l, r);
            }
            case "return_goods/get_return_order_by_id": {
                JsonObject o = ret(r), out = head(o);
                JsonArray details = new JsonArray();
                for (JsonObject d : rows(a(o, "returnOrderDetails"))) details.add(line(d));
                out.add("returnOrderDetails", details);
                out.add("returnOrderPicture", a(o, "returnOrderPicture"));
                return out;
            }
            case "return_goods/confirm_return_order_offline_pay": {
                JsonObject o = ret(r);
                if (r.buyer()) throw fail("只有供应商可以确认退货");
                if ("finished".equals(s(o, "status"))) throw fail("退货单已完成");
                o.addProperty("status", "finished");
                o.addProperty("finishAt", now());
                notify(s(o, "buyerId"), "order_message", "退货消息", "退货单" + s(o, "code") + "已确认");
                r.message = "确认退货成功";
                return null;
            }
            default: {
                JsonObject o = ret(r);
                if (!r.buyer()) throw fail("只有采购商可以填写退货物流");
                if (!"returning".equals(s(o, "status")) || !s(o, "expressCode").isEmpty()) throw fail("该退货单不能填写物流信息");
                JsonObject express = find("expresses", "id", r.p("expressId"));
                if (!r.p("expressId").isEmpty() && express == null) throw fail("物流公司不存在");
                if (express == null && r.p("deliveryPerson").isEmpty()) throw fail("请填写物流信息");
                for (String k : new String[]{"expressId", "expressCode", "deliveryPerson", "deliveryContact"}) o.addProperty(k, r.p(k));
                o.addProperty("expressName", s(express, "name"));
                notify(s(o, "supplierId"), "order_message", "退货消息", "退货单" + s(o, "code") + "已发出");
                r.message = "提交成功";
                return null;
            }
        }
    }

    private static JsonObject ret(Req r) {
        JsonObject o = find("returns", "id", r.p("id"));
        if (o == null || !r.mine(o)) throw fail("退货单不存在");
        return o;
    }

    private static JsonObject head(JsonObject o) {
        JsonObject h = copy(o, "returnOrderDetails", "returnOrderPicture");
        int num = 0;
        double price = 0;
        for (JsonObject d : rows(a(o, "returnOrderDetails"))) {
            num += i(d, "returnNum");
            price += i(d, "returnNum") * d(d, "price");
        }
        h.addProperty("goodsNum", num);
        h.addProperty("goodsTypeNum", a(o, "returnOrderDetails").size());
        h.addProperty("price", OrderApi.money(price));
        return h;
    }
}
