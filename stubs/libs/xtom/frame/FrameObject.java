// Stand-in for the xtom framework's FrameObject, the base of its JSON-backed data objects.
package xtom.frame;

import org.json.JSONException;
import org.json.JSONObject;

public class FrameObject {

    /** The value under name as a string, or null when it is absent or JSON null. */
    protected String get(JSONObject object, String name) throws JSONException {
        return object.isNull(name) ? null : object.getString(name);
    }

    /** True for null, blank and the text "null" (as servers send missing values). */
    public static boolean isNull(String s) {
        return s == null || s.trim().length() == 0 || "null".equals(s.trim());
    }
}
