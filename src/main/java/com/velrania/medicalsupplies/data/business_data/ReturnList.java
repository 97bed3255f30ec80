/*
 * Holds one summary row of a list: id, creation time, code, supplier and buyer names, and status
 * and counts as text, plus a boolean flag. All of it goes through plain accessors with no logic.
 */
package com.velrania.medicalsupplies.data.business_data;

public class ReturnList {
    private int id;
    private String createAt;

    private String code;

    private String supplierName;
    private String buyerName;
    /**
     * Free text with no check. Writing expected.equals(getStatus()), with the constant on the
     * left, yields false rather than an exception when status is null.
     */
    private String status;              //状态
    private String goodsNum;            //商品数量
    private String goodsTypeNum;        //商品种类

    /**
     * A primitive, so it reads false until set. Its accessors are isSpd() and setSpd(), which bean
     * tools map to a property named spd, not isSpd.
     */
    private boolean isSpd;

    public String getBuyerName() {
        return buyerName;
    }

    public String getCode() {
        return code;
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

    public String getStatus() {
        return status;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public boolean isSpd() {
        return isSpd;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public void setCode(String code) {
        this.code = code;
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

    public void setSpd(boolean spd) {
        isSpd = spd;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }
}
