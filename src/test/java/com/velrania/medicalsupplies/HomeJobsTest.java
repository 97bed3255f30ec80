package com.velrania.medicalsupplies;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J7, J8, J10-J12, J44-J47: the homes, business hubs, Me tab, messages and notices, from the home the log-in opens. */
public class HomeJobsTest extends AppTestBase {


    @Test
    public void supplierHomeShowsNoticesAndTodos() {
        IndexActivity index = home(IndexActivity.class, SUPPLIER);
        View home = page(index, HomeFragment.class);
        ListView todo = list(home, R.id.lv_business_todo_show, 7);
        assertEquals(View.GONE, home.findViewById(R.id.ll_business_todo_no_data).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ll_home_no_notice).getVisibility());
        View notice = ((ViewGroup) home.findViewById(R.id.view_flipper)).getChildAt(0);
        assertEquals("系统升级公告", text(notice, R.id.tv_content));
        assertEquals(View.VISIBLE, notice.findViewById(R.id.tv_has_read).getVisibility());
        Intent detail = tap(index, notice);
        assertEquals(SystemNoticeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3", detail.getStringExtra("id"));
        assertEquals("false", detail.getStringExtra("isRead"));
        assertEquals("平台将于本周六凌晨2点至4点进行系统升级。", detail.getStringExtra("content"));
        assertEquals("资质预警", tapRow(index, todo, "资质预警").getStringExtra("newsType"));
        assertEquals(NewsCenterActivity.class.getName(), tap(index, home.findViewById(R.id.tv_in_todo_list)).getComponent().getClassName());
        assertEquals(NewsCenterActivity.class.getName(), tap(index, home.findViewById(R.id.tv_news_center)).getComponent().getClassName());
        assertEquals(GoodStoreActivity.class.getName(), tap(index, home.findViewById(R.id.ll_home_good_store)).getComponent().getClassName());
        Intent orders = tap(index, home.findViewById(R.id.ll_home_order));
        assertEquals(OrderTabActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals("0", orders.getStringExtra("intentStatus"));
        tapToast(home.findViewById(R.id.ll_home_business_analysis), "该功能正在开发中");

        index.findViewById(R.id.radiobutton1).performClick();
        page(index, SupplierGroupBusinessFragment.class);
        assertTrue(index.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()).isHidden());
        index.findViewById(R.id.radiobutton0).performClick();
        list(home, R.id.lv_business_todo_show, 7);
        index.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", toast());
        assertTrue(!index.isFinishing());
    }

    @Test
    public void purchaserHomeShowsTodosAndOpensOrders() {
        MedicalIndexActivity index = home(MedicalIndexActivity.class, PURCHASER);
        View home = page(index, MHomeFragment.class);
        ListView todo = list(home, R.id.lv_business_todo_show, 3);
        assertEquals("系统升级公告", text(((ViewGroup) home.findViewById(R.id.view_flipper)).getChildAt(0), R.id.tv_content));
        assertEquals("商品授权消息", tapRow(index, todo, "商品授权消息").getStringExtra("newsType"));
        Intent orders = tap(index, home.findViewById(R.id.ll_home_order));
        assertEquals(MOrderTabActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals("0", orders.getStringExtra("intentStatus"));
        assertEquals(NewsCenterActivity.class.getName(), tap(index, home.findViewById(R.id.tv_news_center)).getComponent().getClassName());
    }

    @Test
    public void supplierHubCountsOrdersAndOpensTiles() {
        IndexActivity index = home(IndexActivity.class, SUPPLIER);
        index.findViewById(R.id.radiobutton1).performClick();
        View hub = page(index, SupplierGroupBusinessFragment.class);
        assertEquals("2", badge(hub, R.id.tv_order_num_wait_confirm));
        assertEquals("2", badge(hub, R.id.tv_order_num_wait_delivery));
        assertEquals("3", badge(hub, R.id.tv_order_num_distribution));
        int[] tiles = {R.id.tv_order, R.id.ll_order_wait_confirm, R.id.ll_order_wait_delivery, R.id.ll_order_distribution, R.id.ll_order_completed};
        for (int i = 0; i < tiles.length; i++) {
            Intent orders = tap(index, hub.findViewById(tiles[i]));
            assertEquals(OrderTabActivity.class.getName(), orders.getComponent().getClassName());
            assertEquals(String.valueOf(i), orders.getStringExtra("intentStatus"));
        }
        assertEquals("供应", opens(index, hub, R.id.ll_l_ship_manage, ShopOrderListActivity.class).getStringExtra("roleName"));
        opens(index, hub, R.id.ll_l_returns_manage, ReturnRequestActivity.class);
        opens(index, hub, R.id.ll_l_good_store, GoodStoreActivity.class);
        assertEquals("供应", opens(index, hub, R.id.ll_l_contract, PurchaseContractActivity.class).getStringExtra("key"));
        opens(index, hub, R.id.ll_l_directory_manage, BuyerDirectoryActivity.class);
        assertEquals(View.VISIBLE, hub.findViewById(R.id.ll_l_inventory).getVisibility());
        opens(index, hub, R.id.ll_l_inventory, MyInventoryActivity.class);
        opens(index, hub, R.id.tv_news_center, NewsCenterActivity.class);
        tapToast(hub.findViewById(R.id.ll_l_analysis), "该功能正在开发中");
    }

    @Test
    public void purchaserHubCountsOrdersAndOpensTiles() {
        MedicalIndexActivity index = home(MedicalIndexActivity.class, PURCHASER);
        index.findViewById(R.id.radiobutton1).performClick();
        View hub = page(index, MBusinessFragment.class);
        assertEquals("1", badge(hub, R.id.tv_order_num_wait_confirm));
        assertEquals("1", badge(hub, R.id.tv_order_num_wait_delivery));
        assertEquals("3", badge(hub, R.id.tv_order_num_distribution));
        assertEquals("3", opens(index, hub, R.id.ll_order_distribution, MOrderTabActivity.class).getStringExtra("intentStatus"));
        assertEquals("4", opens(index, hub, R.id.ll_order_completed, MOrderTabActivity.class).getStringExtra("intentStatus"));
        opens(index, hub, R.id.ll_l_ship_manage, ShopOrderListActivity.class);
        opens(index, hub, R.id.ll_l_returns_manage, ReturnRequestActivity.class);
        assertEquals("采购", opens(index, hub, R.id.ll_l_contract, PurchaseContractActivity.class).getStringExtra("key"));
        opens(index, hub, R.id.ll_l_directory_manage, BuyerDirectoryActivity.class);
    }

    @Test
    public void meTabShowsUserAndRunsRows() throws Exception {
        FileOutputStream junk = new FileOutputStream(new java.io.File(context().getCacheDir(), "junk"));
        junk.write(new byte[2048]);
        junk.close();
        IndexActivity index = home(IndexActivity.class, SUPPLIER);
        index.findViewById(R.id.radiobutton3).performClick();
        View me = page(index, UserFragment.class);
        assertEquals("supplier", text(me, R.id.tv_user_name));
        assertEquals("华康医疗器械有限公司", text(me, R.id.tv_group_name));
        assertEquals("2.00KB", text(me, R.id.tv_cache_size));
        opens(index, me, R.id.ll_my_account, MyAccountActivity.class);
        opens(index, me, R.id.ll_news_center, NewsCenterActivity.class);
        opens(index, me, R.id.ll_group_info, GroupInfoActivity.class);
        opens(index, me, R.id.ll_storehouse_manage, UStoreHouseManageActivity.class);
        opens(index, me, R.id.ll_help_feedback, HelpWebActivity.class);
        opens(index, me, R.id.ll_about, AboutActivity.class);

        tap(me.findViewById(R.id.ll_clear_cache));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要清除缓存吗？", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(dialog.findViewById(R.id.right).performClick());
        assertEquals("缓存已清除", toast());
        assertEquals("0K", text(me, R.id.tv_cache_size));

        tap(me.findViewById(R.id.ll_version_update));
        ShadowActivity.PermissionsRequest ask = shadowOf(index).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, ask.requestedPermissions[0]);
        shadowOf(index.getApplication()).grantPermissions(ask.requestedPermissions);
        ShadowToast.reset();
        System.out.println("ASK " + ask.requestCode); org.robolectric.shadows.ShadowLog.stream = System.out;
        index.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("当前已是最新版本", toast());
    }

    @Test
    public void messageCentreListsCategoriesByTime() {
        NewsCenterActivity centre = centre();
        ListView rows = list(centre.getWindow().getDecorView(), R.id.lv_news_center_show, 9);
        View first = rows.getAdapter().getView(0, null, rows);
        assertEquals("系统公告", text(first, R.id.adapter_row_title));
        assertEquals("2", text(first, R.id.adapter_row_right));
        assertEquals("名录消息", text(rows.getAdapter().getView(4, null, rows), R.id.adapter_row_title));
        assertEquals(SystemNoticeListActivity.class.getName(), tapRow(centre, rows, "系统公告").getComponent().getClassName());
        Intent detail = tapRow(centre, rows, "订单消息");
        assertEquals(NewsCenterDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("订单消息", detail.getStringExtra("newsType"));
    }

    @Test
    public void readingAnUnreadMessageMarksItRead() {
        NewsCenterActivity centre = centre();
        Intent open = tapRow(centre, list(centre.getWindow().getDecorView(), R.id.lv_news_center_show, 9), "订单消息");
        NewsCenterDetailActivity detail = launch(NewsCenterDetailActivity.class, open);
        ListView rows = list(detail.getWindow().getDecorView(), R.id.lv_news_center, 3);
        assertEquals("订单DD2024030080003被催单", text(rows.getAdapter().getView(1, null, rows), R.id.tv_system_notice_content));
        ((RefreshLoadmoreLayout) detail.findViewById(R.id.rll_news_center)).startLoadmore();
        assertEquals("已经到底了", toast());
        ((RefreshLoadmoreLayout) detail.findViewById(R.id.rll_news_center)).startRefresh();
        list(detail.getWindow().getDecorView(), R.id.lv_news_center, 3);
        tap(rows.getAdapter().getView(1, null, rows), rows, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("订单DD2024030080003被催单", ((TextView) dialog.findViewById(R.id.tv_show_content)).getText().toString());
        assertTrue(dialog.findViewById(R.id.tv_show_confirm).performClick());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return row("messages", 2).get("isRead").getAsBoolean();
            }
        });
        list(detail.getWindow().getDecorView(), R.id.lv_news_center, 3);
        assertEquals(false, row("messages", 1).get("isRead").getAsBoolean());
    }

    @Test
    public void systemNoticesPageAndOpenDetail() {
        NewsCenterActivity centre = centre();
        Intent open = tapRow(centre, list(centre.getWindow().getDecorView(), R.id.lv_news_center_show, 9), "系统公告");
        SystemNoticeListActivity notices = launch(SystemNoticeListActivity.class, open);
        ListView rows = list(notices.getWindow().getDecorView(), R.id.lv_system_notice, 3);
        ((RefreshLoadmoreLayout) notices.findViewById(R.id.rll_system_notice)).startLoadmore();
        assertEquals("已经到底了", toast());
        Intent detail = tapRow(notices, rows, "平台春节期间配送安排");
        assertEquals(SystemNoticeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("id"));
        assertEquals("true", detail.getStringExtra("isRead"));
    }

    @Test
    public void readingANoticeMarksItRead() {
        IndexActivity index = home(IndexActivity.class, SUPPLIER);
        View home = page(index, HomeFragment.class);
        list(home, R.id.lv_business_todo_show, 7);
        SystemNoticeDetailActivity notice = launch(SystemNoticeDetailActivity.class,
                tap(index, ((ViewGroup) home.findViewById(R.id.view_flipper)).getChildAt(0)));
        assertEquals("系统升级公告", ((TextView) notice.findViewById(R.id.tv_system_notice_detail_title)).getText().toString());
        assertEquals("平台将于本周六凌晨2点至4点进行系统升级。", ((TextView) notice.findViewById(R.id.tv_system_notice_detail_content)).getText().toString());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return row("notices", 3).getAsJsonArray("readBy").toString().contains("\"supplier\"");
            }
        });
    }

    /** Role gates: a purchaser whose roles lack group and logistics_centre is refused orders, waybills, returns, group and stores. */
    @Test
    public void refusedRolesOpenNoPermissionPage() {
        MedicalIndexActivity index = home(MedicalIndexActivity.class, REFUSED);
        final View home = page(index, MHomeFragment.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return home.findViewById(R.id.ll_home_notice).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(0, ((ListView) home.findViewById(R.id.lv_business_todo_show)).getAdapter().getCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_business_todo_no_data).getVisibility());
        assertEquals("订单中心", refused(index, home, R.id.ll_home_order));
        index.findViewById(R.id.radiobutton1).performClick();
        View hub = page(index, MBusinessFragment.class);
        assertEquals("订单中心", refused(index, hub, R.id.tv_order));
        assertEquals("订单中心", refused(index, hub, R.id.ll_order_wait_confirm));
        assertEquals("发运单管理", refused(index, hub, R.id.ll_l_ship_manage));
        assertEquals("退货管理", refused(index, hub, R.id.ll_l_returns_manage));
        index.findViewById(R.id.radiobutton3).performClick();
        View me = page(index, UserFragment.class);
        assertEquals("集团资料", refused(index, me, R.id.ll_group_info));
        assertEquals("库房管理", refused(index, me, R.id.ll_storehouse_manage));
    }

    /** Badges: over 99 shows 99+, none hides the badge; 我的库存 only with an spdSupplierCode. */
    @Test
    public void badgesCapAt99AndHideAtZero() throws Exception {
        JsonObject db = (JsonObject) field("db").get(null);
        JsonArray orders = db.getAsJsonArray("orders");
        JsonObject waiting = null;
        for (JsonElement o : orders) {
            String st = o.getAsJsonObject().get("status").getAsString();
            if (st.equals("wait_check")) waiting = o.getAsJsonObject();
            if (st.contains("sending")) o.getAsJsonObject().addProperty("status", "finished");
        }
        for (int i = 0; i < 100; i++) orders.add(waiting.deepCopy());
        db.getAsJsonArray("users").get(0).getAsJsonObject().addProperty("spdSupplierCode", "");
        assertEquals(orders.size(), StubServer.store().getAsJsonArray("orders").size());

        IndexActivity index = home(IndexActivity.class, SUPPLIER);
        index.findViewById(R.id.radiobutton1).performClick();
        View hub = page(index, SupplierGroupBusinessFragment.class);
        assertEquals("99+", badge(hub, R.id.tv_order_num_wait_confirm));
        assertEquals("2", badge(hub, R.id.tv_order_num_wait_delivery));
        assertEquals(View.GONE, hub.findViewById(R.id.tv_order_num_distribution).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.ll_l_inventory).getVisibility());
    }

    private static NewsCenterActivity centre() {
        IndexActivity index = home(IndexActivity.class, SUPPLIER);
        return launch(NewsCenterActivity.class, tap(index, page(index, HomeFragment.class).findViewById(R.id.tv_news_center)));
    }

    private static Field field(String name) throws Exception {
        Field f = Class.forName("stubserver.Area").getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static JsonObject row(String table, int id) {
        for (JsonElement e : StubServer.store().getAsJsonArray(table)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        throw new AssertionError(table + " " + id);
    }

    /** The view of the fragment the home shows under that class's tag. */
    private static View page(final FragmentActivity home, final Class<?> type) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                android.support.v4.app.Fragment f = home.getSupportFragmentManager().findFragmentByTag(type.getName());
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

    private static long lastTap;

    /** Logs in and opens the home the log-in routes to. */
    private static <T extends Activity> T home(Class<T> type, String user) {
        Intent home = login(user, PASSWORD);
        lastTap = System.currentTimeMillis();
        assertEquals(type.getName(), home.getComponent().getClassName());
        return launch(type, home);
    }

    /** Waits out the app's guard against taps within a second (CommonUtils.isRapidRepeat). */
    private static void pause() {
        try {
            Thread.sleep(Math.max(0, lastTap + 1001 - System.currentTimeMillis()));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        lastTap = System.currentTimeMillis();
    }

    private static void tap(View view) {
        pause();
        assertTrue(view.performClick());
    }

    private static void tap(View row, ListView list, int position) {
        pause();
        assertTrue(list.performItemClick(row, position, position));
    }

    private static Intent tap(Activity activity, View view) {
        shadowOf(activity).clearNextStartedActivities();
        tap(view);
        return nextStarted(activity);
    }

    private static void tapToast(View view, String text) {
        ShadowToast.reset();
        tap(view);
        assertEquals(text, toast());
    }

    /** Taps the row whose title reads so and returns the screen it opens. */
    private static Intent tapRow(Activity activity, ListView list, String title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView t = (TextView) row.findViewById(R.id.adapter_row_title);
            if (t == null) t = (TextView) row.findViewById(R.id.tv_system_notice_title);
            if (title.equals(t.getText().toString())) {
                shadowOf(activity).clearNextStartedActivities();
                tap(row, list, i);
                return nextStarted(activity);
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static Intent opens(Activity activity, View parent, int id, Class<?> screen) {
        Intent next = tap(activity, parent.findViewById(id));
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static String refused(Activity activity, View parent, int id) {
        return opens(activity, parent, id, RoleNoPermissionActivity.class).getStringExtra("value");
    }
}
