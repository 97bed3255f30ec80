// Part of the stand-in for the app's backend (see StubServer).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

/** The user's profile and uploads; company profiles, qualifications and business scope. */
final class AccountApi extends Area {
    private static File uploads;

    String[] keys() {
        return new String[]{"update_user/modify_user", "upload_img", "get_company_info", "get_info_audit", "get_user_aptitude",
                "scope/get_supplier_scope"};
    }

    JsonElement handle(String key, Req r) {
        switch (key) {
            case "update_user/modify_user":
                if (!r.p("sex").isEmpty() && !"012".contains(r.p("sex"))) throw fail("性别无效");
                for (String k : new String[]{"headImagesPath", "sex"}) if (!r.p(k).isEmpty()) r.user.addProperty(k, r.p(k));
                r.message = "修改成功";
                return null;
            case "upload_img":
                return upload(r);
            case "get_company_info":
            case "get_info_audit":
                return copy(org(r));
            case "get_user_aptitude": {
                JsonObject c = org(r), apt = db.getAsJsonObject("aptitudes").getAsJsonObject(s(c, "id"));
                JsonObject out = apt == null ? obj("organizationType", "1", "list", new JsonArray()) : copy(apt);
                if ("2".equals(s(c, "identity"))) out.add("supplierScope", scopes(s(c, "id"), ""));
                return out;
            }
            default: {
                JsonObject c = find("companies", "supplierId", r.p("supplierId"));
                if (c == null) throw fail("供应商不存在");
                return scopes(s(c, "id"), r.p("materialTypeCode"));
            }
        }
    }

    /** The company named by para userId, buyerId or supplierId. */
    private static JsonObject org(Req r) {
        JsonObject c = null;
        for (String k : new String[]{"userId", "buyerId", "supplierId"}) if (c == null && !r.p(k).isEmpty()) c = find("companies", k, r.p(k));
        if (c == null) throw fail("企业不存在");
        return c;
    }

    /** The supplier's scope groups; with a code, the groups (or only their details) whose code starts with it. */
    private static JsonArray scopes(String companyId, String code) {
        JsonArray out = new JsonArray();
        JsonElement all = db.getAsJsonObject("scopes").get(companyId);
        for (JsonObject g : rows(all == null ? new JsonArray() : all.getAsJsonArray())) {
            JsonObject x = copy(g);
            if (!s(g, "materialTypeCode").startsWith(code)) {
                JsonArray details = new JsonArray();
                for (JsonObject d : rows(a(g, "supplierScopeDetail"))) if (s(d, "materialTypeCode").startsWith(code)) details.add(d);
                if (details.size() == 0) continue;
                x.add("supplierScopeDetail", details);
            }
            out.add(x);
        }
        return out;
    }

    private static JsonElement upload(Req r) {
        if (r.files == null || r.files.isEmpty()) throw fail("请选择图片");
        JsonArray paths = new JsonArray();
        try {
            if (uploads == null) uploads = Files.createTempDirectory("stub-uploads").toFile();
            for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
                String path = "/upload/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/" + UUID.randomUUID().toString().substring(0, 8) + ".jpg";
                File file = new File(uploads, path);
                file.getParentFile().mkdirs();
                Files.write(file.toPath(), f.getValue());
                paths.add(path);
                a(db, "uploads").add(obj("path", path, "field", f.getKey(), "size", f.getValue().length, "file", file.getPath(),
                        "user", s(r.user, "username")));
            }
        } catch (java.io.IOException e) {
            throw fail("图片保存失败");
        }
        r.top.add("path", paths);
        r.message = "上传成功";
        return null;
    }
}
