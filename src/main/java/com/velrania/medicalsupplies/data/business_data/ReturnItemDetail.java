/*
 * Holds one detailed record: header text such as codes, names, courier data and a reason, a
 * ReturnUser contact, and two lists, one of ReturnItemGoodDetail goods and one of
 * ReturnItemPictureDetail pictures. Every accessor is a plain read or write. id reads 0 and
 * references read null until set, and lists are shared with whoever set them rather than copied.
 */
package com.velrania.medicalsupplies.data.business_data;

import java.util.List;

public class ReturnItemDetail {
    private int id;
    private String code;
    private String supplierName;
    private String buyerName;
    private String  createAt;

    /**
     * goodsNum, goodsTypeNum and price are text. Nothing here keeps goodsNum in step with the
     * entries of returnOrderDetails, so the totals and the list size can disagree.
     */
    private String goodsNum;
    private String goodsTypeNum;
    private String price;

    /**
     * The three courier fields are independent strings. Any of them may be null or empty while the
     * others are set.
     */
    private String expressId;
    private String expressName;
    private String expressCode;

    private String deliveryPerson;
    private String deliveryContact;
    private String reason;

    private String status;

    /**
     * ReturnUser is an inner, non-static class, so a value for this field must be built from an
     * existing ReturnItemDetail, as outer.new ReturnUser(). The result keeps a hidden reference to
     * that outer object.
     */
    private ReturnUser returnUser;

    /**
     * Goods entries of this record. The list may be null as well as empty, so check both before
     * calling get(0).
     */
    private List<ReturnItemGoodDetail>returnOrderDetails;
    /**
     * Picture entries, each with its own path. Null until set.
     */
    private List<ReturnItemPictureDetail> returnOrderPicture;

    public String getBuyerName() {
        return buyerName;
    }

    public String getCode() {
        return code;
    }

    public String getCreateAt() {
        return createAt;
    }

    public String getDeliveryContact() {
        return deliveryContact;
    }

    public String getDeliveryPerson() {
        return deliveryPerson;
    }

    public String getExpressCode() {
        return expressCode;
    }

    public String getExpressId() {
        return expressId;
    }

    public String getExpressName() {
        return expressName;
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

    public String getPrice() {
        return price;
    }

    public String getReason() {
        return reason;
    }

    public List<ReturnItemGoodDetail> getReturnOrderDetails() {
        return returnOrderDetails;
    }

    public List<ReturnItemPictureDetail> getReturnOrderPicture() {
        return returnOrderPicture;
    }

    public ReturnUser getReturnUser() {
        return returnUser;
    }

    public String getStatus() {
        return status;
    }

    public String getSupplierName() {
        return supplierName;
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

    public void setDeliveryContact(String deliveryContact) {
        this.deliveryContact = deliveryContact;
    }

    public void setDeliveryPerson(String deliveryPerson) {
        this.deliveryPerson = deliveryPerson;
    }

    public void setExpressCode(String expressCode) {
        this.expressCode = expressCode;
    }

    public void setExpressId(String expressId) {
        this.expressId = expressId;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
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

    public void setPrice(String price) {
        this.price = price;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setReturnOrderDetails(List<ReturnItemGoodDetail> returnOrderDetails) {
        this.returnOrderDetails = returnOrderDetails;
    }

    public void setReturnOrderPicture(List<ReturnItemPictureDetail> returnOrderPicture) {
        this.returnOrderPicture = returnOrderPicture;
    }

    public void setReturnUser(ReturnUser returnUser) {
        this.returnUser = returnUser;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    /**
     * Being non-static, every instance is bound to an enclosing ReturnItemDetail. It holds only
     * two strings, a phone number and a contact name, with no format check on the phone text.
     */
    public class ReturnUser {
        private String mobilePhone;
        private String contactPerson;

        public String getContactPerson() {
            return contactPerson;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public void setContactPerson(String contactPerson) {
            this.contactPerson = contactPerson;
        }

        public void setMobilePhone(String mobilePhone) {
            this.mobilePhone = mobilePhone;
        }
    }
}
