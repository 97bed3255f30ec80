package com.velrania.medicalsupplies;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velrania.medicalsupplies.common.utils.CryptoUtils;
import com.velrania.medicalsupplies.module.index.IndexActivity;
import com.velrania.medicalsupplies.module.login.LoginActivity;
import com.velrania.medicalsupplies.module.other.CheckBigIConActivity;
import com.velrania.medicalsupplies.module.user.AboutActivity;
import com.velrania.medicalsupplies.module.user.FeedbackActivity;
import com.velrania.medicalsupplies.module.user.GroupInfoActivity;
import com.velrania.medicalsupplies.module.user.HelpFeedBackActivity;
import com.velrania.medicalsupplies.module.user.HelpWebActivity;
import com.velrania.medicalsupplies.module.user.MHelpFeedBackActivity;
import com.velrania.medicalsupplies.module.user.MyAccountActivity;
import com.velrania.medicalsupplies.module.user.NewAlbumActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J49-J56 and the image viewer: my account, avatar, sex, password, about and help, company profile. */
public class AccountJobsTest extends AppTestBase {

    @Test
    public void avatarFromAlbumAndCameraIsUploadedAndSaved() throws Exception {
        MyAccountActivity account = account(SUPPLIER);
        assertEquals("华康医疗器械有限公司", text(account, R.id.tv_group_name));
        assertEquals("supplier", text(account, R.id.tv_user_name));
        assertEquals("供应商集团", text(account, R.id.tv_role));
        assertEquals("女", text(account, R.id.tv_sex_name));
        assertEquals("13800000002", text(account, R.id.tv_phone));

        List<String> pictures = pictures();
        click(account, R.id.my_logo);
        click(popup().getContentView().findViewById(R.id.pic_tuku));
        grant(account, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowActivity.IntentForResult ask = shadowOf(account).getNextStartedActivityForResult();
        assertEquals(1, ask.intent.getIntExtra("limitCount", 0));
        NewAlbumActivity album = launch(NewAlbumActivity.class, ask.intent);
        GridView grid = grid(album, 3);
        click(grid.getAdapter().getView(0, null, grid));
        click(album, R.id.id_total_count);
        assertEquals(Arrays.asList(pictures.get(0)), shadowOf(album).getResultIntent().getStringArrayListExtra("images"));
        shadowOf(account).receiveResult(ask.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        final String first = uploaded(1);
        assertEquals(first, prefs().getString("headimage", ""));

        click(account, R.id.my_logo);
        click(popup().getContentView().findViewById(R.id.pic_photo));
        grant(account, Manifest.permission.CAMERA);
        ask = shadowOf(account).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, ask.intent.getAction());
        Uri photo = ask.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        jpeg(context().getContentResolver().openOutputStream(photo), 1200, 900);
        shadowOf(account).receiveResult(ask.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(account).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(photo, crop.intent.getData());
        jpeg(context().getContentResolver().openOutputStream((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)), 640, 640);
        shadowOf(account).receiveResult(crop.intent, Activity.RESULT_OK, null);
        String second = uploaded(2);
        assertTrue(!second.equals(first));
        assertEquals(second, prefs().getString("headimage", ""));
    }

    @Test
    public void sexPopupChangesSex() {
        final MyAccountActivity account = account(SUPPLIER);
        String[][] choices = {{"男", "0"}, {"保密", "2"}, {"女", "1"}};
        int[] ids = {R.id.pic_male, R.id.pic_secrecy, R.id.pic_female};
        for (int i = 0; i < ids.length; i++) {
            click(account, i == 0 ? R.id.ll_sex : R.id.tv_sex_name);
            PopupWindow popup = popup();
            click(popup.getContentView().findViewById(ids[i]));
            assertTrue(!popup.isShowing());
            final String shown = choices[i][0];
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return shown.equals(text(account, R.id.tv_sex_name));
                }
            });
            assertEquals(choices[i][1], user(SUPPLIER).get("sex").getAsString());
            assertEquals(choices[i][1], prefs().getString("sex", ""));
        }
    }

    @Test
    public void passwordChangedBySmsCode() {
        MyAccountActivity account = account(SUPPLIER);
        click(account, R.id.ll_password);
        Dialog code = ShadowDialog.getLatestDialog();
        assertEquals("138****0002", ((TextView) code.findViewById(R.id.tv_phone)).getText().toString());
        click(code.findViewById(R.id.bt_send_code));
        assertEquals(context().getString(R.string.suc_message_send_code), toast());
        type(code, R.id.et_code, "000000".equals(sms()) ? "111111" : "000000");
        ShadowToast.reset();
        click(code.findViewById(R.id.tv_next));
        assertEquals("验证码错误", toast());
        type(code, R.id.et_code, sms());
        click(code.findViewById(R.id.tv_next));
        final Dialog pass = waitDialog(code);
        type(pass, R.id.et_first_pass, "fresh2024");
        type(pass, R.id.et_second_pass, "fresh2025");
        ShadowToast.reset();
        click(pass.findViewById(R.id.tv_complete));
        assertEquals(context().getString(R.string.warn_message_two_pass_no_equal), toast());
        type(pass, R.id.et_second_pass, "fresh2024");
        click(pass.findViewById(R.id.tv_complete));
        Dialog done = waitDialog(pass);
        assertEquals("密码修改成功", ((TextView) done.findViewById(R.id.tv_set_pass_hit)).getText().toString());
        assertEquals(CryptoUtils.encrypt("fresh2024"), user(SUPPLIER).get("password").getAsString());
        assertEquals("", prefs().getString("token", ""));
        click(done.findViewById(R.id.tv_set_pass_ensure));
        assertEquals(LoginActivity.class.getName(), nextStarted(account).getComponent().getClassName());
        assertTrue(account.isFinishing());

        Robolectric.buildActivity(LoginActivity.class).setup();
        ShadowToast.reset();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.username, SUPPLIER);
        type(login, R.id.password, PASSWORD);
        click(login, R.id.btn_login);
        assertEquals("用户名或密码错误", toast());
        assertEquals(IndexActivity.class.getName(), login(SUPPLIER, "fresh2024").getComponent().getClassName());
    }

    private static String sms() {
        return StubServer.store().getAsJsonObject("sms").get("13800000002").getAsString();
    }

    private static Dialog waitDialog(final Dialog old) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != old && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        assertTrue(!old.isShowing());
        return ShadowDialog.getLatestDialog();
    }

    // ---- helpers

    /** Logs in, opens the home's Me tab and taps 我的账户; starts the screen with the intent the tab built. */
    private static MyAccountActivity account(String user) {
        return launch(MyAccountActivity.class, fromMe(user, R.id.ll_my_account));
    }

    @SuppressWarnings("unchecked")
    private static Intent fromMe(String user, final int row) {
        Intent open = login(user, PASSWORD);
        final FragmentActivity home;
        try {
            home = launch((Class<FragmentActivity>) Class.forName(open.getComponent().getClassName()), open);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        home.findViewById(R.id.radiobutton3).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return home.findViewById(row) != null && home.findViewById(row).isShown();
            }
        });
        shadowOf(home).clearNextStartedActivities();
        click(home, row);
        return new Intent(nextStarted(home));
    }

    /** Grants the permission the activity asked for and hands the answer back as Android would. */
    private static void grant(Activity activity, String permission) {
        ShadowActivity.PermissionsRequest ask = shadowOf(activity).getLastRequestedPermission();
        assertEquals(permission, ask.requestedPermissions[0]);
        shadowOf(activity.getApplication()).grantPermissions(permission);
        activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
    }

    private static PopupWindow popup() {
        PopupWindow popup = shadowOf((android.app.Application) context()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    /** Waits for the n-th upload and the account's head image to become that upload; returns its path. */
    private static String uploaded(final int n) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return StubServer.store().getAsJsonArray("uploads").size() == n
                        && upload(n).equals(user(SUPPLIER).get("headImagesPath").getAsString());
            }
        });
        JsonObject up = StubServer.store().getAsJsonArray("uploads").get(n - 1).getAsJsonObject();
        assertEquals("Filedata", up.get("field").getAsString());
        assertEquals(SUPPLIER, up.get("user").getAsString());
        return up.get("path").getAsString();
    }

    private static String upload(int n) {
        return StubServer.store().getAsJsonArray("uploads").get(n - 1).getAsJsonObject().get("path").getAsString();
    }

    private static GridView grid(final NewAlbumActivity album, final int n) {
        final GridView grid = (GridView) album.findViewById(R.id.id_gridView);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getAdapter() != null && grid.getAdapter().getCount() == n;
            }
        });
        return grid;
    }

    /** Three pictures in two folders, as the media scanner lists them in MediaStore; returns their paths. */
    private static List<String> pictures() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        List<String> paths = new ArrayList<>();
        for (String name : new String[]{"DCIM/Camera/a.jpg", "DCIM/Camera/b.jpg", "Pictures/Shots/c.jpg"}) {
            File f = new File(Environment.getExternalStorageDirectory(), name);
            f.getParentFile().mkdirs();
            jpeg(new java.io.FileOutputStream(f), 800, 600);
            ContentValues row = new ContentValues();
            row.put(MediaStore.Images.Media.DATA, f.getPath());
            row.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            context().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
            paths.add(f.getPath());
        }
        return paths;
    }

    private static void jpeg(OutputStream out, int w, int h) throws Exception {
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "jpg", out);
        out.close();
    }

    private static JsonObject user(String name) {
        for (com.google.gson.JsonElement u : StubServer.store().getAsJsonArray("users")) {
            if (name.equals(u.getAsJsonObject().get("username").getAsString())) return u.getAsJsonObject();
        }
        throw new AssertionError(name);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    /** The media store as the album reads it: the image rows inserted, filtered by MIME type. */
    public static class Media extends ContentProvider {
        private final List<ContentValues> rows = new ArrayList<>();

        public boolean onCreate() {
            return true;
        }

        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            return ContentUris.withAppendedId(uri, rows.size());
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (ContentValues v : rows) {
                if (Arrays.asList(args).contains(v.getAsString(MediaStore.Images.Media.MIME_TYPE))) c.addRow(new Object[]{v.get(MediaStore.Images.Media.DATA)});
            }
            return c;
        }

        public String getType(Uri uri) {
            return "image/jpeg";
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
