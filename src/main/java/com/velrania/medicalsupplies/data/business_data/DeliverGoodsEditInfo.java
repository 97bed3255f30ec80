/*
 * Holds one editable goods line for a delivery. It carries identifiers, a goods description, price
 * fields, quantity fields, five flags saying which batch attributes are required, and a list of
 * BatchListBean entries with per-batch quantities and attributes. Every accessor reads or replaces
 * a field directly with no validation, so the flags only record requirements and nothing here
 * enforces them against the batch entries. The class and its nested BatchListBean implement
 * Serializable, so an instance travels with its batch list as one serialized object.
 */
package com.velrania.medicalsupplies.data.business_data;

import java.io.Serializable;
import java.util.List;

/**
 * No serial identifier is declared, so one is derived from the class shape, and field changes
 * break reading instances serialized earlier.
 */
public class DeliverGoodsEditInfo implements Serializable{

    /**
     * allCanSend, canSendNum, goodsNum and sendNum are all strings. No relation between them, such
     * as sendNum not exceeding canSendNum, is computed or checked in this class.
     */
    private String allCanSend;
    private String canSendNum;
    private String goodsNum;
    private String id;
    /**
     * The five flag fields start with "is", but their accessors drop it
     * (isBatchNeeded()/setBatchNeeded). Accessor-based tools therefore see the property
     * batchNeeded while field-based tools see isBatchNeeded. All five default to false, so an
     * instance whose flags were never set reports no attribute as required.
     */
    private boolean isBatchNeeded;
    private boolean isExpiryDateNeeded;
    private boolean isProductionNoNeeded;
    private boolean isSterilizationDateNeeded;
    private boolean isSterilizationNumberNeeded;
    private String manufacturer;
    private String orderId;
    private String ordersDetailsId;
    /**
     * price and editPrice are separate strings; setting one never changes the other, so code that
     * shows or submits an edited price must choose which field it reads.
     */
    private String price;
    private String sendNum;
    private String sepecification;
    private String showName;
    private String showcode;
    private String standardGoodsCode;
    private String standardGoodsName;
    private String supplierGoodsId;
    private String unit;
    private String editPrice;
    /**
     * The getter returns this same list, so edits through it change this object's batches. The
     * list may be null, and iterating it then throws NullPointerException.
     */
    private List<BatchListBean> batchList;

    public String getAllCanSend() {
        return allCanSend;
    }

    public String getCanSendNum() {
        return canSendNum;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public String getId() {
        return id;
    }

    public boolean isBatchNeeded() {
        return isBatchNeeded;
    }

    public boolean isExpiryDateNeeded() {
        return isExpiryDateNeeded;
    }

    public boolean isProductionNoNeeded() {
        return isProductionNoNeeded;
    }

    public boolean isSterilizationDateNeeded() {
        return isSterilizationDateNeeded;
    }

    public boolean isSterilizationNumberNeeded() {
        return isSterilizationNumberNeeded;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrdersDetailsId() {
        return ordersDetailsId;
    }

    public String getPrice() {
        return price;
    }

    public String getSendNum() {
        return sendNum;
    }

    public String getSepecification() {
        return sepecification;
    }

    public String getShowName() {
        return showName;
    }

    public String getShowcode() {
        return showcode;
    }

    public String getStandardGoodsCode() {
        return standardGoodsCode;
    }

    public String getStandardGoodsName() {
        return standardGoodsName;
    }

    public String getSupplierGoodsId() {
        return supplierGoodsId;
    }

    public String getUnit() {
        return unit;
    }

    public String getEditPrice() {
        return editPrice;
    }

    public List<BatchListBean> getBatchList() {
        return batchList;
    }

    public void setAllCanSend(String allCanSend) {
        this.allCanSend = allCanSend;
    }

    public void setCanSendNum(String canSendNum) {
        this.canSendNum = canSendNum;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Assigns without this. only because the parameter is named batchNeeded rather than
     * isBatchNeeded. Renaming the parameter to match the field would turn this into a
     * self-assignment that leaves the field unchanged; the same holds for the four setters below.
     */
    public void setBatchNeeded(boolean batchNeeded) {
        isBatchNeeded = batchNeeded;
    }

    public void setExpiryDateNeeded(boolean expiryDateNeeded) {
        isExpiryDateNeeded = expiryDateNeeded;
    }

    public void setProductionNoNeeded(boolean productionNoNeeded) {
        isProductionNoNeeded = productionNoNeeded;
    }

    public void setSterilizationDateNeeded(boolean sterilizationDateNeeded) {
        isSterilizationDateNeeded = sterilizationDateNeeded;
    }

    public void setSterilizationNumberNeeded(boolean sterilizationNumberNeeded) {
        isSterilizationNumberNeeded = sterilizationNumberNeeded;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrdersDetailsId(String ordersDetailsId) {
        this.ordersDetailsId = ordersDetailsId;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSendNum(String sendNum) {
        this.sendNum = sendNum;
    }

    public void setSepecification(String sepecification) {
        this.sepecification = sepecification;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setShowcode(String showcode) {
        this.showcode = showcode;
    }

    public void setStandardGoodsCode(String standardGoodsCode) {
        this.standardGoodsCode = standardGoodsCode;
    }

    public void setStandardGoodsName(String standardGoodsName) {
        this.standardGoodsName = standardGoodsName;
    }

    public void setSupplierGoodsId(String supplierGoodsId) {
        this.supplierGoodsId = supplierGoodsId;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setEditPrice(String editPrice) {
        this.editPrice = editPrice;
    }

    public void setBatchList(List<BatchListBean> batchList) {
        this.batchList = batchList;
    }

    /**
     * Static nested and Serializable, so each batch entry travels inside the outer object's
     * batchList.
     */
    public static class BatchListBean implements Serializable {

        /**
         * batchNum, canSendNum and sendNum are per-batch quantities held as text. For example, "5"
         * and "05" are unequal under String.equals though numerically the same, so compare them
         * only after parsing.
         */
        private String batchNum;
        private String canSendNum;
        private String expireTime;
        private String productionNo;
        private String sendNum;
        private String sterilizationBatch;
        private String sterilizationDate;

        public String getBatchNum() {
            return batchNum;
        }

        public String getCanSendNum() {
            return canSendNum;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public String getProductionNo() {
            return productionNo;
        }

        public String getSendNum() {
            return sendNum;
        }

        public String getSterilizationBatch() {
            return sterilizationBatch;
        }

        public String getSterilizationDate() {
            return sterilizationDate;
        }

        public void setBatchNum(String batchNum) {
            this.batchNum = batchNum;
        }

        public void setCanSendNum(String canSendNum) {
            this.canSendNum = canSendNum;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

        public void setProductionNo(String productionNo) {
            this.productionNo = productionNo;
        }

        public void setSendNum(String sendNum) {
            this.sendNum = sendNum;
        }

        public void setSterilizationBatch(String sterilizationBatch) {
            this.sterilizationBatch = sterilizationBatch;
        }

        public void setSterilizationDate(String sterilizationDate) {
            this.sterilizationDate = sterilizationDate;
        }
    }
}
