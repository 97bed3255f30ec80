/*
 * The tests log in as the purchaser, open the order centre from the home's order tile under an
 * ActivityController, and drive its tabbed ViewPager lists, row buttons and dialogs, checking the
 * orders stored in StubServer. openOrders sets controller and tabs, and every helper that reads
 * tabs needs it to have run first; calling it again replaces both. shown finds the list on the
 * pager's current page, and row lays that list out so its row views exist. Dialogs and toasts are
 * read through Robolectric shadows after the main looper has been idled.
 */
package com.velrania.medicalsupplies;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velrania.medicalsupplies.module.business.logistics.ShopOrderListDatailsActivity;
import com.velrania.medicalsupplies.module.business.morder.MOrderDetailsActivity;
import com.velrania.medicalsupplies.module.business.morder.MOrderDetailsSendingActivity;
import com.velrania.medicalsupplies.module.business.morder.MOrderTabActivity;
import com.velrania.medicalsupplies.module.index.MedicalIndexActivity;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The purchaser's orders (MOrderTabActivity, reached from the purchaser home), then the reminded flag. */
public class PurchaserOrderJobsTest extends AppTestBase {
    /**
     * Kept so a test can pause, stop and destroy the order centre while a request is still
     * outstanding.
     */
    private ActivityController<MOrderTabActivity> controller;
    private MOrderTabActivity tabs;

    @Test
    public void listsPurchaseOrdersByTabSearchAndFilter() {
        ListView all = openOrders(9);
        // The all-orders list runs from the highest order code down: row 0 is order 0010 and row 8
        // is 0001.
        assertEquals("DD202401220010", text(row(all, 0), R.id.order_group_item_code));
        ((RefreshLoadmoreLayout) tabs.findViewById(R.id.m_rll_all_order)).startLoadmore();
        assertEquals("已经到底了", toast());
        // Tab index 3 is the sending tab, which holds three orders.
        ListView sending = tab(3, R.id.m_lv_senging_order, 3);
        assertEquals("DD202401140006", text(row(sending, 0), R.id.order_group_item_code));
        type(tabs, R.id.edit_search, "0005");
        click(tabs, R.id.img_search);
        // A search for "0005" narrows the sending list to the single matching order.
        assertEquals("DD202401120005", text(row(shown(R.id.m_lv_senging_order, 1), 0), R.id.order_group_item_code));
        type(tabs, R.id.edit_search, "");
        click(tabs, R.id.img_search);
        // Searching with an empty box brings back all three sending orders.
        shown(R.id.m_lv_senging_order, 3);
        tabs.findViewById(R.id.rb_order_vmi).performClick();
        click(tabs, R.id.tv_order_right_ok);
        // The filter applies only after the OK button; with it, one order remains.
        assertEquals("寄售订单", text(row(shown(R.id.m_lv_senging_order, 1), 0), R.id.order_group_item_type));
    }

    @Test
    public void cancelsAnUnconfirmedOrder() {
        openOrders(9);
        // Tab 1 is wait-confirm, with one order, which is order 1 in the store.
        tap(row(tab(1, R.id.m_lv_wait_confirm_order, 1), 0), R.id.all_order_group_item_wait_confirm_cancel);
        assertEquals("确定要取消该订单吗?", text(dialog(), R.id.order_hit_title));
        tap(dialog(), R.id.order_hit_right);
        assertEquals("订单已取消", toast());
        // The cancelled order leaves the wait-confirm list, which waits until it is empty.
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
        // The reminded flag is written to the stored order, not only shown on the row.
        assertTrue(order("1").get("isReminded").getAsBoolean());
        tap(row(list, 0), R.id.all_order_group_item_wait_confirm_reminder);
        // tap clears the dialog shadow first, so a null latest dialog means the second tap opened
        // no dialog.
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
        // Tab 2 held order 3, whose stored status is now finished.
        assertEquals("finished", order("3").get("status").getAsString());
    }

    @Test
    public void opensAnOrdersWaybill() {
        openOrders(9);
        // Tab 4 holds the two completed orders; the waybill button on row 0 opens a dialog that
        // lists its waybills.
        tap(row(tab(4, R.id.m_lv_complete_order, 2), 0), R.id.all_order_group_item_complete_shop_list);
        ListView waybills = (ListView) dialogWith(R.id.order_show_shop_list_dialog_lv);
        assertEquals(1, waybills.getCount());
        waybills.performItemClick(row(waybills, 0), 0, 0);
        Intent next = nextStarted(tabs);
        assertEquals(ShopOrderListDatailsActivity.class.getName(), next.getComponent().getClassName());
        // The waybill row passes orderId "6" and type "novmi" to the waybill details.
        assertEquals("6", next.getStringExtra("orderId"));
        assertEquals("novmi", next.getStringExtra("type"));
    }

    /** The user leaves the order centre before a waybill lookup answers: on all orders, then on a delivery. */
    @Test
    public void leavesBeforeAWaybillAnswers() {
        // Taps the waybill button on row 2 and destroys the order centre before the lookup
        // answers; settle then delivers the late answer, and the test passes if nothing throws.
        click(row(openOrders(9), 2).findViewById(R.id.all_order_group_item_complete_shop_list));
        controller.pause().stop().destroy();
        settle();
        openOrders(9);
        // The same departure again, this time from a row on the sending tab.
        click(row(tab(3, R.id.m_lv_senging_order, 3), 0).findViewById(R.id.all_order_group_item_sending_shop_list));
        controller.pause().stop().destroy();
        settle();
    }

    /** The all-orders page, dropped on the way to a far tab, is made again beside its neighbour and swiped to before its load answers. */
    @Test
    public void aPageSwipedToWhileLoadingListsEachOrderOnce() {
        openOrders(9);
        ViewPager pager = (ViewPager) tabs.findViewById(R.id.viewpager);
        // Jumping straight to page 3 without animation drops page 0.
        pager.setCurrentItem(3, false);
        shown(R.id.m_lv_senging_order, 3);
        pager.setCurrentItem(1, false);
        // Page 1 makes page 0 again as its neighbour, and the swipe to 0 lands before that load
        // answers; after settling, exactly nine rows show that no order was listed twice.
        pager.setCurrentItem(0, false);
        settle();
        shown(R.id.m_lv_all_order, 9);
    }

    @Test
    public void opensOrderDetailsFromARow() {
        ListView all = openOrders(9);
        // The details extras are all strings: id "1", position "8" for row 8, and statusIdStr "0".
        Intent next = open(row(all, 8));
        assertEquals("1", next.getStringExtra("id"));
        assertEquals("false", next.getStringExtra("isReminded"));
        assertEquals("8", next.getStringExtra("position"));
        assertEquals("0", next.getStringExtra("statusIdStr"));
        MOrderDetailsActivity details = launch(MOrderDetailsActivity.class, next);
        shows(details, R.id.tv_order_details_code, "DD202401040001");
        assertEquals("订单待确认", text(details, R.id.tv_order_details_state));
        assertEquals(View.VISIBLE, details.findViewById(R.id.order_details_wait_confirm).getVisibility());
        // Row 6 is a part-sent order, so it opens the sending details screen instead of the plain
        // one.
        next = open(row(all, 6));
        assertEquals(MOrderDetailsSendingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("partsending", next.getStringExtra("state"));
        MOrderDetailsSendingActivity sending = launch(MOrderDetailsSendingActivity.class, next);
        shows(sending, R.id.tv_order_details_code, "DD202401100004");
        shows(sending, R.id.tv_order_d_state_sending, "此订单部分发货");
        assertEquals(3, ((TabLayout) sending.findViewById(R.id.tab_all_order_details)).getTabCount());
    }

    /** A reminded order (in the store or just now in its details) shows so, and its remind buttons do nothing. */
    @Test
    public void theRemindedFlagFollowsTheOrder() {
        ListView all = openOrders(9);
        // Row 7 is already reminded in the store, so both its row button and its details show the
        // reminded text.
        View reminded = row(all, 7);
        assertEquals("DD202401080003", text(reminded, R.id.order_group_item_code));
        assertEquals("已提醒", text(reminded, R.id.all_order_group_item_wait_delivery_reminder));
        tap(reminded, R.id.all_order_group_item_wait_delivery_reminder);
        assertNull(ShadowDialog.getLatestDialog());
        Intent next = open(reminded);
        assertEquals("true", next.getStringExtra("isReminded"));
        MOrderDetailsActivity details = launch(MOrderDetailsActivity.class, next);
        assertEquals("已催单", text(details, R.id.order_details_wait_delivery_reminder));
        tap(details.getWindow().getDecorView(), R.id.order_details_wait_delivery_reminder);
        assertNull(ShadowDialog.getLatestDialog());

        // Row 8 is not yet reminded; reminding it from the details must update the store and,
        // after back, the list row too.
        details = launch(MOrderDetailsActivity.class, open(row(all, 8)));
        assertEquals("我要催单", text(details, R.id.order_details_wait_confirm_reminder));
        tap(details.getWindow().getDecorView(), R.id.order_details_wait_confirm_reminder);
        dialogWith(R.id.tv_hit);
        assertEquals("已催单", text(details, R.id.order_details_wait_confirm_reminder));
        assertTrue(order("1").get("isReminded").getAsBoolean());
        details.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("已提醒", text(row(all, 8), R.id.all_order_group_item_wait_confirm_reminder));
    }

    /** Logs the purchaser in (camera already allowed) and opens the order centre from the home. */
    private ListView openOrders(int rows) {
        // Granting the camera to the application before log-in leaves the home with nothing to ask
        // for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MedicalIndexActivity index = launch(MedicalIndexActivity.class, login(PURCHASER, PASSWORD));
        click(index, R.id.ll_home_order);
        // setup runs the activity through create, start and resume using the intent the order tile
        // started.
        controller = Robolectric.buildActivity(MOrderTabActivity.class, nextStarted(index)).setup();
        tabs = controller.get();
        return shown(R.id.m_lv_all_order, rows);
    }

    /** Selects a tab and returns its list once it holds this many rows. */
    private ListView tab(int index, int listId, int rows) {
        ((TabLayout) tabs.findViewById(R.id.sliding_tabs)).getTabAt(index).select();
        return shown(listId, rows);
    }

    private ListView shown(final int listId, final int rows) {
        final ViewPager pager = (ViewPager) tabs.findViewById(R.id.viewpager);
        // A one-element array, because the anonymous Callable cannot assign to a local variable.
        final ListView[] list = new ListView[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Asks the pager adapter for the fragment at the current item; its view is null
                // until the page has been built.
                View page = ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
                list[0] = page == null ? null : (ListView) page.findViewById(listId);
                return list[0] != null && list[0].getAdapter().getCount() == rows;
            }
        });
        return list[0];
    }

    /** Taps an order row and returns the screen it opens. */
    private Intent open(View row) {
        shadowOf(tabs).clearNextStartedActivities();
        click(row);
        return nextStarted(tabs);
    }

    private static void tap(View parent, int id) {
        // Clearing the dialog shadow makes getLatestDialog report only a dialog this tap opened,
        // and idling the main looper runs the work the click posted.
        ShadowDialog.reset();
        click(parent.findViewById(id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View dialogWith(final int id) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The dialog may appear only once a request answers, so the wait ends when a
                // dialog exists and holds the given view.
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
            // Ids are compared as strings; an id that is not found returns null.
            if (id.equals(((JsonObject) o).get("id").getAsString())) {
                return (JsonObject) o;
            }
        }
        return null;
    }

    private static View row(ListView list, int position) {
        // A ListView creates child views only after layout, so it is measured and laid out in a
        // 1000 by 5000 box first.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        // getChildAt counts from the first visible row, so the adapter position is shifted by
        // getFirstVisiblePosition.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static void shows(final Activity activity, final int id, final String value) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Waits until the text matches, since detail screens fill their fields only after
                // their load answers.
                return value.equals(text(activity, id));
            }
        });
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
