/*
 * Describes goods for a delivery as a three-level tree: an outer record of order, out-store and
 * express identifiers holds a list of WaybillDetailsBean lines, and each line holds its own list
 * of BatchListBean entries. Quantities appear at two levels: canSendNum and goodsNum on a line,
 * and sendNum on each batch entry. No code here sums the batch values or checks them against the
 * line. All three classes implement Serializable, so the tree serializes as one object, and every
 * accessor reads or replaces a field with no checks.
 */
package com.velrania.medicalsupplies.data.business_data;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so changing the fields of this class or of either nested class
 * alters the derived identifier and breaks reading previously serialized trees.
 */
public class DeliverGoodsDetail implements Serializable{

    private String deliveryContact;
    private String deliveryPerson;
    private String expressCode;
    private String expressId;
    private String orderId;
    private String outStoreId;
    /**
     * This list and each line's batchList are held by reference and may be null or empty.
     * Iterating a null one throws NullPointerException, so callers must check first.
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

    public String getExpressId() {
        return expressId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOutStoreId() {
        return outStoreId;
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

    public void setExpressId(String expressId) {
        this.expressId = expressId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOutStoreId(String outStoreId) {
        this.outStoreId = outStoreId;
    }

    public void setWaybillDetails(List<WaybillDetailsBean> waybillDetails) {
        this.waybillDetails = waybillDetails;
    }

    /**
     * Static nested, so lines exist without an outer instance. It must stay Serializable because
     * the outer list is serialized with it.
     */
    public static class WaybillDetailsBean implements Serializable{

        /**
         * canSendNum and goodsNum are text, so numeric comparison needs parsing. For example,
         * under String.compareTo "10" sorts before "9", the reverse of their numeric order.
         */
        private String canSendNum;
        private String goodsNum;
        private String manufacturer;
        private String ordersDetailsId;
        private String price;
        private String sepecification;
        private String showName;
        /**
         * Spelled showcode with a lower-case c and accessed through getShowcode/setShowcode, while
         * the row in DeliverCommitDetail uses showCode. Code copying between the two must map the
         * names by hand.
         */
        private String showcode;
        private String standardGoodsCode;
        private String standardGoodsName;
        private String supplierGoodsId;
        private String unit;
        /**
         * A line may hold several batch entries; a null or empty list means no batch data was
         * given for this line.
         */
        private List<BatchListBean> batchList;

        public String getCanSendNum() {
            return canSendNum;
        }

        public String getGoodsNum() {
            return goodsNum;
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

        public List<BatchListBean> getBatchList() {
            return batchList;
        }

        public void setCanSendNum(String canSendNum) {
            this.canSendNum = canSendNum;
        }

        public void setGoodsNum(String goodsNum) {
            this.goodsNum = goodsNum;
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

        public void setBatchList(List<BatchListBean> batchList) {
            this.batchList = batchList;
        }

        /**
         * Its full name is DeliverGoodsDetail.WaybillDetailsBean.BatchListBean. It must remain
         * Serializable for the same reason as its enclosing classes.
         */
        public static class BatchListBean implements Serializable{

            private String expireTime;
            private String productionNo;
            /**
             * Per-batch quantity as text; nothing here checks it against the line's canSendNum.
             */
            private String sendNum;
            private String sterilizationBatch;
            private String sterilizationDate;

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
}
