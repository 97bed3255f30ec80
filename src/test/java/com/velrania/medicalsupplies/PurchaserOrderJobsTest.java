package com.velrania.medicalsupplies;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velrania.medicalsupplies.module.business.RoleNoPermissionActivity;
import com.velrania.medicalsupplies.module.business.logistics.ShopOrderListDatailsActivity;
import com.velrania.medicalsupplies.module.business.morder.MOrderDetailsActivity;
import com.velrania.medicalsupplies.module.business.morder.MOrderDetailsSendingActivity;
import com.velrania.medicalsupplies.module.business.morder.MOrderTabActivity;
import com.velrania.medicalsupplies.module.index.MedicalIndexActivity;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PurchaserOrderJobsTest extends AppTestBase {
    private MOrderTabActivity tabs;

    @org.junit.Before
    public void logs() { System.out.println("CLOCK " + System.currentTimeMillis()); }

    @Test
    public void listsPurchaseOrdersByTabSearchAndFilter() {
        ListView all = openOrders(9);
        assertEquals("DD202401220010", text(row(all, 0), R.id.order_group_item_code));
        RefreshLoadmoreLayout more = (RefreshLoadmoreLayout) tabs.findViewById(R.id.m_rll_all_order);
        more.startLoadmore();
        assertEquals("已经到底了", toast());
        ((TabLayout) tabs.findViewById(R.id.sliding_tabs)).getTabAt(3).select();
        assertEquals("DD202401140006", text(row(shown(R.id.m_lv_senging_order, 3), 0), R.id.order_group_item_code));
        type(tabs, R.id.edit_search, "0005");
        click(tabs, R.id.img_search);
        assertEquals("DD202401120005", text(row(shown(R.id.m_lv_senging_order, 1), 0), R.id.order_group_item_code));
        type(tabs, R.id.edit_search, "");
        click(tabs, R.id.img_search);
        shown(R.id.m_lv_senging_order, 3);
        tabs.findViewById(R.id.rb_order_vmi).performClick();
        click(tabs, R.id.tv_order_right_ok);
        assertEquals("寄售订单", text(row(shown(R.id.m_lv_senging_order, 1), 0), R.id.order_group_item_type));
    }

    @Test
    public void cancelsAnUnconfirmedOrder() {
        openOrders(9);
        View row = row(tab(1, R.id.m_lv_wait_confirm_order, 1), 0);
        tap(row, R.id.all_order_group_item_wait_confirm_cancel);
        assertEquals("确定要取消该订单吗?", text(dialog(), R.id.order_hit_title));
        tap(dialog(), R.id.order_hit_right);
        assertEquals("订单已取消", toast());
        shown(R.id.m_lv_wait_confirm_order, 0);
        assertEquals("closed", order("1").get("status").getAsString());
    }

    @Test
    public void remindsTheSupplierOnce() {
        openOrders(9);
        ListView list = tab(1, R.id.m_lv_wait_confirm_order, 1);
        tap(row(list, 0), R.id.all_order_group_item_wait_confirm_reminder);
        assertEquals("已经给供应商发送消息，请耐心等待", ((TextView) dialogWith(R.id.tv_hit)).getText().toString());
        tap(dialog(), R.id.tv_ensure);
        assertEquals("已提醒", text(row(list, 0), R.id.all_order_group_item_wait_confirm_reminder));
        assertTrue(order("1").get("isReminded").getAsBoolean());
        tap(row(list, 0), R.id.all_order_group_item_wait_confirm_reminder);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void endsAnOrder() {
        openOrders(9);
        tap(row(tab(2, R.id.m_lv_wait_delivery_order, 1), 0), R.id.all_order_group_item_wait_delivery_end);
        assertEquals("确定要结束该订单吗?", text(dialog(), R.id.order_hit_title));
        tap(dialog(), R.id.order_hit_right);
        assertEquals("订单已结束", toast());
        shown(R.id.m_lv_wait_delivery_order, 0);
        assertEquals("finished", order("3").get("status").getAsString());
    }

    @Test
    public void opensAnOrdersWaybill() {
        openOrders(9);
        tap(row(tab(4, R.id.m_lv_complete_order, 2), 0), R.id.all_order_group_item_complete_shop_list);
        ListView waybills = (ListView) dialogWith(R.id.order_show_shop_list_dialog_lv);
        assertEquals(1, waybills.getCount());
        waybills.performItemClick(row(waybills, 0), 0, 0);
        Intent next = nextStarted(tabs);
        assertEquals(ShopOrderListDatailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("6", next.getStringExtra("orderId"));
        assertEquals("novmi", next.getStringExtra("type"));
    }

    @Test
    public void opensOrderDetailsFromARow() {
        ListView all = openOrders(9);
        row(all, 8).performClick();
        Intent next = nextStarted(tabs);
        assertEquals("1", next.getStringExtra("id"));
        assertEquals("false", next.getStringExtra("isReminded"));
        assertEquals("8", next.getStringExtra("position"));
        assertEquals("0", next.getStringExtra("statusIdStr"));
        final MOrderDetailsActivity details = launch(MOrderDetailsActivity.class, next);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "DD202401040001".equals(text(details, R.id.tv_order_details_code));
            }
        });
        assertEquals("订单待确认", text(details, R.id.tv_order_details_state));
        assertEquals(View.VISIBLE, details.findViewById(R.id.order_details_wait_confirm).getVisibility());
        later();
        row(all, 6).performClick();
        next = nextStarted(tabs);
        System.out.println("NEXT " + next + " " + next.getExtras());
        assertEquals(MOrderDetailsSendingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("partsending", next.getStringExtra("state"));
        final MOrderDetailsSendingActivity sending = launch(MOrderDetailsSendingActivity.class, next);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "DD202401100004".equals(text(sending, R.id.tv_order_details_code));
            }
        });
        assertEquals(3, ((TabLayout) sending.findViewById(R.id.tab_all_order_details)).getTabCount());
    }

    @Test
    public void rolesWithoutTheOrderCentreAreRefused() {
        later();
        MedicalIndexActivity index = launch(MedicalIndexActivity.class, login(REFUSED, PASSWORD));
        click(index, R.id.ll_home_order);
        Intent next = nextStarted(index);
        assertEquals(RoleNoPermissionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("订单中心", next.getStringExtra("value"));
    }

    @Test
    public void theRemindedFlagFollowsTheOrder() {
        ListView all = openOrders(9);
        View reminded = row(all, 7);
        assertEquals("DD202401080003", text(reminded, R.id.order_group_item_code));
        assertEquals("已提醒", text(reminded, R.id.all_order_group_item_wait_delivery_reminder));
        tap(reminded, R.id.all_order_group_item_wait_delivery_reminder);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        later();
        row(all, 8).performClick();
        final MOrderDetailsActivity details = launch(MOrderDetailsActivity.class, nextStarted(tabs));
        assertEquals("我要催单", text(details, R.id.order_details_wait_confirm_reminder));
        tap(details.getWindow().getDecorView(), R.id.order_details_wait_confirm_reminder);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "已催单".equals(text(details, R.id.order_details_wait_confirm_reminder));
            }
        });
        assertTrue(order("1").get("isReminded").getAsBoolean());
        details.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("已提醒", text(row(all, 8), R.id.all_order_group_item_wait_confirm_reminder));
    }

    private ListView openOrders(int rows) {
        later();
        Intent h;
        try { h = login(PURCHASER, PASSWORD); } catch (AssertionError e) { System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " " + ShadowDialog.getLatestDialog()); throw e; }
        MedicalIndexActivity index = launch(MedicalIndexActivity.class, h);
        click(index, R.id.ll_home_order);
        tabs = launch(MOrderTabActivity.class, nextStarted(index));
        return shown(R.id.m_lv_all_order, rows);
    }

    /** The list of the tab shown, once it holds this many rows. */
    private ListView shown(final int listId, final int rows) {
        final ViewPager pager = (ViewPager) tabs.findViewById(R.id.viewpager);
        final ListView[] list = new ListView[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                View page = ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
                list[0] = page == null ? null : (ListView) page.findViewById(listId);
                return list[0] != null && list[0].getAdapter().getCount() == rows;
            }
        });
        return list[0];
    }

    /** Selects a tab as the user would and returns its list once it holds this many rows. */
    private ListView tab(int index, int listId, int rows) {
        ((TabLayout) tabs.findViewById(R.id.sliding_tabs)).getTabAt(index).select();
        return shown(listId, rows);
    }

    /** Lets the clock pass the app's guard against rapid repeated taps. */
    private static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    private static void tap(View parent, int id) {
        later();
        ShadowDialog.reset();
        parent.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a dialog holding this view and returns the view. */
    private static View dialogWith(final int id) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && dialog().findViewById(id) != null;
            }
        });
        return dialog().findViewById(id);
    }

    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static JsonObject order(String id) {
        for (JsonElement o : StubServer.store().getAsJsonArray("orders")) {
            if (id.equals(((JsonObject) o).get("id").getAsString())) {
                return (JsonObject) o;
            }
        }
        return null;
    }

    private static View row(ListView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
