/*
 * Shows the left-hand panel of a contract's details: contract code, name and term, payment and
 * lead days, and the supplier (乙方) and buyer (甲方) names, provinces, contacts and phones. findView
 * reads the contract, buyer and supplier ids from the fragment arguments and binds the text views.
 * initData posts a "get_contract_by_id" JSON request with those ids and the stored token and
 * login. The response fills the views and passes the contract's state and reason to the hosting
 * ContraactDetailsActivity. A loading dialog covers the request.
 */
package com.velrania.medicalsupplies.module.business.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.BaseFragment;
import com.velrania.medicalsupplies.common.app.AppManager;
import com.velrania.medicalsupplies.common.customview.LoadingDialog;
import com.velrania.medicalsupplies.common.utils.ActivityLauncher;
import com.velrania.medicalsupplies.common.utils.CommonUtils;
import com.velrania.medicalsupplies.common.utils.ErrorMessages;
import com.velrania.medicalsupplies.common.utils.SpUtils;
import com.velrania.medicalsupplies.common.utils.ToastUtils;
import com.velrania.medicalsupplies.data.business_data.ContractDetails;
import com.velrania.medicalsupplies.http.HttpClientHelper;
import com.velrania.medicalsupplies.module.business.ContraactDetailsActivity;
import com.velrania.medicalsupplies.module.login.LoginActivity;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**------------------------------------
 * 合同详情左侧fragment
-------------------------------------*/
public class ContractDetailsLeftFragment extends BaseFragment{

	/**
	 * Filled by findView and written only in the success callback of initData.
	 */
	private TextView tVCode,tVCodeName,tVCodetTerm,tVAccountTime,tVSupplierName;

	private TextView tVSupplierProvince,tVSupplierContact,tVSupplierPhone,tVBuyerName,tVbuyerProvince,tVbuyerContact,tVBuyerPhone;
	/**
	 * Empty until findView copies them from the arguments; initData sends whatever they hold, so
	 * findView must run first or the request carries empty ids.
	 */
	private String id ="";
	private String buyerId ="";
	private String supplierId ="";

	/**
	 * Cast from getActivity in onCreate, so this fragment may only be hosted by
	 * ContraactDetailsActivity or a ClassCastException is thrown there.
	 */
	private ContraactDetailsActivity activity;
	private TextView tvAdvandeTime;

	@Override
	protected void setListener() {

	}


	@Override
	public void onCreate(Bundle arg0) {

		setContentView(R.layout.fragment_contract_details_left);
		super.onCreate(arg0);
		// Kept so the response callback can call activity.inte with the contract state.
		activity = (ContraactDetailsActivity) getActivity();
		initData();
	}
	@Override
	protected void findView() {
		// getArguments must be non-null and hold String values under these keys; a missing key
		// leaves the field null, and a non-String value fails the cast.
		Bundle bundle =getArguments();//从activity传过来的Bundle
		id =(String) bundle.getSerializable("id");
		buyerId =(String) bundle.getSerializable("buyerId");
		supplierId =(String) bundle.getSerializable("supplierId");

		tVCode =(TextView) findViewById(R.id.tv_contract_details_left_code);
		tVCodeName =(TextView) findViewById(R.id.tv_contract_details_left_code_name);
		tVCodetTerm =(TextView) findViewById(R.id.tv_contract_details_left_term);
		tVAccountTime =(TextView) findViewById(R.id.tv_contract_details_left_account_time);
		tVSupplierName =(TextView) findViewById(R.id.tv_contract_details_left_supplier_name);

		tVSupplierProvince =(TextView) findViewById(R.id.tv_contract_details_left_supplier_province);
		tVSupplierContact =(TextView) findViewById(R.id.tv_contract_details_left_supplier_contact);
		tVSupplierPhone =(TextView) findViewById(R.id.tv_contract_details_left_supplier_phone);
		tVBuyerName =(TextView) findViewById(R.id.tv_contract_details_left_buyer_name);
		tVbuyerProvince =(TextView) findViewById(R.id.tv_contract_details_left_buyer_province);
		tVbuyerContact =(TextView) findViewById(R.id.tv_contract_details_left_buyer_contact);
		tVBuyerPhone =(TextView) findViewById(R.id.tv_contract_details_left_buyer_phone);
		tvAdvandeTime =  (TextView) findViewById(R.id.tv_contract_details_left_advande_time);

	}
	/**------------------------------------
	 * 获取页面数据
	-------------------------------------*/
	void initData(){
		// Final so the anonymous response handler can dismiss it on every success, error and
		// failure path.
		final LoadingDialog loadingDialog =new LoadingDialog(getActivity());
		loadingDialog.setMessage("正在加载...");
		Map<String,Object> param =new HashMap<String,Object>();
		param.put("name", "get_contract_by_id");
		// Missing stored values fall back to "", so the request is still sent and the server
		// decides how to answer.
		param.put("token", SpUtils.getString(getActivity(), "token", ""));
		Map<String, String> metaMap =new HashMap<>();
		metaMap.put("id", id);
		metaMap.put("buyerId", buyerId);
		metaMap.put("supplierId", supplierId);
		String username = SpUtils.getString(getActivity(), "username", "");
		String password = SpUtils.getString(getActivity(), "password", "");
		metaMap.put("username", username);
		metaMap.put("password", password);
		metaMap.put("userType","ordinaryUser");
		// The server expects the call name and token at the top level and the call's arguments
		// nested under "para".
		param.put("para", metaMap);
		StringEntity bodyTest = CommonUtils.getInstance().buildJsonBody(param);
		loadingDialog.show();
		
		HttpClientHelper.postJson(getActivity(), "https://supplies-api.example:8801/home/api100", bodyTest, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				try {
					// The body is decoded as UTF-8 before JSON parsing; a bad encoding or
					// malformed JSON lands in the catch blocks below, which only dismiss the
					// dialog and print the trace.
					String content =new String(arg2,"UTF-8");
					Log.d("tag", "onSuccess: 采购合同Left"+content);
					JSONObject object =new JSONObject(content);
					String status =object.optString("status");
					// Status is compared as a string, so a numeric 200 in the JSON still matches
					// because optString renders it as "200".
					if ("200".equals(status)) {
						JSONObject retDataObject =object.optJSONObject("retData");
						// A success status without retData just closes the dialog and leaves every
						// view at its layout default.
						if (retDataObject==null) {
							loadingDialog.dismiss();
						}else {
							ContractDetails  contractDetails =new Gson().fromJson(retDataObject.toString(),ContractDetails.class);
							if (contractDetails!=null) {
								String code =contractDetails.getCode();
								String name =contractDetails.getName();
								String supplierName =contractDetails.getSupplierName();
								String buyerName =contractDetails.getBuyerName();
								String startTime =contractDetails.getStartTime();
								String endTime =contractDetails.getEndTime();
								String accountTime =contractDetails.getAccountTime();
								String supplierProvinceName =contractDetails.getSupplierProvinceName();
								String buyerProvinceName =contractDetails.getBuyerProvinceName();
								String buyerContact =contractDetails.getBuyerContact();
								String supplierContact =contractDetails.getSupplierContact();
								String buyerMobile =contractDetails.getBuyerMobile();
								String supplierMobile =contractDetails.getSupplierMobile();
								
								// A non-empty change state takes precedence over the ordinary
								// state, and each is paired with its own reason. For example,
								// changeContractState "" with state "S" and auditReason null gives
								// inte("S", ""). If both states are empty, inte is not called.
								if (! TextUtils.isEmpty(contractDetails.getChangeContractState())) {
									if (!TextUtils.isEmpty(contractDetails.getChangeReason())) {
										activity.inte(contractDetails.getChangeContractState(), contractDetails.getChangeReason());
									}else {
										activity.inte(contractDetails.getChangeContractState(), "");
									}
								}else {
									if (! TextUtils.isEmpty(contractDetails.getState())) {
										if (!TextUtils.isEmpty(contractDetails.getAuditReason())) {
											activity.inte(contractDetails.getState(), contractDetails.getAuditReason());
										}else {
											activity.inte(contractDetails.getState(), "");
										}
									}
								}

								tVCode.setText(code);
								tVCodeName.setText(name);
								// Shows the term as start "至" end, with each timestamp reduced to
								// its date by formatDateOnly.
								tVCodetTerm.setText(CommonUtils.formatDateOnly(startTime)+" 至 "+CommonUtils.formatDateOnly(endTime));
								// An empty or null account time shows as "-天" instead of a number
								// of days.
								String dats ="-";
								if (!TextUtils.isEmpty(accountTime)) {
									dats =accountTime;
								}
								tVAccountTime.setText(dats+"天");
								tVSupplierName.setText(supplierName);
								tVSupplierProvince.setText("乙方-"+supplierProvinceName);
								tVSupplierContact.setText(supplierContact);
								tVSupplierPhone.setText(supplierMobile);
								tVBuyerName.setText(buyerName);
								tVbuyerProvince.setText("甲方-"+buyerProvinceName);
								tVbuyerContact.setText(buyerContact);
								tVBuyerPhone.setText(buyerMobile);

								// Same "-" fallback for lead time, here written back into the
								// model before display.
								if (TextUtils.isEmpty(contractDetails.getLeadTime())) {
									contractDetails.setLeadTime("-");
								}
								tvAdvandeTime.setText(  contractDetails.getLeadTime( )+"天");
								
								loadingDialog.dismiss();  
							}
						}		
					} else if("515".equals(status)) {
						loadingDialog.dismiss();
						AppManager.getInstance().finishAll();
						ActivityLauncher.startActivityFromContext(getActivity(), LoginActivity.class,null);
						}else {
							loadingDialog.dismiss();
							// Any other status shows the server's "message" text as an error
							// toast.
							String messages = object.optString("message");
							ToastUtils.makeErrorText(getActivity(), messages).show();
						}
				} catch (UnsupportedEncodingException e) {
					loadingDialog.dismiss();
					e.printStackTrace();
				} catch (JSONException e) {
					loadingDialog.dismiss();
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,Throwable arg3) {
				loadingDialog.dismiss();
				ToastUtils.makeErrorText(getActivity(), ErrorMessages.serverRequestFailed).show();
			}
		});
	}
}
