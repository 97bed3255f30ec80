/*
 * The tests log in as a supplier, a purchaser or a refused role, open the home activity that the
 * log-in intent routes to, and drive its tab fragments, notices, to-do lists and Me rows through
 * Robolectric shadows. Each tap's started intent is checked against the expected screen class and
 * extras, and StubServer.store() is read to confirm what the app wrote. The shared helpers do most
 * of the work: home logs in and grants the permission the home asks for; page and list wait for a
 * fragment or list to be ready; opens and row tap a view or list row and assert the class of the
 * next started activity. Tests that edit StubServer tables do so before logging in.
 */
package com.velrania.medicalsupplies;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velrania.medicalsupplies.module.business.OrderTabActivity;
import com.velrania.medicalsupplies.module.business.PurchaseContractActivity;
import com.velrania.medicalsupplies.module.business.RoleNoPermissionActivity;
import com.velrania.medicalsupplies.module.business.logistics.ReturnRequestActivity;
import com.velrania.medicalsupplies.module.business.logistics.ShopOrderListActivity;
import com.velrania.medicalsupplies.module.business.morder.MOrderTabActivity;
import com.velrania.medicalsupplies.module.business.supplier.BuyerDirectoryActivity;
import com.velrania.medicalsupplies.module.business.supplier.GoodStoreActivity;
import com.velrania.medicalsupplies.module.business.supplier.MyInventoryActivity;
import com.velrania.medicalsupplies.module.index.IndexActivity;
import com.velrania.medicalsupplies.module.index.MedicalIndexActivity;
import com.velrania.medicalsupplies.module.index.fragment.HomeFragment;
import com.velrania.medicalsupplies.module.index.fragment.SupplierGroupBusinessFragment;
import com.velrania.medicalsupplies.module.index.fragment.UserFragment;
import com.velrania.medicalsupplies.module.index.medicalfragment.MBusinessFragment;
import com.velrania.medicalsupplies.module.index.medicalfragment.MHomeFragment;
import com.velrania.medicalsupplies.module.news.NewsCenterActivity;
import com.velrania.medicalsupplies.module.news.SystemNoticeDetailActivity;
import com.velrania.medicalsupplies.module.news.SystemNoticeListActivity;
import com.velrania.medicalsupplies.module.other.NewsCenterDetailActivity;
import com.velrania.medicalsupplies.module.user.AboutActivity;
import com.velrania.medicalsupplies.module.user.GroupInfoActivity;
import com.velrania.medicalsupplies.module.user.HelpWebActivity;
import com.velrania.medicalsupplies.module.user.MyAccountActivity;
import com.velrania.medicalsupplies.module.user.UStoreHouseManageActivity;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The homes, business hubs, Me tab, messages and notices, from the home the log-in opens. */
public class HomeJobsTest extends AppTestBase {
    @Test
    public void supplierHomeShowsNoticesAndTodos() {
        IndexActivity index = home(IndexActivity.class, SUPPLIER);
        View home = page(index, HomeFragment.class);
        // Seven to-do rows for the supplier, against three for the purchaser later, so the count
        // also tells the two homes' lists apart.
        ListView todo = list(home, R.id.lv_business_todo_show, 7);
        assertEquals(View.GONE, home.findViewById(R.id.ll_business_todo_no_data).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ll_home_no_notice).getVisibility());
        // The notice shown in the flipper is its first child; its tap is what opens the notice
        // detail below.
        View notice = ((ViewGroup) home.findViewById(R.id.view_flipper)).getChildAt(0);
        assertEquals("系统升级公告", text(notice, R.id.tv_content));
        assertEquals(View.VISIBLE, notice.findViewById(R.id.tv_has_read).getVisibility());
        Intent detail = opens(index, notice, SystemNoticeDetailActivity.class);
        // The id and read flag travel as strings, so the extras are read with getStringExtra and
        // compared to "3" and "false", not to an int or a boolean.
        assertEquals("3", detail.getStringExtra("id"));
        assertEquals("false", detail.getStringExtra("isRead"));
        assertEquals("平台将于本周六凌晨2点至4点进行系统升级。", detail.getStringExtra("content"));
        // row taps the list row whose title matches and returns the started intent; for to-do rows
        // the newsType extra carries the same text as the row title.
        assertEquals("资质预警", row(index, todo, "资质预警", NewsCenterDetailActivity.class).getStringExtra("newsType"));
        assertEquals("商品授权消息", row(index, todo, "商品授权消息", NewsCenterDetailActivity.class).getStringExtra("newsType"));
        opens(index, home.findViewById(R.id.tv_in_todo_list), NewsCenterActivity.class);
        opens(index, home.findViewById(R.id.tv_news_center), NewsCenterActivity.class);
        opens(index, home.findViewById(R.id.ll_home_good_store), GoodStoreActivity.class);
        assertEquals("0", opens(index, home.findViewById(R.id.ll_home_order), OrderTabActivity.class).getStringExtra("intentStatus"));
        // tap clears the toast shadow first, so toast() reads only the toast this tap raised.
        tap(home.findViewById(R.id.ll_home_business_analysis));
        assertEquals("该功能正在开发中", toast());

        index.findViewById(R.id.radiobutton1).performClick();
        page(index, SupplierGroupBusinessFragment.class);
        // The home fragment is hidden rather than removed when the business tab shows, which is
        // why the earlier home view reference still works after switching back.
        assertTrue(index.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()).isHidden());
        index.findViewById(R.id.radiobutton0).performClick();
        // Switching back must not leave the to-do list with more or fewer than seven rows.
        list(home, R.id.lv_business_todo_show, 7);
        // Cleared so that the next toast check sees only the back-press message.
        ShadowToast.reset();
        index.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", toast());
        // A first back press only shows the toast; the home must still be running.
        assertFalse(index.isFinishing());
    }

    @Test
    public void purchaserHomeShowsTodosAndOpensOrders() {
        MedicalIndexActivity index = home(MedicalIndexActivity.class, PURCHASER);
        View home = page(index, MHomeFragment.class);
        ListView todo = list(home, R.id.lv_business_todo_show, 3);
        assertEquals("系统升级公告", text(((ViewGroup) home.findViewById(R.id.view_flipper)).getChildAt(0), R.id.tv_content));
        // Back on the home twice before the first reload answers: the second answer refills the same notice view.
        for (int i = 0; i < 4; i++) {
            index.findViewById(i % 2 == 0 ? R.id.radiobutton1 : R.id.radiobutton0).performClick();
            // Running the pending transactions after each click makes every switch take effect at
            // once, so the home is shown twice while its reloads are still outstanding.
            index.getSupportFragmentManager().executePendingTransactions();
        }
        // Lets the outstanding reload answers arrive before the flipper is counted.
        settle();
        // One child means the second answer refilled the notice view rather than adding another
        // notice beside the first.
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.view_flipper)).getChildCount());
        assertEquals("商品授权消息", row(index, todo, "商品授权消息", NewsCenterDetailActivity.class).getStringExtra("newsType"));
        assertEquals("0", opens(index, home.findViewById(R.id.ll_home_order), MOrderTabActivity.class).getStringExtra("intentStatus"));
        opens(index, home.findViewById(R.id.tv_news_center), NewsCenterActivity.class);
    }

    @Test
    public void supplierHubCountsOrdersAndOpensTiles() {
        IndexActivity index = home(IndexActivity.class, SUPPLIER);
        index.findViewById(R.id.radiobutton1).performClick();
        View hub = page(index, SupplierGroupBusinessFragment.class);
        // badge waits until the badge is visible, because a count of zero keeps it hidden, then
        // reads its text.
        assertEquals("2", badge(hub, R.id.tv_order_num_wait_confirm));
        assertEquals("2", badge(hub, R.id.tv_order_num_wait_delivery));
        assertEquals("3", badge(hub, R.id.tv_order_num_distribution));
        // Order matters: the tile at index i must open the order tabs with intentStatus equal to
        // i, from tv_order as "0" to the completed tile as "4".
        int[] tiles = {R.id.tv_order, R.id.ll_order_wait_confirm, R.id.ll_order_wait_delivery, R.id.ll_order_distribution, R.id.ll_order_completed};
        for (int i = 0; i < tiles.length; i++) {
            assertEquals(String.valueOf(i), opens(index, hub.findViewById(tiles[i]), OrderTabActivity.class).getStringExtra("intentStatus"));
        }
        // The supplier hub passes its role name as an extra; the contract tile passes the same
        // text under "key".
        assertEquals("供应", opens(index, hub.findViewById(R.id.ll_l_ship_manage), ShopOrderListActivity.class).getStringExtra("roleName"));
        opens(index, hub.findViewById(R.id.ll_l_returns_manage), ReturnRequestActivity.class);
        opens(index, hub.findViewById(R.id.ll_l_good_store), GoodStoreActivity.class);
        assertEquals("供应", opens(index, hub.findViewById(R.id.ll_l_contract), PurchaseContractActivity.class).getStringExtra("key"));
        opens(index, hub.findViewById(R.id.ll_l_directory_manage), BuyerDirectoryActivity.class);
        opens(index, hub.findViewById(R.id.ll_l_inventory), MyInventoryActivity.class);
        opens(index, hub.findViewById(R.id.tv_news_center), NewsCenterActivity.class);
        tap(hub.findViewById(R.id.ll_l_analysis));
        assertEquals("该功能正在开发中", toast());
    }

    @Test
    public void purchaserHubCountsOrdersAndOpensTiles() {
        MedicalIndexActivity index = home(MedicalIndexActivity.class, PURCHASER);
        index.findViewById(R.id.radiobutton1).performClick();
        View hub = page(index, MBusinessFragment.class);
        assertEquals("1", badge(hub, R.id.tv_order_num_wait_confirm));
        assertEquals("1", badge(hub, R.id.tv_order_num_wait_delivery));
        assertEquals("3", badge(hub, R.id.tv_order_num_distribution));
        // The purchaser's distribution and completed tiles use the same status numbers, 3 and 4,
        // as the supplier's tiles at those indexes.
        assertEquals("3", opens(index, hub.findViewById(R.id.ll_order_distribution), MOrderTabActivity.class).getStringExtra("intentStatus"));
        assertEquals("4", opens(index, hub.findViewById(R.id.ll_order_completed), MOrderTabActivity.class).getStringExtra("intentStatus"));
        opens(index, hub.findViewById(R.id.ll_l_ship_manage), ShopOrderListActivity.class);
        opens(index, hub.findViewById(R.id.ll_l_returns_manage), ReturnRequestActivity.class);
        opens(index, hub.findViewById(R.id.ll_l_good_store), GoodStoreActivity.class);
        // The contract key here differs from the supplier hub's value, so the contract screen can
        // tell which side opened it.
        assertEquals("采购", opens(index, hub.findViewById(R.id.ll_l_contract), PurchaseContractActivity.class).getStringExtra("key"));
        opens(index, hub.findViewById(R.id.ll_l_directory_manage), BuyerDirectoryActivity.class);
    }

    @Test
    public void meTabShowsUserAndRunsRows() throws Exception {
        // Writes 2048 zero bytes into the cache dir before log-in, so the Me tab reports 2048 /
        // 1024 = 2.00KB.
        FileOutputStream junk = new FileOutputStream(new java.io.File(context().getCacheDir(), "junk"));
        junk.write(new byte[2048]);
        junk.close();
        IndexActivity index = home(IndexActivity.class, SUPPLIER);
        index.findViewById(R.id.radiobutton3).performClick();
        View me = page(index, UserFragment.class);
        assertEquals("supplier", text(me, R.id.tv_user_name));
        assertEquals("华康医疗器械有限公司", text(me, R.id.tv_group_name));
        // getCreatedFromResId shows the logo came from the default drawable resource, meaning no
        // user image was loaded in its place.
        assertEquals(R.mipmap.ic_user_default_square, shadowOf(((ImageView) me.findViewById(R.id.my_logo)).getDrawable()).getCreatedFromResId());
        int[] rows = {R.id.ll_my_account, R.id.ll_news_center, R.id.ll_group_info, R.id.ll_storehouse_manage, R.id.ll_help_feedback, R.id.ll_about};
        Class<?>[] screens = {MyAccountActivity.class, NewsCenterActivity.class, GroupInfoActivity.class, UStoreHouseManageActivity.class,
                HelpWebActivity.class, AboutActivity.class};
        // rows and screens are parallel arrays: the row at index i must open the screen at index
        // i.
        for (int i = 0; i < rows.length; i++) opens(index, me.findViewById(rows[i]), screens[i]);

        assertEquals("2.00KB", text(me, R.id.tv_cache_size));
        tap(me.findViewById(R.id.ll_clear_cache));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要清除缓存吗？", text(dialog.findViewById(R.id.tv_title), R.id.tv_title));
        // performClick returns true only when a click listener ran, so this also checks that the
        // confirm button is wired.
        assertTrue(dialog.findViewById(R.id.right).performClick());
        assertEquals("缓存已清除", toast());
        // An empty cache shows "0K", a different format from the "2.00KB" shown for a non-empty
        // one.
        assertEquals("0K", text(me, R.id.tv_cache_size));

        tap(me.findViewById(R.id.ll_version_update));
        // The version check asks for storage permission; grant answers it and returns the first
        // permission asked for.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, grant(index));
        assertEquals("当前已是最新版本", toast());
    }

    @Test
    public void messageCentreListsCategoriesByTime() {
        NewsCenterActivity centre = centre();
        // The message centre is an activity, so its decor view serves as the parent to search; it
        // lists nine categories.
        ListView rows = list(centre.getWindow().getDecorView(), R.id.lv_news_center_show, 9);
        View first = rows.getAdapter().getView(0, null, rows);
        assertEquals("系统公告", text(first, R.id.adapter_row_title));
        assertEquals("2", text(first, R.id.adapter_row_right));
        assertEquals("系统消息", text(rows.getAdapter().getView(4, null, rows), R.id.adapter_row_title));
        row(centre, rows, "系统公告", SystemNoticeListActivity.class);
        assertEquals("订单消息", row(centre, rows, "订单消息", NewsCenterDetailActivity.class).getStringExtra("newsType"));
    }

    @Test
    public void readingAnUnreadMessageMarksItRead() {
        NewsCenterActivity centre = centre();
        // Reaches the detail screen the way a user would, through the centre's category row, so
        // the intent carries the extras the centre sets.
        Intent open = row(centre, list(centre.getWindow().getDecorView(), R.id.lv_news_center_show, 9), "订单消息", NewsCenterDetailActivity.class);
        NewsCenterDetailActivity detail = launch(NewsCenterDetailActivity.class, open);
        View screen = detail.getWindow().getDecorView();
        ListView rows = list(screen, R.id.lv_news_center, 3);
        RefreshLoadmoreLayout layout = (RefreshLoadmoreLayout) detail.findViewById(R.id.rll_news_center);
        // With all three messages already loaded, a load-more has nothing to add and only raises
        // the end-of-list toast.
        layout.startLoadmore();
        assertEquals("已经到底了", toast());
        layout.startRefresh();
        // After a refresh the list must again hold exactly three rows, not the old rows plus a
        // fresh copy.
        list(screen, R.id.lv_news_center, 3);
        // Taps position 1 with no row view; the second row is the unread message with id 2.
        clickItem(rows, null, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("订单DD2024030080003被催单", text(dialog.findViewById(R.id.tv_show_content), R.id.tv_show_content));
        assertTrue(dialog.findViewById(R.id.tv_show_confirm).performClick());
        // The read mark reaches the stub server after the dialog closes, so the test waits for the
        // stored flag instead of reading it once.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return stored("messages", 2).get("isRead").getAsBoolean();
            }
        });
        // Marking a message read must not add or drop rows.
        list(screen, R.id.lv_news_center, 3);
        // Message 1 stays unread, so only the message that was tapped is marked.
        assertFalse(stored("messages", 1).get("isRead").getAsBoolean());
    }

    @Test
    public void systemNoticesPageAndOpenDetail() {
        NewsCenterActivity centre = centre();
        Intent open = row(centre, list(centre.getWindow().getDecorView(), R.id.lv_news_center_show, 9), "系统公告", SystemNoticeListActivity.class);
        SystemNoticeListActivity notices = launch(SystemNoticeListActivity.class, open);
        ListView rows = list(notices.getWindow().getDecorView(), R.id.lv_system_notice, 3);
        ((RefreshLoadmoreLayout) notices.findViewById(R.id.rll_system_notice)).startLoadmore();
        assertEquals("已经到底了", toast());
        // Notice rows have no adapter_row_title, so row matches this title through
        // tv_system_notice_title instead.
        Intent detail = row(notices, rows, "平台春节期间配送安排", SystemNoticeDetailActivity.class);
        assertEquals("1", detail.getStringExtra("id"));
        // Notice 1 arrives already read, unlike notice 3 on the home, which is passed as "false".
        assertEquals("true", detail.getStringExtra("isRead"));
    }

    @Test
    public void readingANoticeMarksItRead() {
        IndexActivity index = home(IndexActivity.class, SUPPLIER);
        View home = page(index, HomeFragment.class);
        list(home, R.id.lv_business_todo_show, 7);
        View flipper = home.findViewById(R.id.view_flipper);
        // Launches the detail with the very intent the flipper tap started, so the title and
        // content come from those extras.
        View notice = launch(SystemNoticeDetailActivity.class, opens(index, ((ViewGroup) flipper).getChildAt(0), SystemNoticeDetailActivity.class))
                .getWindow().getDecorView();
        assertEquals("系统升级公告", text(notice, R.id.tv_system_notice_detail_title));
        assertEquals("平台将于本周六凌晨2点至4点进行系统升级。", text(notice, R.id.tv_system_notice_detail_content));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Matches the quoted name inside the serialized readBy array, so another user name
                // that merely contains the text would not count.
                return stored("notices", 3).getAsJsonArray("readBy").toString().contains("\"supplier\"");
            }
        });
    }

    /** Role gates: roles without group or logistics_centre are refused orders, waybills and returns; group info and stores too. */
    @Test
    public void refusedRolesOpenNoPermissionPage() {
        MedicalIndexActivity index = home(MedicalIndexActivity.class, REFUSED);
        final View home = page(index, MHomeFragment.class);
        // The refused role's to-do list stays empty, so there is no row count to wait for; the
        // notice block turning visible is the sign that the home has loaded.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return home.findViewById(R.id.ll_home_notice).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(0, ((ListView) home.findViewById(R.id.lv_business_todo_show)).getAdapter().getCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_business_todo_no_data).getVisibility());
        Intent order = opens(index, home.findViewById(R.id.ll_home_order), RoleNoPermissionActivity.class);
        // The refused page shows the value extra as its title, the same text that refused returns
        // for the hub and Me rows.
        assertEquals("订单中心", text(launch(RoleNoPermissionActivity.class, new Intent(order)).getWindow().getDecorView(), R.id.text_title));
        index.findViewById(R.id.radiobutton1).performClick();
        View hub = page(index, MBusinessFragment.class);
        // Both the order heading and the wait-confirm tile lead to the same refused page title.
        assertEquals("订单中心", refused(index, hub, R.id.tv_order));
        assertEquals("订单中心", refused(index, hub, R.id.ll_order_wait_confirm));
        assertEquals("发运单管理", refused(index, hub, R.id.ll_l_ship_manage));
        assertEquals("退货管理", refused(index, hub, R.id.ll_l_returns_manage));
        index.findViewById(R.id.radiobutton3).performClick();
        View me = page(index, UserFragment.class);
        assertEquals("集团资料", refused(index, me, R.id.ll_group_info));
        assertEquals("库房管理", refused(index, me, R.id.ll_storehouse_manage));
    }

    /** A gate finds its role anywhere in the list: the section role before the group role, the supplier group after another role. */
    @Test
    public void gatesFindTheirRoleAnywhereInTheList() {
        // Edits the stub users before log-in: user 2 gains user 1's first role, and the supplier's
        // list becomes a copy of user 3's roles followed by the supplier's own.
        JsonArray users = StubServer.store().getAsJsonArray("users");
        JsonObject supplier = users.get(0).getAsJsonObject(), hospital = users.get(1).getAsJsonObject();
        users.get(2).getAsJsonObject().getAsJsonArray("roles").add(hospital.getAsJsonArray("roles").get(0));
        // deepCopy keeps user 3's own roles array unchanged when the supplier's roles are appended
        // to the copy.
        JsonArray roles = users.get(3).getAsJsonObject().getAsJsonArray("roles").deepCopy();
        roles.addAll(supplier.getAsJsonArray("roles"));
        supplier.add("roles", roles);
        // The edited table is written back as a JSON string, and it must be in place before
        // log-in.
        StubServer.set("users", users.toString());

        MedicalIndexActivity index = home(MedicalIndexActivity.class, REFUSED);
        opens(index, page(index, MHomeFragment.class).findViewById(R.id.ll_home_order), MOrderTabActivity.class);
        index.findViewById(R.id.radiobutton1).performClick();
        opens(index, page(index, MBusinessFragment.class).findViewById(R.id.ll_l_ship_manage), ShopOrderListActivity.class);
        index.findViewById(R.id.radiobutton3).performClick();
        opens(index, page(index, UserFragment.class).findViewById(R.id.ll_storehouse_manage), UStoreHouseManageActivity.class);
        // Launched directly rather than through home, whose grant step reads a fresh permission
        // request; the camera was already granted to the application during the earlier home call
        // in this test.
        IndexActivity home = launch(IndexActivity.class, login(SUPPLIER, PASSWORD));
        home.findViewById(R.id.radiobutton3).performClick();
        opens(home, page(home, UserFragment.class).findViewById(R.id.ll_storehouse_manage), UStoreHouseManageActivity.class);
    }

    /** Badges: over 99 shows 99+, none hides the badge; 我的库存 only with an spdSupplierCode. */
    @Test
    public void badgesCapAt99AndHideAtZero() {
        JsonObject store = StubServer.store();
        JsonArray orders = store.getAsJsonArray("orders");
        JsonObject waiting = null;
        // Keeps the last wait_check order seen as the template to copy; the store must hold at
        // least one, or the deepCopy below fails on null.
        for (JsonElement o : orders) {
            String status = o.getAsJsonObject().get("status").getAsString();
            if (status.equals("wait_check")) waiting = o.getAsJsonObject();
            // contains rather than equals catches every status with sending in it, so no order is
            // left to count as in distribution.
            if (status.contains("sending")) o.getAsJsonObject().addProperty("status", "finished");
        }
        // One hundred copies push the wait-confirm count past 99, which the badge shows as "99+".
        for (int i = 0; i < 100; i++) orders.add(waiting.deepCopy());
        // An empty spdSupplierCode is what hides the inventory tile.
        store.getAsJsonArray("users").get(0).getAsJsonObject().addProperty("spdSupplierCode", "");
        StubServer.set("orders", orders.toString());
        StubServer.set("users", store.getAsJsonArray("users").toString());

        IndexActivity index = home(IndexActivity.class, SUPPLIER);
        index.findViewById(R.id.radiobutton1).performClick();
        View hub = page(index, SupplierGroupBusinessFragment.class);
        assertEquals("99+", badge(hub, R.id.tv_order_num_wait_confirm));
        assertEquals("2", badge(hub, R.id.tv_order_num_wait_delivery));
        // With every sending order now finished, the distribution count is zero and its badge is
        // hidden, where it showed 3 before.
        assertEquals(View.GONE, hub.findViewById(R.id.tv_order_num_distribution).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.ll_l_inventory).getVisibility());
    }

    /** Logs in, opens the home the log-in routes to and grants the camera it asks for. */
    private static <T extends Activity> T home(Class<T> type, String user) {
        Intent intent = login(user, PASSWORD);
        // The log-in answer must route to the expected home class before anything is launched.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T home = launch(type, intent);
        // Every home asks for the camera when it opens; granting it here lets the callers go
        // straight to the page.
        assertEquals(Manifest.permission.CAMERA, grant(home));
        return home;
    }

    private static NewsCenterActivity centre() {
        IndexActivity index = home(IndexActivity.class, SUPPLIER);
        // Opens the message centre from the supplier home's news link and launches the intent that
        // tap started.
        return launch(NewsCenterActivity.class, opens(index, page(index, HomeFragment.class).findViewById(R.id.tv_news_center), NewsCenterActivity.class));
    }

    /** The user grants what the system asks for; the answer comes back as Android sends it. */
    private static String grant(Activity activity) {
        ShadowActivity.PermissionsRequest ask = shadowOf(activity).getLastRequestedPermission();
        // The permission request shows up as a started activity, whose intent is used to return
        // the result.
        Intent dialog = shadowOf(activity).getNextStartedActivity();
        // Granting at application level lets later permission checks pass, not only this request's
        // callback.
        shadowOf(activity.getApplication()).grantPermissions(ask.requestedPermissions);
        ShadowToast.reset();
        // The results array holds one GRANTED entry, which fits a request for one permission; the
        // names and results go under the extra keys Android uses for this reply.
        shadowOf(activity).receiveResult(dialog, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", ask.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_GRANTED}));
        // Returns the first permission asked for, so callers can check which one the screen
        // requested.
        return ask.requestedPermissions[0];
    }

    private static JsonObject stored(String table, int id) {
        // Linear search by numeric id through the table's current contents; a missing id fails the
        // test with the table and id.
        for (JsonElement e : StubServer.store().getAsJsonArray(table)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        throw new AssertionError(table + " " + id);
    }

    /** The view of the fragment the home shows under that class's tag, once shown. */
    private static View page(final FragmentActivity home, final Class<?> type) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The home tags each tab fragment with its class name; the wait ends only once the
                // fragment exists, has a view and is not hidden.
                Fragment f = home.getSupportFragmentManager().findFragmentByTag(type.getName());
                return f != null && f.getView() != null && !f.isHidden();
            }
        });
        return home.getSupportFragmentManager().findFragmentByTag(type.getName()).getView();
    }

    /** The list once it holds this many rows. */
    private static ListView list(View parent, int id, final int rows) {
        final ListView list = (ListView) parent.findViewById(id);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Checks equality, not a lower bound, so a list that gained duplicate rows does
                // not pass; a null adapter means the list has not been filled yet.
                return list.getAdapter() != null && list.getAdapter().getCount() == rows;
            }
        });
        return list;
    }

    private static String badge(final View parent, final int id) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return parent.findViewById(id).getVisibility() == View.VISIBLE;
            }
        });
        return text(parent, id);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void tap(View view) {
        ShadowToast.reset();
        click(view);
    }

    /** Taps the view and returns the screen it opens, checking which. */
    private static Intent opens(Activity activity, View view, Class<?> screen) {
        // Clears earlier started activities so that nextStarted returns the one this tap starts,
        // not a leftover.
        shadowOf(activity).clearNextStartedActivities();
        tap(view);
        Intent next = nextStarted(activity);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Taps the list row with this title and returns the screen it opens. */
    private static Intent row(Activity activity, ListView list, String title, Class<?> screen) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Builds each row fresh with no convertView, so the title is read from the adapter's
            // data rather than from a recycled view.
            View row = list.getAdapter().getView(i, null, list);
            TextView t = (TextView) row.findViewById(R.id.adapter_row_title);
            // Looks for adapter_row_title first and falls back to tv_system_notice_title; the
            // first row whose title matches is the one tapped.
            if (title.equals((t != null ? t : (TextView) row.findViewById(R.id.tv_system_notice_title)).getText().toString())) {
                shadowOf(activity).clearNextStartedActivities();
                clickItem(list, row, i);
                Intent next = nextStarted(activity);
                assertEquals(screen.getName(), next.getComponent().getClassName());
                return next;
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static String refused(Activity activity, View parent, int id) {
        // The refused page's value extra is the name of the blocked feature, which that page shows
        // as its title.
        return opens(activity, parent.findViewById(id), RoleNoPermissionActivity.class).getStringExtra("value");
    }
}
