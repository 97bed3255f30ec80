// Part of the stand-in for the app's backend (see StubServer).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/** Temporary tokens, log-in, SMS codes, password resets, version check and the portal's QR log-in. */
final class SessionApi extends Area {
    private final Random random = new Random();

    String[] keys() {
        return new String[]{"get_tmp_token", "user_login", "mobile_user/get_user_by_username", "post_sms", "compare_sms",
                "update_password_by_mobile", "update_user/update_user_password_by_user", "mobile_version/check_is_update", "login_by_qrcode"};
    }

    JsonElement handle(String key, Req r) {
        JsonObject tokens = db.getAsJsonObject("tokens"), sms = db.getAsJsonObject("sms");
        switch (key) {
            case "get_tmp_token": {
                String t = UUID.randomUUID().toString().replace("-", "");
                tokens.add(t, obj("kind", "tmp"));
                return new JsonPrimitive(t);
            }
            case "user_login": {
                JsonObject u = find("users", "username", r.p("username"));
                if (u == null || !s(u, "password").equals(r.p("password"))) throw fail("用户名或密码错误");
                String t = UUID.randomUUID().toString().replace("-", ""), sid = UUID.randomUUID().toString();
                tokens.remove(r.token);
                tokens.add(t, obj("kind", "session", "user", s(u, "username"), "sessionId", sid));
                u.addProperty("lastSignInAt", now());
                u.addProperty("signInCount", i(u, "signInCount") + 1);
                JsonObject out = copy(u, "company");
                out.add("companyInfo", copy(company(s(u, "company"))));
                out.addProperty("token", t);
                out.addProperty("sessionId", sid);
                return out;
            }
            case "mobile_user/get_user_by_username": {
                JsonObject u = find("users", "username", r.p("username"));
                if (u == null) throw fail("用户不存在");
                return obj("mobilePhone", s(u, "mobilePhone"));
            }
            case "post_sms": {
                if (find("users", "mobilePhone", r.p("mobile")) == null) throw fail("该手机号未注册");
                sms.addProperty(r.p("mobile"), String.format("%06d", random.nextInt(1000000)));
                r.message = "验证码已发送";
                return null;
            }
            case "compare_sms":
                checkCode(r.p("mobile"), r.p("verifyCode"));
                r.session.addProperty("verified", r.p("mobile"));
                return null;
            case "update_password_by_mobile": {
                checkCode(r.p("mobile"), r.p("verifyCode"));
                JsonObject u = find("users", "username", r.p("username"));
                if (u == null || !s(u, "mobilePhone").equals(r.p("mobile"))) throw fail("用户名与手机号不匹配");
                setPassword(u, r.p("password"));
                return null;
            }
            case "update_user/update_user_password_by_user": {
                if (!s(r.session, "verified").equals(r.p("mobilePhone"))) throw fail("请先验证手机号");
                JsonObject u = find("users", "mobilePhone", r.p("mobilePhone"));
                if (u == null) throw fail("用户不存在");
                setPassword(u, r.p("password"));
                return null;
            }
            case "mobile_version/check_is_update":
                if (!"2".equals(r.p("type"))) throw fail("不支持的设备类型");
                return copy(db.getAsJsonObject("version"));
            default: {
                if (!s(r.session, "sessionId").equals(r.p("sessionId"))) throw fail("会话无效，请重新登录");
                if (r.p("code").isEmpty()) throw fail("无效的二维码");
                a(db, "portalLogins").add(obj("code", r.p("code"), "sessionId", r.p("sessionId"), "username", s(r.user, "username"), "createAt", now()));
                r.message = "扫码登录成功";
                return null;
            }
        }
    }

    private static void checkCode(String mobile, String code) {
        if (mobile.isEmpty() || code.isEmpty() || !code.equals(s(db.getAsJsonObject("sms"), mobile))) throw fail("验证码错误");
    }

    /** Sets the new password, spends the SMS code and ends the user's sessions. */
    private static void setPassword(JsonObject u, String password) {
        if (password.isEmpty()) throw fail("密码不能为空");
        u.addProperty("password", password);
        db.getAsJsonObject("sms").remove(s(u, "mobilePhone"));
        JsonObject tokens = db.getAsJsonObject("tokens");
        for (Map.Entry<String, JsonElement> e : new ArrayList<>(tokens.entrySet())) {
            if (s(e.getValue().getAsJsonObject(), "user").equals(s(u, "username"))) tokens.remove(e.getKey());
        }
        u.addProperty("updateAt", now());
    }
}
