/*
 * Checks how server answers are read. ADataManager turns an envelope into its payload plus a BBase
 * result, and JsonResponseHandler routes a body to onSuccess or onFailure. The application set up
 * from the manifest exposes itself and the user's state.
 */
package com.velrania.medicalsupplies;

import com.google.gson.reflect.TypeToken;
import com.netease.nimlib.sdk.NIMClient;
import com.velrania.medicalsupplies.base.BaseApplication;
import com.velrania.medicalsupplies.common.utils.ErrorMessages;
import com.velrania.medicalsupplies.common.utils.SpUtils;
import com.velrania.medicalsupplies.data.ADataManager;
import com.velrania.medicalsupplies.data.BBase;
import com.velrania.medicalsupplies.data.VersionInfo;
import com.velrania.medicalsupplies.data.base_data.AppBaseData;
import com.velrania.medicalsupplies.module.network.JsonResponseHandler;
import com.velrania.medicalsupplies.yun.utils.DemoCache;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import cz.msebera.android.httpclient.Header;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The response envelope (ABase/ADataManager, JsonResponseHandler) and the application's start-up. */
public class EnvelopeTest extends AppTestBase {
    /**
     * A successful envelope, with status as the string "200" and retData a version object. Both
     * the data manager test and the handler test reuse it.
     */
    private static final String VERSION = "{\"status\":\"200\",\"message\":\"ok\",\"retData\":{\"version\":5,\"name\":\"v5.apk\",\"path\":\"/v5.apk\",\"content\":\"c\",\"updateParam\":\"no_must_update\"}}";

    @Test
    public void dataManagerReadsEnvelope() {
        BBase ok = new BBase();
        VersionInfo version = ADataManager.getInstance().getVersion(VERSION, ok);
        assertTrue(ok.isSuccess());
        assertEquals(5, version.getVersion());
        assertEquals("no_must_update", version.getUpdateParam());
        BBase token = new BBase();
        // getStatus, given a numeric status, returns null but puts the string retData into the
        // result's data.
        assertNull(ADataManager.getInstance().getStatus("{\"status\":200,\"retData\":\"tmp123\"}", token));
        assertEquals("tmp123", token.getData());

        BBase lost = new BBase();
        // Status 515 marks the result as a lost session, not a success.
        assertNull(ADataManager.getInstance().getVersion("{\"status\":\"515\",\"message\":\"登录已失效\",\"retData\":{\"reason\":\"x\"}}", lost));
        assertTrue(lost.isLoseEfficacy());
        assertFalse(lost.isSuccess());

        BBase refused = new BBase();
        // On other statuses, the reason inside retData becomes the extra data.
        assertNull(ADataManager.getInstance().getVersion("{\"status\":\"400\",\"message\":\"m\",\"retData\":{\"reason\":\"用户名或密码错误\"}}", refused));
        assertFalse(refused.isSuccess() || refused.isLoseEfficacy());
        assertEquals("用户名或密码错误", refused.getExtraData());
        BBase bare = new BBase();
        // Without retData, the extra data falls back to jsonParseError.
        assertNull(ADataManager.getInstance().getVersion("{\"status\":\"400\",\"message\":\"m\"}", bare));
        assertEquals(ErrorMessages.jsonParseError, bare.getExtraData());

        BBase broken = new BBase();
        // A body that is not JSON ends as a failed result with jsonParseError.
        assertNull(ADataManager.getInstance().getVersion("<html>502 Bad Gateway</html>", broken));
        assertFalse(broken.isSuccess());
        assertEquals(ErrorMessages.jsonParseError, broken.getExtraData());
    }

    @Test
    public void jsonHandlerReportsStatus() {
        assertEquals("5:v5.apk", handle(VERSION));
        // A 515 envelope reaches onFailure with the message 0000. A 400 envelope carries its own
        // message, not retData's reason.
        assertEquals("failure:0000", handle("{\"status\":\"515\",\"message\":\"登录已失效\",\"retData\":null}"));
        assertEquals("failure:无权查看该订单", handle("{\"status\":\"400\",\"message\":\"无权查看该订单\",\"retData\":{\"reason\":\"r\"}}"));
    }

    @Test
    public void applicationStartsFromManifest() {
        BaseApplication app = (BaseApplication) context();
        assertSame(app, BaseApplication.getApplication());
        assertSame(app, DemoCache.getContext());
        // At start-up there is no NIM login info and no toast has been shown.
        assertNull(NIMClient.getLoginInfo());
        assertNull(ShadowToast.getLatestToast());
        assertTrue(app.inMainProcess());
        // getUserInfo reads the stored phone at call time, and no company information exists
        // before a login.
        SpUtils.putValue(app, "phone", "13800000002");
        assertEquals("13800000002", app.getUserInfo().getMobilePhone());
        assertNull(app.getUserInfo().getCompanyInfo());
    }

    /** Hands the body to the handler as loopj does from its request thread, and waits for the callback. */
    private static String handle(String body) {
        final String[] out = new String[1];
        JsonResponseHandler<AppBaseData<VersionInfo>> handler = new JsonResponseHandler<AppBaseData<VersionInfo>>(
                new TypeToken<AppBaseData<VersionInfo>>() { }.getType()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String raw, AppBaseData<VersionInfo> data) {
                out[0] = data.getRetData().getVersion() + ":" + data.getRetData().getName();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String raw, AppBaseData<VersionInfo> data) {
                out[0] = "failure:" + error.getMessage();
            }
        };
        // The HTTP status is always 200 here, so success or failure follows the envelope's own
        // status.
        handler.sendSuccessMessage(200, new Header[0], body.getBytes(StandardCharsets.UTF_8));
        // The handler posts its callback to the main looper, which waitFor idles until out holds
        // an answer.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return out[0] != null;
            }
        });
        return out[0];
    }
}
