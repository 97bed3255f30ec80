// Part of the stand-in for the app's backend (see StubServer).
package stubserver;

import com.google.gson.JsonObject;

import java.util.Map;

/** One request: its key ("name" or "name/methodName"), para, the token's session, user and company. */
final class Req {
    final String key, token;
    final JsonObject para;
    /** Top-level members added to the answer beside status, message and retData. */
    final JsonObject top = new JsonObject();
    String message = "操作成功";
    JsonObject session, user, company;
    Map<String, byte[]> files;

    Req(String key, String token, JsonObject para) {
        this.key = key;
        this.token = token;
        this.para = para;
    }

    String p(String k) {
        return Area.s(para, k);
    }

    /** The caller's company id. */
    String me() {
        return Area.s(company, "id");
    }

    boolean buyer() {
        return "1".equals(Area.s(company, "identity"));
    }

    /** The field that names the caller's company in orders, waybills, returns and contracts. */
    String side() {
        return buyer() ? "buyerId" : "supplierId";
    }

    boolean mine(JsonObject row) {
        return me().equals(Area.s(row, side()));
    }
}
