// Part of the stand-in for the app's backend (see StubServer).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

/** Chat contacts: the company's clients and colleagues, grouped by organisation. */
final class ContactApi extends Area {
    String[] keys() {
        return new String[]{"user/get_myclient", "user/get_mycollegue"};
    }

    JsonElement handle(String key, Req r) {
        JsonElement l = db.getAsJsonObject(key.endsWith("client") ? "clients" : "colleagues").get(r.me());
        return l == null ? new JsonArray() : l.deepCopy();
    }
}
