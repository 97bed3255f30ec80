/*
 * Holds one waybill line as five String fields with plain getters and setters: an id, a supplier
 * goods id, and three quantity fields named sendNum, getNum and storageNum.
 */
package com.velrania.medicalsupplies.data.business_data;

public class WayBillDetails {

    private String id;
    private String supplierGoodsId;
    private String sendNum;
    /**
     * Because this field name starts with get, its getter is getGetNum. The quantities are
     * Strings, so summing them needs parsing, which throws NumberFormatException on non-numeric
     * text.
     */
    private String getNum;
    private String storageNum;

    public String getGetNum() {
        return getNum;
    }

    public String getId() {
        return id;
    }

    public String getSendNum() {
        return sendNum;
    }

    public String getStorageNum() {
        return storageNum;
    }

    public String getSupplierGoodsId() {
        return supplierGoodsId;
    }

    public void setGetNum(String getNum) {
        this.getNum = getNum;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSendNum(String sendNum) {
        this.sendNum = sendNum;
    }

    public void setStorageNum(String storageNum) {
        this.storageNum = storageNum;
    }

    public void setSupplierGoodsId(String supplierGoodsId) {
        this.supplierGoodsId = supplierGoodsId;
    }
}
