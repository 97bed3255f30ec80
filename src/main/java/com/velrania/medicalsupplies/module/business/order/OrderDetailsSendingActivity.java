/*
 * Shows one order's header details above three tabbed list pages, and lets the user copy the order
 * code, dial the contact, or open a dialog of the order's waybills. The intent's "state" and "id"
 * extras are read into fields first, and setListener then passes them to each tab fragment and to
 * the order-details request. That request fills the header views and stores the contact phone that
 * the dial click later reads. The state view's click fetches the waybill list, and the dialog that
 * lists the waybills opens ShopOrderListDatailsActivity for the tapped entry.
 */
package com.velrania.medicalsupplies.module.business.order;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.BaseFregmentActivity;
import com.velrania.medicalsupplies.common.adapter.VPStateAdapter;
import com.velrania.medicalsupplies.common.adapter.OrderShopListAdapter;
import com.velrania.medicalsupplies.common.app.AppManager;
import com.velrania.medicalsupplies.common.dialog.SingleBottomDialog;
import com.velrania.medicalsupplies.common.utils.ActivityLauncher;
import com.velrania.medicalsupplies.common.utils.CommonUtils;
import com.velrania.medicalsupplies.common.utils.ErrorMessages;
import com.velrania.medicalsupplies.common.utils.SpUtils;
import com.velrania.medicalsupplies.common.utils.TabLayoutUtils;
import com.velrania.medicalsupplies.common.utils.ToastUtils;
import com.velrania.medicalsupplies.data.business_data.OrderCheckShopListData;
import com.velrania.medicalsupplies.data.business_data.OrderDetailsData;
import com.velrania.medicalsupplies.http.HttpClientHelper;
import com.velrania.medicalsupplies.module.business.logistics.ShopOrderListDatailsActivity;
import com.velrania.medicalsupplies.module.login.LoginActivity;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailsSendingActivity extends BaseFregmentActivity implements View.OnClickListener {
	private TextView tVBack;
	private TextView tVOrderState;
	private TextView tVOrderTime;
	private TextView tVContactPerson;
	private TextView tVContactPhone;
	private TextView tVAddress;
	private TextView tVOrderCode;
	private TextView tVCopy;
	private TextView tVName;
	private TabLayout tabLayout;
	private ViewPager viewPager;
	private List<Fragment> fragmentList;
	private List<String> listTitle;
	private VPStateAdapter vPAdapter;
	/**
	 * Order id from the "id" extra. It is sent in both requests and copied into every fragment's
	 * arguments. getStringExtra can overwrite the "" default with null when the extra is absent.
	 */
	private String id = "";
	/**
	 * Value of the "state" extra. It is passed unchanged to each fragment under the key "state".
	 */
	private String status = "";
	/**
	 * Created only by the copy click. The tv_ensure case dismisses it, and that button is wired to
	 * this activity only through this dialog.
	 */
	private SingleBottomDialog singleBottomDialog;
	/**
	 * Holds the phone only when the order response carries a non-empty one. While it is empty, the
	 * phone click shows a warning instead of dialing.
	 */
	private String ordercontactPhone = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so it is already in place when the superclass's
		// creation step runs.
		setContentView(R.layout.activity_all_order_details);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void getExras() {
		status = getIntent().getStringExtra("state");
	}

	@Override
	protected void findView() {
		id = getIntent().getStringExtra("id");
		tVBack = (TextView) findViewById(R.id.tv_all_order_details_back);
		tVOrderState = (TextView) findViewById(R.id.tv_order_details_state);
		tVOrderTime = (TextView) findViewById(R.id.tv_order_details_time);
		tVContactPerson = (TextView) findViewById(R.id.tv_order_details_contact_person);
		tVContactPhone = (TextView) findViewById(R.id.tv_order_details_contact_phone);
		tVAddress = (TextView) findViewById(R.id.tv_order_details_address);
		tVOrderCode = (TextView) findViewById(R.id.tv_order_details_code);
		tVCopy = (TextView) findViewById(R.id.tv_order_details_copy);
		tVName = (TextView) findViewById(R.id.tv_order_details_name);
		tabLayout = (TabLayout) findViewById(R.id.tab_all_order_details);
		viewPager = (ViewPager) findViewById(R.id.vp_all_order_details);
	}

	@Override
	protected void setListener() {
		// Needs id and status to be set already, because they are copied into the fragment bundles
		// below.
		fragmentList = new ArrayList<>();
		listTitle = new ArrayList<>();
		listTitle.add("全部");
		listTitle.add("未完成");
		listTitle.add("已完成");
		// The three tabs use the same fragment class and differ only in the "status" argument,
		// which is "3", "1" and "2" in tab order. The tab order matches listTitle.
		OrderDetailsSendAllFragment all = new OrderDetailsSendAllFragment();
		OrderDetailsSendAllFragment unfinished = new OrderDetailsSendAllFragment();
		OrderDetailsSendAllFragment finished = new OrderDetailsSendAllFragment();
		Bundle bundle3 = new Bundle();
		bundle3.putString("id", id);
		bundle3.putString("status", "3");
		bundle3.putString("state", status);
		bundle3.putString("role", "2");
		all.setArguments(bundle3);

		Bundle bundle1 = new Bundle();
		bundle1.putString("id", id);
		bundle1.putString("status", "1");
		bundle1.putString("state", status);
		bundle1.putString("role", "2");
		unfinished.setArguments(bundle1);

		Bundle bundle2 = new Bundle();
		bundle2.putString("id", id);
		bundle2.putString("status", "2");
		bundle2.putString("state", status);
		bundle2.putString("role", "2");
		finished.setArguments(bundle2);
		fragmentList.add(all);
		fragmentList.add(unfinished);
		fragmentList.add(finished);
		vPAdapter = new VPStateAdapter(getSupportFragmentManager(), fragmentList, listTitle);
		viewPager.setAdapter(vPAdapter);
		// Builds the tabs from the adapter's titles, so the tab order follows fragmentList.
		tabLayout.setupWithViewPager(viewPager);
		tVBack.setOnClickListener(this);
		tVCopy.setOnClickListener(this);
		tVContactPhone.setOnClickListener(this);
		tVOrderState.setOnClickListener(this);
		// Starts the header request once the click listeners are in place. Its views are filled
		// later, when the asynchronous response arrives.
		initAllOrderDetails();
		// Deferred with post so the margins are applied on a later UI-thread turn, after the tabs
		// have been set up.
		tabLayout.post(new Runnable() {
			@Override
			public void run() {
				TabLayoutUtils.setTabMargins(tabLayout, 30, 30);
			}
		});
	}

	/**
	 * 订单详情获取数据
     */
	private void initAllOrderDetails() {
		// The body names the service ("order") and the method, adds the stored token, and nests
		// the call's own values under "para". The stored username and password are sent along with
		// the order id.
		Map<String, Object> requestParameters = new HashMap<>();
		requestParameters.put("name", "order");
		requestParameters.put("methodName", "get_order_by_id");
		requestParameters.put("token", SpUtils.getString(mContext, "token", ""));
		Map<String, String> map = new HashMap<>();
		map.put("id", id);
		String username = SpUtils.getString(mContext, "username", "");
		String password = SpUtils.getString(mContext, "password", "");
		map.put("username", username);
		map.put("password", password);
		map.put("userType", "ordinaryUser");
		requestParameters.put("para", map);
		StringEntity entity = CommonUtils.getInstance().buildJsonBody(requestParameters);
		HttpClientHelper.postJson(mContext, "https://api.orders.example:8801/home/api100", entity, new AsyncHttpResponseHandler() {

			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					String json = new String(responseBody, "UTF-8");
					JSONObject jsonObject = new JSONObject(json);
					String status_net = jsonObject.optString("status");
					// A "200" status with a missing retData, or a null order, leaves the header
					// views unchanged and shows no message.
					if ("200".equals(status_net)) {
						if (jsonObject.optJSONObject("retData") != null) {
							JSONObject jso = jsonObject.optJSONObject("retData");
							Gson gson= new Gson();
							OrderDetailsData pl = gson.fromJson(jso.toString(), OrderDetailsData.class);
							if (pl != null) {
								if (pl.getOrder() != null) {
									OrderDetailsData.OrderBean order = pl.getOrder();
									String code = order.getCode();
									String address = order.getAddress();
									String contactPerson = order.getContactPerson();
									String contactPhone = order.getContactPhone();
									String updateAt = order.getUpdateAt();
									String companyName = order.getCompanyName();

									tVName.setText(companyName);
									tVOrderCode.setText(code);
									// An empty or null address is shown as "无".
									if (TextUtils.isEmpty(address)) {
										tVAddress.setText("无");
									} else {
										tVAddress.setText(address);
									}
									// With person "A" and phone "123" the view shows "A(123)".
									// With no phone it shows just "A", and ordercontactPhone keeps
									// its previous value.
									if (contactPhone == null || contactPhone.equals("")) {
										tVContactPerson.setText(contactPerson);
									} else {
										tVContactPerson.setText(contactPerson + "(" + contactPhone + ")");
										ordercontactPhone = contactPhone;
									}
									// CommonUtils.formatDateTime formats updateAt for display.
									tVOrderTime.setText(CommonUtils.formatDateTime(updateAt));
								}
							}
						}
					} else if ("515".equals(status_net)) {
						AppManager.getInstance().finishAllActivities();
						ActivityLauncher.startActivityFromContext(mContext, LoginActivity.class, null);
					} else {
						String message = jsonObject.optString("message");
						ToastUtils.error(mContext, message).show();
					}

				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// Any transport failure shows the same generic error, whatever the status code.
				ToastUtils.error(mContext, ErrorMessages.serverRequestFailed).show();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Clicks that isRapidRepeat reports as too quick are ignored, which keeps repeated taps from
		// opening duplicate dialogs or requests.
		if (!CommonUtils.getInstance().isRapidRepeat()) {
			switch (v.getId()) {
			case R.id.tv_all_order_details_back:
				finish();
				break;
			case R.id.tv_order_details_copy:
				// 复制到剪切板
				ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(tVOrderCode.getText());
				singleBottomDialog = new SingleBottomDialog(mContext);
				singleBottomDialog.setHintText("订单编号已复制到剪切板");
				singleBottomDialog.setEnsureListener(this);
				singleBottomDialog.show();
				break;
			// The number is trimmed and opened with ACTION_DIAL, which fills the dialer without
			// placing the call.
			case R.id.tv_order_details_contact_phone:
				if (TextUtils.isEmpty(ordercontactPhone)) {
					ToastUtils.warning(mContext, getResources().getString(R.string.warn_message_no_phone)).show();
					return;
				}
				String phone = ordercontactPhone.trim();
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_DIAL);
				intent.setData(Uri.parse("tel:" + phone));
				startActivity(intent);
				break;
			case R.id.tv_order_details_state:
				// 查看运单列表
				checkShopListData();
				break;
			// Click from the SingleBottomDialog's ensure button, which was routed here by
			// setEnsureListener(this).
			case R.id.tv_ensure:
				singleBottomDialog.dismiss();
				break;
			}
		}

	}

	/**
	 * 获取订单的运单列表
	 */
	private void checkShopListData() {
		// Asks for page 1 with a page size of 10, so at most the first ten waybills of this order
		// are requested.
		Map<String, Object> requestParameters = new HashMap<>();
		requestParameters.put("name", "waybill");
		requestParameters.put("methodName", "get_waybills_by_order_id");
		// Uses the same envelope as the order request (service name, method name, token and
		// "para"), but sends no username or password.
		requestParameters.put("token", SpUtils.getString(mContext, "token", ""));
		Map<String, String> para = new HashMap<>();
		para.put("orderId", id);
		para.put("pageIndex", "1");
		para.put("pageSize", "10");
		requestParameters.put("para", para);
		StringEntity entity = CommonUtils.getInstance().buildJsonBody(requestParameters);

		HttpClientHelper.postJson(mContext, "https://api.orders.example:8801/home/api100", entity, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				ToastUtils.error(mContext, ErrorMessages.serverRequestFailed).show();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					String string = new String(responseBody, "UTF-8");
					JSONObject jsonObject = new JSONObject(string);
					if (jsonObject == null) {
						return;
					}
					String status_net = jsonObject.optString("status");
					if ("200".equals(status_net)) {
						// Three outcomes follow: no retData or no data list shows an error, an
						// empty list shows a warning, and one or more entries open the dialog.
						if (jsonObject.optJSONObject("retData") == null) {
							ToastUtils.error(mContext, getResources().getString(R.string.error_message_get_ship_order)).show();
							return;
						}
						JSONObject retData = jsonObject.optJSONObject("retData");
						Gson gson = new Gson();
						OrderCheckShopListData shopListData = gson.fromJson(retData.toString(), OrderCheckShopListData.class);
						if (shopListData == null || shopListData.getData() == null) {
							ToastUtils.error(mContext, getResources().getString(R.string.error_message_get_ship_order)).show();
							return;
						}
						List<OrderCheckShopListData.DataBean> data = shopListData.getData();
						if (data.size() == 0) {
							ToastUtils.warning(mContext, getResources().getString(R.string.warn_message_ship_order_null)).show();
						} else {
							showCheckShopList(data);
						}
					} else {
						String message = jsonObject.optString("message");
						ToastUtils.error(mContext, message).show();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 展示运单列表
	 */
	private void showCheckShopList(final List<OrderCheckShopListData.DataBean> shops) {
		// Built in code on each call, so a new dialog is created every time the waybill list is
		// loaded.
		final Dialog dialog = new Dialog(mContext, R.style.MyDialog);
		dialog.show();
		View layout = LayoutInflater.from(mContext).inflate(R.layout.order_show_shop_list_dialog, null);
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		// The dialog is 9/10 of the screen width. It is a third of the height for a single waybill
		// and half the height for more than one. On a 1080 by 1920 display that gives 972 by 640
		// for one entry and 972 by 960 for two or more.
		int screenWidth = display.getWidth();
		int screenHeight = display.getHeight();
		ViewGroup.LayoutParams layoutParams;
		if (shops.size() <= 1) {
			layoutParams = new ViewGroup.LayoutParams(screenWidth * 9 / 10, screenHeight * 1 / 3);
		} else {
			layoutParams = new ViewGroup.LayoutParams(screenWidth * 9 / 10, screenHeight * 1 / 2);
		}
		// The content is set after show(), and the size passed here is used for the inflated
		// layout.
		dialog.setContentView(layout, layoutParams);
		ListView listView = (ListView) layout.findViewById(R.id.order_show_shop_list_dialog_lv);
		OrderShopListAdapter listAdapter = new OrderShopListAdapter(shops, mContext);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The dialog closes before navigating. The tapped entry's own id is passed to
				// ShopOrderListDatailsActivity under the key "orderId". The lambda parameter id
				// shadows the activity's order-id field, which is not used here.
				dialog.dismiss();
				String orderId = shops.get(position).getId();
				Map<String, String> info = new HashMap<>();
				info.put("orderId", orderId);
				ActivityLauncher.startActivityFromContext(mContext, ShopOrderListDatailsActivity.class, info);
			}
		});

	}
}
