/*
 * Drives the app's launch flow under Robolectric. Each test launches the launcher activity named
 * in the manifest, answers its storage permission request, and then runs the main looper's clock
 * until the activity starts its next screen. Where it routes depends on the shared preference keys
 * is_first_in, is_login and companyinfo, and on the version record held by StubServer. publish
 * raises that record, so the start screen then asks for the install permission and shows an update
 * dialog. The tests run in name order. routed polls through waitFor from AppTestBase and advances
 * 100 ms per try, so delayed navigation is seen without real waiting.
 */
package com.velrania.medicalsupplies;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.velrania.medicalsupplies.module.index.MedicalIndexActivity;
import com.velrania.medicalsupplies.module.login.LoginActivity;
import com.velrania.medicalsupplies.module.welcome.StartActivity;
import com.velrania.medicalsupplies.module.welcome.WelcomeActivity;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch, version check and route, and the guide pages, with the stand-in answering. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartJobsTest extends AppTestBase {

    /** Runs first (names in order): the app's start: launcher from the manifest, permission granted, first run to the guide. */
    @Test
    public void appStartsAndRoutesFirstRunToGuide() {
        StartActivity start = start();
        // Routing only follows the storage answer. answerStorage first asserts that the permission
        // request was made, then delivers the grant.
        answerStorage(start, true);
        Intent next = routed(start);
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    /**
     * Seeds is_first_in so the guide is skipped, then checks three routes in turn: not logged in
     * goes to login, logged in goes to the index, and logged in with companyinfo removed goes back
     * to login.
     */
    @Test
    public void laterRunRoutesByLoginState() {
        // commit() writes synchronously, so the flag is stored before start() makes the activity
        // read it.
        prefs().edit().putBoolean("is_first_in", true).commit();
        StartActivity start = start();
        answerStorage(start, true);
        assertEquals(LoginActivity.class.getName(), routed(start).getComponent().getClassName());

        // storage now granted: later starts check the version at once
        login(PURCHASER, PASSWORD);
        start = start();
        // answerStorage is not called here: it asserts a fresh permission request, and none is
        // expected once the grant from the first start holds in the shadow application.
        assertEquals(MedicalIndexActivity.class.getName(), routed(start).getComponent().getClassName());

        // logged in but the company info is gone: prefs cleared but for is_first_in, then the login screen
        prefs().edit().remove("companyinfo").commit();
        start = start();
        assertEquals(LoginActivity.class.getName(), routed(start).getComponent().getClassName());
        assertFalse(prefs().getBoolean("is_login", false));
        assertTrue(prefs().getBoolean("is_first_in", false));
    }

    /**
     * Runs two passes. updateParam must_update gives a dialog that cannot be cancelled, has no
     * negative button and blocks routing. no_must_update gives a cancelable dialog whose positive
     * button enqueues a download.
     */
    @Test
    public void newerVersionShowsUpdateDialog() {
        JsonObject record = publish("must_update");
        StartActivity start = start();
        answerStorage(start, true);
        AlertDialog dialog = updateDialog(start);
        assertEquals("发现新版本 medicalsupplies-1.0.4.apk", shadowOf(dialog).getTitle().toString());
        assertEquals("1.修复已知问题\n2.优化使用体验", shadowOf(dialog).getMessage().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        // With the forced dialog up, 2 s of looper time pass with nothing started. This shows no
        // routing timer fires behind the dialog.
        idle(2000);
        assertNull(shadowOf(start).getNextStartedActivity());

        publish("no_must_update");
        // Storage was granted in the first pass, so this start goes straight to the version check
        // that updateDialog waits on.
        start = start();
        dialog = updateDialog(start);
        assertTrue(shadowOf(dialog).isCancelable());
        assertEquals("以后再说", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle(0) runs the work posted by the click without moving the clock, so the download is
        // enqueued before DownloadManager is inspected.
        idle(0);
        DownloadManager downloads = (DownloadManager) context().getSystemService(Context.DOWNLOAD_SERVICE);
        // The first enqueued request's URI must equal the path field of the record publish
        // returned. This ties the download to the served version record.
        assertEquals(record.get("path").getAsString(), shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }

    /**
     * Denying storage shows a toast and leaves the start screen in place: 2 s pass with nothing
     * started and the activity not finishing.
     */
    @Test
    public void storageDeniedShowsToastAndStays() {
        StartActivity start = start();
        answerStorage(start, false);
        assertEquals("请打开存储权限才能使用", toast());
        idle(2000);
        assertNull(shadowOf(start).getNextStartedActivity());
        assertFalse(start.isFinishing());
    }

    @Test
    public void guidePagesLeadToLogin() {
        StartActivity start = start();
        answerStorage(start, true);
        // The intent routed to WelcomeActivity is launched as a real activity, so the guide runs
        // with the extras the start screen put on it.
        WelcomeActivity welcome = launch(WelcomeActivity.class, routed(start));
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertNotNull(((ImageView) pager.getChildAt(0)).getDrawable());
        // performClick returns true only if a click listener ran. So the first page has a
        // listener, yet it must start nothing.
        assertTrue(pager.getChildAt(0).performClick());
        assertNull(shadowOf(welcome).getNextStartedActivity());
        // Moving to page 1 and then page 2 makes the pager build the last page, and idle(0)
        // flushes posted work before getChildAt(2) is tapped.
        pager.setCurrentItem(1);
        pager.setCurrentItem(2);
        idle(0);
        assertTrue(pager.getChildAt(2).performClick());
        assertEquals(LoginActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(prefs().getBoolean("is_first_in", false));
        assertTrue(welcome.isFinishing());
    }

    /** Launches the manifest's launcher activity as Android does. */
    private static StartActivity start() {
        // Resolving the launch intent through PackageManager checks that the manifest's launcher
        // really is StartActivity, instead of building the intent by hand.
        Intent main = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        assertEquals(StartActivity.class.getName(), main.getComponent().getClassName());
        return launch(StartActivity.class, main);
    }

    /** The user answers the storage request; the system's answer goes to onRequestPermissionsResult. */
    private static void answerStorage(Activity activity, boolean grant) {
        // Robolectric records the permission request as a started activity with
        // ACTION_REQUEST_PERMISSIONS. Reading it also removes it, so later getNextStartedActivity
        // calls see only real navigation.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(7000, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        if (grant) {
            // Updating the shadow application keeps later permission checks consistent with the
            // result passed to onRequestPermissionsResult.
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            shadowOf(activity.getApplication()).denyPermissions(request.requestedPermissions);
        }
        // No system dialog runs under Robolectric, so the result goes to the activity by hand,
        // with one grant code for each requested permission.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
    }

    /** Waits, letting the clock run, until the activity starts the next one. */
    private static Intent routed(final Activity activity) {
        // A one-element array lets the anonymous Callable hand back the intent it found, since
        // captured locals must be effectively final.
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Each poll advances the main looper 100 ms, so a navigation posted with a 2000 ms
                // delay is reached after about 20 polls.
                idle(100);
                next[0] = shadowOf(activity).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    /** The update dialog, after the install permission (request 123) is granted as the system would. */
    private static AlertDialog updateDialog(final StartActivity start) {
        // Until the version response arrives, the latest request stays the storage one with code
        // 7000. The wait ends only once a request with code 123 has been made.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                ShadowActivity.PermissionsRequest r = shadowOf(start).getLastRequestedPermission();
                return r != null && r.requestCode == 123;
            }
        });
        ShadowActivity.PermissionsRequest install = shadowOf(start).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, install.requestedPermissions);
        // Answering request 123 with a grant is what leads the activity to show the update dialog,
        // which is then read as the latest AlertDialog.
        start.onRequestPermissionsResult(123, install.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Raises the stand-in's version record to 5 (above the manifest's versionCode 4) and returns it. */
    private static JsonObject publish(String updateParam) {
        // The record is read from StubServer's store, changed in place and written back under the
        // same key. Its other fields, such as path, stay as served.
        JsonObject record = StubServer.store().getAsJsonObject("version");
        record.addProperty("version", 5);
        record.addProperty("updateParam", updateParam);
        StubServer.set("version", record.toString());
        return record;
    }

    /**
     * Advances the main looper's clock by ms and runs the tasks due in that span. With 0 it runs
     * only what is already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
