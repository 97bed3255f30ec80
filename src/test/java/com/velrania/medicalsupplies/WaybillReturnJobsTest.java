/*
 * Drives the waybill and return-request screens under Robolectric as a supplier and as a
 * purchaser. It checks what the screens show against StubServer's data and what their actions
 * write back into StubServer.store(). Most tests sign in, tap an entry on the home screen's
 * business tab and follow the intents each screen starts. The two rules tests instead sign in and
 * launch detail screens directly with string extras. Helpers poll through waitFor for data that
 * loads asynchronously, idle the main looper after each tap, and read changed records back from
 * the store.
 */
package com.velrania.medicalsupplies;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velrania.medicalsupplies.module.business.logistics.ReturnRequestActivity;
import com.velrania.medicalsupplies.module.business.logistics.ReturnRequestDetailsActivity;
import com.velrania.medicalsupplies.module.business.logistics.ShopOrderListActivity;
import com.velrania.medicalsupplies.module.business.logistics.ShopOrderListDatailsActivity;
import com.velrania.medicalsupplies.module.index.IndexActivity;
import com.velrania.medicalsupplies.module.index.MedicalIndexActivity;
import com.velrania.medicalsupplies.module.login.LoginActivity;
import com.velrania.medicalsupplies.module.other.CheckBigIConActivity;
import com.weigan.loopview.LoopView;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WaybillReturnJobsTest extends AppTestBase {

    /** Logs in and opens the home's business tab. */
    private static Activity hub(String user) {
        Intent home = signIn(user);
        // A supplier lands on IndexActivity and any other user on MedicalIndexActivity; both are
        // launched with the intent that login returned.
        Activity index = SUPPLIER.equals(user) ? launch(IndexActivity.class, home) : launch(MedicalIndexActivity.class, home);
        index.findViewById(R.id.radiobutton1).performClick();
        // Idling runs the work posted by the tab click before the caller looks up the entry views
        // on that tab.
        shadowOf(Looper.getMainLooper()).idle();
        return index;
    }

    /**
     * Every user signs in with the one shared PASSWORD; the returned intent is what hub launches
     * as the home screen.
     */
    private static Intent signIn(String user) {
        return login(user, PASSWORD);
    }

    /** Taps the hub's entry and returns the intent it starts. */
    private static Intent entry(Activity hub, int entry) {
        tap(hub.findViewById(entry));
        return nextStarted(hub);
    }

    private static <T extends Activity> T open(String user, int entry, Class<T> type) {
        // Chains hub, entry and launch: sign in, tap the business-tab entry with this id, and
        // start the intent it fired as an Activity of the given type.
        return launch(type, entry(hub(user), entry));
    }

    /** Taps the list's row and starts the screen it asks for. */
    private static <T extends Activity> T openRow(Activity list, ListView lv, int position, Class<T> type) {
        // The row view is built fresh from the adapter and clicked at the same position, so the
        // click reports the adapter's data for that position.
        clickItem(lv, row(lv, position), position);
        return launch(type, nextStarted(list));
    }

    private static void shows(final Activity screen, final int id, final String text) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Compares with text.equals so a view whose text has not loaded yet just fails
                // this poll; the wait ends once the loaded value matches exactly.
                return text.equals(text(screen, id));
            }
        });
    }

    private static void rows(final ListView list, final int n) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The null check is needed because a list screen sets its adapter only after its
                // data loads. The count must match exactly, so rows(lv, 2) after a filter also
                // shows that the other rows were dropped.
                return list.getAdapter() != null && list.getAdapter().getCount() == n;
            }
        });
    }

    private static void noData(final Activity list) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // ll_common_no_data_show is the shared empty-state view; the wait ends only once a
                // screen has made it visible.
                return list.findViewById(R.id.ll_common_no_data_show).getVisibility() == View.VISIBLE;
            }
        });
    }

    private static View row(ListView list, int position) {
        // Passing a null convertView makes the adapter inflate a new row from its current data, so
        // this view is not the child the ListView has laid out.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View parent, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // parent has no view with that id.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        // Searches the whole decor view rather than the content view, so views anywhere in the
        // window are found.
        return text(screen.getWindow().getDecorView(), id);
    }

    private static void tap(View view) {
        click(view);
        // Idling after each click lets the toasts, dialogs, started activities and loads that the
        // click posted run before the test asserts on them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view with this id in a showing dialog, once one shows. */
    private static View inDialog(final int id) {
        // A one-element array lets the anonymous Callable hand the found view back, since it may
        // only capture final locals.
        final View[] found = new View[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // getShownDialogs also keeps dialogs that have since closed, so each one is
                // filtered by isShowing. If several showing dialogs hold the id, the last one in
                // the list wins.
                for (Dialog d : ShadowDialog.getShownDialogs()) {
                    if (d.isShowing() && d.findViewById(id) != null) found[0] = d.findViewById(id);
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    private static String said(int id) {
        return ((TextView) inDialog(id)).getText().toString();
    }

    /** Picks a date range in the screen's two-date dialog, as the wheels would. */
    private static void pickRange(Activity screen, int button, int[] from, int[] to) {
        tap(screen.findViewById(button));
        // The button opens a DialogFragment tagged "twodate"; this cast assumes its dialog is an
        // AlertDialog.
        AlertDialog d = (AlertDialog) ((DialogFragment) screen.getFragmentManager().findFragmentByTag("twodate")).getDialog();
        // Builds the six wheel values as from followed by to. For example, {2024, 11, 1} and
        // {2024, 11, 5} give {2024, 11, 1, 2024, 11, 5}.
        int[] date = Arrays.copyOf(from, 6);
        System.arraycopy(to, 0, date, 3, 3);
        int n = 0;
        // Values go to the pickers in layout order. With more than six pickers, date[n++] runs
        // past the array and throws; with fewer, the later values go unused.
        for (NumberPicker p : pickers(d.getWindow().getDecorView(), new java.util.ArrayList<NumberPicker>())) p.setValue(date[n++]);
        // Confirms through the positive button, then idles so the screen receives the chosen
        // range.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static java.util.List<NumberPicker> pickers(View v, java.util.List<NumberPicker> out) {
        // A NumberPicker is collected without searching its own children. Other ViewGroups are
        // walked depth-first in child order, which fixes the order pickRange fills them in.
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) pickers(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    private static JsonObject stored(String table, int id) {
        for (com.google.gson.JsonElement e : StubServer.store().getAsJsonArray(table)) {
            // Every element of the table must carry an "id" that reads as an int. When no record
            // matches, the method returns null, and callers fail on their next .get.
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private static int got(JsonObject waybill, int line) {
        return waybill.getAsJsonArray("waybillDetails").get(line).getAsJsonObject().get("getNum").getAsInt();
    }

    private static String clip(Activity screen) {
        // getText is null when nothing has been copied, so this throws unless a copy button was
        // tapped first.
        return ((ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
    }

    @Test
    public void listWaybills() {
        ShopOrderListActivity list = open(PURCHASER, R.id.ll_l_ship_manage, ShopOrderListActivity.class);
        ListView lv = (ListView) list.findViewById(R.id.lv_shop_order_list);
        // The purchaser sees seven waybills. Row 0 is FY20240007; waybillDetail and confirmReceipt
        // open row 6 as FY20240001.
        rows(lv, 7);
        assertEquals("FY20240007", text(row(lv, 0), R.id.tv_shop_order_list_item_number));
        assertEquals("华康医疗器械有限公司", text(row(lv, 0), R.id.tv_shop_order_list_item_role_name));

        // Opens the filter panel, picks the "send" state and a 2024-11-1 to 2024-11-5 range, then
        // applies them. Two waybills remain, the first being FY20240003.
        tap(list.findViewById(R.id.tv_shop_order_list_filter));
        list.findViewById(R.id.rb_shop_order_list_send).performClick();
        pickRange(list, R.id.img_ship_date_choice, new int[]{2024, 11, 1}, new int[]{2024, 11, 5});
        tap(list.findViewById(R.id.tv_shop_order_list_right_ok));
        rows(lv, 2);
        assertEquals("FY20240003", text(row(lv, 0), R.id.tv_shop_order_list_item_number));

        type(list, R.id.edit_search, "FY20240001");
        tap(list.findViewById(R.id.img_search));
        rows(lv, 1);
        // The call icon starts ACTION_DIAL with the consignor's number, read here straight from
        // the shadow rather than through nextStarted.
        tap(row(lv, 0).findViewById(R.id.img_shop_order_list_item_call));
        Intent dial = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13700000001", dial.getDataString());
        ((RefreshLoadmoreLayout) list.findViewById(R.id.rll_shop_order_list)).startLoadmore();
        // Asking for more once every match is already shown gives the loaded-bottom toast.
        assertEquals(list.getString(R.string.warn_message_loaded_bottom), toast());

        clickItem(lv, row(lv, 0), 0);
        Intent detail = nextStarted(list);
        assertEquals(ShopOrderListDatailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("orderId"));
        // Marks waybill 1 as received on the server, as another client would. The test then hands
        // the list result code 101, the code confirmReceipt shows the detail screen sets after a
        // receipt. With the send filter and the search still applied, the list is expected to come
        // back empty.
        StubServer.post(receipt("1"));
        shadowOf(list).receiveResult(detail, 101, null);
        noData(list);
    }

    @Test
    public void waybillDetail() {
        ShopOrderListActivity list = open(SUPPLIER, R.id.ll_l_ship_manage, ShopOrderListActivity.class);
        ListView lv = (ListView) list.findViewById(R.id.lv_shop_order_list);
        rows(lv, 7);
        ShopOrderListDatailsActivity d = openRow(list, lv, 6, ShopOrderListDatailsActivity.class);
        shows(d, R.id.tv_shop_order_details_code, "FY20240001");
        assertEquals("配送中", text(d, R.id.tv_shop_order_details_state));
        assertEquals("杭州市第一人民医院", text(d, R.id.tv_shop_order_details_identity_name));
        assertEquals("张师傅(13700000001)", text(d, R.id.tv_shop_order_details_consignor));
        // The supplier never gets the receipt button; the purchaser does in confirmReceipt.
        assertEquals(View.GONE, d.findViewById(R.id.tv_shop_order_details_order_confirm).getVisibility());
        ListView items = (ListView) d.findViewById(R.id.lv_shop_order_detsils);
        rows(items, 2);

        tap(d.findViewById(R.id.tv_shop_order_details_code_copy));
        assertEquals("FY20240001", clip(d));
        tap(d.findViewById(R.id.tv_shop_order_details_call));
        assertEquals("tel:13700000001", shadowOf(d).getNextStartedActivity().getDataString());
        tap(d.findViewById(R.id.iv_shop_order_details_invoice));
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_shop_order_details_invoice).getVisibility());
        assertEquals("INV20240001", text(d, R.id.tv_shop_order_details_invoice_code));
        tap(d.findViewById(R.id.iv_shop_order_details_invoice_icon));
        Intent big = shadowOf(d).getNextStartedActivity();
        assertEquals(CheckBigIConActivity.class.getName(), big.getComponent().getClassName());
        // The invoice icon opens the image viewer with the invoice picture's path as a one-entry
        // list.
        assertEquals(Arrays.asList("/invoice/1.jpg"), big.getStringArrayListExtra("list"));

        // Taps the laid-out child, not a row() copy, because only views the list shows receive the
        // click.
        tap(items.getChildAt(1).findViewById(R.id.iv_shop_order_details_item_produce));
        View item = items.getChildAt(1);
        assertEquals(View.VISIBLE, item.findViewById(R.id.ll_shop_order_details_item_produce).getVisibility());
        assertEquals("X20包", text(item, R.id.tv_shop_order_details_item_count));
        assertEquals("B20240102", text(item, R.id.tv_shop_order_details_item_batch));
        assertEquals("2027-03-01", text(item, R.id.tv_shop_order_details_item_end_date));
        // In this view the second line shows a received count of "0", while confirmReceipt shows
        // the purchaser's editable field prefilled with 20.
        assertEquals("0", text(item, R.id.tv_shop_order_details_item_get_num));
    }

    @Test
    public void confirmReceipt() {
        ShopOrderListActivity list = open(PURCHASER, R.id.ll_l_ship_manage, ShopOrderListActivity.class);
        ListView lv = (ListView) list.findViewById(R.id.lv_shop_order_list);
        rows(lv, 7);
        ShopOrderListDatailsActivity d = openRow(list, lv, 6, ShopOrderListDatailsActivity.class);
        ListView items = (ListView) d.findViewById(R.id.lv_shop_order_detsils);
        rows(items, 2);
        // Idles once more so the item rows' received-count fields are filled before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        EditText first = (EditText) items.getChildAt(0).findViewById(R.id.edit_shop_order_details_item_get_num);
        assertEquals("10", first.getText().toString());
        assertEquals("20", ((EditText) items.getChildAt(1).findViewById(R.id.edit_shop_order_details_item_get_num)).getText().toString());

        // Typing 12 in the first line is refused with the over-shipment toast, and nothing is
        // sent.
        first.setText("12");
        tap(d.findViewById(R.id.tv_shop_order_details_order_confirm));
        assertEquals("实收数量不能大于发运数量", toast());
        first.setText("9");
        // Clears the recorded toasts so the earlier refusal cannot satisfy the later success
        // check.
        ShadowToast.reset();
        tap(d.findViewById(R.id.tv_shop_order_details_order_confirm));
        assertEquals("确定要收货吗？", said(R.id.order_hit_title));
        tap(inDialog(R.id.order_hit_right));
        assertEquals("确认收货成功", toast());
        // Result 101 together with finishing is what the list screen receives in listWaybills.
        assertEquals(101, shadowOf(d).getResultCode());
        assertTrue(d.isFinishing());
        JsonObject w = stored("waybills", 1);
        assertEquals("receiver", w.get("state").getAsString());
        assertEquals(9, got(w, 0));
        assertEquals(20, got(w, 1));
    }

    @Test
    public void listReturns() {
        ReturnRequestActivity list = open(SUPPLIER, R.id.ll_l_returns_manage, ReturnRequestActivity.class);
        ListView lv = (ListView) list.findViewById(R.id.lv_return_request);
        // The supplier sees four returns. Row 0 is TH20240004, already returned, and row 3 totals
        // 2 kinds and 3 pieces.
        rows(lv, 4);
        assertEquals("退货单号：TH20240004", text(row(lv, 0), R.id.adapter_row_title));
        assertEquals("医疗机构：杭州市第一人民医院", text(row(lv, 0), R.id.adapter_row_line1));
        assertEquals("已退货", text(row(lv, 0), R.id.adapter_row_right));
        assertEquals("共2种 3件", text(row(lv, 3), R.id.adapter_row_left));

        // The "returning" state alone leaves 2 returns, and adding the 2024-10-13 to 2024-10-31
        // range leaves only TH20240003.
        tap(list.findViewById(R.id.tv_return_request_filter));
        list.findViewById(R.id.rb_return_request_returning).performClick();
        tap(list.findViewById(R.id.tv_return_request_right_ok));
        rows(lv, 2);
        pickRange(list, R.id.img_return_date_choice, new int[]{2024, 10, 13}, new int[]{2024, 10, 31});
        tap(list.findViewById(R.id.tv_return_request_right_ok));
        rows(lv, 1);
        assertEquals("退货单号：TH20240003", text(row(lv, 0), R.id.adapter_row_title));
        // Searching TH20240002 with that range still applied is expected to find nothing.
        type(list, R.id.edit_search, "TH20240002");
        tap(list.findViewById(R.id.img_search));
        noData(list);

        // Clearing the dates and searching again with the state filter and the text still set
        // brings back one row, TH20240002.
        tap(list.findViewById(R.id.tv_return_time_clear));
        tap(list.findViewById(R.id.img_search));
        rows(lv, 1);
        ((RefreshLoadmoreLayout) list.findViewById(R.id.rll_return_request)).startLoadmore();
        assertEquals(list.getString(R.string.warn_message_loaded_bottom), toast());
        clickItem(lv, row(lv, 0), 0);
        Intent detail = nextStarted(list);
        assertEquals(ReturnRequestDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // The row's record id and, here, its position 0 travel to the detail screen as strings.
        assertEquals("2", detail.getStringExtra("id"));
        assertEquals("0", detail.getStringExtra("index"));
    }

    @Test
    public void returnShipping() {
        ReturnRequestActivity list = open(PURCHASER, R.id.ll_l_returns_manage, ReturnRequestActivity.class);
        ListView lv = (ListView) list.findViewById(R.id.lv_return_request);
        rows(lv, 4);
        // Row 2 of the purchaser's list is TH20240002, which is still being returned. The
        // purchaser therefore gets the shipping form and no confirm button.
        ReturnRequestDetailsActivity d = openRow(list, lv, 2, ReturnRequestDetailsActivity.class);
        shows(d, R.id.tv_return_code, "TH20240002");
        assertEquals("退货中", text(d, R.id.tv_return_request_item_state));
        assertEquals("华康医疗器械有限公司", text(d, R.id.tv_return_buyername));
        assertEquals("￥54.000", text(d, R.id.tv_return_price));
        assertEquals(View.VISIBLE, d.findViewById(R.id.express_return_request_commit).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.tv_return_request_item_confirm_ok).getVisibility());
        rows((ListView) d.findViewById(R.id.lv_return_request_details), 1);

        tap(d.findViewById(R.id.tv_return_copy));
        assertEquals("TH20240002", clip(d));
        GridView pictures = (GridView) d.findViewById(R.id.img_gridview);
        clickItem(pictures, pictures.getChildAt(0), 0);
        Intent big = shadowOf(d).getNextStartedActivity();
        assertEquals(CheckBigIConActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(Arrays.asList("/return/2-1.jpg"), big.getStringArrayListExtra("list"));

        // The express-company field opens a wheel dialog; choosing wheel position 1 and confirming
        // fills in the company's name.
        tap(d.findViewById(R.id.edit_return_expressCompany));
        ((LoopView) inDialog(R.id.wheelview_loop)).setCurrentPosition(1);
        tap(inDialog(R.id.tv_confirm));
        assertEquals("中通快递", text(d, R.id.edit_return_expressCompany));
        type(d, R.id.edit_return_expressCode, "ZT0001");
        type(d, R.id.edit_return_deliveryPerson, "刘师傅");
        type(d, R.id.edit_return_deliveryContact, "13700000009");
        tap(d.findViewById(R.id.tv_return_request_item_commit));
        assertEquals("物流信息提交成功", toast());
        assertEquals("已提交", text(d, R.id.tv_return_request_item_commit));
        JsonObject r = stored("returns", 2);
        // The stored expressId is "2" for wheel position 1, so the id sent is the company's own id
        // rather than the wheel index.
        assertEquals("2", r.get("expressId").getAsString());
        assertEquals("中通快递", r.get("expressName").getAsString());
        assertEquals("ZT0001", r.get("expressCode").getAsString());
        assertEquals("刘师傅", r.get("deliveryPerson").getAsString());
        assertEquals("13700000009", r.get("deliveryContact").getAsString());
    }

    @Test
    public void confirmReturn() {
        ReturnRequestActivity list = open(SUPPLIER, R.id.ll_l_returns_manage, ReturnRequestActivity.class);
        ListView lv = (ListView) list.findViewById(R.id.lv_return_request);
        rows(lv, 4);
        // Row 3 is TH20240001, still under review, which gives the supplier the confirm-return
        // button.
        ReturnRequestDetailsActivity d = openRow(list, lv, 3, ReturnRequestDetailsActivity.class);
        shows(d, R.id.tv_return_code, "TH20240001");
        assertEquals("审核中", text(d, R.id.tv_return_request_item_state));
        rows((ListView) d.findViewById(R.id.lv_return_request_details), 2);
        tap(d.findViewById(R.id.tv_return_request_item_confirm_ok));
        assertEquals("确定要确认退货吗?", said(R.id.order_hit_title));
        tap(inDialog(R.id.order_hit_right));
        assertEquals("确认退货成功", toast());
        assertEquals("已退货", text(d, R.id.tv_return_request_item_state));
        assertEquals(View.GONE, d.findViewById(R.id.tv_return_request_item_confirm_ok).getVisibility());
        // The list's adapter data changes along with the detail screen, so a freshly built row 3
        // already shows the returned state.
        assertEquals("已退货", text(row(lv, 3), R.id.adapter_row_right));
        assertEquals("finished", stored("returns", 1).get("status").getAsString());
    }

    private static <T extends Activity> T screen(Class<T> type, String... extras) {
        Intent intent = new Intent(context(), type);
        // Extras are key/value pairs read two at a time; an odd count throws at extras[i + 1].
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return launch(type, intent);
    }

    private static String receipt(String id) {
        // Builds the buyer_receipt request body for waybill id, carrying the token the last login
        // stored, or "" if none. Posting it to StubServer records a receipt without going through
        // any screen.
        return "{\"name\":\"waybill\",\"methodName\":\"buyer_receipt\",\"token\":\"" + prefs().getString("token", "")
                + "\",\"para\":{\"id\":\"" + id + "\"}}";
    }

    @Test
    public void waybillRules() {
        signIn(PURCHASER);
        // With no "type" extra, confirming waybill 4 at its prefilled count of 100 leaves state
        // "send" and sets storageStatus to "1" in the store.
        ShopOrderListDatailsActivity spd = screen(ShopOrderListDatailsActivity.class, "orderId", "4");
        ListView items = (ListView) spd.findViewById(R.id.lv_shop_order_detsils);
        rows(items, 1);
        tap(spd.findViewById(R.id.tv_shop_order_details_order_confirm));
        tap(inDialog(R.id.order_hit_right));
        assertEquals("确认收货成功", toast());
        JsonObject w = stored("waybills", 4);
        assertEquals("send", w.get("state").getAsString());
        assertEquals("1", w.get("storageStatus").getAsString());
        assertEquals(100, got(w, 0));
        // The same waybill opened with type "vmi" shows the awaiting-storage state and hides the
        // receipt button, the invoice section and each line's received-count row.
        spd = screen(ShopOrderListDatailsActivity.class, "orderId", "4", "type", "vmi");
        shows(spd, R.id.tv_shop_order_details_state, "待入库");
        assertEquals(View.GONE, spd.findViewById(R.id.tv_shop_order_details_order_confirm).getVisibility());
        assertEquals(View.GONE, spd.findViewById(R.id.ll_shop_order_details_invoice_expland).getVisibility());
        rows(items = (ListView) spd.findViewById(R.id.lv_shop_order_detsils), 1);
        assertEquals(View.GONE, items.getChildAt(0).findViewById(R.id.ll_shop_order_details_item_get_num).getVisibility());

        ShopOrderListDatailsActivity taken = screen(ShopOrderListDatailsActivity.class, "orderId", "3");
        rows((ListView) taken.findViewById(R.id.lv_shop_order_detsils), 1);
        // Waybill 3 is received on the server before the screen confirms it. The server's refusal
        // is then shown in a dialog and the screen stays open until tv_ensure closes the dialog.
        StubServer.post(receipt("3"));
        tap(taken.findViewById(R.id.tv_shop_order_details_order_confirm));
        tap(inDialog(R.id.order_hit_right));
        assertEquals("该发运单已签收", said(R.id.tv_hit));
        assertFalse(taken.isFinishing());
        tap(inDialog(R.id.tv_ensure));

        // An id the server does not know gives an error dialog and the empty-state view.
        ShopOrderListDatailsActivity unknown = screen(ShopOrderListDatailsActivity.class, "orderId", "99");
        assertEquals("未找到该发运单", said(R.id.tv_hit));
        assertEquals(View.VISIBLE, unknown.findViewById(R.id.ll_common_no_data_show).getVisibility());

        // After StubServer.reset and drain, opening the list is expected to start LoginActivity
        // rather than load waybills.
        StubServer.reset();
        drain();
        ShopOrderListActivity list = screen(ShopOrderListActivity.class);
        assertEquals(LoginActivity.class.getName(), nextStarted(list).getComponent().getClassName());
    }

    @Test
    public void returnRules() {
        signIn(PURCHASER);
        // Return 3 already has shipping details, so the read-only express panel shows and both the
        // form and the confirm button stay hidden.
        ReturnRequestDetailsActivity sent = screen(ReturnRequestDetailsActivity.class, "id", "3", "index", "1");
        shows(sent, R.id.tv_return_expressCode, "SF200000003");
        assertEquals(View.VISIBLE, sent.findViewById(R.id.express_return_request_details).getVisibility());
        assertEquals(View.GONE, sent.findViewById(R.id.express_return_request_commit).getVisibility());
        assertEquals(View.GONE, sent.findViewById(R.id.tv_return_request_item_confirm_ok).getVisibility());

        ReturnRequestDetailsActivity d = screen(ReturnRequestDetailsActivity.class, "id", "2", "index", "2");
        shows(d, R.id.tv_return_code, "TH20240002");
        // An empty form is refused with the fill-in toast, and a five-digit contact with the
        // invalid-contact toast.
        tap(d.findViewById(R.id.tv_return_request_item_commit));
        assertEquals("请填写物流信息", toast());
        type(d, R.id.edit_return_deliveryContact, "12345");
        tap(d.findViewById(R.id.tv_return_request_item_commit));
        assertEquals("请输入正确的联系方式", toast());
        // Neither refused attempt reached the server, so return 2's stored deliveryContact is
        // still empty.
        assertEquals("", stored("returns", 2).get("deliveryContact").getAsString());

        // As in waybillRules, once StubServer is reset and drained, the returns list is expected
        // to send the user to LoginActivity.
        StubServer.reset();
        drain();
        ReturnRequestActivity list = screen(ReturnRequestActivity.class);
        assertEquals(LoginActivity.class.getName(), nextStarted(list).getComponent().getClassName());
    }
}
