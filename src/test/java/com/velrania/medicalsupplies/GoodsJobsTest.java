/*
 * Robolectric tests that drive the contract, goods-library, partner-directory, hospital-stock and
 * warehouse screens through the app's real UI while StubServer answers their requests. Most tests
 * log in through the base class, reach a screen by tapping a home tile with tile(), or launch it
 * directly with an intent after logging in, then poll with rows(), cells() or waitFor() until an
 * adapter or view shows the expected data. Rows are tapped through tap(), which reuses click()'s
 * one-second spacing, and the intent each tap starts is returned for its extras to be checked.
 * Some tests then read StubServer.store() to check what a save sent, or change the store before
 * logging in. ShadowToast keeps its latest toast until reset, and toast() returns as soon as any
 * toast exists, so tests reset it before waiting for a second message.
 */
package com.velrania.medicalsupplies;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.velrania.medicalsupplies.module.business.BuyerDetailsActivity;
import com.velrania.medicalsupplies.module.business.ContraactDetailsActivity;
import com.velrania.medicalsupplies.module.business.PurchaseContractActivity;
import com.velrania.medicalsupplies.module.business.supplier.BuyerDirectoryActivity;
import com.velrania.medicalsupplies.module.business.supplier.GoodDetailsActivity;
import com.velrania.medicalsupplies.module.business.supplier.GoodStoreActivity;
import com.velrania.medicalsupplies.module.business.supplier.MyInventoryActivity;
import com.velrania.medicalsupplies.module.index.IndexActivity;
import com.velrania.medicalsupplies.module.index.MedicalIndexActivity;
import com.velrania.medicalsupplies.module.login.LoginActivity;
import com.velrania.medicalsupplies.module.other.CheckBigIConActivity;
import com.velrania.medicalsupplies.module.user.NewAlbumActivity;
import com.velrania.medicalsupplies.module.user.UStoreHouseManageActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import stubserver.StubServer;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Contracts, goods library, directory, stock at hospitals and warehouses. */
public class GoodsJobsTest extends AppTestBase {

    /**
     * Supplier side: four contracts whose second line names the medical institution; a reversed
     * date range is refused, and a date range plus the failed-review filter leaves one contract.
     */
    @Test
    public void listsContractsWithFilters() {
        // tile() logs in as the supplier, opens the first home tab and taps the contract tile; the
        // "key" extra selects the supplier side of the shared contract screen.
        Intent start = tile(SUPPLIER, IndexActivity.class, R.id.radiobutton1, R.id.ll_l_contract);
        assertEquals("供应", start.getStringExtra("key"));
        PurchaseContractActivity screen = launch(PurchaseContractActivity.class, start);
        // Waits until the adapter holds exactly four rows; rows() returns the same ListView, whose
        // adapter later filters refresh, so row(list, …) below reads the new data.
        ListView list = rows(screen, R.id.lv_purchase_contract, 4);
        assertEquals("供应协议", text(screen, R.id.text_title));
        assertEquals("2024年度口罩补充协议", text(row(list, 0), R.id.adapter_row_title));
        assertEquals("医疗机构：杭州市第一人民医院", text(row(list, 0), R.id.adapter_row_line2));
        assertEquals("待审核", text(row(list, 0), R.id.adapter_row_right));
        // Wheels are set in order: start year, month, day, then end year, month, day; an end of
        // 2023-12-31 before a 2024-01-01 start must be rejected.
        signDates(screen, 2024, 1, 1, 2023, 12, 31);
        assertEquals("结束时间不能早于开始时间", toast());
        // The rejected range is not written into the start-date field.
        assertEquals("", text(screen, R.id.tv_return_date_sign_start));
        signDates(screen, 2024, 1, 1, 2024, 12, 31);
        // The status radio is selected with performClick directly, without click()'s spacing; only
        // the OK tap that applies the filter goes through click().
        screen.findViewById(R.id.rb_return_request_fail).performClick();
        click(screen, R.id.tv_return_request_right_ok);
        rows(screen, R.id.lv_purchase_contract, 1);
        assertEquals("2024年度中医院耗材协议", text(row(list, 0), R.id.adapter_row_title));
        // Clears the date-error toast so the wait below sees only the load-more message.
        ShadowToast.reset();
        ((XtomRefreshLoadmoreLayout) screen.findViewById(R.id.rll_purchase_contract)).startLoadmore();
        assertEquals("已经到底了", toast());
        // Opening a contract carries its id and both party ids as string extras.
        Intent detail = tap(screen, list, 0);
        assertEquals(ContraactDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3", detail.getStringExtra("id"));
        assertEquals("21", detail.getStringExtra("buyerId"));
        assertEquals("10", detail.getStringExtra("supplierId"));
    }

    /**
     * Contract 3 for buyer 21 is one whose review failed; the reason shows as a banner and again
     * in a dialog when the status bar is tapped.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void contractBasicsAndRefusalReason() {
        final ContraactDetailsActivity screen = contract("3", "21");
        // The code field is filled only when the details answer arrives, so waiting on it ensures
        // the other basic fields are set as well.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(screen, R.id.tv_contract_details_left_code).equals("HT20240003");
            }
        });
        // Runs anything the answer posted to the main looper before the remaining fields are read.
        idle();
        assertEquals("2024年度中医院耗材协议", text(screen, R.id.tv_contract_details_left_code_name));
        assertEquals("2024-01-01 至 2024-12-31", text(screen, R.id.tv_contract_details_left_term));
        assertEquals("30天", text(screen, R.id.tv_contract_details_left_account_time));
        assertEquals("杭州市中医院", text(screen, R.id.tv_contract_details_left_buyer_name));
        assertEquals("甲方-浙江省", text(screen, R.id.tv_contract_details_left_buyer_province));
        String banner = "您的协议信息审核未通过。原因：资质文件不全，请补充医疗器械经营许可证后重新提交审核，审核通过后协议方可生效。";
        assertEquals(banner, text(screen, R.id.tv_state));
        click(screen, R.id.layout_status);
        // The dialog opened by tapping the status bar is the newest one Robolectric recorded.
        Dialog reason = ShadowDialog.getLatestDialog();
        assertEquals("审核未通过", ((TextView) reason.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(banner, ((TextView) reason.findViewById(R.id.tv_hit)).getText().toString());
    }

    /**
     * Contract 1 has one changed goods row and four current ones; searching narrows the current
     * list and hides the changed list.
     */
    @Test
    public void contractGoodsCurrentAndChanged() {
        ContraactDetailsActivity screen = contract("1", "20");
        // The goods page is the second fragment the manager holds; its view is read before its tab
        // is selected.
        View page = screen.getSupportFragmentManager().getFragments().get(1).getView();
        ListView changed = rows(page, R.id.lv_contract_details_right_new, 1);
        assertEquals("口罩价格下调", text(page, R.id.ic_b_contract_change_reason));
        ((TabLayout) screen.findViewById(R.id.tab_contract_details)).getTabAt(1).select();
        // Selecting the tab brings the current goods list, with four rows, into view.
        ListView current = rows(page, R.id.lv_contract_details_right_old, 4);
        assertEquals("医用棉签", text(row(current, 3), R.id.adapter_row_title));
        // Row 3 has no goods-library entry, so tapping it shows a toast and starts nothing.
        tap(screen, current, 3);
        assertEquals("此商品暂未添加至医疗器械商品库", toast());
        ((EditText) page.findViewById(R.id.edit_search)).setText("注射器");
        click(page.findViewById(R.id.img_detail_search));
        rows(page, R.id.lv_contract_details_right_old, 2);
        // While a search is active the changed-goods list is hidden.
        assertEquals(View.GONE, changed.getVisibility());
        assertEquals("规格：10ml", text(row(current, 1), R.id.adapter_row_line1));
        assertEquals("您的协议信息正在审核，请您耐心等待~", text(screen, R.id.tv_state));
        // Goods opened from a contract get isShow "false", which goodsDetailGatesAndRefusals shows
        // hides the edit button.
        Intent goods = tap(screen, current, 1);
        assertEquals(GoodDetailsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("1", goods.getStringExtra("id"));
        assertEquals("BSG0001", goods.getStringExtra("baseStandardGoodsCode"));
        assertEquals("false", goods.getStringExtra("isShow"));
    }

    /**
     * The supplier's goods library lists five goods and combines the certificate and status
     * filters with the search box.
     */
    @Test
    public void browsesGoodsLibrary() {
        GoodStoreActivity screen = launch(GoodStoreActivity.class, tile(SUPPLIER, IndexActivity.class, R.id.radiobutton1, R.id.ll_l_good_store));
        ListView list = rows(screen, R.id.lv_good_store, 5);
        assertEquals("我的商品库", text(screen, R.id.text_title));
        // The overdue-authorisation filter leaves one row whose right label shows that state.
        screen.findViewById(R.id.rb_good_store_authorize_overdue_certificate).performClick();
        click(screen, R.id.tv_good_store_right_ok);
        rows(screen, R.id.lv_good_store, 1);
        assertEquals("授权已过期", text(row(list, 0), R.id.adapter_row_right));
        screen.findViewById(R.id.rb_good_store_all_certificate).performClick();
        type(screen, R.id.edit_search, "一次性");
        click(screen, R.id.img_search);
        // The search alone, with the certificate filter back on all, gives three rows.
        rows(screen, R.id.lv_good_store, 3);
        // With the search text still in the box, adding the auditing status filter narrows the
        // list to one row.
        screen.findViewById(R.id.rb_good_store_auditing_audit).performClick();
        click(screen, R.id.tv_good_store_right_ok);
        rows(screen, R.id.lv_good_store, 1);
        assertEquals("精密输液器", text(row(list, 0), R.id.adapter_row_title));
        // Goods opened from the library get isShow "true", unlike those opened from a contract.
        Intent detail = tap(screen, list, 0);
        assertEquals("3", detail.getStringExtra("id"));
        assertEquals("BSG0003", detail.getStringExtra("baseStandardGoodsCode"));
        assertEquals("true", detail.getStringExtra("isShow"));
    }

    /**
     * Edits goods 5: renames it, drops the L spec, replaces one product picture from the album and
     * adds one letter picture from the camera, then checks what the save stored.
     */
    @Test
    public void editsGoodsNameSpecsAndPictures() throws Exception {
        // goods() does not log in, so the session must exist before the details screen asks the
        // server.
        login(SUPPLIER, PASSWORD);
        GoodDetailsActivity screen = goods("5", "BSG0005", "true");
        assertEquals("已通过", text(screen, R.id.tv_status));
        // tv_right_show switches the screen into edit mode; tv_right_hidden then appears and acts
        // as save.
        click(screen, R.id.tv_right_show);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_right_hidden).getVisibility());
        // Pages follow the fragment order: basic data with specs, product pictures (stored as
        // supplierGoodsPictrueses) and the pictures stored as productNoPictures.
        View basic = page(screen, 0), info = page(screen, 1), grant = page(screen, 2);
        ((EditText) basic.findViewById(R.id.ed_good_custom_name)).setText("丁腈手套");
        final RecyclerView specs = (RecyclerView) basic.findViewById(R.id.lv_good_basic);
        // With only the L row shown and toggled, a save is refused because no spec would remain.
        searchSpecs(basic, "L", 1);
        assertEquals("L号", text(specs.getChildAt(0), R.id.tv_good_basic_item_name));
        click(specs.getChildAt(0).findViewById(R.id.cb_select_single));
        click(screen, R.id.tv_right_hidden);
        assertEquals("请至少保留一个规格", toast());
        // An empty search shows both specs again; after the second row is toggled, the final save
        // keeps only the M spec.
        searchSpecs(basic, "", 2);
        click(specs.getChildAt(1).findViewById(R.id.cb_select_single));

        GridView pictures = (GridView) info.findViewById(R.id.gridview);
        // Tapping the first picture opens the big-picture screen with both existing paths.
        click(cell(pictures, 0).findViewById(R.id.share_addimg4));
        Intent big = shadowOf(screen).getNextStartedActivity();
        assertEquals(CheckBigIConActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(2, big.getStringArrayListExtra("list").size());
        click(cell(pictures, 0).findViewById(R.id.pic_delete));
        // With storage and camera granted, the add popup goes straight to album or camera instead
        // of asking for permission, as goodsDetailGatesAndRefusals does.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // After one of the two pictures is deleted the grid shows one picture and the add cell, so
        // the add cell is at position 1.
        click(cell(pictures, 1).findViewById(R.id.share_addimg3));
        clickInPopup(R.id.pic_tuku);
        ShadowActivity.IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(NewAlbumActivity.class.getName(), album.intent.getComponent().getClassName());
        // The album request carries limitCount 4.
        assertEquals(4, album.intent.getIntExtra("limitCount", 0));
        // A three-byte file stands in for the album pick; its size comes back as the first
        // upload's size.
        File photo = File.createTempFile("album", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        shadowOf(screen).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("images", picked));
        // One kept picture, one picked picture and the add cell make three cells.
        cells(pictures, 3);

        GridView letters = (GridView) grant.findViewById(R.id.gridview);
        click(cell(letters, 1).findViewById(R.id.share_addimg3));
        clickInPopup(R.id.pic_photo);
        // The camera intent names, in EXTRA_OUTPUT, a FileProvider URI where the photo must be
        // written.
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The URI path starts with the provider root "/external_files/"; stripping it gives the
        // path under getExternalFilesDir where the photo is written before the result is
        // delivered; the base class clears FileProvider's cache so that root points at this test's
        // folders.
        Files.write(new File(screen.getExternalFilesDir(null), shot.getPath().replace("/external_files/", "")).toPath(), new byte[]{4, 5});
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        // A successful capture leads to a crop request; only after the crop result is the picture
        // added.
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, null);
        cells(letters, 3);

        // Clears the earlier spec refusal so toast() waits for the save result.
        ShadowToast.reset();
        click(screen, R.id.tv_right_hidden);
        assertEquals("保存成功", toast());
        assertTrue(screen.isFinishing());
        // The fifth goods entry is goods 5; the save changes its status to "1", while a refused
        // save leaves "2", as the later test shows.
        JsonObject store = StubServer.store(), saved = store.getAsJsonArray("goods").get(4).getAsJsonObject();
        assertEquals("丁腈手套", saved.get("customName").getAsString());
        assertEquals("1", saved.get("status").getAsString());
        assertEquals(1, saved.getAsJsonArray("supplierGoodses").size());
        assertEquals("M号", saved.getAsJsonArray("supplierGoodses").get(0).getAsJsonObject().get("sepecification").getAsString());
        // The picture that was kept still has its server id 52.
        assertEquals(52, saved.getAsJsonArray("supplierGoodsPictrueses").get(0).getAsJsonObject().get("id").getAsInt());
        // Added pictures are stored with the path the adapter shows, which for the letters starts
        // with /upload/.
        assertEquals(pictures.getAdapter().getItem(1), path(saved, "supplierGoodsPictrueses", 1));
        assertEquals(letters.getAdapter().getItem(1), path(saved, "productNoPictures", 1));
        assertTrue(path(saved, "productNoPictures", 1).startsWith("/upload/"));
        // Uploads are recorded in order: the three-byte album file first, then the camera photo.
        assertEquals(3, store.getAsJsonArray("uploads").get(0).getAsJsonObject().get("size").getAsInt());
        assertEquals("Filedata1", store.getAsJsonArray("uploads").get(1).getAsJsonObject().get("field").getAsString());
    }

    /**
     * The purchaser's supplier directory filters by province picked from a searchable list, and a
     * row opens the partner's profile.
     */
    @Test
    public void browsesDirectoryByProvince() {
        BuyerDirectoryActivity screen = launch(BuyerDirectoryActivity.class, tile(PURCHASER, MedicalIndexActivity.class, R.id.radiobutton1, R.id.ll_l_directory_manage));
        ListView list = rows(screen, R.id.lv_purchaser_directory, 2);
        assertEquals("安泰医药供应链有限公司", text(row(list, 0), R.id.tv_direcory_name));
        assertEquals("江苏省", text(row(list, 0), R.id.tv_direcory_area));
        rows(screen, R.id.select_lv_city, 5);
        // Typing alone filters the province list; no search button is tapped.
        type(screen, R.id.ic_b_dic_city_edit, "浙");
        ListView provinces = rows(screen, R.id.select_lv_city, 1);
        assertEquals("浙江省", text(row(provinces, 0), R.id.adapter_row_title));
        // performItemClick with a null view still reaches the list's item listener and selects the
        // first province.
        provinces.performItemClick(null, 0, 0);
        click(screen, R.id.tv_purchaser_directory_right_ok);
        rows(screen, R.id.lv_purchaser_directory, 1);
        Intent partner = tap(screen, list, 0);
        assertEquals(BuyerDetailsActivity.class.getName(), partner.getComponent().getClassName());
        assertEquals("10", partner.getStringExtra("userId"));
        assertEquals("10", partner.getStringExtra("supplierId"));
        assertEquals("1", partner.getStringExtra("state"));
        assertEquals("华康医疗器械有限公司", partner.getStringExtra("title"));
    }

    /**
     * A supplier's profile with company data and a paged goods tab that loads more and searches.
     */
    @Test
    public void showsPartnerProfileAndGoods() {
        JsonArray goods = StubServer.store().getAsJsonArray("goods");
        // Nine copies of the first goods, ids 101 to 109, are added to the store before login; the
        // tab shows ten rows first and twelve after loading more.
        for (int i = 1; i <= 9; i++) {
            JsonObject more = goods.get(0).getAsJsonObject().deepCopy();
            more.addProperty("id", 100 + i);
            more.addProperty("customName", "医用纱布" + i);
            goods.add(more);
        }
        StubServer.set("goods", goods.toString());
        login(PURCHASER, PASSWORD);
        final BuyerDetailsActivity screen = launch(BuyerDetailsActivity.class, new Intent(context(), BuyerDetailsActivity.class)
                .putExtra("userId", "10").putExtra("state", "1").putExtra("supplierId", "10").putExtra("title", "华康医疗器械有限公司"));
        TabLayout tabs = (TabLayout) screen.findViewById(R.id.tab_buyer_details);
        assertEquals("供应商品", tabs.getTabAt(2).getText().toString());
        // Waits for both the legal name and the business number before any profile field is read.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(screen, R.id.tv_legal_name).length() > 0 && text(screen, R.id.tv_business_number).length() > 0;
            }
        });
        assertEquals("王建国", text(screen, R.id.tv_legal_name));
        assertEquals("13800000002", text(screen, R.id.tv_phone));
        assertEquals("91330100MA2H000001", text(screen, R.id.tv_business_number));
        tabs.getTabAt(2).select();
        // The goods page is the third fragment; its list is read once the tab is selected.
        View page = screen.getSupportFragmentManager().getFragments().get(2).getView();
        ListView list = rows(page, R.id.recycler_view, 10);
        assertEquals("精密输液器", text(row(list, 0), R.id.adapter_row_title));
        ((RefreshLoadmoreLayout) page.findViewById(R.id.refresh_layout)).startLoadmore();
        rows(page, R.id.recycler_view, 12);
        ((EditText) page.findViewById(R.id.edit_search)).setText("口罩");
        click(page.findViewById(R.id.img_detail_search));
        // The copies are named for gauze, so the mask search still finds one row.
        rows(page, R.id.recycler_view, 1);
    }

    /**
     * Supplier stock by hospital: picking a hospital in the side panel filters to one row, and
     * clearing the filter restores all four.
     */
    @Test
    public void showsStockAtHospitals() {
        MyInventoryActivity screen = launch(MyInventoryActivity.class, tile(SUPPLIER, IndexActivity.class, R.id.radiobutton1, R.id.ll_l_inventory));
        ListView list = rows(screen, R.id.lv_supplier_inventory, 4);
        final RecyclerView hospitals = (RecyclerView) screen.findViewById(R.id.rv_supplier_inventory_right);
        click(screen, R.id.iv_supplier_inventory_filter);
        // The wait is on laid-out child views, not the adapter count, because the first child is
        // tapped next.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return hospitals.getChildCount() == 3;
            }
        });
        View ningbo = hospitals.getChildAt(0).findViewById(R.id.hos_right_item_name);
        assertEquals("宁波市妇幼保健院", ((TextView) ningbo).getText().toString());
        click(ningbo);
        click(screen, R.id.tv_his_inventory_ok);
        rows(screen, R.id.lv_supplier_inventory, 1);
        assertEquals("宁波市妇幼保健院", text(screen, R.id.tv_inventory_hos_filter));
        assertEquals("库存：150支", text(row(list, 0), R.id.adapter_row_right));
        click(screen, R.id.iv_inventory_hos_filter_clear);
        rows(screen, R.id.lv_supplier_inventory, 4);
        type(screen, R.id.edit_search, "注射器");
        click(screen, R.id.img_search);
        rows(screen, R.id.lv_supplier_inventory, 2);
    }

    /**
     * Warehouses from the purchaser's Me tab: expanding, searching and dialing the keeper.
     */
    @Test
    public void managesWarehousesFromMeTab() {
        UStoreHouseManageActivity screen = launch(UStoreHouseManageActivity.class, tile(PURCHASER, MedicalIndexActivity.class, R.id.radiobutton3, R.id.ll_storehouse_manage));
        ListView list = rows(screen, R.id.lv_store_house, 2);
        assertEquals("库房管理", text(screen, R.id.text_title));
        // A scrolled list hands the first row's view, opened, to the second store.
        View first = row(list, 0);
        // Expands the first row before its view is rebound to position 1.
        click(first.findViewById(R.id.tv_open));
        View reused = list.getAdapter().getView(1, first, list);
        assertEquals("二号库房", text(reused, R.id.tv_main_name));
        assertEquals("13700000023", text(reused, R.id.tv_phone));
        assertEquals(1, ((ListView) reused.findViewById(R.id.lv_more_list)).getAdapter().getCount());
        // The rebound view shows the collapsed label and one sub-store, so row 0's expanded state
        // is not carried over.
        assertEquals("展开", text(reused, R.id.tv_open));
        // The search leaves the first warehouse, with two sub-stores.
        type(screen, R.id.edit_search, "急诊");
        click(screen, R.id.img_search);
        rows(screen, R.id.lv_store_house, 1);
        View store = row(list, 0);
        assertEquals("一号库房", text(store, R.id.tv_main_name));
        ListView subStores = (ListView) store.findViewById(R.id.lv_more_list);
        assertEquals(2, subStores.getAdapter().getCount());
        click(store.findViewById(R.id.tv_open));
        assertEquals(View.VISIBLE, subStores.getVisibility());
        assertEquals("收起", text(store, R.id.tv_open));
        // The phone icon starts ACTION_DIAL with a tel: URI, opening the dialer rather than
        // calling.
        click(store.findViewById(R.id.img_call_phone));
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());
    }

    /**
     * The purchaser side of the contract screen shows three contracts with the supplier on the
     * second line; a session the server no longer accepts sends the user back to login.
     */
    @Test
    public void rolesSidesAndSession() {
        Intent start = tile(PURCHASER, MedicalIndexActivity.class, R.id.radiobutton1, R.id.ll_l_contract);
        PurchaseContractActivity screen = launch(PurchaseContractActivity.class, start);
        ListView list = rows(screen, R.id.lv_purchase_contract, 3);
        assertEquals("采购协议", text(screen, R.id.text_title));
        assertEquals("供应商：华康医疗器械有限公司", text(row(list, 0), R.id.adapter_row_line2));

        // commit() writes the token synchronously, so the next screen reads the ended token.
        prefs().edit().putString("token", "ended").commit();
        GoodStoreActivity goods = launch(GoodStoreActivity.class, new Intent(context(), GoodStoreActivity.class));
        assertEquals(LoginActivity.class.getName(), nextStarted(goods).getComponent().getClassName());
    }

    /**
     * Edit access on goods details follows isShow and review status; a refused save leaves the
     * store unchanged, and a denied camera permission shows a toast.
     */
    @Test
    public void goodsDetailGatesAndRefusals() {
        login(SUPPLIER, PASSWORD);
        GoodDetailsActivity readOnly = goods("1", "BSG0001", "false");
        assertEquals("已通过", text(readOnly, R.id.tv_status));
        assertEquals(View.GONE, readOnly.findViewById(R.id.tv_right_show).getVisibility());
        // Goods awaiting review hide the edit button even with isShow "true".
        GoodDetailsActivity pending = goods("3", "BSG0003", "true");
        assertEquals("待审核", text(pending, R.id.tv_status));
        assertEquals(View.GONE, pending.findViewById(R.id.tv_right_show).getVisibility());
        // Failed goods show the refusal reason and allow editing.
        GoodDetailsActivity failed = goods("4", "BSG0004", "true");
        assertEquals("原因：授权书已过期，请重新上传", text(failed, R.id.tv_reason));
        assertEquals(View.VISIBLE, failed.findViewById(R.id.tv_right_show).getVisibility());

        GoodDetailsActivity screen = goods("5", "BSG0005", "true");
        click(screen, R.id.tv_right_show);
        RecyclerView specs = (RecyclerView) page(screen, 0).findViewById(R.id.lv_good_basic);
        // Toggling the first spec of goods 5 leads to a save the server refuses because that spec
        // is in use.
        click(specs.getChildAt(0).findViewById(R.id.cb_select_single));
        click(screen, R.id.tv_right_hidden);
        assertEquals("有规格已被使用，不能删除", toast());
        // After the refusal goods 5 still has two specs and status "2".
        JsonObject kept = StubServer.store().getAsJsonArray("goods").get(4).getAsJsonObject();
        assertEquals(2, kept.getAsJsonArray("supplierGoodses").size());
        assertEquals("2", kept.get("status").getAsString());

        ShadowToast.reset();
        GridView letters = (GridView) page(screen, 2).findViewById(R.id.gridview);
        click(cell(letters, 1).findViewById(R.id.share_addimg3));
        clickInPopup(R.id.pic_photo);
        // No permission was granted in this test, so the camera choice asks for one; the test
        // denies it by replying with the recorded request code.
        int code = shadowOf(screen).getLastRequestedPermission().requestCode;
        screen.onRequestPermissionsResult(code, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("权限未开启，请在设置中打开", toast());
    }

    // ---- helpers ----

    private static void idle() {
        // Runs only the tasks already queued on the main looper, once, with no polling.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in, opens a tab of the home screen and taps a tile there; returns the intent the tile starts. */
    private static Intent tile(String user, Class<? extends Activity> home, int tab, int tile) {
        // Opens the home screen with the intent login() returned.
        Activity index = launch(home, login(user, PASSWORD));
        // The tab is selected with performClick directly; only the tile tap is spaced by click().
        index.findViewById(tab).performClick();
        idle();
        click(index, tile);
        // Returns a copy built with Intent's copy constructor.
        return new Intent(nextStarted(index));
    }

    /**
     * Always logs in as the supplier with supplierId "10"; the buyer id selects the contract's
     * other side.
     */
    private static ContraactDetailsActivity contract(String id, String buyerId) {
        login(SUPPLIER, PASSWORD);
        return launch(ContraactDetailsActivity.class, new Intent(context(), ContraactDetailsActivity.class)
                .putExtra("id", id).putExtra("supplierId", "10").putExtra("buyerId", buyerId));
    }

    /**
     * Expects the caller to be logged in already.
     */
    private static GoodDetailsActivity goods(String id, String code, String isShow) {
        final GoodDetailsActivity screen = launch(GoodDetailsActivity.class, new Intent(context(), GoodDetailsActivity.class)
                .putExtra("id", id).putExtra("baseStandardGoodsCode", code).putExtra("isShow", isShow));
        // Waits until exactly three fragment pages exist, then idles so each page's queued work
        // has run before page() reads it.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return screen.getSupportFragmentManager().getFragments().size() == 3;
            }
        });
        idle();
        return screen;
    }

    private static View page(FragmentActivity screen, int index) {
        // The index follows the order in which fragments were added; valid only after goods() has
        // waited for all three.
        return screen.getSupportFragmentManager().getFragments().get(index).getView();
    }

    /** Waits until the list shows exactly n rows. */
    private static ListView rows(Activity screen, int id, int n) {
        return rows(screen.getWindow().getDecorView(), id, n);
    }

    /**
     * Starts from any root view, so it works for fragment pages as well as activities.
     */
    private static ListView rows(View root, int id, final int n) {
        final ListView list = (ListView) root.findViewById(id);
        cells(list, n);
        return list;
    }

    /**
     * Polls until the adapter exists and holds exactly n items; a count that passes n is never
     * accepted, and waitFor fails after 10 s.
     */
    private static void cells(final AdapterView<?> list, final int n) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The adapter may be set only when the first answer arrives, hence the null check.
                return list.getAdapter() != null && list.getAdapter().getCount() == n;
            }
        });
    }

    private static View row(AdapterView<?> list, int position) {
        // Passing a null convertView makes the adapter build a new view for the position each
        // time, holding the adapter's current data.
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Same as row(); grids use adapter views as lists do.
     */
    private static View cell(GridView grid, int position) {
        return row(grid, position);
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /**
     * Throws if the id is absent or not a TextView, which fails the test.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps a row, timed as click() times taps, and returns what it starts, if anything. */
    private static Intent tap(Activity screen, final AdapterView<?> list, final int position) {
        click(new View(screen) {
            @Override
            public boolean performClick() {
                return list.performItemClick(row(list, position), position, position);
            }
        });
        idle();
        // Returns null when the tap only toasted, as for goods missing from the library.
        Intent next = shadowOf(screen).getNextStartedActivity();
        return next == null ? null : new Intent(next);
    }

    private static void clickInPopup(int id) {
        // The popup shown last, for example the picture source menu, is read from the
        // application's shadow.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id));
    }

    /**
     * Types the search value in the basic page and taps search.
     */
    private static void searchSpecs(View basic, String value, int n) {
        final RecyclerView specs = (RecyclerView) basic.findViewById(R.id.lv_good_basic);
        ((EditText) basic.findViewById(R.id.edit_search)).setText(value);
        click(basic.findViewById(R.id.img_search));
        final int count = n;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Both the adapter count and the laid-out children must equal n, because callers
                // tap children by index.
                return specs.getAdapter().getItemCount() == count && specs.getChildCount() == count;
            }
        });
    }

    /** Picks a sign-date range in the two-date dialog: year, month, day of the start, then of the end. */
    private static void signDates(Activity screen, int... ymd) {
        // Opens the date dialog and idles so it is shown before it is read.
        click(screen, R.id.img_return_date_sign_choice);
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ArrayList<NumberPicker> wheels = new ArrayList<>();
        // Collects wheels in view-tree order; the loop sets only as many as values given, leaving
        // any others untouched.
        pickers(dialog.getWindow().getDecorView(), wheels);
        for (int k = 0; k < ymd.length; k++) {
            wheels.get(k).setValue(ymd[k]);
        }
        // The positive button applies the range; the checks on dates happen there.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void pickers(View view, ArrayList<NumberPicker> out) {
        // NumberPicker is itself a ViewGroup, so it is matched first to keep its inner views out
        // of the list.
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) view).getChildCount(); k++) {
                pickers(((ViewGroup) view).getChildAt(k), out);
            }
        }
    }

    private static String path(JsonObject goods, String member, int index) {
        // Reads the path of one element of the named picture array in stored goods; throws if the
        // array or element is absent.
        return goods.getAsJsonArray(member).get(index).getAsJsonObject().get("path").getAsString();
    }
}
