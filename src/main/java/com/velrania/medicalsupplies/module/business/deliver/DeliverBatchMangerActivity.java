/*
 * Shows one goods item from a delivery list and lets the user set its delivery price and manage
 * its shipping batches: add, edit and delete. getExras reads the serialized list and the item's
 * position from the intent. findView then binds the views, builds the batch adapter and fills in
 * the item details, so it relies on those fields already being set. updateCanSendNum keeps each
 * batch's and the item's remaining can-send count in step with the batch quantities. Adding or
 * editing a batch hands the whole list to the edit screen and closes this one. Saving validates
 * the price, totals every item's sent count and reopens the delivery screen with the updated list.
 */
package com.velrania.medicalsupplies.module.business.deliver;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.BaseActivity;
import com.velrania.medicalsupplies.common.adapter.DeliverBatchAdapter;
import com.velrania.medicalsupplies.common.customview.MyListView;
import com.velrania.medicalsupplies.common.dialog.OrderHitDialog;
import com.velrania.medicalsupplies.common.utils.ActivityLauncher;
import com.velrania.medicalsupplies.common.utils.ToastUtils;
import com.velrania.medicalsupplies.data.business_data.DeliverGoodsEditInfo;
import com.velrania.medicalsupplies.data.business_data.DeliverGoodsEditInfo.BatchListBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**------------------------------------
 * 批次管理界面
-------------------------------------*/
public class DeliverBatchMangerActivity extends BaseActivity implements OnClickListener{

	private ImageView addView;
	private MyListView listView;
	private TextView goodsNameView;
	private EditText priceEdit;
	private TextView specsView;
	private TextView countView;
	private TextView vendorView;
	private TextView titleView;
	private TextView saveBatchView;
	/**
	 * The whole delivery list from the intent; it is always forwarded whole to the next screen,
	 * not just the selected item.
	 */
	private List<DeliverGoodsEditInfo> deliverList;
	/**
	 * Batches of the selected item; when that item already has a list this is the same object, so
	 * a change made through either reference is seen by both.
	 */
	private List<BatchListBean> batchList;
	/**
	 * Index into deliverList, kept as the string that arrived in the intent; every use parses it
	 * with Integer.parseInt.
	 */
	private String position;//选中的位置
    private DeliverBatchAdapter batchAdapter;
    private ScrollView scrollView;

    /**
     * Static handle to the latest instance, assigned in findView; nothing in this class resets it.
     */
    public static DeliverBatchMangerActivity currentInstance = null;

    @Override
	protected void onCreate(Bundle arg0) {
		// findView looks up views from this layout, so the layout must be in place before anything
		// calls it.
		setContentView(R.layout.deliver_batch_manger);
		super.onCreate(arg0);


	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isContinue = false;
        // Back is always consumed by returning true. With batches present it asks for confirmation
        // first; otherwise it closes at once. Other keys return false and are left unhandled here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (batchList.size()>0) {
            	OrderHitDialog dialog = new OrderHitDialog(this);
				dialog.setTitleText("批次信息未保存，确定现在返回吗？");
				dialog.setLeftListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.cancel();
					}
				});
				dialog.setRightListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.cancel();
						ActivityLauncher.finishActivity(DeliverBatchMangerActivity.this);
					}
				});
				dialog.show();
            }else{
            	ActivityLauncher.finishActivity(DeliverBatchMangerActivity.this);
            }
            isContinue = true;
        }else{
            isContinue = false;
        }
        return isContinue;
    }

    /**------------------------------------
     * 显示商品信息
    -------------------------------------*/
    private void showGoodsInfo() {
    	
    	if (deliverList.get(Integer.parseInt(position))!=null) {
    		goodsNameView.setText(deliverList.get(Integer.parseInt(position)).getShowName());
    		// The edited price wins over the agreed price and is shown to three decimals, e.g.
    		// "12.5" appears as "￥12.500"; the save handler strips the ￥ again before parsing.
    		if (deliverList.get(Integer.parseInt(position)).getEditPrice()!=null) {
    			priceEdit.setText("￥"+String.format("%.3f", Double.parseDouble(deliverList.get(Integer.parseInt(position)).getEditPrice())));
    		}else {
    			priceEdit.setText("￥"+String.format("%.3f", Double.parseDouble(deliverList.get(Integer.parseInt(position)).getPrice())));
			}
    		
    		specsView.setText("商品规格："+deliverList.get(Integer.parseInt(position)).getSepecification());
    		countView.setText("x"+deliverList.get(Integer.parseInt(position)).getGoodsNum()+deliverList.get(Integer.parseInt(position)).getUnit());
    		vendorView.setText(deliverList.get(Integer.parseInt(position)).getManufacturer());
    		
    		// Recomputes can-send counts so the item's value matches its current batches.
    		updateCanSendNum();
		}
    	
    	
    	
	}
    
    /**------------------------------------
     * 更新批次数量
    -------------------------------------*/
    private void updateCanSendNum() {
    	// With no batches, the item's full allowance is available again.
    	if (batchList.size()==0) {
    		deliverList.get(Integer.parseInt(position)).setCanSendNum(deliverList.get(Integer.parseInt(position)).getAllCanSend());
		}else {
			// Running total: each batch gets the allowance minus all quantities up to and
			// including itself, and the item ends with the last batch's value. With an allowance
			// of 10 and batches of 3 and 4, the batches get 7 and 3, and the item gets 3.
			int chuHuoSum=0;
			for (int i = 0; i <batchList.size(); i++) {
				chuHuoSum=chuHuoSum+Integer.parseInt(batchList.get(i).getSendNum());
				batchList.get(i).setCanSendNum(Integer.parseInt(deliverList.get(Integer.parseInt(position)).getAllCanSend())-chuHuoSum+"");
				deliverList.get(Integer.parseInt(position)).setCanSendNum(batchList.get(i).getCanSendNum());
			}
		}
   
    }


    
	@Override
	protected void getExras() {
		// Unchecked cast of the serialized extra; a missing extra or position would fail at the
		// next line.
		deliverList = (List<DeliverGoodsEditInfo>) getIntent().getSerializableExtra("deliver");
		position = getIntent().getStringExtra("position");
		// Reuses the item's own batch list when it has one, so deletions through the item's list
		// show up in the adapter.
		if (deliverList.get(Integer.parseInt(position))!=null&&deliverList.get(Integer.parseInt(position)).getBatchList()!=null) {
			batchList = deliverList.get(Integer.parseInt(position)).getBatchList();
		}else {
			batchList = new ArrayList<BatchListBean>();
		}
	
	}

	@Override
	protected void setListener() {
		titleView.setOnClickListener(this);
		addView.setOnClickListener(this);
		saveBatchView.setOnClickListener(this);
	}

	@Override
	protected void findView() {
		currentInstance = this;
		listView = (MyListView) findViewById(R.id.lv_batch);
		goodsNameView = (TextView) findViewById(R.id.deliver_good_name);
		priceEdit = (EditText) findViewById(R.id.deliver_good_price);
		specsView = (TextView) findViewById(R.id.deliver_good_specs);
		countView = (TextView) findViewById(R.id.deliver_good_count);
		vendorView = (TextView) findViewById(R.id.deliver_good_vender);
		titleView = (TextView) findViewById(R.id.text_title);
		addView = (ImageView) findViewById(R.id.text_add);
		saveBatchView = (TextView) findViewById(R.id.deliver_save_batch);

		scrollView = (ScrollView) findViewById(R.id.scroll_view);
		// The scroll view takes the initial focus, so focus does not land on the price field when
		// the screen opens.
		scrollView.setFocusable(true);
		scrollView.setFocusableInTouchMode(true);
		scrollView.requestFocus();
	
		// The adapter receives the item's can-send value as stored at this moment, along with this
		// activity.
		batchAdapter = new DeliverBatchAdapter(batchList,getApplicationContext(),deliverList.get(Integer.parseInt(position)).getCanSendNum(),this);
		listView.setAdapter(batchAdapter);
		showGoodsInfo();
	
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.text_title:
			// The title acts as a back button, with the same confirmation as the back key.
			if (batchList.size()>0) {
				OrderHitDialog dialog1 = new OrderHitDialog(this);
				dialog1.setTitleText("批次信息未保存，确定现在返回吗？");
				dialog1.setLeftListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog1.cancel();
					}
				});
				dialog1.setRightListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog1.cancel();
						ActivityLauncher.finishActivity(DeliverBatchMangerActivity.this);
					}
				});
				dialog1.show();
			}else {
				ActivityLauncher.finishActivity(this);
			}
			
			break;
		case R.id.text_add:
			// Adding is refused once the item's remaining can-send count is zero or below.
			if (Integer.parseInt(deliverList.get(Integer.parseInt(position)).getCanSendNum())<=0) {
				ToastUtils.makeText(getApplicationContext(), "可发运数量不足,无法继续添加").show();
			}else {
				Intent intent1 =new Intent();
				intent1.setClass(this, DeliverBatchEditActivity.class);
				intent1.putExtra("deliver", (Serializable)deliverList);
				intent1.putExtra("detail", getIntent().getSerializableExtra("detail"));
				intent1.putExtra("position", position);
				// The 1-based number of the new batch: with two batches already present, "3" is
				// sent.
				intent1.putExtra("size", ""+(batchList.size()+1));
				startActivity(intent1);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
				// This screen closes; the edit screen carries the list onward.
				ActivityLauncher.finishActivity(this);
			}
			
			break;
		case R.id.deliver_save_batch:
			if (batchList.size()==0) {
				ToastUtils.makeText(getApplicationContext(), "当前没有批次信息，请添加批次后保存").show();
			}else {
				// Removes the ￥ prefix that showGoodsInfo adds, e.g. "￥8.000" becomes "8.000".
				String priceText =priceEdit.getText().toString().trim();
				if(priceText.contains("￥")){
					priceText =priceText.replace("￥", "");
					}
				
				if (TextUtils.isEmpty(priceText)) {
					ToastUtils.makeText(getApplicationContext(), "请输入商品价格").show();
				}else if (!isNumber(priceText)) {
					ToastUtils.makeText(getApplicationContext(), "请输入正确的商品价格").show();
				}else {
					// Checks run in order: present, numeric, nonzero, then not above the agreed
					// price from getPrice.
					if (Double.parseDouble(priceText)==0) {
						ToastUtils.makeText(getApplicationContext(), "发货价格必须大于0").show();
					}else {
						
						if (Double.parseDouble(priceText)>Double.parseDouble(deliverList.get(Integer.parseInt(position)).getPrice())) {
							ToastUtils.makeText(getApplicationContext(), "发货价格不能大于协议价格").show();
						}else {
							//数据传递回发货页面
							deliverList.get(Integer.parseInt(position)).setEditPrice(priceText);
							
							// Every item is re-totalled, not only the selected one. sendNum is the
							// sum of its batch quantities, and 0 when it has no batch list.
							for (DeliverGoodsEditInfo deliverGoodsEditInfo : deliverList) {
								int  sendNum=0;
								if (deliverGoodsEditInfo.getBatchList()!=null) {
									for (BatchListBean batchListBean : deliverGoodsEditInfo.getBatchList()) {
										sendNum=Integer.parseInt(batchListBean.getSendNum())+sendNum;
									}
								}
								deliverGoodsEditInfo.setSendNum(sendNum+"");
								// Round-tripping through parseInt rewrites the stored count in
								// plain integer form, e.g. "007" becomes "7".
								deliverGoodsEditInfo.setCanSendNum(""+Integer.parseInt(deliverGoodsEditInfo.getCanSendNum()));
							}
							
							//记得关闭之前的activity
							DeliverBatchEditActivity.instance.finish();
							// This instance, like DeliverBatchEditActivity.instance above, must be
							// non-null here, or a NullPointerException stops the save before the
							// new screen starts.
							DeliverGoodsActivity.instance.finish();
							
							// A fresh delivery screen receives the updated list, the
							// passed-through detail extra and the position.
							Intent intent2 =new Intent();
							intent2.setClass(this, DeliverGoodsActivity.class);
							intent2.putExtra("deliver", (Serializable)deliverList);
							intent2.putExtra("detail", getIntent().getSerializableExtra("detail"));
							intent2.putExtra("position", position);
							startActivity(intent2);
							overridePendingTransition(R.anim.left_in, R.anim.left_out);
							ActivityLauncher.finishActivity(this);
						}
					}
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Accepts anything Double.parseDouble parses, such as "8" or "1e2", and returns false only on
	 * NumberFormatException.
	 */
	private boolean isNumber(String text) {
		try {
			Double.parseDouble(text);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**------------------------------------
	 * 显示是否删除的dialog
	-------------------------------------*/
	public void showDeleteBatchDialog(final int index) {
		// index must be a valid position in the item's batch list, or the removal throws.
		final OrderHitDialog dialog = new OrderHitDialog(this);
		dialog.setTitleText("是否删除此批次信息？");
		dialog.setLeftListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
		
			}
		});
		dialog.setRightListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				// Removes the batch from the item's own list, which is the adapter's list as well.
				// The counts are then recomputed before the list view refreshes.
				deliverList.get(Integer.parseInt(position)).getBatchList().remove(index);
				updateCanSendNum();
				batchAdapter.notifyDataSetChanged();
			}
		});
		dialog.show();
	}


	/**------------------------------------
	 * 打开编辑批次的界面
	-------------------------------------*/
	public void openEditBatch(int index) {
		Intent intent =new Intent();
		intent.setClass(this, DeliverBatchEditActivity.class);
		intent.putExtra("deliver", (Serializable)deliverList);
		// The batch index is sent as a string, matching how position is passed.
		intent.putExtra("index", index+"");
		intent.putExtra("title", "修改批次");
		
		// For edits, the 1-based number of the batch being changed, e.g. index 0 sends "1".
		intent.putExtra("size", ""+(index+1));
		intent.putExtra("position", position);
		intent.putExtra("detail", getIntent().getSerializableExtra("detail"));
		startActivity(intent);
		overridePendingTransition(R.anim.left_in, R.anim.left_out);
		// Like adding, editing closes this screen; the edit screen holds the list from here on.
		ActivityLauncher.finishActivity(this);
		
		
	}
	
}
