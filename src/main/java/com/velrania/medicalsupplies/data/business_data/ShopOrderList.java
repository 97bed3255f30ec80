/*
 * Describes one page of order summaries: the counts num and pageSum, plus a list of DataBean
 * entries. Each entry holds an order's identifiers, parties, delivery contact and status text.
 * Every value in an entry is a String, so dates and states arrive and stay as text, with no
 * parsing or checking here.
 */
package com.velrania.medicalsupplies.data.business_data;

import java.util.List;

public class ShopOrderList {


    /**
     * num and pageSum are primitives and read 0 until their setters are called.
     */
    private int num;
    private int pageSum;
    private int page;
    private int dataSize;
    /**
     * Null until setData is called; the stored list is the caller's own reference, not a copy.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public int getNum() {
        return num;
    }

    public int getPageSum() {
        return pageSum;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPageSum(int pageSum) {
        this.pageSum = pageSum;
    }

    /**
     * All ten fields are Strings that default to null, so any value missing from an entry shows as
     * null and display code must handle null from every getter.
     */
    public static class DataBean {

        private String buyerName;
        private String code;
        private String createAt;
        /**
         * deliveryContact and deliveryPerson are independent fields; either may be set without the
         * other.
         */
        private String deliveryContact;
        private String deliveryPerson;
        private String id;
        private String info;
        /**
         * state and storageStatus are kept as separate free-text values, and neither is checked
         * against a fixed set here.
         */
        private String state;
        private String storageStatus;
        private String supplierName;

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

        public String getId() {
            return id;
        }

        public String getInfo() {
            return info;
        }

        public String getState() {
            return state;
        }

        public String getStorageStatus() {
            return storageStatus;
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

        public void setId(String id) {
            this.id = id;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setStorageStatus(String storageStatus) {
            this.storageStatus = storageStatus;
        }

        public void setSupplierName(String supplierName) {
            this.supplierName = supplierName;
        }
    }
}
