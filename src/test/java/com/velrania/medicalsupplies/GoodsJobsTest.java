package com.velrania.medicalsupplies;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.velrania.medicalsupplies.module.business.ContraactDetailsActivity;
import com.velrania.medicalsupplies.module.business.PurchaseContractActivity;
import com.velrania.medicalsupplies.module.business.supplier.GoodDetailsActivity;
import com.velrania.medicalsupplies.module.business.supplier.GoodStoreActivity;
import com.velrania.medicalsupplies.module.index.IndexActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowPopupWindow;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class GoodsJobsTest extends AppTestBase {
    static void waitRows(final AdapterView<?> list, final int n) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() >= n;
            }
        });
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the home's business tab and taps a tile there; returns the intent it starts. */
    static Intent business(String user, int tile) {
        IndexActivity index = launch(IndexActivity.class, login(user, PASSWORD));
        index.findViewById(R.id.radiobutton1).performClick();
        idle();
        click(index, tile);
        return new Intent(nextStarted(index));
    }

    @Test
    public void contractGoods() throws Exception {
        login(SUPPLIER, PASSWORD);
        ContraactDetailsActivity det = launch(ContraactDetailsActivity.class, new Intent(context(), ContraactDetailsActivity.class)
                .putExtra("id", "1").putExtra("supplierId", "10").putExtra("buyerId", "20"));
        ViewPager vp = (ViewPager) det.findViewById(R.id.vp_contract_details);
        vp.setCurrentItem(1);
        idle();
        Fragment f = det.getSupportFragmentManager().getFragments().get(1);
        System.out.println("FRAGS " + det.getSupportFragmentManager().getFragments());
        ListView old = (ListView) f.getView().findViewById(R.id.lv_contract_details_right_old);
        ListView nw = (ListView) f.getView().findViewById(R.id.lv_contract_details_right_new);
        waitRows(old, 1);
        System.out.println("OLD " + old.getAdapter().getCount() + " NEW " + nw.getAdapter().getCount() + " reason " + text(f.getView(), R.id.ic_b_contract_change_reason));
        Thread.sleep(1100); old.performItemClick(null, 0, 0);
        System.out.println("GOOD " + nextStarted(det).getExtras());
    }

    @Test
    public void goods() throws Exception {
        GoodStoreActivity store = launch(GoodStoreActivity.class, business(SUPPLIER, R.id.ll_l_good_store));
        ListView lv = (ListView) store.findViewById(R.id.lv_good_store);
        waitRows(lv, 1);
        System.out.println("GOODS " + lv.getAdapter().getCount());
        Thread.sleep(1100); lv.performItemClick(null, 0, 0);
        Intent i = new Intent(nextStarted(store));
        System.out.println("GOOD " + i.getExtras());
        final GoodDetailsActivity det = launch(GoodDetailsActivity.class, i);
        waitFor(new Callable<Boolean>() { public Boolean call() { return det.getSupportFragmentManager().getFragments().size() == 3; } });
        idle();
        System.out.println("STATUS " + text(det.getWindow().getDecorView(), R.id.tv_status) + " edit " + det.findViewById(R.id.tv_right_show).getVisibility());
        click(det, R.id.tv_right_show);
        Fragment basic = det.getSupportFragmentManager().getFragments().get(0), info = det.getSupportFragmentManager().getFragments().get(1);
        RecyclerView specs = (RecyclerView) basic.getView().findViewById(R.id.lv_good_basic);
        System.out.println("SPECS " + specs.getAdapter().getItemCount() + " children " + specs.getChildCount());
        GridView grid = (GridView) info.getView().findViewById(R.id.gridview);
        System.out.println("PICS " + grid.getAdapter().getCount() + " children " + grid.getChildCount());
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View add = grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid);
        click(add.findViewById(R.id.share_addimg3));
        System.out.println("POPUP " + shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        click(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pic_tuku));
        Intent pick = shadowOf(det).getNextStartedActivityForResult().intent;
        System.out.println("PICK " + pick + pick.getExtras() + " perm " + det.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        java.io.File f = java.io.File.createTempFile("pic", ".jpg");
        java.nio.file.Files.write(f.toPath(), new byte[]{1, 2, 3});
        java.util.ArrayList<String> paths = new java.util.ArrayList<>();
        paths.add(f.getPath());
        shadowOf(det).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("images", paths));
        waitFor(new Callable<Boolean>() { public Boolean call() { return grid.getAdapter().getCount() == 4; } });
        System.out.println("PICS " + grid.getAdapter().getCount() + " " + grid.getAdapter().getItem(2));
        ((TextView) basic.getView().findViewById(R.id.ed_good_custom_name)).setText("注射器A");
        click(det, R.id.tv_right_hidden);
        System.out.println("TOAST " + toast());
        System.out.println("STORE " + StubServer.store().getAsJsonArray("goods").get(0));
    }

    static Intent tab(String user, Class<? extends Activity> home, int radio, int tile) {
        Activity index = launch(home, login(user, PASSWORD));
        index.findViewById(radio).performClick();
        idle();
        click(index, tile);
        return new Intent(nextStarted(index));
    }

    @Test
    public void directory() throws Exception {
        com.velrania.medicalsupplies.module.business.supplier.BuyerDirectoryActivity dir = launch(com.velrania.medicalsupplies.module.business.supplier.BuyerDirectoryActivity.class,
            tab(PURCHASER, com.velrania.medicalsupplies.module.index.MedicalIndexActivity.class, R.id.radiobutton1, R.id.ll_l_directory_manage));
        ListView lv = (ListView) dir.findViewById(R.id.lv_purchaser_directory);
        ListView cities = (ListView) dir.findViewById(R.id.select_lv_city);
        waitRows(lv, 1);
        waitRows(cities, 1);
        System.out.println("DIR " + lv.getAdapter().getCount() + " cities " + cities.getAdapter().getCount());
        View r0 = lv.getAdapter().getView(0, null, lv);
        System.out.println("ROW0 " + text(r0, R.id.tv_direcory_name));
        Thread.sleep(1100);
        lv.performItemClick(null, 0, 0);
        Intent d = new Intent(nextStarted(dir));
        System.out.println("DET " + d.getExtras());
        final com.velrania.medicalsupplies.module.business.BuyerDetailsActivity det = launch(com.velrania.medicalsupplies.module.business.BuyerDetailsActivity.class, d);
        ((ViewPager) det.findViewById(R.id.vp_buyer_details)).setCurrentItem(2);
        idle();
        System.out.println("FRAGS " + det.getSupportFragmentManager().getFragments());
        waitFor(new Callable<Boolean>() { public Boolean call() { return ((TextView) det.findViewById(R.id.tv_legal_name)).length() > 0; } });
        System.out.println("LEGAL " + text(det.getWindow().getDecorView(), R.id.tv_legal_name));
        ListView goods = (ListView) det.findViewById(R.id.recycler_view);
        waitRows(goods, 1);
        System.out.println("SGOODS " + goods.getAdapter().getCount());
    }

    @Test
    public void stock() throws Exception {
        com.velrania.medicalsupplies.module.business.supplier.MyInventoryActivity inv = launch(com.velrania.medicalsupplies.module.business.supplier.MyInventoryActivity.class,
            tab(SUPPLIER, IndexActivity.class, R.id.radiobutton1, R.id.ll_l_inventory));
        ListView lv = (ListView) inv.findViewById(R.id.lv_supplier_inventory);
        waitRows(lv, 1);
        RecyclerView hos = (RecyclerView) inv.findViewById(R.id.rv_supplier_inventory_right);
        System.out.println("STOCK " + lv.getAdapter().getCount() + " hos " + hos.getAdapter().getItemCount());
    }

    @Test
    public void stores() throws Exception {
        Intent i = tab(PURCHASER, com.velrania.medicalsupplies.module.index.MedicalIndexActivity.class, R.id.radiobutton3, R.id.ll_storehouse_manage);
        System.out.println("STORES INTENT " + i);
        com.velrania.medicalsupplies.module.user.UStoreHouseManageActivity st = launch(com.velrania.medicalsupplies.module.user.UStoreHouseManageActivity.class, i);
        ListView lv = (ListView) st.findViewById(R.id.lv_store_house);
        waitRows(lv, 1);
        View r0 = lv.getAdapter().getView(0, null, lv);
        System.out.println("STORES " + lv.getAdapter().getCount() + " " + text(r0, R.id.tv_main_name));
        ListView more = (ListView) r0.findViewById(R.id.lv_more_list);
        System.out.println("MORE " + more.getVisibility() + " " + more.getAdapter().getCount());
        click(r0.findViewById(R.id.tv_open));
        System.out.println("MORE " + more.getVisibility() + " " + text(r0, R.id.tv_open));
        click(r0.findViewById(R.id.img_call_phone));
        System.out.println("DIAL " + nextStarted(st));
    }

    @Test
    public void contractsFilter() throws Exception {
        final PurchaseContractActivity list = launch(PurchaseContractActivity.class, tab(SUPPLIER, IndexActivity.class, R.id.radiobutton1, R.id.ll_l_contract));
        final ListView lv = (ListView) list.findViewById(R.id.lv_purchase_contract);
        waitRows(lv, 4);
        click(list, R.id.img_return_date_sign_choice);
        idle();
        android.app.Dialog dlg = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("DLG " + dlg);
        java.util.List<android.widget.NumberPicker> ps = new java.util.ArrayList<>();
        collect(dlg.getWindow().getDecorView(), ps);
        System.out.println("PICKERS " + ps.size());
        ps.get(0).setValue(2024); ps.get(3).setValue(2023);
        ((android.app.AlertDialog) dlg).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        System.out.println("TOAST " + toast() + " sign " + text(list.getWindow().getDecorView(), R.id.tv_return_date_sign_start));
        click(list, R.id.img_return_date_sign_choice);
        idle();
        dlg = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ps.clear(); collect(dlg.getWindow().getDecorView(), ps);
        ps.get(0).setValue(2024); ps.get(1).setValue(1); ps.get(2).setValue(1);
        ((android.app.AlertDialog) dlg).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        System.out.println("sign " + text(list.getWindow().getDecorView(), R.id.tv_return_date_sign_start) + " " + text(list.getWindow().getDecorView(), R.id.tv_return_date_sign_end));
        list.findViewById(R.id.rb_return_request_wait).performClick();
        click(list, R.id.tv_return_request_right_ok);
        Thread.sleep(500);
        idle();
        System.out.println("FILTERED " + lv.getAdapter().getCount());
        Thread.sleep(1100);
        lv.performItemClick(null, 0, 0);
        final ContraactDetailsActivity det = launch(ContraactDetailsActivity.class, new Intent(nextStarted(list)));
        waitFor(new Callable<Boolean>() { public Boolean call() { return ((TextView) det.findViewById(R.id.tv_contract_details_left_code)).length() > 0; } });
        idle();
        System.out.println("STATE " + text(det.getWindow().getDecorView(), R.id.tv_state) + " lines " + ((TextView) det.findViewById(R.id.tv_state)).getLineCount());
    }

    static void collect(View v, java.util.List<android.widget.NumberPicker> out) {
        if (v instanceof android.widget.NumberPicker) out.add((android.widget.NumberPicker) v);
        else if (v instanceof android.view.ViewGroup) for (int k = 0; k < ((android.view.ViewGroup) v).getChildCount(); k++) collect(((android.view.ViewGroup) v).getChildAt(k), out);
    }
}
