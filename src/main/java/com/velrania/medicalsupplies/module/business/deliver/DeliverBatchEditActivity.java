/*
 * Lets the user enter one shipment batch for a single goods line, or change an existing one, and
 * then hands the updated goods list back to the batch management screen. The goods list, the goods
 * position and an optional batch index arrive as intent extras in getExras; findView binds the
 * views and calls fillViews, which depends on those extras already being read. Saving checks the
 * fields against the goods item's required flags and against the sendable quantity. It then either
 * appends a new batch or replaces the batch at the given index, and moves the remaining sendable
 * quantity into the list before relaunching the manager screen. Back navigation asks for
 * confirmation when any field holds text and then returns to the add-goods screen or to the batch
 * manager, depending on the state extra.
 */
package com.velrania.medicalsupplies.module.business.deliver;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.BaseActivity;
import com.velrania.medicalsupplies.common.dialog.OrderHitDialog;
import com.velrania.medicalsupplies.common.customview.dateselect.DateDialog;
import com.velrania.medicalsupplies.common.utils.ActivityLauncher;
import com.velrania.medicalsupplies.common.utils.CommonUtils;
import com.velrania.medicalsupplies.common.utils.ToastUtils;
import com.velrania.medicalsupplies.data.business_data.DeliverGoodsEditInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 发运---添加批次信息
 *
 */

public class DeliverBatchEditActivity extends BaseActivity implements View.OnClickListener {
    private TextView goodsNameText; // 商品名称
    private TextView priceText; // 商品价格
    private TextView specsText; // 商品规格
    private TextView countText; // 商品数量
    private TextView vendorText; // 生产商
    /**
     * Marker icons beside the batch, production date, expiry date, sterilization date and
     * sterilization number fields; fillViews makes each one transparent when the goods item does
     * not require that field.
     */
    private ImageView batchImage, productImage, expiryImage, sterilizationDateImage, sterilizationNumImage;
    private TextView produceDateText; //生产日期
    private TextView expireDateText; // 失效日期
    private TextView batchNoText; // 批次序号
    private TextView sterilizationDateText; // 灭菌日期
    private TextView restText; // 重置
    private EditText batchEdit; // 批次
    private EditText sterilizationEdit; // 灭菌批号
    private EditText sendNumEdit; // 发运数量
    private TextView saveText; // 保存
    private TextView canSendText; // 可发运数量
    /**
     * Whole goods list received through the intent; it is changed in place and sent on to the next
     * screen, so edits made here travel with it.
     */
    private List<DeliverGoodsEditInfo> deliverList = new ArrayList<>();
    /**
     * Starts empty and gets the new batch; it becomes the goods item's batch list only when that
     * item has none yet.
     */
    private List<DeliverGoodsEditInfo.BatchListBean> batchList = new ArrayList<>();
    private DeliverGoodsEditInfo.BatchListBean batchBean;
    /**
     * Index of the goods item in deliverList, kept as a string and parsed with Integer.parseInt at
     * each use.
     */
    private String position;
    /**
     * Index of the batch being edited within that goods item's batch list; null means a new batch
     * is being added.
     */
    private String index;
    /**
     * When non-empty, back navigation returns to AddGoodsActivity instead of the batch manager.
     */
    private String state;
    /**
     * Only forwarded to AddGoodsActivity on the back path; nothing in this class reads its
     * contents.
     */
    private List<String> excludeIds;


    /**
     * Assigned the running activity in findView.
     */
    public static DeliverBatchEditActivity instance = null;

    /**
     * 填充要显示的内容
     */
    private void fillViews() {
        // The optional size extra becomes the batch label, so a value of 3 shows as 批次3.
        if (getIntent().getStringExtra("size") != null) {
            batchNoText.setText("批次" + getIntent().getStringExtra("size"));
        }

        // Any non-null title extra switches the screen title to the edit wording; its own text is
        // never shown.
        if (getIntent().getStringExtra("title") != null) {
            setTitle("修改批次");
        }

        if (deliverList.get(Integer.parseInt(position)) != null) {
            goodsNameText.setText(deliverList.get(Integer.parseInt(position)).getShowName());
            // The price string is parsed as a double and shown with three decimals, so "12.5" is
            // displayed as ￥12.500; text that does not parse throws here.
            priceText.setText("￥" + String.format("%.3f", Double.parseDouble(deliverList.get(Integer.parseInt(position)).getPrice())));
            specsText.setText("商品规格：" + deliverList.get(Integer.parseInt(position)).getSepecification());
            countText.setText("x" + deliverList.get(Integer.parseInt(position)).getGoodsNum() + deliverList.get(Integer.parseInt(position)).getUnit());
            vendorText.setText(deliverList.get(Integer.parseInt(position)).getManufacturer());
            canSendText.setText(deliverList.get(Integer.parseInt(position)).getCanSendNum());
            // setAlpha(0) makes the marker transparent but leaves its space in the layout.
            if (deliverList.get(Integer.parseInt(position)).isBatchNeeded() == false) {
                batchImage.setAlpha(0);
            }
            if (deliverList.get(Integer.parseInt(position)).isProductionNoNeeded() == false) {
                productImage.setAlpha(0);
            }
            if (deliverList.get(Integer.parseInt(position)).isExpiryDateNeeded() == false) {
                expiryImage.setAlpha(0);
            }
            if (deliverList.get(Integer.parseInt(position)).isSterilizationDateNeeded() == false) {
                sterilizationDateImage.setAlpha(0);
            }
            if (deliverList.get(Integer.parseInt(position)).isSterilizationNumberNeeded() == false) {
                sterilizationNumImage.setAlpha(0);
            }
            // Edit mode prefills every field from the stored batch at index.
            if (index != null) {
                batchEdit.setText(deliverList.get(Integer.parseInt(position)).getBatchList().get(Integer.parseInt(index)).getBatchNum());
                produceDateText.setText(deliverList.get(Integer.parseInt(position)).getBatchList().get(Integer.parseInt(index)).getProductionNo());
                expireDateText.setText(deliverList.get(Integer.parseInt(position)).getBatchList().get(Integer.parseInt(index)).getExpireTime());
                sterilizationDateText.setText(deliverList.get(Integer.parseInt(position)).getBatchList().get(Integer.parseInt(index)).getSterilizationDate());
                sterilizationEdit.setText(deliverList.get(Integer.parseInt(position)).getBatchList().get(Integer.parseInt(index)).getSterilizationBatch());
                sendNumEdit.setText(deliverList.get(Integer.parseInt(position)).getBatchList().get(Integer.parseInt(index)).getSendNum());
                //可发运数量加上该批次原先的发运数量
                int canSend = Integer.parseInt(deliverList.get(Integer.parseInt(position)).getCanSendNum());
                // The stored sendable quantity already has this batch's amount taken out, so it is
                // added back for display: sendable 10 and batch amount 4 show 14, and the save
                // check and subtraction then work from 14.
                int sum = canSend + Integer.parseInt(deliverList.get(Integer.parseInt(position)).getBatchList().get(Integer.parseInt(index)).getSendNum());
                canSendText.setText(sum + "");

            }
        }

    }


    /**
     * 选择各种日期
     *
     * @param title    日期不合法时的提示
     * @param textView 相应的日期文本
     * @param type     根据type来进行逻辑判断, 1--生产日期(不能大于当前日期), 2--失效日期、灭菌日期
     * @param dialogTitle 对话框的标题
     */
    private void showDateDialog(final String title, final TextView textView, final int type, String dialogTitle) {
        // The calendar is read once, when the dialog opens; it gives both the initial selection
        // and the "today" used by the type 1 check.
        final Calendar calendar = Calendar.getInstance();
        DateDialog dialog = new DateDialog();
        Log.d("tag", "showDateDialog:--> " + type);
        dialog.setDialogTitle(dialogTitle);
        dialog.setStartDate(1900, 1, 1);
        dialog.setEndDate(2100, 12, 31);
        // Calendar.MONTH counts from 0, so one is added to match the 1-based months passed to the
        // start and end dates.
        dialog.setSelectedDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        dialog.setOnDateTimePickedListener(new DateDialog.OnDateTimePickedListener() {

            @Override
            public void onDateTimePicked(String year, String month, String day) {
                Log.d("tag", "onDateTimePicked: -->" + year + "--" + month + "--" + day);
                // The picked parts are joined as year-month-day and normalized, and that string is
                // what gets written into the text view.
                String selectTime = CommonUtils.normalizeDate(year + "-" + month + "-" + day);
                // 当前时间
                String curTime = CommonUtils.normalizeDate(calendar.get(Calendar.YEAR)
                        + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH));
                // Only type 1 is compared with today, in Unix seconds; for type 2 the picked date
                // is always written. With today at 2020-05-10, picking 2020-05-11 for a type 1
                // field shows the toast.
                if (type == 1 && (Long.parseLong(CommonUtils.toUnixSeconds(selectTime)) > Long.parseLong(CommonUtils.toUnixSeconds(curTime)))) {
                    // On rejection the text view keeps its previous value.
                    ToastUtils.makeToast(mContext, title).show();

                } else {
                    // 显示选择的日期
                    textView.setText(selectTime);
                }
            }
        });
        // Shown through the framework fragment manager under the tag dateSelect.
        dialog.show(getFragmentManager(), "dateSelect");
    }

    /**
     * 保存新增的批次并返回批次管理界面
     */
    private void saveNewBatch() {
        // A fresh bean is built from the current field values; the batch and sterilization numbers
        // and the amount are trimmed, and the date texts are stored as shown.
        batchBean = new DeliverGoodsEditInfo.BatchListBean();
        batchBean.setBatchNum(batchEdit.getText().toString().trim());
        batchBean.setProductionNo(produceDateText.getText().toString());
        batchBean.setExpireTime(expireDateText.getText().toString());
        batchBean.setSterilizationDate(sterilizationDateText.getText().toString());
        batchBean.setSterilizationBatch(sterilizationEdit.getText().toString().trim());
        batchBean.setSendNum(sendNumEdit.getText().toString().trim());
        //可发运数量-发运数量
        int canSend = Integer.parseInt(canSendText.getText().toString());
        int sendNum = Integer.parseInt(batchBean.getSendNum());
        // Example: sendable 10 and amount 3 leave 7. The onClick checks have already ensured the
        // amount is between 1 and the sendable quantity.
        int subNum = canSend - sendNum;
        // The remainder is written both to the goods item and to the new bean.
        deliverList.get(Integer.parseInt(position)).setCanSendNum(subNum + "");
        batchBean.setCanSendNum(subNum + "");
        batchList.add(batchBean);
        // If the goods item has no batch list, this activity's list holding the bean is attached;
        // otherwise the bean is appended to the existing list.
        if (deliverList.get(Integer.parseInt(position)).getBatchList() == null) {
            deliverList.get(Integer.parseInt(position)).setBatchList(batchList);
        } else {
            deliverList.get(Integer.parseInt(position)).getBatchList().add(batchBean);
        }
        Intent intent = new Intent();
        intent.setClass(this, DeliverBatchMangerActivity.class);
        // The changed list is sent as a Serializable extra together with the position and the
        // unchanged detail extra.
        intent.putExtra("deliver", (Serializable) deliverList);
        intent.putExtra("position", position);
        intent.putExtra("detail", getIntent().getSerializableExtra("detail"));
        startActivity(intent);
        overridePendingTransition(R.anim.left_in,R.anim.left_out);
        // Finishes the AddGoodsActivity held in its static field as well as this screen.
        AddGoodsActivity.instance.finish();
        ActivityLauncher.finishActivity(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches clicks from the three date fields, the reset text and the save button, which
        // setListener registers.
        switch (v.getId()) {
            case R.id.tv_produce_date: // 生产日期
                // Type 1 rejects a production date later than today.
                showDateDialog("生产日期不能大于当前日期", produceDateText, 1, "请选择生产日期");
                break;
            case R.id.tv_effect_date: // 失效日期
                // Expiry and sterilization dates both use type 2, so any picked date is accepted
                // here.
                showDateDialog("失效日期不能小于今日", expireDateText, 2, "请选择失效日期");
                break;
            case R.id.tv_sterilization_date: // 灭菌日期
                showDateDialog("灭菌日期不能大于当前日期", sterilizationDateText, 2, "请选择灭菌日期");
                break;
            case R.id.tv_rest: // 重置此批次信息
                // Confirmation dialog: the left button only closes it, and the right button closes
                // it and clears all six input fields.
                final OrderHitDialog dialog = new OrderHitDialog(this);
                dialog.setTitleText("是否重置此批次信息");
                dialog.setLeftListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                dialog.setRightListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        // Only the inputs are cleared; the sendable quantity text keeps its value.
                        batchEdit.setText("");
                        produceDateText.setText("");
                        expireDateText.setText("");
                        sterilizationDateText.setText("");
                        sterilizationEdit.setText("");
                        sendNumEdit.setText("");
                    }
                });
                dialog.show();
                break;
            case R.id.deliver_edit_save: // 保存商品
                // Checks run in order and stop at the first failure, showing one toast: first the
                // fields that this goods item's flags require, then the amount being present,
                // non-zero and within the sendable quantity, and finally the date order.
                if (deliverList.get(Integer.parseInt(position)).isBatchNeeded() &&
                        TextUtils.isEmpty(batchEdit.getText().toString().trim())) {
                    ToastUtils.makeToast(getApplicationContext(), "请输入商品批次").show();
                } else if (deliverList.get(Integer.parseInt(position)).isProductionNoNeeded() &&
                        TextUtils.isEmpty(produceDateText.getText().toString())) {
                    ToastUtils.makeToast(getApplicationContext(), "请选择生产日期").show();
                } else if (deliverList.get(Integer.parseInt(position)).isExpiryDateNeeded()
                        && TextUtils.isEmpty(expireDateText.getText().toString())) {
                    ToastUtils.makeToast(getApplicationContext(), "请选择失效日期").show();
                } else if (deliverList.get(Integer.parseInt(position)).isSterilizationDateNeeded()
                        && TextUtils.isEmpty(sterilizationDateText.getText().toString())) {
                    ToastUtils.makeToast(getApplicationContext(), "请选择灭菌日期").show();
                } else if (deliverList.get(Integer.parseInt(position)).isSterilizationNumberNeeded()
                        && TextUtils.isEmpty(sterilizationEdit.getText().toString().trim())) {
                    ToastUtils.makeToast(getApplicationContext(), "请输入灭菌批号").show();
                } else if (TextUtils.isEmpty(sendNumEdit.getText().toString().trim())) {
                    ToastUtils.makeToast(getApplicationContext(), "请输入发运数量").show();
                } else if (Integer.parseInt(sendNumEdit.getText().toString().trim()) == 0) {
                    ToastUtils.makeToast(getApplicationContext(), "发运数量必须大于0").show();
                } else if (Integer.parseInt(sendNumEdit.getText().toString().trim())
                        > Integer.parseInt(canSendText.getText().toString())) {
                    ToastUtils.makeToast(getApplicationContext(), "超过可发运数量").show();
                } else if (!TextUtils.isEmpty(produceDateText.getText().toString()) && !TextUtils.isEmpty(expireDateText.getText().toString()) &&
                        ((Long.parseLong(CommonUtils.toUnixSeconds(expireDateText.getText().toString())) <
                                Long.parseLong(CommonUtils.toUnixSeconds(produceDateText.getText().toString())))
                                || (Long.parseLong(CommonUtils.toUnixSeconds(expireDateText.getText().toString()) ) ==
                                Long.parseLong(CommonUtils.toUnixSeconds(produceDateText.getText().toString() ))))) {
                    ToastUtils.makeToast(getApplicationContext(), "失效日期必须大于生产日期").show();
                } else {
                    // A null index means add mode and goes to saveNewBatch; otherwise the batch at
                    // index is replaced.
                    if (index == null) {
                        saveNewBatch();
                    } else {
                        // 编辑批次信息
                        batchBean = new DeliverGoodsEditInfo.BatchListBean();
                        batchBean.setBatchNum(batchEdit.getText().toString());
                        batchBean.setProductionNo(produceDateText.getText().toString());
                        batchBean.setExpireTime(expireDateText.getText().toString());
                        batchBean.setSterilizationDate(sterilizationDateText.getText().toString());
                        batchBean.setSterilizationBatch(sterilizationEdit.getText().toString());
                        batchBean.setSendNum(sendNumEdit.getText().toString());
                        // Example: sendable 10 with an old amount of 4 is shown as 14; a new
                        // amount of 6 leaves 8, which becomes the goods item's sendable quantity.
                        int canSendNum= Integer.parseInt(canSendText.getText().toString())-Integer.parseInt(batchBean.getSendNum());

                       batchBean.setCanSendNum(canSendNum+"");
                       //更新可发运数量
                        deliverList.get(Integer.parseInt(position)).setCanSendNum(batchBean.getCanSendNum());
                        // Replaces the batch at the same index, so the list order and size stay
                        // the same.
                        deliverList.get(Integer.parseInt(position)).getBatchList().set(Integer.parseInt(index), batchBean);
                        Intent intent = new Intent();
                        intent.setClass(this, DeliverBatchMangerActivity.class);
                        intent.putExtra("deliver", (Serializable) deliverList);
                        intent.putExtra("position", position);
                        intent.putExtra("detail", getIntent().getSerializableExtra("detail"));
                        startActivity(intent);
                        overridePendingTransition(R.anim.left_in,R.anim.left_out);
                        AddGoodsActivity.instance.finish();
                        ActivityLauncher.finishActivity(this);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate runs.
        setContentView(R.layout.deliver_edit_goods);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {
        // Publishes this activity through the static instance field.
        instance = this;
        setTitle("添加批次");
        goodsNameText = (TextView) findViewById(R.id.deliver_good_name);
        priceText = (TextView) findViewById(R.id.deliver_good_price);
        specsText = (TextView) findViewById(R.id.deliver_good_specs);
        countText = (TextView) findViewById(R.id.deliver_good_count);
        vendorText = (TextView) findViewById(R.id.deliver_good_vender);

        produceDateText = (TextView) findViewById(R.id.tv_produce_date);
        expireDateText = (TextView) findViewById(R.id.tv_effect_date);
        batchNoText = (TextView) findViewById(R.id.tv_batch_no);
        sterilizationDateText = (TextView) findViewById(R.id.tv_sterilization_date);
        restText = (TextView) findViewById(R.id.tv_rest);
        batchEdit = (EditText) findViewById(R.id.edit_batch);
        sterilizationEdit = (EditText) findViewById(R.id.edit_sterilization);
        sendNumEdit = (EditText) findViewById(R.id.edit_send_num);
        saveText = (TextView) findViewById(R.id.deliver_edit_save);
        batchImage = (ImageView) findViewById(R.id.img_batch);
        productImage = (ImageView) findViewById(R.id.img_product);
        expiryImage = (ImageView) findViewById(R.id.img_expiry);
        sterilizationDateImage = (ImageView) findViewById(R.id.img_sterilization_date);
        sterilizationNumImage = (ImageView) findViewById(R.id.img_sterilization_num);
        canSendText = (TextView) findViewById(R.id.tv_can_send);
        // fillViews reads deliverList, position and index, so getExras has to run before findView.
        fillViews();
    }

    @Override
    protected void getExras() {
        // The cast is unchecked; position must parse to a valid index into this list, or fillViews
        // and save throw.
        deliverList = (List<DeliverGoodsEditInfo>) getIntent().getSerializableExtra("deliver");
        position = getIntent().getStringExtra("position");
        // Absent when adding a batch, and this null is what switches the whole screen into add
        // mode.
        index = getIntent().getStringExtra("index");
        state = getIntent().getStringExtra("state");
        excludeIds = getIntent().getStringArrayListExtra("excludeIds");
    }

    @Override
    public void onBackActivity(View v) {
        // Counts as unsaved input when any of the six fields is non-empty after trimming the text
        // inputs; only then is confirmation asked before leaving.
        if (!TextUtils.isEmpty(batchEdit.getText().toString().trim()) || !TextUtils.isEmpty(produceDateText.getText().toString())
                || !TextUtils.isEmpty(expireDateText.getText().toString())
                || !TextUtils.isEmpty(sterilizationDateText.getText().toString())
                || !TextUtils.isEmpty(sterilizationEdit.getText().toString().trim())
                || !TextUtils.isEmpty(sendNumEdit.getText().toString().trim())) {
            final OrderHitDialog dialog = new OrderHitDialog(this);
            dialog.setTitleText("编辑信息未保存，确定现在返回吗？");
            dialog.setLeftListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            dialog.setRightListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    //如果从添加商品界面来则返回到添加商品界面
                    if (!TextUtils.isEmpty(state)) {
                        Intent intent = new Intent();
                        intent.setClass(DeliverBatchEditActivity.this, AddGoodsActivity.class);
                        intent.putExtra("deliver", (Serializable) deliverList);
                        intent.putExtra("position", position);
                        // orderId is taken from the first goods item, so this path needs a
                        // non-empty list.
                        intent.putExtra("orderId", deliverList.get(0).getOrderId());
                        intent.putExtra("detail", getIntent().getSerializableExtra("detail"));
                        intent.putExtra("excludeIds", (Serializable) excludeIds);
                        startActivity(intent);
                        overridePendingTransition(R.anim.left_in,R.anim.left_out);
                        AddGoodsActivity.instance.finish();
                        ActivityLauncher.finishActivity(DeliverBatchEditActivity.this);
                    }else {
                        //返回到批次管理
                        Intent intent = new Intent();
                        intent.setClass(DeliverBatchEditActivity.this, DeliverBatchMangerActivity.class);
                        intent.putExtra("deliver", (Serializable) deliverList);
                        intent.putExtra("position", position);
                        intent.putExtra("detail", getIntent().getSerializableExtra("detail"));
                        startActivity(intent);
                        overridePendingTransition(R.anim.left_in,R.anim.left_out);
                        // AddGoodsActivity.instance is finished on every exit path, including the
                        // return to the batch manager.
                        AddGoodsActivity.instance.finish();
                        ActivityLauncher.finishActivity(DeliverBatchEditActivity.this);
                    }
                }
            });
            dialog.show();
        } else {
            //如果从添加商品界面来则返回到添加商品界面
            if (!TextUtils.isEmpty(state)) {
                Intent intent = new Intent();
                intent.setClass(this, AddGoodsActivity.class);
                intent.putExtra("deliver", (Serializable) deliverList);
                intent.putExtra("position", position);
                intent.putExtra("orderId", deliverList.get(0).getOrderId());
                intent.putExtra("detail", getIntent().getSerializableExtra("detail"));
                intent.putExtra("excludeIds", (Serializable) excludeIds);
                startActivity(intent);
                overridePendingTransition(R.anim.left_in,R.anim.left_out);
                AddGoodsActivity.instance.finish();
                ActivityLauncher.finishActivity(this);
            }else {
                //返回到批次管理
                Intent intent = new Intent();
                intent.setClass(this, DeliverBatchMangerActivity.class);
                intent.putExtra("deliver", (Serializable) deliverList);
                intent.putExtra("position", position);
                intent.putExtra("detail", getIntent().getSerializableExtra("detail"));
                startActivity(intent);
                overridePendingTransition(R.anim.left_in,R.anim.left_out);
                AddGoodsActivity.instance.finish();
                ActivityLauncher.finishActivity(this);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeats onBackActivity's confirm-and-route logic for the hardware back key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!TextUtils.isEmpty(batchEdit.getText().toString().trim()) || !TextUtils.isEmpty(produceDateText.getText().toString())
                    || !TextUtils.isEmpty(expireDateText.getText().toString())
                    || !TextUtils.isEmpty(sterilizationDateText.getText().toString())
                    || !TextUtils.isEmpty(sterilizationEdit.getText().toString().trim())
                    || !TextUtils.isEmpty(sendNumEdit.getText().toString().trim())) {
                final OrderHitDialog dialog = new OrderHitDialog(this);
                dialog.setTitleText("编辑信息未保存，确定现在返回吗？");
                dialog.setLeftListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                dialog.setRightListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        //如果从添加商品界面来则返回到添加商品界面
                        if (!TextUtils.isEmpty(state)) {
                            Intent intent = new Intent();
                            intent.setClass(DeliverBatchEditActivity.this, AddGoodsActivity.class);
                            intent.putExtra("deliver", (Serializable) deliverList);
                            intent.putExtra("position", position);
                            intent.putExtra("orderId", deliverList.get(0).getOrderId());
                            intent.putExtra("detail", getIntent().getSerializableExtra("detail"));
                            intent.putExtra("excludeIds", (Serializable) excludeIds);
                            startActivity(intent);
                            overridePendingTransition(R.anim.left_in,R.anim.left_out);
                            AddGoodsActivity.instance.finish();
                            ActivityLauncher.finishActivity(DeliverBatchEditActivity.this);
                        }else {
                            //返回到批次管理
                            Intent intent = new Intent();
                            intent.setClass(DeliverBatchEditActivity.this, DeliverBatchMangerActivity.class);
                            intent.putExtra("deliver", (Serializable) deliverList);
                            intent.putExtra("position", position);
                            intent.putExtra("detail", getIntent().getSerializableExtra("detail"));
                            startActivity(intent);
                            overridePendingTransition(R.anim.left_in,R.anim.left_out);
                            AddGoodsActivity.instance.finish();
                            ActivityLauncher.finishActivity(DeliverBatchEditActivity.this);
                        }
                    }
                });
                dialog.show();
            } else {
                //如果从添加商品界面来则返回到添加商品界面
                if (!TextUtils.isEmpty(state)) {
                    Intent intent = new Intent();
                    intent.setClass(this, AddGoodsActivity.class);
                    intent.putExtra("deliver", (Serializable) deliverList);
                    intent.putExtra("position", position);
                    intent.putExtra("orderId", deliverList.get(0).getOrderId());
                    intent.putExtra("detail", getIntent().getSerializableExtra("detail"));
                    intent.putExtra("excludeIds", (Serializable) excludeIds);
                    startActivity(intent);
                    overridePendingTransition(R.anim.left_in,R.anim.left_out);
                    AddGoodsActivity.instance.finish();
                    ActivityLauncher.finishActivity(this);
                }else {
                    Intent intent = new Intent();
                    intent.setClass(this, DeliverBatchMangerActivity.class);
                    intent.putExtra("deliver", (Serializable) deliverList);
                    intent.putExtra("position", position);
                    intent.putExtra("detail", getIntent().getSerializableExtra("detail"));
                    startActivity(intent);
                    overridePendingTransition(R.anim.left_in,R.anim.left_out);
                    AddGoodsActivity.instance.finish();
                    ActivityLauncher.finishActivity(this);
                }
            }
            // Returning true consumes the back key so the default back handling does not also
            // close the screen; other keys return false without calling super.
            return true;
        }
        return false;
    }

    @Override
    protected void setListener() {
        // Only the date fields, the reset text and the save button are given this click listener;
        // the edit fields get none.
        produceDateText.setOnClickListener(this);
        expireDateText.setOnClickListener(this);
        sterilizationDateText.setOnClickListener(this);
        restText.setOnClickListener(this);
        saveText.setOnClickListener(this);

    }


}
