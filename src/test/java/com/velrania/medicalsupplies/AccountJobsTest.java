/*
 * Drives the account screens under Robolectric against StubServer, checking what each screen shows
 * and also what the server store and shared preferences hold afterwards. Each test logs in through
 * the base class, opens a screen from the Me tab with open, then taps views and polls with waitFor
 * until asynchronous work lands. Picture flows call pictures() first, which mounts external
 * storage and registers Media as the media store. Camera and album replies reach the screen
 * through receiveResult, after answer has replied to the permission request. Helpers that read
 * started activities clear the queue first, so they see only the intent of their own tap.
 */
package com.velrania.medicalsupplies;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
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
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account screens and the image viewer: account, avatar, sex, password, about and help, company profile. */
public class AccountJobsTest extends AppTestBase {

    @Test
    public void avatarFromAlbumAndCameraIsUploadedAndSaved() throws Exception {
        // The header row comes from the supplier user in the store: group, login name, role, sex 女
        // and phone, joined by texts.
        MyAccountActivity account = account();
        assertEquals("华康医疗器械有限公司|supplier|供应商集团|女|13800000002", texts(account, R.id.tv_group_name, R.id.tv_user_name,
                R.id.tv_role, R.id.tv_sex_name, R.id.tv_phone));
        // Storage is mounted and the media store filled before the album opens, so its grid has
        // a.jpg, b.jpg and c.jpg to list.
        List<String> pictures = pictures();
        click(account, R.id.my_logo);
        // The avatar's album request must carry limitCount 1.
        ShadowActivity.IntentForResult ask = album(account, R.id.pic_tuku, 1);
        NewAlbumActivity album = launch(NewAlbumActivity.class, ask.intent);
        // All three pictures show before any folder is chosen.
        rows(album, R.id.id_gridView, 3);
        click(album, R.id.id_bottom_ly);
        // The folder list sits in the popup: row 1 is the Shots folder with its one picture, and
        // tapping row 0 switches the grid to Camera, which holds a.jpg and b.jpg.
        ListView dirs = (ListView) ((ViewGroup) popup().getContentView()).getChildAt(0);
        assertEquals("Shots\n1张", ((TextView) ((ViewGroup) dirs.getAdapter().getView(1, null, dirs)).getChildAt(1)).getText().toString());
        dirs.performItemClick(null, 0, 0);
        assertEquals("Camera", texts(album, R.id.id_choose_dir));
        // Two cells are tapped in Camera; with a limit of 1 the second tap is refused with a
        // toast, and the result lists only pictures.get(0).
        pick(account, ask, album, 2, 1, 0);
        assertEquals("最多选择1张图片", toast());
        assertEquals(Arrays.asList(pictures.get(0)), shadowOf(album).getResultIntent().getStringArrayListExtra("images"));
        // The first upload's path is kept to tell it apart from the camera upload that follows.
        String first = uploaded(1);

        click(account, R.id.my_logo);
        click(popup().getContentView().findViewById(R.id.pic_photo));
        // Camera permission is granted, so the screen goes on to start the capture.
        answer(account, Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
        ask = shadowOf(account).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, ask.intent.getAction());
        // The capture writes to the FileProvider uri the screen chose; a 1200 by 900 JPEG is put
        // there as the photo.
        Uri photo = ask.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        jpeg(file(photo), 1200);
        shadowOf(account).receiveResult(ask.intent, Activity.RESULT_OK, null);
        // A returned photo is not uploaded directly: it goes first to the crop action, with the
        // photo's own uri as data.
        ShadowActivity.IntentForResult crop = shadowOf(account).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(photo, crop.intent.getData());
        // The crop output is a smaller 640 by 480 JPEG, so its length differs from the photo's.
        File cropped = jpeg(file((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)), 640);
        shadowOf(account).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // The second upload gets a new path, and its recorded size equals the cropped file, so the
        // crop output was sent, not the raw photo.
        assertTrue(!uploaded(2).equals(first));
        assertEquals(cropped.length(), StubServer.store().getAsJsonArray("uploads").get(1).getAsJsonObject().get("size").getAsLong());
    }

    @Test
    public void sexPopupChangesSex() {
        MyAccountActivity account = account();
        // These are parallel arrays: tapping ids[i] should show shown[i] and send sent[i], so 男 is
        // 0, 保密 is 2 and 女 is 1.
        String[] shown = {"男", "保密", "女"}, sent = {"0", "2", "1"};
        int[] ids = {R.id.pic_male, R.id.pic_secrecy, R.id.pic_female};
        for (int i = 0; i < ids.length; i++) {
            // The first pass opens the popup from the row and later passes from the text, so both
            // ways of opening it are covered.
            click(account, i == 0 ? R.id.ll_sex : R.id.tv_sex_name);
            PopupWindow popup = popup();
            click(popup.getContentView().findViewById(ids[i]));
            assertTrue(!popup.isShowing());
            shows(account.getWindow().getDecorView(), R.id.tv_sex_name, shown[i]);
            // Each pick must reach both the server's user record and the local prefs.
            assertEquals(sent[i], user().get("sex").getAsString());
            assertEquals(sent[i], prefs().getString("sex", ""));
        }
    }

    @Test
    public void passwordChangedBySmsCode() {
        MyAccountActivity account = account();
        click(account, R.id.ll_password);
        Dialog code = ShadowDialog.getLatestDialog();
        // The dialog shows the account phone masked: 13800000002 becomes 138****0002.
        assertEquals("138****0002", texts(code, R.id.tv_phone));
        sendCode(code);
        // Types a code that is certain to differ from the one sent: 111111 when the sent code is
        // 000000, otherwise 000000.
        type(code, R.id.et_code, "000000".equals(sms()) ? "111111" : "000000");
        assertEquals("验证码错误", tap(code, R.id.tv_next));
        type(code, R.id.et_code, sms());
        Dialog pass = next(code, R.id.tv_next);
        // Two different passwords are refused first; only then is a matching pair accepted.
        type(pass, R.id.et_first_pass, "fresh2024");
        type(pass, R.id.et_second_pass, "fresh2025");
        assertEquals(context().getString(R.string.warn_message_two_pass_no_equal), tap(pass, R.id.tv_complete));
        type(pass, R.id.et_second_pass, "fresh2024");
        Dialog done = next(pass, R.id.tv_complete);
        assertEquals("密码修改成功", texts(done, R.id.tv_set_pass_hit));
        // The server keeps the password as CryptoUtils.encrypt of the new text, and the local
        // token is cleared.
        assertEquals(CryptoUtils.encrypt("fresh2024"), user().get("password").getAsString());
        assertEquals("", prefs().getString("token", ""));
        click(done.findViewById(R.id.tv_set_pass_ensure));
        // Confirming leaves for the log-in screen and finishes the account screen.
        assertEquals(LoginActivity.class.getName(), nextStarted(account).getComponent().getClassName());
        assertTrue(account.isFinishing());
        // Toasts are reset so that toast() reads the one from this log-in attempt.
        ShadowToast.reset();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The old password is now refused, while the new one reaches IndexActivity.
        type(login, R.id.username, SUPPLIER);
        type(login, R.id.password, PASSWORD);
        click(login, R.id.btn_login);
        assertEquals("用户名或密码错误", toast());
        assertEquals(IndexActivity.class.getName(), login(SUPPLIER, "fresh2024").getComponent().getClassName());
    }

    @Test
    public void aboutAndHelpOpenTheirPages() throws Exception {
        FragmentActivity home = me(PURCHASER);
        // The pages are started with the intents the Me tab rows build, then compared by the url
        // their WebView last loaded.
        assertEquals("https://medical-supplies.example:8801/Home/Aboutus/index", url(launch(AboutActivity.class, open(home, R.id.ll_about))));
        HelpWebActivity help = launch(HelpWebActivity.class, open(home, R.id.ll_help_feedback));
        assertEquals("https://service.example:8801/Home/Helpbuyer/index", url(help));
        WebView web = (WebView) help.findViewById(R.id.webView);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Links inside the help pages load in the WebView, while service.html is taken over by the
        // client.
        assertTrue(!client.shouldOverrideUrlLoading(web, "https://service.example:8801/Home/Helpbuyer/order"));
        assertTrue(client.shouldOverrideUrlLoading(web, "https://service.example:8801/service.html"));
        // Without the package com.tencent.mobileqq installed, service.html only warns with a
        // toast.
        assertEquals(context().getString(R.string.warn_message_qq_install_no), toast());
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(context().getPackageManager()).installPackage(qq);
        // Once that package is installed, the same link starts an mqqwpa chat intent instead.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://service.example:8801/service.html"));
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=123456789", shadowOf(help).getNextStartedActivity().getDataString());
        // personalCenter.html is handled by finishing the help screen.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://service.example:8801/personalCenter.html"));
        assertTrue(help.isFinishing());

        Activity helpFeedback = launch(HelpFeedBackActivity.class, new Intent(context(), HelpFeedBackActivity.class));
        // Each help topic passes its page key in the url extra.
        assertEquals("fahuo", open(helpFeedback, R.id.help_third_deliver_good).getStringExtra("url"));
        Activity mHelpFeedback = launch(MHelpFeedBackActivity.class, new Intent(context(), MHelpFeedBackActivity.class));
        Intent page = open(mHelpFeedback, R.id.help_third_message);
        assertEquals(HelpWebActivity.class.getName() + " xiaoxi", page.getComponent().getClassName() + " " + page.getStringExtra("url"));
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=123456789", open(mHelpFeedback, R.id.img_online_service).getDataString());

        // Feedback pictures come from the same media store, so it is filled first.
        pictures();
        FeedbackActivity feedback = launch(FeedbackActivity.class, new Intent(context(), FeedbackActivity.class));
        AdapterView<?> cells = (AdapterView<?>) feedback.findViewById(R.id.gridview);
        // The add-image cell at position 0 opens the picture popup.
        click(cells.getAdapter().getView(0, null, cells).findViewById(R.id.share_addimg3));
        // Feedback allows up to 8 pictures.
        ShadowActivity.IntentForResult ask = album(feedback, R.id.pic_tuku, 8);
        NewAlbumActivity album = launch(NewAlbumActivity.class, ask.intent);
        // Taps cells 0 and 2 of the three in the unfiltered grid; the feedback grid then shows 3
        // cells.
        pick(feedback, ask, album, 3, 0, 2);
        rows(feedback, R.id.gridview, 3);
    }

    @Test
    public void supplierCompanyProfileShowsBasicsAptitudesAndScope() {
        JsonArray companies = StubServer.store().getAsJsonArray("companies");
        JsonObject huakang = companies.get(0).getAsJsonObject();
        // Six paragraphs are added to the company's introduction, and the result is written back
        // before the screen loads, so the description is long enough to show its expand arrow.
        huakang.addProperty("introduction", huakang.get("introduction").getAsString() + "<p>一</p><p>二</p><p>三</p><p>四</p><p>五</p><p>六</p>");
        StubServer.set("companies", companies.toString());
        GroupInfoActivity group = launch(GroupInfoActivity.class, open(me(SUPPLIER), R.id.ll_group_info));
        TabLayout tabs = (TabLayout) group.findViewById(R.id.sliding_tabs);
        // The supplier's profile has three tabs, and the third is 经营范围.
        assertEquals("经营范围", tabs.getTabAt(2).getText().toString());
        // page waits until the basic page's legal-name field has been filled from the server.
        View basic = page(group, 0, R.id.tv_legal_name, "王建国");
        assertEquals("集团介绍|330102197501011234|王磊|杭州市西湖区文三路100号",
                texts(basic, R.id.tv_title_type, R.id.tv_card_num, R.id.tv_name, R.id.tv_address));
        assertTrue(texts(basic, R.id.tv_describe).startsWith("华康医疗器械有限公司专业经营"));
        assertEquals(View.VISIBLE, basic.findViewById(R.id.img_describe).getVisibility());
        // Tapping the arrow shows the full description, and the second arrow hides it again.
        click(basic.findViewById(R.id.img_describe));
        assertEquals(View.VISIBLE, basic.findViewById(R.id.tv_describe_all).getVisibility());
        click(basic.findViewById(R.id.img_describe_all));
        assertEquals(View.GONE, basic.findViewById(R.id.tv_describe_all).getVisibility());
        // Each certificate image opens the viewer at position 0 with only its own path.
        assertEquals("/cert/huakang-back.jpg", viewer(group, basic, R.id.img_id_back));

        View aptitude = page(group, 1, R.id.tv_business_number, "91330100MA2H000001");
        assertEquals("2028-12-31|浙杭食药监械经营许20180001", texts(aptitude, R.id.tv_business_end_time, R.id.tv_execution_number));
        assertEquals(View.VISIBLE, aptitude.findViewById(R.id.aptitude_tv_business_to_one).getVisibility());
        // For this company the aptitude page shows the business section and hides the tax section.
        assertEquals(View.GONE, aptitude.findViewById(R.id.aptitude_layout_tax).getVisibility());
        assertEquals("/aptitude/org-2.jpg", viewer(group, aptitude, R.id.img_execution_photo));

        ((ViewPager) group.findViewById(R.id.viewpager)).setCurrentItem(2);
        // The scope page is selected before waiting on it; the empty expected text waits only for
        // its view to exist.
        View scope = page(group, 2, R.id.edit_search, "");
        ExpandableListView list = (ExpandableListView) scope.findViewById(R.id.lv_group_scope);
        // Unfiltered, the scope list has 10 rows; searching 6864 leaves 4, and a code with no
        // match leaves none and shows the no-data view.
        rows(scope, R.id.lv_group_scope, 10);
        ((TextView) scope.findViewById(R.id.edit_search)).setText("6864");
        click(scope.findViewById(R.id.img_search));
        rows(scope, R.id.lv_group_scope, 4);
        // After the search, child 2 of group 0 reads 手套.
        assertEquals("手套", ((TextView) list.getExpandableListAdapter().getChildView(0, 2, true, null, list)).getText().toString());
        ((TextView) scope.findViewById(R.id.edit_search)).setText("9999");
        click(scope.findViewById(R.id.img_search));
        shows(scope, R.id.ll_common_no_data_show, null);
        assertEquals(0, list.getCount());
    }

    @Test
    public void imageViewerPagesThroughPictures() {
        // pos 1 opens the viewer on the second of three paths.
        CheckBigIConActivity viewer = launch(CheckBigIConActivity.class, new Intent(context(), CheckBigIConActivity.class)
                .putExtra("pos", 1).putStringArrayListExtra("list", new ArrayList<>(Arrays.asList("/a.jpg", "/b.jpg", "/c.jpg"))));
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.check_big_icon_vp);
        // The pager index is 0-based while the label is 1-based: item 1 reads 2/3 and item 2 reads
        // 3/3.
        assertEquals("1 2/3", pager.getCurrentItem() + " " + texts(viewer, R.id.check_big_icon_percent));
        pager.setCurrentItem(2);
        assertEquals("3/3", texts(viewer, R.id.check_big_icon_percent));
        // The back button finishes the viewer.
        click(viewer, R.id.check_big_icon_back);
        assertTrue(viewer.isFinishing());
    }

    /** The code must be sent and not empty; the new password 8-20 characters with letters and digits, twice. */
    @Test
    public void passwordDialogsCheckCodeAndNewPassword() {
        MyAccountActivity account = account();
        click(account, R.id.ll_password);
        Dialog code = ShadowDialog.getLatestDialog();
        // The code is typed before any code was sent, and this is reported as an expired code.
        type(code, R.id.et_code, "123456");
        assertEquals("短信验证码失效，请重新获取", tap(code, R.id.tv_next));
        sendCode(code);
        // A single space is refused as an empty code.
        type(code, R.id.et_code, " ");
        assertEquals(context().getString(R.string.warn_message_code_notnull), tap(code, R.id.tv_next));
        type(code, R.id.et_code, sms());
        Dialog pass = next(code, R.id.tv_next);
        // Each case holds the first password, the second password and the suffix of the expected
        // warning: empty, unconfirmed, too short at 4 characters, a confirmation 21 characters
        // long, letters only, and a confirmation without letters.
        String[][] cases = {{"", "", "new_pass_notnull"}, {"abc12345", "", "confirm_pass_notnull"}, {"abc1", "abc1", "pass_length"},
                {"abc12345", "abc123456789012345678", "confirm_pass_length"}, {"abcdefgh", "abcdefgh", "pass_contain"},
                {"abc12345", "12345678", "confirm_pass_contain"}};
        for (String[] c : cases) {
            type(pass, R.id.et_first_pass, c[0]);
            type(pass, R.id.et_second_pass, c[1]);
            // The warning id is looked up by name; for example, pass_length gives
            // warn_message_pass_length.
            int id = context().getResources().getIdentifier("warn_message_" + c[2], "string", context().getPackageName());
            assertEquals(context().getString(id), tap(pass, R.id.tv_complete));
        }
        // After every case the dialog stays open and the stored password is still the encrypted
        // old one.
        assertTrue(pass.isShowing());
        assertEquals(CryptoUtils.encrypt(PASSWORD), user().get("password").getAsString());
    }

    /** A refused camera only warns; the album wants a pick; an ended session returns to the log-in with nothing changed. */
    @Test
    public void accountRefusalsAndEndedSession() throws Exception {
        MyAccountActivity account = account();
        click(account, R.id.my_logo);
        // Earlier starts are cleared so that the check after the denial sees nothing from before.
        shadowOf(account).clearNextStartedActivities();
        click(popup().getContentView().findViewById(R.id.pic_photo));
        answer(account, Manifest.permission.CAMERA, PackageManager.PERMISSION_DENIED);
        assertEquals(context().getString(R.string.permission_no_open), toast());
        // Denying the camera shows permission_no_open and starts no capture.
        assertEquals(null, shadowOf(account).getNextStartedActivityForResult());

        pictures();
        click(account, R.id.my_logo);
        NewAlbumActivity album = launch(NewAlbumActivity.class, album(account, R.id.pic_tuku, 1).intent);
        rows(album, R.id.id_gridView, 3);
        // 完成 with nothing selected only shows a toast; the album stays open.
        click(album, R.id.id_total_count);
        assertEquals("请选择图片！", toast());
        assertTrue(!album.isFinishing());

        shadowOf(account).clearNextStartedActivities();
        // After StubServer.reset() the male pick is not saved: the screen goes to LoginActivity,
        // and the stored sex stays 1 rather than the 0 that male sends.
        StubServer.reset();
        click(account, R.id.ll_sex);
        click(popup().getContentView().findViewById(R.id.pic_male));
        assertEquals(LoginActivity.class.getName(), nextStarted(account).getComponent().getClassName());
        assertTrue(account.isFinishing());
        assertEquals("1", user().get("sex").getAsString());
    }

    /** A purchaser's profile has two pages; a non-profit institution shows its licence in the execution section only. */
    @Test
    public void purchaserProfileShowsInstitutionAptitudes() {
        GroupInfoActivity group = launch(GroupInfoActivity.class, open(me(PURCHASER), R.id.ll_group_info));
        TabLayout tabs = (TabLayout) group.findViewById(R.id.sliding_tabs);
        // A purchaser's profile has two tabs, not the supplier's three.
        assertEquals(2, tabs.getTabCount());
        assertEquals("医疗机构资质", tabs.getTabAt(1).getText().toString());
        assertEquals("机构介绍", texts(page(group, 0, R.id.tv_legal_name, "陈志远"), R.id.tv_title_type));
        // The aptitude page waits for the execution number; the business section is hidden and the
        // licence photo opens the viewer.
        View aptitude = page(group, 1, R.id.tv_execution_number, "47000000-1");
        assertEquals("非营利性医疗机构", texts(aptitude, R.id.tv_execution_type));
        assertEquals(View.GONE, aptitude.findViewById(R.id.aptitude_layout_business).getVisibility());
        assertEquals("/aptitude/org-5.jpg", viewer(group, aptitude, R.id.img_execution_photo));
    }

    /** Logs in as the supplier, opens the Me tab, taps 我的账户 and starts the screen with the intent the tab built. */
    private static MyAccountActivity account() {
        return launch(MyAccountActivity.class, open(me(SUPPLIER), R.id.ll_my_account));
    }

    /** Logs in and shows the Me tab of the home the log-in opens. */
    @SuppressWarnings("unchecked")
    private static FragmentActivity me(String user) {
        // login returns the intent the log-in starts, and the home class is read from its
        // component rather than fixed, so this works for any user.
        Intent open = new Intent(login(user, PASSWORD));
        FragmentActivity home;
        try {
            home = launch((Class<FragmentActivity>) Class.forName(open.getComponent().getClassName()), open);
        } catch (ClassNotFoundException e) {
            // A wrapping AssertionError saves callers from declaring ClassNotFoundException.
            throw new AssertionError(e);
        }
        // radiobutton3 switches to the Me tab, and the tab counts as up once its 我的账户 row is
        // shown.
        home.findViewById(R.id.radiobutton3).performClick();
        shows(home.getWindow().getDecorView(), R.id.ll_my_account, null);
        return home;
    }

    /** Taps the view and returns a copy of the intent the activity starts. */
    private static Intent open(Activity activity, int id) {
        // Clearing first makes nextStarted return this tap's intent and not an older one; a copy
        // is returned for launch.
        shadowOf(activity).clearNextStartedActivities();
        click(activity, id);
        return new Intent(nextStarted(activity));
    }

    /** Taps 图库 in the screen's popup, grants storage and returns the album request. */
    private static ShadowActivity.IntentForResult album(Activity screen, int id, int limit) {
        click(popup().getContentView().findViewById(id));
        // Storage permission must be granted before the album request appears.
        answer(screen, Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
        ShadowActivity.IntentForResult ask = shadowOf(screen).getNextStartedActivityForResult();
        // Class name and limit are joined into one string, so the avatar expects the class name
        // followed by 1.
        assertEquals(NewAlbumActivity.class.getName() + limit, ask.intent.getComponent().getClassName() + ask.intent.getIntExtra("limitCount", 0));
        return ask;
    }

    /** Taps the album's cells, then 完成, and hands the album's result to the screen as Android does. */
    private static void pick(Activity screen, ShadowActivity.IntentForResult ask, NewAlbumActivity album, int count, int... cells) {
        // The grid must hold count rows before any of its cells are tapped.
        AdapterView<?> grid = rows(album, R.id.id_gridView, count);
        for (int cell : cells) click(grid.getAdapter().getView(cell, null, grid));
        assertEquals("完成", texts(album, R.id.id_total_count));
        click(album, R.id.id_total_count);
        // The album's result code and intent go to the screen together with the original request,
        // so its result handler matches them up.
        shadowOf(screen).receiveResult(ask.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
    }

    /** Answers the permission the activity asked for as the user would; the system's answer goes back as Android sends it. */
    private static void answer(Activity activity, String permission, int result) {
        // The permission last requested must be the one being answered.
        assertEquals(permission, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The request shows up as an activity started for result. Its intent is kept to answer it,
        // and the plain started-activity queue is drained as well, so later nextStarted calls see
        // only what the screen starts after the answer.
        Intent dialog = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).getNextStartedActivity();
        // Only a grant changes the app's permission state, so later permission checks agree with
        // the reply.
        if (result == PackageManager.PERMISSION_GRANTED) shadowOf(activity.getApplication()).grantPermissions(permission);
        // The reply carries the permission names and results under the extra keys that Android's
        // permission dialog uses.
        shadowOf(activity).receiveResult(dialog, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{permission})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
    }

    private static PopupWindow popup() {
        // Takes the latest popup the application has shown, which must still be showing.
        PopupWindow popup = shadowOf((Application) context()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    /** Waits for the n-th upload (field Filedata) to be the store's and the saved head image; returns its path. */
    private static String uploaded(final int n) {
        // A one-element array carries the path out of the callable.
        final String[] path = new String[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // n is 1-based: uploaded(2) waits for two uploads and reads index 1.
                if (StubServer.store().getAsJsonArray("uploads").size() < n) return false;
                JsonObject up = StubServer.store().getAsJsonArray("uploads").get(n - 1).getAsJsonObject();
                path[0] = up.get("path").getAsString();
                // The wait ends only when the upload was posted as Filedata and its path is both
                // the user's headImagesPath and the headimage pref.
                return "Filedata".equals(up.get("field").getAsString()) && path[0].equals(user().get("headImagesPath").getAsString())
                        && path[0].equals(prefs().getString("headimage", ""));
            }
        });
        return path[0];
    }

    private static void sendCode(Dialog code) {
        // Toasts are reset so the one read is the send confirmation.
        ShadowToast.reset();
        click(code.findViewById(R.id.bt_send_code));
        assertEquals(context().getString(R.string.suc_message_send_code), toast());
    }

    private static String sms() {
        // Reads the last code the server stored for the supplier's phone.
        return StubServer.store().getAsJsonObject("sms").get("13800000002").getAsString();
    }

    /** Taps the dialog's button and returns the toast it shows. */
    private static String tap(Dialog dialog, int id) {
        // Toasts are reset so only this tap's toast is read.
        ShadowToast.reset();
        click(dialog.findViewById(id));
        return toast();
    }

    /** Taps the dialog's button and returns the dialog that replaces it. */
    private static Dialog next(final Dialog dialog, int id) {
        click(dialog.findViewById(id));
        // The swap happens after a server reply, so the wait lasts until a different dialog is the
        // latest and showing and the old one has closed.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing() && !dialog.isShowing();
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    private static String url(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    /** The view of the profile's page once its text view reads so (or once it exists, for ""). */
    private static View page(final GroupInfoActivity group, final int index, final int id, final String expected) {
        final View[] view = new View[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                ViewPager pager = (ViewPager) group.findViewById(R.id.viewpager);
                // instantiateItem returns the page's fragment; its view stays null until the
                // fragment is created, so the poll repeats.
                view[0] = ((Fragment) pager.getAdapter().instantiateItem(pager, index)).getView();
                return view[0] != null && (expected.isEmpty() || expected.equals(texts(view[0], id)));
            }
        });
        return view[0];
    }

    /** Taps the picture and returns the only path of the viewer it opens at 0. */
    private static String viewer(Activity activity, View page, int id) {
        // Starts are cleared so nextStarted returns the viewer this tap opens.
        shadowOf(activity).clearNextStartedActivities();
        click(page.findViewById(id));
        Intent open = nextStarted(activity);
        // pos defaults to -1, so a missing extra fails the check.
        assertEquals(CheckBigIConActivity.class.getName() + 0, open.getComponent().getClassName() + open.getIntExtra("pos", -1));
        assertEquals(1, open.getStringArrayListExtra("list").size());
        return open.getStringArrayListExtra("list").get(0);
    }

    /** Waits for the list to show this many rows. */
    private static AdapterView<?> rows(Object root, int id, final int n) {
        // root may be either an Activity or a View.
        final AdapterView<?> list = (AdapterView<?>) (root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The count must be exactly n; the adapter stays null until the screen sets one.
                return list.getAdapter() != null && list.getAdapter().getCount() == n;
            }
        });
        return list;
    }

    /** Waits for the view to be shown (and, with a text, to read so). */
    private static void shows(final View root, final int id, final String text) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                View v = root.findViewById(id);
                // With a null text, only visibility is checked.
                return v != null && v.isShown() && (text == null || text.equals(((TextView) v).getText().toString()));
            }
        });
    }

    /** The texts of the views, joined by |. */
    private static String texts(Object root, int... ids) {
        StringBuilder b = new StringBuilder();
        for (int id : ids) {
            // Roots may be an Activity, a Dialog or a View; for example, two views reading a and b
            // give a|b.
            View v = root instanceof Activity ? ((Activity) root).findViewById(id) : root instanceof Dialog ? ((Dialog) root).findViewById(id) : ((View) root).findViewById(id);
            b.append(b.length() > 0 ? "|" : "").append(((TextView) v).getText());
        }
        return b.toString();
    }

    /**
     * Sets the text directly, with no key events.
     */
    private static void type(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    private static JsonObject user() {
        // Returns the store's first user, whose sex, password and headImagesPath these tests read.
        return StubServer.store().getAsJsonArray("users").get(0).getAsJsonObject();
    }

    /** Three pictures in two folders, older to newer, listed in MediaStore as the media scanner lists them; returns their paths. */
    private static List<String> pictures() throws Exception {
        // The album reads external storage only when it is mounted; Media is registered under the
        // MediaStore authority so the inserts below and the album's queries reach it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        List<String> paths = new ArrayList<>();
        for (String name : new String[]{"DCIM/Camera/a.jpg", "DCIM/Camera/b.jpg", "Pictures/Shots/c.jpg"}) {
            File f = jpeg(new File(Environment.getExternalStorageDirectory(), name), 800);
            // Modification times are one second apart, so a is the oldest and c the newest.
            f.setLastModified(1500000000000L + paths.size() * 1000);
            ContentValues row = new ContentValues();
            row.put(MediaStore.Images.Media.DATA, f.getPath());
            row.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // Each row holds only the path and the MIME type, the two columns Media uses.
            context().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
            paths.add(f.getPath());
        }
        return paths;
    }

    /** The file a uri of the app's FileProvider names (its external roots): where the camera and crop apps write. */
    private static File file(Uri uri) {
        assertEquals("com.velrania.medicalsupplies.fileprovider", uri.getAuthority());
        String[] p = uri.getPath().split("/", 3);
        // The first path segment picks the root: /external/DCIM/x.jpg splits into "", external and
        // DCIM/x.jpg, giving DCIM/x.jpg under external storage, and any other segment maps under
        // the app's external files dir.
        return new File("external".equals(p[1]) ? Environment.getExternalStorageDirectory() : context().getExternalFilesDir(null), p[2]);
    }

    private static File jpeg(File f, int size) throws Exception {
        // Parent folders are created first; the image is size wide and three quarters of it tall,
        // so 800 gives 800 by 600.
        f.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(f);
        ImageIO.write(new BufferedImage(size, size * 3 / 4, BufferedImage.TYPE_INT_RGB), "jpg", out);
        out.close();
        return f;
    }

    /** The media store as the album reads it: the rows inserted, the paths of those of the asked MIME types. */
    public static class Media extends ContentProvider {
        /**
         * Rows are kept in insertion order for as long as this provider instance lives.
         */
        private final List<ContentValues> rows = new ArrayList<>();

        public boolean onCreate() {
            return true;
        }

        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // The returned uri ends with the 1-based row number.
            return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            // The selection text is ignored: a row matches when its MIME type is among the
            // arguments, and only its DATA path is returned.
            for (ContentValues v : rows) {
                if (Arrays.asList(args).contains(v.getAsString(MediaStore.Images.Media.MIME_TYPE))) c.addRow(new Object[]{v.get(MediaStore.Images.Media.DATA)});
            }
            return c;
        }

        public String getType(Uri uri) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
