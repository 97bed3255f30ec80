/*
 * Holds one order row for list display: id, dates, code and price as text, a boxed reminder flag,
 * and a list of OrderChildList line items. Accessors only store and return fields. The coded type
 * and status values stay raw strings, so callers compare them as text, for example
 * "03".equals(getStatus()).
 */
package com.velrania.medicalsupplies.data.business_data;

import java.util.List;

/**
 * @Description 订单列表页面实体类
 */
public class OrderList {
    private int id;
    private String createAt;

    private String code;            //订单号
    /**
     * No enum or check limits these fields, so any string, including one outside the listed codes,
     * is stored unchanged. Writing "01".equals(type) rather than type.equals("01") avoids a
     * NullPointerException when the field is unset.
     */
    private String type;            //订单类型 01-补充计划 02-急需订单 03-临需订单
    private String status;          //订单状态 01-待确认 02-待审核 03-待发货 04-待验货 05-待付款 06-已付款 07-退货处理中 08-已退款 09-审核退回 10-交易取消 11-交易成功 12-等待填写物流信息 13-支付失败
    private String goodsNum;        //商品数量
    private String goodsTypeNum;    //商品类型数量
    private String realTotalPrice;  //总价
    private String companyName;     //公司名(或者姓名)
    private String supplierCompanyName;

    /**
     * Boxed Boolean, so it is null when never set. Unboxing it, as in if (order.getReminded()),
     * then throws NullPointerException, while Boolean.TRUE.equals(getReminded()) simply yields
     * false.
     */
    private Boolean isReminded;

    /**
     * Line items of this row, whose ids are ints. Null until set.
     */
    private List<OrderChildList> ordersDetails;

    public String getCode() {
        return code;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCreateAt() {
        return createAt;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public String getGoodsTypeNum() {
        return goodsTypeNum;
    }


    public int getId() {
        return id;
    }

    public List<OrderChildList> getOrdersDetails() {
        return ordersDetails;
    }

    public String getRealTotalPrice() {
        return realTotalPrice;
    }

    /**
     * Because the accessor pair is named getReminded and setReminded, bean tools see a property
     * called reminded, not isReminded.
     */
    public Boolean getReminded() {
        return isReminded;
    }

    public String getStatus() {
        return status;
    }

    public String getSupplierCompanyName() {
        return supplierCompanyName;
    }

    public String getType() {
        return type;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    public void setGoodsTypeNum(String goodsTypeNum) {
        this.goodsTypeNum = goodsTypeNum;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrdersDetails(List<OrderChildList> ordersDetails) {
        this.ordersDetails = ordersDetails;
    }

    public void setRealTotalPrice(String realTotalPrice) {
        this.realTotalPrice = realTotalPrice;
    }

    public void setReminded(Boolean reminded) {
        isReminded = reminded;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSupplierCompanyName(String supplierCompanyName) {
        this.supplierCompanyName = supplierCompanyName;
    }

    public void setType(String type) {
        this.type = type;
    }
}
