/*
 * Holds one delivery record as plain text fields: header values such as order, express and
 * out-store identifiers, plus a list of WaybillDetailsBean rows. Each row carries goods, price,
 * quantity and batch attributes for one order line. Every getter returns its field as stored and
 * every setter overwrites it, with no parsing, validation or defaulting, so fields that were never
 * set read back as null. The outer class and its nested row class both implement Serializable, so
 * the whole object, rows included, goes through Java serialization together.
 */
package com.velrania.medicalsupplies.data.business_data;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape. Adding,
 * removing or retyping a field here or in WaybillDetailsBean makes bytes written with the earlier
 * shape fail to deserialize.
 */
public class DeliverCommitDetail implements Serializable {

    /**
     * All header fields stay null until set. Nothing here ties outStoreId to outStoreName or
     * expressId to expressCode, so callers must keep each pair consistent themselves.
     */
    private String deliveryContact;
    private String deliveryPerson;
    private String expressCode;
    private String expressCompany;
    private String expressId;
    private String info;
    private String orderId;
    private String outStoreId;
    private String outStoreName;
    /**
     * Holds the caller's list reference as given. A null or empty list means the record has no
     * rows, and changes made through getWaybillDetails() alter the same list that any other holder
     * sees.
     */
    private List<WaybillDetailsBean> waybillDetails;

    public String getDeliveryContact() {
        return deliveryContact;
    }

    public String getDeliveryPerson() {
        return deliveryPerson;
    }

    public String getExpressCode() {
        return expressCode;
    }

    public String getExpressCompany() {
        return expressCompany;
    }

    public String getExpressId() {
        return expressId;
    }

    public String getInfo() {
        return info;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOutStoreId() {
        return outStoreId;
    }

    public String getOutStoreName() {
        return outStoreName;
    }

    public List<WaybillDetailsBean> getWaybillDetails() {
        return waybillDetails;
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

    public void setExpressCompany(String expressCompany) {
        this.expressCompany = expressCompany;
    }

    public void setExpressId(String expressId) {
        this.expressId = expressId;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOutStoreId(String outStoreId) {
        this.outStoreId = outStoreId;
    }

    public void setOutStoreName(String outStoreName) {
        this.outStoreName = outStoreName;
    }

    /**
     * Stores the reference without copying, so later edits to the passed list show through this
     * object.
     */
    public void setWaybillDetails(List<WaybillDetailsBean> waybillDetails) {
        this.waybillDetails = waybillDetails;
    }

    /**
     * Static nested, so rows can be built and serialized without an outer instance. It must stay
     * Serializable because the outer list is written together with the record.
     */
    public static class WaybillDetailsBean implements Serializable{

        /**
         * Each row carries a single set of batch, expiry, production and sterilization values. Two
         * batches of one order line can therefore only be expressed as two rows.
         */
        private String batch;
        private String expireTime;
        private String manufacturer;
        private String ordersDetailsId;
        /**
         * Price and quantity are kept as strings, so arithmetic or comparison needs the caller to
         * parse them first, and a non-numeric value is stored without complaint.
         */
        private String price;
        private String productionNo;
        private String sendNum;
        private String sepecification;
        private String showCode;
        private String showName;
        private String standardGoodsCode;
        private String standardGoodsName;
        private String sterilizationBatch;
        /**
         * Dates are plain strings with no format enforced; whatever text is set is returned
         * unchanged.
         */
        private String sterilizationDate;
        private String supplierGoodsId;
        private String unit;

        public String getBatch() {
            return batch;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public String getManufacturer() {
            return manufacturer;
        }

        public String getOrdersDetailsId() {
            return ordersDetailsId;
        }

        public String getPrice() {
            return price;
        }

        public String getProductionNo() {
            return productionNo;
        }

        public String getSendNum() {
            return sendNum;
        }

        public String getSepecification() {
            return sepecification;
        }

        public String getShowCode() {
            return showCode;
        }

        public String getShowName() {
            return showName;
        }

        public String getStandardGoodsCode() {
            return standardGoodsCode;
        }

        public String getStandardGoodsName() {
            return standardGoodsName;
        }

        public String getSterilizationBatch() {
            return sterilizationBatch;
        }

        public String getSterilizationDate() {
            return sterilizationDate;
        }

        public String getSupplierGoodsId() {
            return supplierGoodsId;
        }

        public String getUnit() {
            return unit;
        }

        public void setBatch(String batch) {
            this.batch = batch;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

        public void setManufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
        }

        public void setOrdersDetailsId(String ordersDetailsId) {
            this.ordersDetailsId = ordersDetailsId;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setProductionNo(String productionNo) {
            this.productionNo = productionNo;
        }

        public void setSendNum(String sendNum) {
            this.sendNum = sendNum;
        }

        public void setSepecification(String sepecification) {
            this.sepecification = sepecification;
        }

        public void setShowCode(String showCode) {
            this.showCode = showCode;
        }

        public void setShowName(String showName) {
            this.showName = showName;
        }

        public void setStandardGoodsCode(String standardGoodsCode) {
            this.standardGoodsCode = standardGoodsCode;
        }

        public void setStandardGoodsName(String standardGoodsName) {
            this.standardGoodsName = standardGoodsName;
        }

        public void setSterilizationBatch(String sterilizationBatch) {
            this.sterilizationBatch = sterilizationBatch;
        }

        public void setSterilizationDate(String sterilizationDate) {
            this.sterilizationDate = sterilizationDate;
        }

        public void setSupplierGoodsId(String supplierGoodsId) {
            this.supplierGoodsId = supplierGoodsId;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
