/*
 * Renders each waybill line of an order detail screen: product data, a collapsible production
 * block, sterilization and invoice data with a tappable invoice thumbnail, warning icons, and sent
 * versus received quantities. When the stored identity is "1" and mode is "send", received
 * quantity is an editable field whose GetNumWatcher writes each edit back into the row's bean, so
 * the list passed in holds the user's values. focusedPosition carries the last touched field
 * across rebinds so notifyDataSetChanged does not drop focus. setMode must be called before rows
 * reach that identity branch, since a null mode makes mode.equals throw.
 */
package com.velrania.medicalsupplies.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrania.medicalsupplies.R;
import com.velrania.medicalsupplies.base.ListAdapter2;
import com.velrania.medicalsupplies.common.utils.CommonUtils;
import com.velrania.medicalsupplies.common.utils.ImageLoader;
import com.velrania.medicalsupplies.common.utils.SpUtils;
import com.velrania.medicalsupplies.data.business_data.ShopOrderListDetails;
import com.velrania.medicalsupplies.module.other.CheckBigIConActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :订单详情
 */
public class ShopOrderDetailsAdapter extends ListAdapter2 {
    private Context context;
    /**
     * Null until setMode; compared with "send" to choose an editable or a read-only received
     * quantity.
     */
    private String mode;
    private List<ShopOrderListDetails.WaybillDetailsBean> waybills;
    private String groupTag = "";
    private boolean hideGetNum = false;
    /**
     * Row whose quantity field was last touched; -1 means none, so no row takes focus until a
     * touch happens.
     */
    private int focusedPosition = -1;


    public ShopOrderDetailsAdapter(Context context, List<ShopOrderListDetails.WaybillDetailsBean> orders,String groupTag) {
        super(orders, context);
        this.context = context;
        this.groupTag = groupTag;
        this.waybills = orders;
    }

    /**
     * setCompoundDrawables draws nothing without bounds, so they are set from the drawable's
     * minimum size first; the 10 px padding sits between text and icon.
     */
    private void setDrawableRight(TextView tv, int resID) {
        Drawable nav_up = context.getResources().getDrawable(resID);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        tv.setCompoundDrawables(null, null, nav_up, null);
        tv.setCompoundDrawablePadding(10);
    }
    /**
     * EditText竖直方向是否可以滚动
     * @param editText  需要判断的EditText
     * @return  true：可以滚动   false：不可以滚动
     */
    private boolean canScrollText(EditText editText) {
        // Example: text layout height 300, view height 200 and compound paddings 20 and 20 give a
        // visible content height of 160 and a range of 140, so at scrollY 0 this returns true;
        // with text height 100 the range is -60, both tests fail at scrollY 0, and it returns
        // false.
        int scrollY = editText.getScrollY();  // 当前的view的滚动的纵坐标
        // 控件 content 的高度
        // 控件的高度-paddingTop-paddingBottom，得到的就是content的高度
        int scrollRange = editText.getLayout().getHeight() - (editText.getHeight()
                -editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());

        // content的高度等于0，不可以滚动
        if (scrollRange == 0) {
            return false;
        } else {
            // 其他高减一和0相比
            return (scrollY > 0) || (scrollY < scrollRange - 1);
        }
    }
    public void setMode(String mode){
        this.mode = mode;
    }

    public void setHideGetNum(boolean hideGetNum){
        this.hideGetNum = hideGetNum;
    }

    /**
     * 组建的viewholder
     */
    private class DetailsViewHolder {
        /**
         * One watcher per inflated view, attached once; bindPosition retargets it on every bind so
         * edits go to the row now shown.
         */
        GetNumWatcher watcher;
        public void bindPosition(int position){
            watcher.setPosition(position);
        }

        public TextView nameView;
        public TextView priceView;
        public TextView specView;
        public TextView countView;
        public TextView manufacturerView;
        public TextView expandView;
        public LinearLayout llProduce;
        public TextView batchView;
        public TextView produceTimeView;
        public TextView endDateView;
        public TextView sterilizationTimeView;
        public TextView invoiceTimeView;
        public TextView invoiceCodeView;
        public ImageView invoiceIcon;
        public LinearLayout llSterilizationInvoice;
        public TextView sendNumView;
        public TextView getNumView;
        public EditText getNumEdit;
        public LinearLayout llGetNum;

        public ImageView aptitudeIcon;
        public ImageView authorizeIcon;
        public ImageView overdueIcon;
        public LinearLayout abnormalLayout;
    }

    /**
     * 修改收货数量的文本改变监听
     */
    class GetNumWatcher implements TextWatcher{
        private int position;
        public void setPosition(int position){
            this.position = position;
        }
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Also fires on the programmatic setText in getView, writing the bean's own value
            // back; that reaches the right bean only because bindPosition runs before the text is
            // set.
            waybills.get(position).setGetNum(editable.toString());
        }
    }


    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final DetailsViewHolder holder;
        if (view == null) {
            view =  LayoutInflater.from(context).inflate(R.layout.shop_order_details_item,null);
            holder = new DetailsViewHolder();
            //商品详细信息
            holder.nameView = (TextView) view.findViewById(R.id.tv_shop_order_details_item_name);
            holder.priceView = (TextView) view.findViewById(R.id.tv_shop_order_details_item_price);
            holder.specView = (TextView) view.findViewById(R.id.tv_shop_order_details_item_spec);
            holder.countView = (TextView) view.findViewById(R.id.tv_shop_order_details_item_count);

            //生产批号
            holder.manufacturerView = (TextView) view.findViewById(R.id.tv_shop_order_details_item_produce_manufacturer);
            holder.expandView = (TextView) view.findViewById(R.id.iv_shop_order_details_item_produce);
            holder.batchView = (TextView) view.findViewById(R.id.tv_shop_order_details_item_batch);
            holder.produceTimeView = (TextView) view.findViewById(R.id.tv_shop_order_details_item_produce_time);
            holder.endDateView = (TextView) view.findViewById(R.id.tv_shop_order_details_item_end_date);

            //发票信息
            holder.sterilizationTimeView = (TextView) view.findViewById(R.id.tv_shop_order_details_item_sterilization_time);
            holder.invoiceTimeView = (TextView) view.findViewById(R.id.tv_shop_order_details_item_invoice_time);
            holder.invoiceCodeView = (TextView) view.findViewById(R.id.tv_shop_order_details_item_invoice_code);
            holder.invoiceIcon = (ImageView) view.findViewById(R.id.iv_shop_order_details_item_invoice_icon);

            //数量开关
            holder.sendNumView = (TextView) view.findViewById(R.id.tv_shop_order_details_item_send_num);
            holder.getNumView = (TextView) view.findViewById(R.id.tv_shop_order_details_item_get_num);
            holder.getNumEdit = (EditText)view.findViewById(R.id.edit_shop_order_details_item_get_num);

            holder.llProduce = (LinearLayout)view.findViewById(R.id.ll_shop_order_details_item_produce);

            holder.aptitudeIcon = (ImageView)view.findViewById(R.id.img_shop_order_details_aptitude);
            holder.authorizeIcon = (ImageView)view.findViewById(R.id.img_shop_order_details_authorize);
            holder.llSterilizationInvoice = (LinearLayout)view.findViewById(R.id.ll_shop_order_details_item_sterilization_invoice);
            holder.overdueIcon = (ImageView) view.findViewById(R.id.img_shop_order_details_overdu);
            holder.abnormalLayout = (LinearLayout) view.findViewById(R.id.shop_order_details_abnormal);
            holder.llGetNum = (LinearLayout) view.findViewById(R.id.ll_shop_order_details_item_get_num);
            // Attached once per inflated view; it finds its row through the view tag, which is
            // refreshed on every bind.
            holder.getNumEdit.setOnTouchListener(new View.OnTouchListener(){
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    view.setFocusableInTouchMode(true);
                    // Unboxes the Integer tag set near the end of getView, recording which row
                    // should regain focus after the list redraws.
                    focusedPosition = (int) view.getTag();
                    //解决ScrollView中嵌套多个EditText都需要上下滑动的问题
                    if (view.getId() == R.id.tv_shop_order_details_item_get_num) {
                        if (canScrollText((EditText) view)) {
                            //触发滚动的事件是editText自己，把父控件截获事件防的禁止
                            view.getParent().requestDisallowInterceptTouchEvent(true);
                            //解决控件在滑动时，它的布局会传递到父控件上的问题
                            ((ViewGroup) view).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

                        }
                    }
                    // Returning false leaves the touch to the EditText itself, so cursor placement
                    // and the keyboard still work.
                    return false;
                }
            });
            holder.watcher = new GetNumWatcher();
            holder.getNumEdit.addTextChangedListener(holder.watcher);
            holder.bindPosition(position);


            view.setTag(holder);
        } else {
            holder = (DetailsViewHolder) view.getTag();
            // A recycled view's watcher still points at its old row, so it is retargeted before
            // any text is set below.
            holder.bindPosition(position);
        }
        final ShopOrderListDetails.WaybillDetailsBean bean = waybills.get(position);

        String name = bean.getShowName();
        double price = bean.getPrice();
        String spec= bean.getSepecification();
        String units = bean.getUnit();
        String countAll = bean.getGoodsNum();
        String manufacturer = bean.getManufacturer();
        String batch = bean.getBatch();
        String produceTime = bean.getProductionNo();
        String endDate = bean.getExpireTime();
        String sterTime = bean.getSterilizationDate();
        bean.getInvoiceDate();
        final String invoicePath = bean.getInvoicePath();
        Log.d("tag","invoicePath"+invoicePath);
        String invoiceCode = "";
        String sendNum =bean.getSendNum();
        // The "0" default is for display only and is used just in the read-only branch for
        // identities other than "1".
        String getNum = bean.getGetNum() == null ? "0" : bean.getGetNum();
        bean.isIsRightExpired();



        //商品详细信息
        holder.nameView.setText(name);
        // Three decimals in the default locale, so a price of 12.5 shows as ￥12.500.
        holder.priceView.setText("￥"+String.format("%.3f",price));
        holder.specView.setText(spec);
        holder.countView.setText("X"+countAll+units);

        //生产批号信息
        holder.manufacturerView.setText(manufacturer);
        // The open state lives on the bean, so it survives scrolling and recycling; the listener
        // at the end of this method flips it and redraws.
        if(bean.isOpen()){
            holder.llProduce.setVisibility(View.VISIBLE);
            holder.expandView.setText("收起");
            setDrawableRight(holder.expandView, R.mipmap.ic_b_close_more);
        }else{
            holder.llProduce.setVisibility(View.GONE);
            holder.expandView.setText("展开");
            setDrawableRight(holder.expandView, R.mipmap.ic_b_open_more);
        }

        // Missing values show the placeholder 无 instead of an empty cell.
        if((batch==null||"".equals(batch))){
            holder.batchView.setText("无");
        }else{
            holder.batchView.setText(batch);
        }

        // Both dates go through formatDateOnly and a 无 result is shown as is; produce time also
        // falls back to 无 when the formatted text is empty.
        produceTime = CommonUtils.formatDateOnly(produceTime);
        endDate = CommonUtils.formatDateOnly(endDate);
        if(produceTime.equals("无")||TextUtils.isEmpty(produceTime)){
            holder.produceTimeView.setText("无");
        }else {
            holder.produceTimeView.setText(produceTime);
        }
        if (endDate.equals("无")) {
            holder.endDateView.setText("无");
        } else {
            holder.endDateView.setText(endDate);
        }


        //发票信息
        if(TextUtils.isEmpty(bean.getSterilizationBatch())){
            holder.sterilizationTimeView.setText("无");
        }else {
            holder.sterilizationTimeView.setText(bean.getSterilizationBatch());
        }
        sterTime = CommonUtils.formatDateOnly(sterTime);
        // This view receives the formatted sterilization date.
        holder.invoiceTimeView.setText(sterTime);
        // The thumbnail loads from a fixed host prefix plus the relative path, while the full-size
        // viewer gets only the relative path as the single list entry, opened at index 0.
        if (!TextUtils.isEmpty(invoicePath)) {
            holder.invoiceIcon.setEnabled(true);
            holder.invoiceIcon.setFocusable(true);
            ImageLoader.loadImage(holder.invoiceIcon, "http://cdn.example" + invoicePath);
            holder.invoiceIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, CheckBigIConActivity.class);
                    ArrayList<String> lists = new ArrayList<>();
                    lists.add(invoicePath);
                    intent.putExtra("pos",0);
                    intent.putStringArrayListExtra("list", lists);
                    context.startActivity(intent);
                }
            });
        }else{
            // Disabling the icon keeps a click listener left on a recycled view from opening the
            // viewer for a row without an invoice.
            holder.invoiceIcon.setEnabled(false);
            holder.invoiceIcon.setFocusable(false);
            ImageLoader.loadImageWithDefault( holder.invoiceIcon,"", R.mipmap.ic_common_certificate_long_default);
        }


        if(bean.getInvoiceCode()==null || "".equals(bean.getInvoiceCode())){
            holder.invoiceCodeView.setText("无");
        }else {
            invoiceCode = bean.getInvoiceCode();
            holder.invoiceCodeView.setText(invoiceCode);
        }


        if(bean.isIsRightExpired()){
            holder.authorizeIcon.setVisibility(View.VISIBLE);
        }else {
            holder.authorizeIcon.setVisibility(View.GONE);
        }

        if(bean.isIsAptitudeExpired()){
            holder.aptitudeIcon.setVisibility(View.VISIBLE);
        }else {
            holder.aptitudeIcon.setVisibility(View.GONE);
        }

        //下架
        if(bean.getShelve()!=null&&bean.getShelve().equals("off_shelve")){
            holder.overdueIcon.setVisibility(View.VISIBLE);
        }else {
            holder.overdueIcon.setVisibility(View.GONE);
        }

        //如果下架、过期、资质过期 出现异常提示，否则隐藏
        if("off_shelve".equals(bean.getShelve())||bean.isIsRightExpired()||bean.isIsAptitudeExpired()){
            // The warning strip shows when any one of the off-shelf, rights-expired or
            // aptitude-expired conditions holds.
            holder.abnormalLayout.setVisibility(View.VISIBLE);
        }else {
            holder.abnormalLayout.setVisibility(View.GONE);
        }


        holder.sendNumView.setText(sendNum);

        if (hideGetNum) {
            holder.llGetNum.setVisibility(View.GONE);
        }else {
            holder.llGetNum.setVisibility(View.VISIBLE);
            // Identity is read from shared preferences; "1" gets the editable or defaulted
            // received quantity, any other value the read-only one.
            if(SpUtils.getString(context, "identity", "").equals("1")){
                if(bean.getGetNum()==null){
                    // Copies the sent quantity into the bean when no received quantity exists, so
                    // sendNum 5 with no getNum makes both the display and later reads use 5.
                    bean.setGetNum(bean.getSendNum());
                }
                // Only send mode makes the field editable; otherwise the same value appears as
                // plain text.
                if (mode.equals("send")) {
                    holder.getNumEdit.setText(bean.getGetNum());
                    holder.getNumEdit.setVisibility(View.VISIBLE);
                    holder.getNumView.setVisibility(View.GONE);
                    holder.getNumEdit.setEnabled(true);
                }else{
                    holder.getNumView.setText(bean.getGetNum());
                    holder.getNumEdit.setVisibility(View.GONE);
                    holder.getNumView.setVisibility(View.VISIBLE);
                    holder.getNumView.setText(bean.getGetNum());
                }
            }else {
                holder.getNumEdit.setVisibility(View.GONE);
                holder.getNumView.setVisibility(View.VISIBLE);
                holder.getNumView.setText(getNum);
            }
        }

        // Position tag that the touch listener reads to set focusedPosition.
        holder.getNumEdit.setTag(position);
        // 处理焦点,
        if (focusedPosition == position) {
            // Restores focus to the last touched row after a redraw and puts the cursor after the
            // last character.
            holder.getNumEdit.requestFocus();
            holder.getNumEdit.setSelection(holder.getNumEdit.getText().length());

        } else {

            // Recycled views would otherwise keep focus that belonged to a different row.
            holder.getNumEdit.clearFocus();
        }
        holder.expandView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the bean's open flag and rebinds every row so the production block and its
                // label change together.
                bean.setOpen(!bean.isOpen());
                notifyDataSetChanged();

            }
        });
        return view;
    }

}
