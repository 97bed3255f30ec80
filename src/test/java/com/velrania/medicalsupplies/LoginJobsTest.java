/*
 * Drives the login, password-recovery, logout and scan flows through the real activities. It
 * checks what reaches the StubServer store, what stays in the preferences and which activity opens
 * next. Helpers chain the screens: askCode walks to the step-two intent, home logs in and grants
 * the camera, scan plays the scanner's result back to a home, and answer types fields, taps and
 * returns the toast.
 */
package com.velrania.medicalsupplies;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.activity.CaptureActivity;
import com.loopj.android.http.PersistentCookieStore;
import com.velrania.medicalsupplies.base.BaseApplication;
import com.velrania.medicalsupplies.common.utils.CryptoUtils;
import com.velrania.medicalsupplies.module.business.logistics.ShopOrderListDatailsActivity;
import com.velrania.medicalsupplies.module.index.IndexActivity;
import com.velrania.medicalsupplies.module.index.MedicalIndexActivity;
import com.velrania.medicalsupplies.module.login.ForgetPasswordCodeActivity;
import com.velrania.medicalsupplies.module.login.InputUserNameActivity;
import com.velrania.medicalsupplies.module.login.LoginActivity;
import com.velrania.medicalsupplies.module.welcome.StartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.Arrays;
import java.util.concurrent.Callable;

import cz.msebera.android.httpclient.impl.cookie.BasicClientCookie;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginJobsTest extends AppTestBase {
    /**
     * The password each successful reset sets. It has letters and digits, unlike the failing
     * variants in the refusal cases.
     */
    private static final String NEW_PASSWORD = "fresh2024";

    @Test
    public void logsInToTheHomeOfTheIdentity() {
        // A stored accountName must appear prefilled in the user name field, so only the password
        // is typed.
        prefs().edit().putString("accountName", SUPPLIER).apply();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(SUPPLIER, text(login, R.id.username));
        type(login, R.id.password, PASSWORD);
        click(login, R.id.btn_login);
        assertEquals(IndexActivity.class.getName(), name(nextStarted(login)));
        // The token saved in preferences keys the store's tokens map. That entry names the user
        // and the session id the app also saved.
        JsonObject session = StubServer.store().getAsJsonObject("tokens").getAsJsonObject(prefs().getString("token", ""));
        assertEquals(SUPPLIER, session.get("user").getAsString());
        assertEquals(session.get("sessionId").getAsString(), prefs().getString("sessionId", ""));
        assertEquals(CryptoUtils.encrypt(PASSWORD), prefs().getString("password", ""));
        // Identity 2 follows a supplier login and opens IndexActivity; identity 1 follows a
        // purchaser login and opens MedicalIndexActivity.
        assertEquals("2", prefs().getString("identity", ""));
        assertTrue(prefs().getBoolean("is_login", false));
        assertEquals("华康医疗器械有限公司", ((BaseApplication) context()).getUserInfo().getCompanyInfo().getCompanyName());

        // login drains earlier starts first, so the home read here is the one this second login
        // opens.
        assertEquals(MedicalIndexActivity.class.getName(), name(login(PURCHASER, PASSWORD)));
        assertEquals("1", prefs().getString("identity", ""));
        assertEquals(PURCHASER, prefs().getString("accountName", ""));
    }

    @Test
    public void findsThePhoneOfTheUserName() {
        Intent next = askCode(SUPPLIER);
        assertEquals(ForgetPasswordCodeActivity.class.getName(), name(next));
        assertEquals("13800000002", next.getStringExtra("mobilePhone"));
        assertEquals(SUPPLIER, next.getStringExtra("userName"));
        // Step two's token is of kind tmp in the store, unlike a login's session token.
        assertEquals("tmp", StubServer.store().getAsJsonObject("tokens").getAsJsonObject(next.getStringExtra("token")).get("kind").getAsString());
    }

    @Test
    public void resetsThePasswordWithTheSmsCode() {
        ForgetPasswordCodeActivity screen = launch(ForgetPasswordCodeActivity.class, askCode(SUPPLIER));
        // Only the first three and last four digits of the phone are shown.
        assertEquals("138****0002", text(screen, R.id.forgot_password_code_phone));
        click(screen, R.id.forgot_password_code_countdown);
        assertEquals(str(R.string.suc_message_send_code), toast());
        // After a code is sent, the button is disabled and shows countdown text.
        assertFalse(screen.findViewById(R.id.forgot_password_code_countdown).isEnabled());
        assertTrue(text(screen, R.id.forgot_password_code_countdown).endsWith("秒后重新发送"));
        // The code sent is read from the store's sms map under the phone number.
        String code = StubServer.store().getAsJsonObject("sms").get("13800000002").getAsString();
        type(screen, R.id.et_code, code);
        type(screen, R.id.set_password_first, NEW_PASSWORD);
        type(screen, R.id.set_password_second, NEW_PASSWORD);
        click(screen, R.id.btn_update_pass);
        // The confirmation dialog shows only after the reset answer arrives, so the test waits for
        // it.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        Dialog done = ShadowDialog.getLatestDialog();
        click(done.findViewById(R.id.tv_set_pass_ensure));
        assertEquals(LoginActivity.class.getName(), name(nextStarted(screen)));
        assertTrue(screen.isFinishing());
        assertEquals(CryptoUtils.encrypt(NEW_PASSWORD), user(SUPPLIER).get("password").getAsString());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The old password is now refused, and the new one logs in to the supplier home.
        assertEquals("用户名或密码错误", answer(login, R.id.btn_login, new int[]{R.id.username, R.id.password}, SUPPLIER, PASSWORD));
        assertEquals(IndexActivity.class.getName(), name(login(SUPPLIER, NEW_PASSWORD)));
    }

    @Test
    public void logsOutKeepingOnlyTheAccountName() {
        IndexActivity index = home(IndexActivity.class, SUPPLIER);
        // A cookie and is_first_in are set first, so the test can show that logout clears cookies
        // yet keeps is_first_in.
        new PersistentCookieStore(context()).addCookie(new BasicClientCookie("JSESSIONID", "s-1"));
        prefs().edit().putBoolean("is_first_in", true).apply();
        // Selects radiobutton3 and idles, so its views are ready before tv_user_back is tapped.
        index.findViewById(R.id.radiobutton3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(index, R.id.tv_user_back);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出该账号吗?", ((TextView) confirm.findViewById(R.id.tv_title)).getText().toString());
        click(confirm.findViewById(R.id.right));
        assertEquals(LoginActivity.class.getName(), name(nextStarted(index)));
        assertTrue(index.isFinishing());
        // Exactly these two keys remain, so token, password, identity and is_login are gone.
        assertEquals(new HashSet<>(Arrays.asList("is_first_in", "accountName")), prefs().getAll().keySet());
        assertEquals(SUPPLIER, prefs().getString("accountName", ""));
        assertTrue(new PersistentCookieStore(context()).getCookies().isEmpty());

        shadowOf((Application) context()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // idleFor advances the looper clock by 100 ms on each check, so delayed posts in
                // StartActivity also run.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return start.isFinishing();
            }
        });
        assertEquals(LoginActivity.class.getName(), name(nextStarted(start)));
    }

    @Test
    public void scansCodesFromEitherHome() {
        IndexActivity index = home(IndexActivity.class, SUPPLIER);
        assertEquals(PackageManager.PERMISSION_GRANTED, context().checkSelfPermission(Manifest.permission.CAMERA));

        // This text leads to a portal login. The store records the code together with this user
        // and the app's session id.
        scan(index, "login-7f3a9c");
        assertEquals(str(R.string.suc_message_login), toast());
        JsonObject portal = StubServer.store().getAsJsonArray("portalLogins").get(0).getAsJsonObject();
        assertEquals("login-7f3a9c", portal.get("code").getAsString());
        assertEquals(SUPPLIER, portal.get("username").getAsString());
        assertEquals(prefs().getString("sessionId", ""), portal.get("sessionId").getAsString());

        // The text 1 opens the waybill details with it as orderId, and the next text is only shown
        // back as a toast.
        scan(index, "1");
        Intent waybill = nextStarted(index);
        assertEquals(ShopOrderListDatailsActivity.class.getName(), name(waybill));
        assertEquals("1", waybill.getStringExtra("orderId"));
        // Clears the earlier toast, so that toast() waits for this scan's.
        ShadowToast.reset();
        scan(index, "见附件 http://x");
        assertEquals("见附件 http://x", toast());

        MedicalIndexActivity medical = home(MedicalIndexActivity.class, PURCHASER);
        scan(medical, "WB_2");
        waybill = nextStarted(medical);
        assertEquals(ShopOrderListDatailsActivity.class.getName(), name(waybill));
        assertEquals("WB_2", waybill.getStringExtra("orderId"));
    }

    @Test
    public void anEndedSessionOpensTheLoginScreen() {
        final IndexActivity index = home(IndexActivity.class, SUPPLIER);
        // Waits until the home's first requests have answered, so the reset below only affects the
        // scan.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return index.findViewById(R.id.ll_home_no_notice).getVisibility() == View.GONE;
            }
        });
        // After the reset, the session from the login is not in the store. The scan is then
        // expected to send the app to LoginActivity with no portal login recorded.
        StubServer.reset();
        scan(index, "login-5d1e");
        assertEquals(LoginActivity.class.getName(), name(nextStarted(index)));
        assertTrue(index.isFinishing());
        assertEquals(0, StubServer.store().getAsJsonArray("portalLogins").size());
    }

    @Test
    public void loginRefusals() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each case is a user, a password and the expected toast. answer types only two fields, so
        // the third entry serves only as the expectation.
        String[][] cases = {{"", PASSWORD, "请输入账号"}, {"  ", PASSWORD, "请输入账号"}, {SUPPLIER, " ", "请输入密码"},
                {SUPPLIER, "wrong123", "用户名或密码错误"}, {"carrier", PASSWORD, "只允许供应商和采购商角色登录"}};
        for (String[] c : cases) {
            assertEquals(c[2], answer(login, R.id.btn_login, new int[]{R.id.username, R.id.password}, c));
        }
        // No refusal may start an activity or finish the login screen.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void recoveryRefusals() {
        InputUserNameActivity input = launch(InputUserNameActivity.class, new Intent());
        int[] name = {R.id.input_user_name};
        // An empty name gives warn_message_name_notnull and an unknown name 用户不存在; neither moves
        // to step two.
        assertEquals(str(R.string.warn_message_name_notnull), answer(input, R.id.input_user_name_next, name, ""));
        assertEquals("用户不存在", answer(input, R.id.input_user_name_next, name, "nobody"));
        assertNull(shadowOf(input).getNextStartedActivity());

        ForgetPasswordCodeActivity screen = launch(ForgetPasswordCodeActivity.class, askCode(SUPPLIER));
        // Sends the code first, with no fields to fill.
        assertEquals(str(R.string.suc_message_send_code), answer(screen, R.id.forgot_password_code_countdown, new int[0]));
        String p = NEW_PASSWORD;
        // Each case is a code, a new password, the confirmation and the expected toast, with one
        // thing wrong per case. The faults are an empty code, an empty entry, a password too
        // short, a confirmation too long, letters only, unequal passwords, and last a wrong code.
        String[][] cases = {{"", p, p, str(R.string.warn_message_code_notnull)}, {"1", "", p, str(R.string.warn_message_new_pass_notnull)},
                {"1", p, "", str(R.string.warn_message_confirm_pass_notnull)}, {"1", "ab12", "ab12", str(R.string.warn_message_pass_length)},
                {"1", p, p + "abcdefghijkl", str(R.string.warn_message_confirm_pass_length)},
                {"1", "abcdefgh", "abcdefgh", str(R.string.warn_message_pass_contain)},
                {"1", p, p + "x", str(R.string.warn_message_two_pass_no_equal)}, {"1234567", p, p, "验证码错误"}};
        for (String[] c : cases) {
            assertEquals(c[3], answer(screen, R.id.btn_update_pass, new int[]{R.id.et_code, R.id.set_password_first, R.id.set_password_second}, c));
        }
        // None of the refused resets may have changed the stored password.
        assertEquals(CryptoUtils.encrypt(PASSWORD), user(SUPPLIER).get("password").getAsString());
    }

    /** Fills the fields, taps the button and returns the toast it shows. */
    private static String answer(Activity activity, int button, int[] fields, String... texts) {
        // Clears old toasts so toast() returns only what this tap shows.
        ShadowToast.reset();
        // texts may be longer than fields; entries past fields.length are ignored.
        for (int i = 0; i < fields.length; i++) {
            type(activity, fields[i], texts[i]);
        }
        click(activity, button);
        return toast();
    }

    /** Logs in, opens the home and, when the home asks for the camera, grants it as the user would. */
    private static <T extends Activity> T home(Class<T> type, String user) {
        // Read before launching, because the grant below makes later calls skip the request steps.
        boolean ask = context().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED;
        T home = launch(type, new Intent(login(user, PASSWORD)));
        if (ask) {
            ShadowActivity.PermissionsRequest camera = shadowOf(home).getLastRequestedPermission();
            assertEquals(Manifest.permission.CAMERA, camera.requestedPermissions[0]);
            // Empties both queues of started activities, so a later nextStarted sees only what
            // comes after the grant.
            shadowOf(home).getNextStartedActivityForResult();
            shadowOf(home).getNextStartedActivity();
            shadowOf((Application) context()).grantPermissions(Manifest.permission.CAMERA);
            // Delivers the grant as the system would after the user accepts.
            home.onRequestPermissionsResult(camera.requestCode, camera.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        }
        return home;
    }

    /** From the login screen's 忘记密码 through step 1 with the user name; returns the intent of step 2. */
    private static Intent askCode(String user) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.login_forgot_password);
        InputUserNameActivity input = launch(InputUserNameActivity.class, new Intent(nextStarted(login)));
        type(input, R.id.input_user_name, user);
        click(input, R.id.input_user_name_next);
        return new Intent(nextStarted(input));
    }

    /** Taps the home's scan icon, lets the scanner read the text and hands its result back as Android would. */
    private static void scan(Activity home, String text) {
        click(home, R.id.tv_scan_login);
        // The scanner is started for a result. The plain queue is emptied too, so a later
        // nextStarted returns what the result opens rather than the scanner.
        ShadowActivity.IntentForResult ask = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(home).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), name(ask.intent));
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, ask.intent).setup().get();
        // Feeds the text as if decoded, then returns the scanner's result code and intent to the
        // home.
        capture.handleDecode(text);
        shadowOf(home).receiveResult(ask.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
    }

    private static JsonObject user(String name) {
        // Linear search of the store's users by username; returns null when none matches.
        for (com.google.gson.JsonElement u : StubServer.store().getAsJsonArray("users")) {
            if (name.equals(u.getAsJsonObject().get("username").getAsString())) return u.getAsJsonObject();
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String str(int id) {
        return context().getString(id);
    }

    private static String name(Intent intent) {
        return intent.getComponent().getClassName();
    }
}
