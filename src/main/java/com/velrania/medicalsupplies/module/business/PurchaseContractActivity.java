/*
 * Lists purchase or supply contracts page by page, with keyword search and a right-side drawer of
 * status, signing-date and expiry-date filters. The "key" extra picks the kind: it sets the title,
 * the search hint and the request name sent to the server. Each load posts the current filter
 * fields and pageIndex, appends the returned page to the list shared with the adapter, and stores
 * the page count that stops load-more. Search, filter OK and pull-to-refresh set pageIndex to 1
 * and clear the list before loading, while load-more advances it. Dates picked in the drawer stay
 * in its text views until OK copies them into the request fields.
 */
package com.velrania.medicalsupplies.module.business;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.BaseActivity;
import com.velrania.medicalsupplies.common.adapter.PurchaseContractAdapter;
import com.velrania.medicalsupplies.common.customview.QNSRadioGroup;
import com.velrania.medicalsupplies.common.customview.LoadingDialog;
import com.velrania.medicalsupplies.common.customview.dateselect.DateTwoDialog;
import com.velrania.medicalsupplies.common.utils.ActivityLauncher;
import com.velrania.medicalsupplies.common.utils.CommonUtils;
import com.velrania.medicalsupplies.common.utils.ErrorMessages;
import com.velrania.medicalsupplies.common.utils.ToastUtils;
import com.velrania.medicalsupplies.common.app.AppManager;
import com.velrania.medicalsupplies.data.business_data.Contract;
import com.velrania.medicalsupplies.http.HttpClientHelper;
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

import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 采购/供应协议
 */
public class PurchaseContractActivity extends BaseActivity implements View.OnClickListener,View.OnTouchListener, AdapterView.OnItemClickListener, QNSRadioGroup.OnCheckedListener, XtomRefreshLoadmoreLayout.OnStartListener {

	private LinearLayout dataLayout, noDataLayout;
	private TextView signStartText;//签署开始时间
	private TextView signEndText;//签署结束时间
	private TextView overStartText;//到期开始时间
	private TextView overEndText;//到期结束时间
	private TextView signChoiceText;//签署时间选择按钮
	private TextView overChoiceText;//到期时间选择按钮
	private TextView signClearText;//签署时间清空按钮
	private TextView overClearText;//到期时间清空按钮
	private QNSRadioGroup statusGroup;
	private TextView cancelFilterButton;//取消筛选按钮
	private TextView okFilterButton;//筛选按钮

	//搜索
	private ImageView searchButton; //搜索按钮
	private EditText searchEdit;//关键字搜索
	private ImageView filterButton;//筛选弹框按钮
	private DrawerLayout drawerLayout;

	
    private RefreshLoadmoreLayout refreshLayout;
    private ListView contractListView;
    
    
    private java.util.List<Contract.DataBean> contracts;
	private PurchaseContractAdapter adapter;
    private int pageIndex = 1;
    private String stateFilter = "";//状态筛选值
	private String contractType = "";
	private String searchKeyword = "";//搜索的关键字
    private String createStartDate = "";
    private String createEndDate = "";
    private String startTimeFilter = "";
    private String endTimeFilter = "";
    private int totalPages = 0;
	
	 /**
	  * Message 0 stops both the refresh and the load-more animation. It is sent from onFinish
	  * after every request, so whichever gesture started the load is ended.
	  */
	 private Handler messageHandler = new Handler() {
	        @Override
	        public void handleMessage(Message msg) {
	            super.handleMessage(msg);
	            switch (msg.what) {
	                case 0:
	                    refreshLayout.loadmoreSuccess();
	                    refreshLayout.refreshSuccess();
	                    break;
	            }
	        }
	    };

	/**
	 * 根据类别更新标题
	 */
	private void updateTitle(){
		// Only "供应" selects supply mode. Any other value, including null when the extra is absent,
		// falls to purchase, and the literal-first equals cannot throw.
		if("供应".equals(contractType)){
			setTitle("供应协议");
			searchEdit.setHint("协议编号/名称/甲方机构");
		}else {
			setTitle("采购协议");
			searchEdit.setHint("协议编号/名称/乙方机构");
		}
	}

	/**
	 * Returns the activity itself for the anonymous handlers below, where this would be the
	 * handler.
	 */
	public Activity getActivity(){
		return PurchaseContractActivity.this;
	}

	/**
	 * 加载合同数据
	 */
	void loadContracts(){
		// A new dialog is made for each call. It is shown in onStart and dismissed in onFinish, so
		// every request hides its own dialog.
		final LoadingDialog loadingDialog = new LoadingDialog(this);
		Map<String, Object> header = new HashMap<>();
		if("供应".equals(contractType)){
			header.put("name", "get_supplier_contracts");
		}else{
			header.put("name", "get_buyer_contracts");
		}
		Map<String, Object> body = new HashMap<>();
		body.put("searchValue", searchKeyword);
		body.put("pageIndex", pageIndex);
		// pageIndex is sent as a number but pageSize as the string "10".
		body.put("pageSize", "10");//每页显示10条数据
		// Empty filters are left out of the body rather than sent as empty strings.
		if(!stateFilter.equals("")){
			body.put("state", stateFilter);
		}
		if(!createStartDate.equals("")){
			body.put("startCreateAt", createStartDate);
		}
		if(!createEndDate.equals("")){
			body.put("endCreateAt", createEndDate);
		}
		if(!startTimeFilter.equals("")){
			body.put("startTime", startTimeFilter);
		}
		if(!endTimeFilter.equals("")){
			body.put("endTime", endTimeFilter);
		}
		StringEntity entity = CommonUtils.getInstance().buildAuthBody(getApplicationContext(),header,body);
		HttpClientHelper.postJson(mContext,"https://supplies.example:8801/home/api100",entity,new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					String json = new String(responseBody, "UTF-8");
					JSONObject jsonObject = new JSONObject(json);
					String statusCode2 = jsonObject.optString("status");
					// The status is read as a string. "200" is success, "515" closes every
					// activity and opens login, and any other value shows the server message.
					if ("200".equals(statusCode2)) {//请求数据成功
						if(jsonObject.optJSONObject("retData") != null){
							JSONObject retDataObject = jsonObject.optJSONObject("retData");
							//利用Gson解析retData对象
							Gson gson = new Gson();
							Contract contract = gson.fromJson(retDataObject.toString(),Contract.class);
							if(contract != null){
								java.util.List<Contract.DataBean> dataBeans = contract.getData();
								// Results are appended, not replaced. A caller that wants a fresh
								// list must clear contracts first, as search, filter OK and
								// refresh do.
								if(dataBeans != null) contracts.addAll(dataBeans);
								// Only a successful response with retData updates this count,
								// which onStartLoadmore uses.
								totalPages = contract.getPageSum();
							}
						}
					}else if("515".equals(statusCode2)){
						AppManager.getInstance().finishAllActivities();
						ActivityLauncher.startActivityFromContext(mContext, LoginActivity.class,null);
					}
					else {
						// Steps back the increment made by onStartLoadmore, so the next load-more
						// asks for the same page again. For example, a failed page 3 leaves
						// pageIndex at 2, and page 1 is never lowered.
						if (pageIndex > 1) pageIndex = pageIndex - 1;
						String message = jsonObject.optString("message");
						ToastUtils.errorToast(getActivity(), message).show();
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				if (pageIndex > 1) pageIndex = pageIndex - 1;
				ToastUtils.errorToast(getActivity(), ErrorMessages.serverRequestFailed).show();
			}
			@Override
			public void onStart() {
				super.onStart();
				loadingDialog.showLoading();
			}
			@Override
			public void onFinish() {
				super.onFinish();
				// onFinish runs after both success and failure. It redraws the list, stops the
				// animations and shows the empty layout when contracts has no items.
				adapter.notifyDataSetChanged();
                messageHandler.sendEmptyMessage(0);
				loadingDialog.dismissLoading();
				//判断是否有数据
				if(contracts.size() >0){
					dataLayout.setVisibility(View.VISIBLE);
					noDataLayout.setVisibility(View.GONE);
				}else{
					dataLayout.setVisibility(View.GONE);
					noDataLayout.setVisibility(View.VISIBLE);
				}
			}
		});

	}

	@Override
	protected void findView() {
		contractListView= (ListView) findViewById(R.id.lv_purchase_contract);
		refreshLayout = (RefreshLoadmoreLayout) findViewById(R.id.rll_purchase_contract);
		searchButton= (ImageView) findViewById(R.id.img_search);
		searchEdit = (EditText) findViewById(R.id.edit_search);
		dataLayout= (LinearLayout) findViewById(R.id.ll_common_data_show);
		noDataLayout= (LinearLayout) findViewById(R.id.ll_common_no_data_show);
		signStartText = (TextView) findViewById(R.id.tv_return_date_sign_start);
		signEndText = (TextView) findViewById(R.id.tv_return_date_sign_end);
		overStartText = (TextView) findViewById(R.id.tv_return_date_over_start);
		overEndText = (TextView) findViewById(R.id.tv_return_date_over_end);
		signClearText = (TextView) findViewById(R.id.tv_return_time_sign_clear);
		overClearText = (TextView) findViewById(R.id.tv_return_time_over_clear);
		filterButton = (ImageView) findViewById(R.id.tv_return_request_filter);
		drawerLayout = (DrawerLayout) findViewById(R.id.ic_b_purchase_drawlayout);
		signChoiceText = (TextView) findViewById(R.id.img_return_date_sign_choice);
		overChoiceText = (TextView) findViewById(R.id.img_return_date_over_choice);
		cancelFilterButton = (TextView) findViewById(R.id.tv_return_request_right_cancel);
		okFilterButton = (TextView) findViewById(R.id.tv_return_request_right_ok);
		statusGroup = (QNSRadioGroup) findViewById(R.id.qns_return_request);
		// updateTitle needs searchEdit, so it comes after the lookups. It reads contractType as
		// set by getExras.
		updateTitle();
	}

	@Override
	protected void getExras() {
		contractType = getIntent().getStringExtra("key");
	}

	@Override
	public void onCheckedChanged(QNSRadioGroup currentGroup, int id) {
		// Maps each radio button to the server's state code, and "all" clears the filter. Nothing
		// loads here, so the choice is used by the next search, filter OK, refresh or load-more.
		switch (id){//请求协议状态
			case R.id.rb_return_request_all:
				stateFilter = "";
				break;
			case R.id.rb_return_request_wait:
				stateFilter = "1";
				break;
			case R.id.rb_return_request_wait_pass:
				stateFilter = "2";
				break;
			case R.id.rb_return_request_expire:
				stateFilter = "4";
				break;
			case R.id.rb_return_request_fail:
				stateFilter = "3";
				break;
			case R.id.rb_return_request_wait_effect:
				stateFilter = "6";
				break;
		}
	}


	@Override
	public void onClick(View view) {
		// Taps that CommonUtils reports as rapid repeats are ignored for every button.
		boolean isFastDoubleClick = CommonUtils.getInstance().isRapidRepeat();
		if(!isFastDoubleClick){
			switch (view.getId()){
				case R.id.img_search: //搜索
					searchKeyword = searchEdit.getText().toString();
					// Resets the page and clears the list before loading, so the results replace
					// the old ones instead of being appended.
					pageIndex = 1;
					contracts.clear();
					//输入搜索词后更新界面
					adapter.notifyDataSetChanged();
					loadContracts();
					break;
				case R.id.img_return_date_over_choice://到期时间选择按钮
				    DateTwoDialog dialog = new DateTwoDialog();
				    dialog.setOnDateSelectListener(new DateTwoDialog.DateSelectListener() {
				    	
				        @Override
				        public void onDateSelected(String startDate, String endDate) {
				              // Both dates are turned into Unix seconds and compared. A start
				              // later than the end shows a warning and leaves the fields
				              // unchanged, and equal dates are accepted.
				              if(Long.parseLong(CommonUtils.toUnixSeconds(startDate))>Long.parseLong(CommonUtils.toUnixSeconds(endDate))){
				            	  ToastUtils.warnToast(mContext, getResources().getString(R.string.warn_message_time_end_greater_start))
				            	  .show();
				              }else{
				        	  overStartText.setText(startDate);
				        	  overEndText.setText(endDate);
				        	  // The clear button changes colour to show that a range is set.
				        	  overClearText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.news_title_bg_two));
				              }
				        }
				    });
				    dialog.show(getFragmentManager(), "twodate");
				    break;
				case R.id.img_return_date_sign_choice://签署时间选择按钮
				    DateTwoDialog dialog1 = new DateTwoDialog();
				    dialog1.setOnDateSelectListener(new DateTwoDialog.DateSelectListener() {
				        @Override
				        public void onDateSelected(String startDate, String endDate) {
			              if(Long.parseLong(CommonUtils.toUnixSeconds(startDate))>Long.parseLong(CommonUtils.toUnixSeconds(endDate))){
			            	  ToastUtils.warnToast(mContext, getResources().getString(R.string.warn_message_time_end_greater_start))
			            	  .show();
			              }else{
				        	  signStartText.setText(startDate);
				        	  signEndText.setText(endDate);
				        	  signClearText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.news_title_bg_two));
			              }
				        }
				    });
				    dialog1.show(getFragmentManager(), "twodate");
				    break;
				case R.id.tv_return_request_filter://筛选弹框按钮
					// Acts as a toggle: a tap on the filter icon closes an open drawer and opens a
					// closed one.
					if (drawerLayout.isDrawerOpen(Gravity.RIGHT)){
						drawerLayout.closeDrawer(Gravity.RIGHT);
						return;
					}
			        drawerLayout.openDrawer(Gravity.RIGHT);
				    break;
				case R.id.tv_return_time_over_clear: //到期时间清楚按钮
					overStartText.setText("");
					overEndText.setText("");
					overClearText.setTextColor(getResources().getColor(R.color.common_tv_color_bbb));
					// Clearing the range also empties the request fields at once, so the next load
					// of any kind drops the expiry filter even without OK.
					startTimeFilter = "";
					endTimeFilter = "";
					break;
				case R.id.tv_return_time_sign_clear: //签署时间清楚按钮
					signStartText.setText("");
					signEndText.setText("");
					signClearText.setTextColor(getResources().getColor(R.color.common_tv_color_bbb));
					createStartDate = "";
					createEndDate = "";
					break;
				case R.id.tv_return_request_right_cancel://取消筛选
					drawerLayout.closeDrawer(Gravity.RIGHT);
					break;
				case R.id.tv_return_request_right_ok://确认筛选
					drawerLayout.closeDrawer(Gravity.RIGHT);
					// The list is cleared and the page reset so the filtered results start from
					// page 1.
					contracts.clear();
					pageIndex = 1;
					//签署时间的处理
					if(TextUtils.isEmpty(signStartText.getText().toString().trim())){
						createStartDate = "";
					}else{
						createStartDate = CommonUtils.normalizeDate(signStartText.getText().toString().trim());
					}
					if(TextUtils.isEmpty(signEndText.getText().toString().trim())){
						createEndDate = "";
					}else{
						createEndDate = CommonUtils.normalizeDate(signEndText.getText().toString().trim());
					}
					//过期时间的配置
					if(TextUtils.isEmpty(overStartText.getText().toString().trim())){
						startTimeFilter = "";
					}else{
						startTimeFilter = CommonUtils.normalizeDate(overStartText.getText().toString().trim());
					}
					if(TextUtils.isEmpty(overEndText.getText().toString().trim())){
						endTimeFilter = "";
					}else{
						endTimeFilter = CommonUtils.normalizeDate(overEndText.getText().toString().trim());
					}
					//加载数据
					loadContracts();
					// The request is asynchronous, so this redraw shows the cleared list at once.
					// onFinish redraws again when the data arrives.
					adapter.notifyDataSetChanged();
					break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate so that any view lookups made during it find the
		// views.
		setContentView(R.layout.activity_purchase_contract);
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);  //初始化时禁止弹出键盘
	}


	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
		boolean isFastDoubleClick = CommonUtils.getInstance().isRapidRepeat();
		if(!isFastDoubleClick){
			// position indexes contracts directly, because the adapter is built on the same list.
			Contract.DataBean contract = contracts.get(position);
			String contractId = contract.getId();
			String contractSupplierID = contract.getSupplierId();//获取协议关联的供应商ID
			String contractBuyerId = contract.getBuyerId();//获取协议关联的采购商ID
			Map map = new HashMap<>();
			// Values are joined to "", so a null id is passed as the text "null".
			map.put("id",""+contractId);
			map.put("supplierId",""+contractSupplierID);
			map.put("buyerId",""+contractBuyerId);//封装要传递的参数
			ActivityLauncher.startActivity(this, ContraactDetailsActivity.class,map);//携带参数跳转到详情
		}
	}

	@Override
	public void onStartLoadmore(XtomRefreshLoadmoreLayout refreshLoadmoreLayout) {
		// Advances first, then checks the page count. With totalPages 3 and pageIndex 3, it
		// becomes 4, shows the bottom warning and stays at 4 until a search, filter or refresh
		// resets it. Before the first success totalPages is 0, so any load-more warns.
		pageIndex = pageIndex + 1;//加载下一页数据
		if(pageIndex <= totalPages) {//总共的数据长度大于当前页数据时
			loadContracts();//加载相应的数据
		}else{
			ToastUtils.warnToast(getActivity(), getResources().getString(R.string.warn_message_loaded_bottom)).show();
			refreshLayout.loadmoreSuccess();//停止加载
		}
	}

	@Override
	public void onStartRefresh(XtomRefreshLoadmoreLayout refreshLoadmoreLayout) {
		pageIndex = 1;//加载第一页数据
		contracts.clear();
		// Hands the adapter the same, now empty, list, so it keeps showing contracts.
		adapter.setItems(contracts);
		loadContracts();
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Shows the cursor on the first touch. Returning false lets the EditText handle the touch
		// as usual.
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			searchEdit.setCursorVisible(true);
		}
		return false;
	}

	//搜索框监听事件
	TextWatcher searchWatcher=new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
		}
		@Override
		public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			// Non-empty text is left-aligned with a cursor. Empty text is centred with the cursor
			// hidden.
			if(charSequence.length()>0){
				searchEdit.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
				searchEdit.setCursorVisible(true);
			}else{
				searchEdit.setGravity(Gravity.CENTER);
				searchEdit.setCursorVisible(false);
			}
		}
		@Override
		public void afterTextChanged(Editable editable) {
		}
	};

	@Override
	protected void setListener() {
    	// One list instance is shared with the adapter. It is only cleared or appended to and
    	// never replaced, so notifyDataSetChanged always reflects it.
    	contracts=new ArrayList<>();
    	adapter = new PurchaseContractAdapter(contracts,this);
		contractListView.setAdapter(adapter);
    	refreshLayout.setOnStartListener(this);//设置刷新监听
    	contractListView.setOnItemClickListener(this);//设置子项监听
    	searchButton.setOnClickListener(this);
    	signClearText.setOnClickListener(this);
		overClearText.setOnClickListener(this);
		filterButton.setOnClickListener(this);
		signChoiceText.setOnClickListener(this);
		overChoiceText.setOnClickListener(this);
		cancelFilterButton.setOnClickListener(this);
		okFilterButton.setOnClickListener(this);
		statusGroup.setOnCheckedChangeListener(this);
		searchEdit.addTextChangedListener(searchWatcher);//设置搜索框监听
		// The cursor stays hidden until the first touch or typed character.
		searchEdit.setCursorVisible(false);
		searchEdit.setOnTouchListener(this);
    	// Loads the first page once the adapter and listeners are in place.
    	loadContracts();//执行数据加载操作

	}


}
