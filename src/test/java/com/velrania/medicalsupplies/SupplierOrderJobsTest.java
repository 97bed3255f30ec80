/*
 * Exercises the supplier side of orders under Robolectric: the hub's order entries,
 * OrderTabActivity's status tabs, the order detail screens, and the shipping wizard made of
 * DeliverGoodsActivity, AddGoodsActivity, DeliverBatchEditActivity and DeliverBatchMangerActivity.
 * Each test logs in as SUPPLIER and drives views by clicks and typed text. It follows navigation
 * by taking the next started intent and launching it as a real activity through next. Results are
 * read from screens, toasts and dialogs, and from the orders and waybills arrays in StubServer's
 * store, which the app's requests change. Waits go through waitFor with conditions on adapters,
 * badges or dialogs, while tap and answer flush the main looper and reset toasts so each assertion
 * sees only the toast its own step raised.
 */
package com.velrania.medicalsupplies;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velrania.medicalsupplies.data.business_data.DeliverGoodsEditInfo;
import com.velrania.medicalsupplies.data.business_data.OrderEx;
import com.velrania.medicalsupplies.module.business.OrderTabActivity;
import com.velrania.medicalsupplies.module.business.deliver.AddGoodsActivity;
import com.velrania.medicalsupplies.module.business.deliver.DeliverBatchEditActivity;
import com.velrania.medicalsupplies.module.business.deliver.DeliverBatchMangerActivity;
import com.velrania.medicalsupplies.module.business.deliver.DeliverGoodsActivity;
import com.velrania.medicalsupplies.module.business.logistics.ShopOrderListDatailsActivity;
import com.velrania.medicalsupplies.module.business.order.OrderDetailsActivity;
import com.velrania.medicalsupplies.module.business.order.OrderDetailsSendingActivity;
import com.velrania.medicalsupplies.module.index.IndexActivity;
import com.weigan.loopview.LoopView;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SupplierOrderJobsTest extends AppTestBase {
    /** The hub's 订单 tile; paging; type and date filter; search; child taps. */
    @Test
    public void listsOrders() {
        IndexActivity hub = launch(IndexActivity.class, login(SUPPLIER, PASSWORD));
        // The click on radiobutton1 is flushed by idle before tv_order is looked up and tapped in
        // the hub.
        hub.findViewById(R.id.radiobutton1).performClick();
        idle();
        tap(hub, R.id.tv_order);
        OrderTabActivity tabs = next(hub, OrderTabActivity.class);
        // groups waits until the all-orders list holds exactly 10 groups. Group 0 and group 7 are
        // then read by code.
        ExpandableListView list = groups(tabs, R.id.elv_all_order, 10);
        assertEquals("DD202401240011", order(list, 0).getCode());
        assertEquals("DD202401100004", order(list, 7).getCode());
        // Child 1 of group 7 opens the sending detail. Its extras, joined with a space, give order
        // id 4 and state partsending.
        tapChild(list, 7, 1);
        Intent sending = nextStarted(tabs);
        assertEquals(OrderDetailsSendingActivity.class.getName(), sending.getComponent().getClassName());
        assertEquals("4 partsending", sending.getStringExtra("id") + " " + sending.getStringExtra("state"));
        RefreshLoadmoreLayout pull = (RefreshLoadmoreLayout) tabs.findViewById(R.id.rll_all_order);
        // One load-more brings 11 groups, and the next reports the end with a toast. Together
        // these fit a total of 11 orders after a first page of 10.
        pull.startLoadmore();
        groups(tabs, R.id.elv_all_order, 11);
        pull.startLoadmore();
        assertEquals("已经到底了", toast());
        // Refresh drops back to the first 10 rows, so paging restarts instead of appending.
        pull.startRefresh();
        groups(tabs, R.id.elv_all_order, 10);

        tap(tabs, R.id.tv_order_filter);
        tabs.findViewById(R.id.rb_order_vmi).performClick();
        tap(tabs, R.id.tv_img_order_date_choice);
        // dialog(android.R.id.button1) waits for a dialog with a positive button, here the date
        // picker. pickers returns its wheels in layout order, set as year, month and day.
        AlertDialog range = (AlertDialog) dialog(android.R.id.button1);
        List<NumberPicker> wheels = pickers(range.getWindow().getDecorView(), new ArrayList<NumberPicker>());
        wheels.get(0).setValue(2024);
        wheels.get(1).setValue(5);
        wheels.get(2).setValue(1);
        confirm(range);
        assertEquals("2024-05-01", text(tabs, R.id.tv_order_date_start));
        tap(tabs, R.id.tv_order_right_ok);
        // With the VMI type and a start date of 2024-05-01 applied, the list holds three groups,
        // checked by code in order.
        assertEquals(Arrays.asList("DD202401240011", "DD202401200009", "DD202401120005"), column(groups(tabs, R.id.elv_all_order, 3), true));

        // The date is cleared before the text search. The single result's child 0 opens
        // OrderDetailsActivity with id 2 and statusIdStr 0.
        tap(tabs, R.id.tv_order_time_clear);
        type(tabs, R.id.edit_search, "杭州市中医院");
        tap(tabs, R.id.img_search);
        tapChild(groups(tabs, R.id.elv_all_order, 1), 0, 0);
        Intent detail = nextStarted(tabs);
        assertEquals(OrderDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2 0", detail.getStringExtra("id") + " " + detail.getStringExtra("statusIdStr"));
    }

    /** Confirm one order and cancel another on 待确认; the hub's badges follow. */
    @Test
    public void confirmsAndCancelsOrders() {
        // The controller is kept so the hub can later be paused and resumed, which makes it load
        // its badge counts again.
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class, login(SUPPLIER, PASSWORD)).setup();
        final IndexActivity hub = controller.get();
        hub.findViewById(R.id.radiobutton1).performClick();
        // Before any change the badges read 2 awaiting confirmation, 2 awaiting delivery and 3 in
        // distribution, all from StubServer's orders.
        badge(hub, R.id.tv_order_num_wait_confirm, "2");
        badge(hub, R.id.tv_order_num_wait_delivery, "2");
        badge(hub, R.id.tv_order_num_distribution, "3");
        tap(hub, R.id.ll_order_wait_confirm);
        OrderTabActivity tabs = next(hub, OrderTabActivity.class);
        ExpandableListView list = groups(tabs, R.id.elv_wait_confirm_order, 2);
        assertEquals("DD202401040001", order(list, 1).getCode());
        // Confirming group 1's order, id 1, moves it to wait_send. Cancelling the one that
        // remains, id 2, closes it. So the awaiting-delivery list grows from 2 to 3.
        tap(child(list, 1, 1).findViewById(R.id.all_order_child_item_wait_confirm_ok));
        answer("确定要确认该订单吗?");
        assertEquals("订单已确认", toast());
        list = groups(tabs, R.id.elv_wait_confirm_order, 1);
        tap(child(list, 0, 0).findViewById(R.id.all_order_child_item_wait_confirm_cancel));
        answer("确定要取消该订单吗?");
        assertEquals("订单已取消", toast());
        groups(tabs, R.id.elv_wait_confirm_order, 0);
        ((ViewPager) tabs.findViewById(R.id.viewpager)).setCurrentItem(2);
        // groups finds lists only inside the pager, so page 2 is selected before the
        // awaiting-delivery list is awaited.
        groups(tabs, R.id.elv_wait_delivery, 3);
        assertEquals("wait_send", status("1"));
        assertEquals("closed", status("2"));

        // After pause and resume, the confirm badge, now at 0, must become GONE and the delivery
        // badge must read 3.
        controller.pause().resume();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return hub.findViewById(R.id.tv_order_num_wait_confirm).getVisibility() == View.GONE;
            }
        });
        badge(hub, R.id.tv_order_num_wait_delivery, "3");
    }

    /** 查看快递单 lists the order's waybills; a tap opens one. */
    @Test
    public void showsAnOrdersWaybills() {
        // intentStatus 3 opens OrderTabActivity on the tab that holds elv_senging_order.
        OrderTabActivity tabs = tabs("3");
        ExpandableListView list = groups(tabs, R.id.elv_senging_order, 3);
        assertEquals("allsending", order(list, 1).getStatus());
        tap(child(list, 1, 0).findViewById(R.id.all_order_child_item_sending_shop_list));
        // The waybill dialog is told apart from other dialogs by the ListView id it contains.
        ListView waybills = (ListView) dialog(R.id.order_show_shop_list_dialog_lv).findViewById(R.id.order_show_shop_list_dialog_lv);
        assertEquals(2, waybills.getAdapter().getCount());
        // performItemClick with a null view is enough to reach the list's item listener. Position
        // 0 opens the first waybill with orderId 3 and type vmi.
        waybills.performItemClick(null, 0, 0);
        Intent waybill = nextStarted(tabs);
        assertEquals(ShopOrderListDatailsActivity.class.getName(), waybill.getComponent().getClassName());
        assertEquals("3", waybill.getStringExtra("orderId"));
        assertEquals("vmi", waybill.getStringExtra("type"));
    }

    /** A 待确认 order's detail; copy, dial; confirmed there, then 去发货. */
    @Test
    public void showsAndConfirmsAnOrder() {
        OrderTabActivity tabs = tabs("1");
        tapChild(groups(tabs, R.id.elv_wait_confirm_order, 2), 1, 0);
        final OrderDetailsActivity detail = next(tabs, OrderDetailsActivity.class);
        // The detail loads on its own after launch, and the wait ends once the item list shows
        // both lines.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((ListView) detail.findViewById(R.id.lv_order_details)).getAdapter().getCount() == 2;
            }
        });
        assertEquals("DD202401040001", text(detail, R.id.tv_order_details_code));
        assertEquals("订单待确认 2024-01-03 10:15:00", text(detail, R.id.tv_order_details_state) + " " + text(detail, R.id.tv_order_details_time));
        assertEquals("李敏(13800000001)", text(detail, R.id.tv_order_details_contact_person));
        // The total is shown with three decimals, as 200.000, followed by the goods count, 30.
        assertEquals("￥200.000 30", text(detail, R.id.tv_order_details_all_money) + " " + text(detail, R.id.tv_order_details_goods_num));
        tap(detail, R.id.tv_order_details_copy);
        assertEquals("DD202401040001", ((ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        tap(detail, R.id.tv_order_details_contact_phone);
        // The phone tap starts ACTION_DIAL with a tel: URI, which only opens the dialer and needs
        // no call permission.
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());
        tap(detail, R.id.order_detail_wait_confirm_ok);
        answer("确定要确认该订单吗?");
        assertEquals("订单已确认", toast());
        // After confirming on the detail screen, the state label, StubServer's status for order 1
        // and the tab list, down from 2 groups to 1, all follow.
        assertEquals("待发货", text(detail, R.id.tv_order_details_order_state));
        assertEquals("wait_send", status("1"));
        groups(tabs, R.id.elv_wait_confirm_order, 1);
        tap(detail, R.id.tv_wait_delivery);
        // The button that leads to shipping opens DeliverGoodsActivity for order 1.
        Intent deliver = nextStarted(detail);
        assertEquals(DeliverGoodsActivity.class.getName(), deliver.getComponent().getClassName());
        assertEquals("1", deliver.getStringExtra("orderId"));
    }

    /** A partly shipped order's three item tabs, 继续发货 and 结束订单. */
    @Test
    public void showsAndEndsAShippedOrder() {
        OrderTabActivity tabs = tabs("3");
        tapChild(groups(tabs, R.id.elv_senging_order, 3), 2, 0);
        OrderDetailsSendingActivity detail = next(tabs, OrderDetailsSendingActivity.class);
        ((ViewPager) detail.findViewById(R.id.vp_all_order_details)).setCurrentItem(1);
        // Selecting page 1 makes the pager create its neighbours too, so all three item fragments
        // come to exist. The wait wants 2, 1 and 1 rows in them.
        final List<Fragment> pages = detail.getSupportFragmentManager().getFragments();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // rows gives -1 while a fragment has no view yet, so the condition stays false
                // until every page is built.
                return pages.size() == 3 && rows(pages.get(0)) == 2 && rows(pages.get(1)) == 1 && rows(pages.get(2)) == 1;
            }
        });
        assertEquals("DD202401100004", text(detail, R.id.tv_order_details_code));
        View all = pages.get(0).getView();
        assertEquals("此订单部分发货", ((TextView) all.findViewById(R.id.tv_order_d_state_sending_supplier)).getText().toString());
        assertEquals("30", ((TextView) all.findViewById(R.id.tv_order_detaisl_sending_num)).getText().toString());
        tap(all.findViewById(R.id.all_order_child_item_sending_next));
        Intent more = nextStarted(detail);
        assertEquals(DeliverGoodsActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("4", more.getStringExtra("orderId"));
        // Ending the order sets order 4 to finished in StubServer and closes the detail screen.
        tap(all.findViewById(R.id.order_details_sending_end));
        answer("确定要结束该订单吗?");
        assertEquals("订单已结束", toast());
        assertEquals("finished", status("4"));
        assertTrue(detail.isFinishing());
    }

    /** Ship both items of a 待发货 order; the empty courier name is caught first. */
    @Test
    public void shipsAnOrder() {
        OrderTabActivity tabs = tabs("2");
        ExpandableListView list = groups(tabs, R.id.elv_wait_delivery, 2);
        assertEquals("DD202401080003", order(list, 1).getCode());
        tap(child(list, 1, 1).findViewById(R.id.all_order_child_item_wait_delivery_tv));
        DeliverGoodsActivity deliver = next(tabs, DeliverGoodsActivity.class);
        // pick opens the wheel for each field and chooses index 1. The warehouse label is read
        // back to check the choice took.
        pick(deliver, R.id.deliver_select_logistics, 1);
        pick(deliver, R.id.deliver_select_room, 1);
        assertEquals("华康杭州仓A区", text(deliver, R.id.deliver_select_room));
        type(deliver, R.id.deliver_edit_express_code, "ZT123");
        type(deliver, R.id.deliver_edit_phone, "13700009999");
        // The first round offers 2 goods and ships 50 of one. The second offers only the other and
        // ships 5. So the waybill has 2 detail lines and 55 units.
        deliver = save(batch(addGoods(deliver, 2), "50"));
        deliver = save(batch(addGoods(deliver, 1), "5"));
        assertEquals(2, ((ListView) deliver.findViewById(R.id.deliver_lv)).getAdapter().getCount());
        // The first commit leaves the courier person empty and only raises a toast. The second
        // commit, after the name is typed, reaches the confirm dialog.
        click(deliver, R.id.deliver_commit_goods);
        assertEquals("请输入配送人姓名", toast());
        type(deliver, R.id.deliver_edit_person, "刘师傅");
        click(deliver, R.id.deliver_commit_goods);
        answer("是否提交此次发运信息？");
        Intent sent = new Intent(nextStarted(deliver));
        assertEquals(OrderTabActivity.class.getName(), sent.getComponent().getClassName());
        assertEquals("3", sent.getStringExtra("intentStatus"));
        assertEquals("提交发运成功", toast());
        // The new waybill is entry 7 of StubServer's waybills. Its fields, joined by bars, give
        // orderId 3, the carrier, outStoreId 11, the info summary and 2 detail lines.
        JsonObject waybill = StubServer.store().getAsJsonArray("waybills").get(7).getAsJsonObject();
        assertEquals("3|中通快递|11|2类,55件|2", waybill.get("orderId").getAsString() + "|" + waybill.get("expressName").getAsString() + "|"
                + waybill.get("outStoreId").getAsString() + "|" + waybill.get("info").getAsString() + "|" + waybill.getAsJsonArray("waybillDetails").size());
        assertEquals("sending", status("3"));
        // Launching the returned intent opens the shipping tab, where order 3 is now the last of 4
        // groups.
        assertEquals("DD202401080003", order(groups(launch(OrderTabActivity.class, sent), R.id.elv_senging_order, 4), 3).getCode());
    }

    /** Each tab asks for its statuses (配送中 takes part, all and plain shipments; 已完成 both finished kinds). */
    @Test
    public void tabsListTheirStatuses() {
        // intentStatus 5 opens the closed tab. groups only finds lists whose page the pager has
        // built, so the pager moves to 3 and then 1 before the farther tabs are read.
        OrderTabActivity tabs = tabs("5");
        assertEquals(Arrays.asList("closed"), column(groups(tabs, R.id.elv_closed_order, 1), false));
        assertEquals(Arrays.asList("finished", "received_no_pay"), column(groups(tabs, R.id.elv_complete_order, 2), false));
        ViewPager pager = (ViewPager) tabs.findViewById(R.id.viewpager);
        pager.setCurrentItem(3);
        assertEquals(Arrays.asList("sending", "allsending", "partsending"), column(groups(tabs, R.id.elv_senging_order, 3), false));
        assertEquals(Arrays.asList("wait_send", "wait_send"), column(groups(tabs, R.id.elv_wait_delivery, 2), false));
        pager.setCurrentItem(1);
        assertEquals(Arrays.asList("wait_check", "wait_check"), column(groups(tabs, R.id.elv_wait_confirm_order, 2), false));
    }

    /** Wizard checks: a selection, off-shelf goods; carrier, phone, warehouse; removing goods; nothing left to send. */
    @Test
    public void deliverScreensCheckTheirInput() {
        login(SUPPLIER, PASSWORD);
        DeliverGoodsActivity deliver = launch(DeliverGoodsActivity.class, new Intent(context(), DeliverGoodsActivity.class).putExtra("orderId", "11"));
        // The commit button stays hidden while no goods are listed. It is checked again after the
        // only line is deleted.
        assertEquals(View.GONE, deliver.findViewById(R.id.deliver_commit_goods).getVisibility());
        AddGoodsActivity add = addGoods(deliver, 2);
        ListView goods = (ListView) add.findViewById(R.id.lv_goods);
        goods.performItemClick(null, 0, 0);
        // A second click on row 0 clears the selection, so adding reports that nothing is chosen.
        goods.performItemClick(null, 0, 0);
        click(add, R.id.deliver_add_goods);
        assertEquals("您尚未选择商品", toast());
        // Row 1 holds goods that are off the shelf, so clicking it only raises a toast.
        goods.performItemClick(null, 1, 1);
        assertEquals("已下架商品不可添加，请选择其他商品", toast());
        select(add);
        click(add, R.id.deliver_add_goods);
        DeliverBatchEditActivity edit = next(add, DeliverBatchEditActivity.class);
        // The edit screen's deliver extra carries only the selected goods, one entry.
        assertEquals(1, ((List<?>) edit.getIntent().getSerializableExtra("deliver")).size());
        deliver = save(batch(edit, "12"));

        // The checks run in a fixed order: carrier, then phone, then warehouse. Each field is
        // filled just far enough to reach the next message. A 6-digit phone is rejected, while 7
        // digits passes that check.
        click(deliver, R.id.deliver_commit_goods);
        assertEquals("请选择物流公司", toast());
        pick(deliver, R.id.deliver_select_logistics, 0);
        type(deliver, R.id.deliver_edit_person, "刘师傅");
        type(deliver, R.id.deliver_edit_phone, "123456");
        click(deliver, R.id.deliver_commit_goods);
        assertEquals("请输入正确的配送人联系方式", toast());
        type(deliver, R.id.deliver_edit_phone, "1234567");
        click(deliver, R.id.deliver_commit_goods);
        assertEquals("请选择出库库房", toast());
        ListView list = (ListView) deliver.findViewById(R.id.deliver_lv);
        // The row view is built straight from the adapter instead of taken from the list's
        // children, and its delete button is clicked.
        list.getAdapter().getView(0, null, list).findViewById(R.id.adapter_row_delete).performClick();
        answer("确定删除该商品吗？");
        assertEquals(View.GONE, deliver.findViewById(R.id.deliver_commit_goods).getVisibility());

        // With good 41 of order 4 excluded, AddGoodsActivity has nothing to offer. It shows a
        // dialog and finishes once that is answered.
        add = launch(AddGoodsActivity.class, new Intent(context(), AddGoodsActivity.class).putExtra("orderId", "4")
                .putStringArrayListExtra("excludeIds", new ArrayList<>(Arrays.asList("41"))));
        answer("没有可发运的商品");
        assertTrue(add.isFinishing());
    }

    /** Batch rules: required fields, dates, quantity within what can be sent, reset; price above 0, not above the contract's. */
    @Test
    public void batchesCheckTheirInput() {
        login(SUPPLIER, PASSWORD);
        DeliverGoodsActivity deliver = launch(DeliverGoodsActivity.class, new Intent(context(), DeliverGoodsActivity.class).putExtra("orderId", "3"));
        DeliverBatchEditActivity edit = select(addGoods(deliver, 2));
        // The can-send figure, 50, is the bound that the quantity checks below test against.
        assertEquals("50", text(edit, R.id.tv_can_send));
        click(edit, R.id.deliver_edit_save);
        assertEquals("请输入商品批次", toast());
        type(edit, R.id.edit_batch, "B1");
        // Moving the production year on by 1 puts the date in the future. It is rejected with a
        // toast and the field is cleared.
        date(edit, R.id.tv_produce_date, 1);
        assertEquals("生产日期不能大于当前日期", toast());
        assertEquals("", text(edit, R.id.tv_produce_date));
        date(edit, R.id.tv_produce_date, 0);
        date(edit, R.id.tv_effect_date, 0);
        date(edit, R.id.tv_sterilization_date, 0);
        // Each case types a quantity and saves: empty, 0, then 51, which is above the 50 that can
        // be sent. The valid 50 then reaches the date check, which fails because the effect and
        // production dates were both set with the same offset of 0 years.
        for (String[] c : new String[][]{{"", "请输入发运数量"}, {"0", "发运数量必须大于0"}, {"51", "超过可发运数量"}, {"50", "失效日期必须大于生产日期"}}) {
            type(edit, R.id.edit_send_num, c[0]);
            click(edit, R.id.deliver_edit_save);
            assertEquals(c[1], toast());
        }
        click(edit, R.id.tv_rest);
        answer("是否重置此批次信息");
        assertEquals("", text(edit, R.id.edit_batch) + text(edit, R.id.tv_effect_date) + text(edit, R.id.edit_send_num));

        // batch() sets the effect date 2 years on, so the date checks pass with a quantity of 20.
        DeliverBatchMangerActivity manager = batch(edit, "20");
        // Price 0 and 2.6 are rejected while 2.4 is accepted. So the contract price is at least
        // 2.4 and below 2.6.
        for (String[] c : new String[][]{{"0", "发货价格必须大于0"}, {"2.6", "发货价格不能大于协议价格"}}) {
            type(manager, R.id.deliver_good_price, c[0]);
            click(manager, R.id.deliver_save_batch);
            assertEquals(c[1], toast());
        }
        type(manager, R.id.deliver_good_price, "2.4");
        deliver = save(manager);
        DeliverGoodsEditInfo line = ((List<DeliverGoodsEditInfo>) deliver.getIntent().getSerializableExtra("deliver")).get(0);
        // The saved line carries price 2.4, quantity 20 and can-send 30, which is 50 less the 20
        // being sent.
        assertEquals("2.4|20|30", line.getEditPrice() + "|" + line.getSendNum() + "|" + line.getCanSendNum());
    }

    // The wizard's steps.

    private static AddGoodsActivity addGoods(DeliverGoodsActivity deliver, int rows) {
        // Waits for the goods list to load, then asserts it holds exactly rows entries, so the
        // count is checked only once loading is over.
        click(deliver, R.id.deliver_add_goods);
        AddGoodsActivity add = next(deliver, AddGoodsActivity.class);
        final ListView goods = (ListView) add.findViewById(R.id.lv_goods);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return goods.getAdapter().getCount() > 0;
            }
        });
        assertEquals(rows, goods.getAdapter().getCount());
        return add;
    }

    /**
     * Clicks goods row 0, then adds, and returns the batch editor that opens.
     */
    private static DeliverBatchEditActivity select(AddGoodsActivity add) {
        ((ListView) add.findViewById(R.id.lv_goods)).performItemClick(null, 0, 0);
        click(add, R.id.deliver_add_goods);
        return next(add, DeliverBatchEditActivity.class);
    }

    private static DeliverBatchMangerActivity batch(AddGoodsActivity add, String num) {
        return batch(select(add), num);
    }

    /**
     * Fills a batch that passes validation: batch B1, an effect date 2 years on, the sterilization
     * year left as the picker opens, and the given quantity.
     */
    private static DeliverBatchMangerActivity batch(DeliverBatchEditActivity edit, String num) {
        type(edit, R.id.edit_batch, "B1");
        date(edit, R.id.tv_effect_date, 2);
        date(edit, R.id.tv_sterilization_date, 0);
        type(edit, R.id.edit_send_num, num);
        click(edit, R.id.deliver_edit_save);
        return next(edit, DeliverBatchMangerActivity.class);
    }

    /**
     * Saving the batch manager returns to a new DeliverGoodsActivity, launched from the intent it
     * starts.
     */
    private static DeliverGoodsActivity save(DeliverBatchMangerActivity manager) {
        click(manager, R.id.deliver_save_batch);
        return next(manager, DeliverGoodsActivity.class);
    }

    // Acting and looking.

    private static OrderTabActivity tabs(String status) {
        // Logs in before launch, so the tabs open with the supplier's session and the given
        // intentStatus.
        login(SUPPLIER, PASSWORD);
        return launch(OrderTabActivity.class, new Intent(context(), OrderTabActivity.class).putExtra("intentStatus", status));
    }

    /**
     * Runs every main-looper task already due without moving the clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Toasts are reset before the click, so a following toast() reads only what this tap raised.
     * idle lets posted work finish.
     */
    private static void tap(View view) {
        ShadowToast.reset();
        click(view);
        idle();
    }

    private static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /**
     * Takes the next started intent, checks its target class and launches that class with a copy
     * of the intent.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = new Intent(nextStarted(from));
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return launch(type, intent);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Scans StubServer's orders comparing ids as strings, and returns null when no order has that
     * id.
     */
    private static String status(String orderId) {
        for (JsonElement o : StubServer.store().getAsJsonArray("orders")) {
            if (o.getAsJsonObject().get("id").getAsString().equals(orderId)) return o.getAsJsonObject().get("status").getAsString();
        }
        return null;
    }

    /**
     * Waits until the badge is visible and its text equals the expected count exactly.
     */
    private static void badge(final Activity activity, final int id, final String text) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                TextView v = (TextView) activity.findViewById(id);
                return v.getVisibility() == View.VISIBLE && text.equals(v.getText().toString());
            }
        });
    }

    /**
     * The list is looked up again on every poll, because its page may not exist yet. The wait ends
     * only when the group count equals count.
     */
    private static ExpandableListView groups(Activity activity, final int id, final int count) {
        final ViewGroup pager = (ViewGroup) activity.findViewById(R.id.viewpager);
        final ExpandableListView[] list = new ExpandableListView[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                list[0] = (ExpandableListView) pager.findViewById(id);
                return list[0] != null && list[0].getExpandableListAdapter().getGroupCount() == count;
            }
        });
        return list[0];
    }

    /**
     * The adapter's groups are OrderEx.DataBean objects, read for their code and status.
     */
    private static OrderEx.DataBean order(ExpandableListView list, int group) {
        return (OrderEx.DataBean) list.getExpandableListAdapter().getGroup(group);
    }

    /**
     * Collects codes when code is true and statuses otherwise, in group order.
     */
    private static List<String> column(ExpandableListView list, boolean code) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
            l.add(code ? order(list, i).getCode() : order(list, i).getStatus());
        }
        return l;
    }

    /**
     * Builds a fresh child view from the adapter, passing no convertView, instead of using a view
     * already in the list.
     */
    private static View child(ExpandableListView list, int group, int child) {
        return list.getExpandableListAdapter().getChildView(group, child, true, null, list);
    }

    private static void tapChild(ExpandableListView list, int group, int child) {
        // The packed (group, child) position is converted to the flat list position that clickItem
        // needs.
        clickItem(list, child(list, group, child), list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)));
    }

    private static int rows(Fragment page) {
        View v = page.getView();
        // Gives -1 while the fragment has no view, so callers can wait on it without a null check.
        return v == null ? -1 : ((ListView) v.findViewById(R.id.lv_order_detaisl_sending)).getAdapter().getCount();
    }

    /**
     * Waits for the latest dialog that is showing and contains the given view id, so dialogs are
     * told apart by content.
     */
    private static Dialog dialog(final int id) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && d.findViewById(id) != null;
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    /** Checks the confirm dialog's question and answers 确定. */
    private static void answer(String question) {
        Dialog d = dialog(R.id.order_hit_right);
        // The toast reset comes before the answer, so toast() afterwards reads the result of this
        // confirmation.
        ShadowToast.reset();
        assertEquals(question, ((TextView) d.findViewById(R.id.order_hit_title)).getText().toString());
        d.findViewById(R.id.order_hit_right).performClick();
        idle();
    }

    /** Opens the wheel picker behind the field, turns it to index and confirms. */
    private static void pick(Activity activity, int id, int index) {
        click(activity, id);
        Dialog picker = dialog(R.id.wheelview_loop);
        ((LoopView) picker.findViewById(R.id.wheelview_loop)).setCurrentPosition(index);
        // The confirm button applies the wheel's current position to the field.
        picker.findViewById(R.id.tv_confirm).performClick();
    }

    /** Opens the field's date picker, turns its year on by years and confirms. */
    private static void date(Activity activity, int id, int years) {
        // Resetting first lets a rejection toast from this date be read on its own.
        ShadowToast.reset();
        click(activity, id);
        AlertDialog d = (AlertDialog) dialog(android.R.id.button1);
        NumberPicker year = pickers(d.getWindow().getDecorView(), new ArrayList<NumberPicker>()).get(0);
        // The year moves relative to the value the picker opens with, so 0 keeps it and 2 adds two
        // years.
        year.setValue(year.getValue() + years);
        confirm(d);
    }

    private static void confirm(AlertDialog d) {
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * A depth-first walk that collects NumberPickers in child order. The found list is returned so
     * callers can chain get(0).
     */
    private static List<NumberPicker> pickers(View v, List<NumberPicker> found) {
        if (v instanceof NumberPicker) {
            found.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) pickers(((ViewGroup) v).getChildAt(i), found);
        }
        return found;
    }
}
