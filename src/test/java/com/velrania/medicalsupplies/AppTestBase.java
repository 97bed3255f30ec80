package com.velrania.medicalsupplies;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.EditText;
import android.widget.AbsListView;

import com.velrania.medicalsupplies.module.login.LoginActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs each test in the app as the manifest starts it, with the backend stand-in answering. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class AppTestBase {
    public static final String SUPPLIER = "supplier";
    public static final String PURCHASER = "hospital";
    public static final String REFUSED = "nurse";
    public static final String PASSWORD = "abc12345";

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Before
    public void resetStore() throws Exception {
        StubServer.reset();
        // Each test gets new app folders, but FileProvider keeps the roots it parsed in a static cache.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected static SharedPreferences prefs() {
        return context().getSharedPreferences("medicalsupplies", Context.MODE_PRIVATE);
    }

    /** Idles the main looper until the condition holds; fails after 10 s. */
    protected static void waitFor(Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 500; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("condition not met in 10 s");
    }

    /** Idles the main looper for a second, so that answers which show nothing have come in. */
    protected static void settle() {
        final long end = System.currentTimeMillis() + 1000;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return System.currentTimeMillis() > end;
            }
        });
    }

    /** Waits for the activity to start another one and returns that intent. */
    protected static Intent nextStarted(final Activity activity) {
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                next[0] = shadowOf(activity).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    /** Waits for a toast and returns its text. */
    protected static String toast() {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    private static long lastTap;

    /** Taps the view, a second after the last tap at the earliest: the app drops quicker taps (CommonUtils.isRapidRepeat). */
    protected static void click(View view) {
        waitForTap();
        boolean handled = view.performClick();
        lastTap = System.currentTimeMillis();
        assertTrue(handled);
    }

    /** Taps the list's row at this position, with the same spacing as click(View). */
    protected static void clickItem(AbsListView list, View row, int position) {
        waitForTap();
        boolean handled = list.performItemClick(row, position, position);
        lastTap = System.currentTimeMillis();
        assertTrue(handled);
    }

    private static void waitForTap() {
        try {
            Thread.sleep(Math.max(0, lastTap + 1001 - System.currentTimeMillis()));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Forgets the activities started so far, so that the next one read is a new one. */
    protected static void drain() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            continue;
        }
    }

    /** Logs in through LoginActivity and returns the intent of the home it opens. */
    protected static Intent login(String user, String password) {
        drain();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.username, user);
        type(login, R.id.password, password);
        click(login, R.id.btn_login);
        return nextStarted(login);
    }

    /** Starts the activity the intent names, as the app would, and waits for the looper. */
    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
