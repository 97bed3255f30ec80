/*
 * Models the full record of one order with its shipment. It has header fields for buyer, supplier,
 * invoice, courier and state, one nested OrderBean for the linked order, and a list of
 * WaybillDetailsBean lines carrying per-item goods, batch, date and quantity data. Data moves only
 * by field assignment through getters and setters; no method computes, validates or links values.
 * Consistency between header and lines, such as the same supplierId or invoiceCode on both, is
 * therefore not enforced here. Reference fields are null, and primitives false or 0, until set.
 */
package com.velrania.medicalsupplies.data.business_data;

import java.util.List;

public class ShopOrderListDetails {


    /**
     * buyerId and supplierId sit beside the display names buyerName and supplierName. The two
     * fields of each pair are set independently, so an id may be present while its name is null,
     * or the reverse.
     */
    private String buyerId;
    private String buyerName;
    private String code;
    private String createAt;
    private String deliveryContact;
    private String deliveryPerson;
    /**
     * expressName, deliveryPerson and deliveryContact are separate Strings, and any of them may be
     * null when no value was assigned.
     */
    private String expressName;
    private String id;
    /**
     * invoiceCode, invoiceDate and invoicePath are also declared on each waybill line; the header
     * copies and line copies are separate fields, and nothing here keeps them equal.
     */
    private String invoiceCode;
    private String invoiceDate;
    private String invoicePath;
    /**
     * Null until setOrder is called; getOrder returns the stored instance itself, so edits made
     * through it change this record.
     */
    private OrderBean order;
    /**
     * receiverAt is a header-level text timestamp; each waybill line has its own receiverAt, set
     * separately.
     */
    private String receiverAt;
    /**
     * state and storageStatus are free-text Strings with no accepted values defined here, so code
     * that branches on them must handle null and unrecognised text.
     */
    private String state;
    private String storageStatus;
    private String supplierId;
    private String supplierName;
    /**
     * The list passed to setWaybillDetails is stored as is; getWaybillDetails returns null, not an
     * empty list, when no list was ever set.
     */
    private List<WaybillDetailsBean> waybillDetails;

    /**
     * Primitive flag, false unless setSpd(true) is called; the isSpd/setSpd pair exposes it as the
     * bean property spd, while the field keeps the name isSpd.
     */
    private boolean isSpd;

    public String getBuyerId() {
        return buyerId;
    }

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

    public String getExpressName() {
        return expressName;
    }

    public String getId() {
        return id;
    }

    public String getInvoiceCode() {
        return invoiceCode;
    }

    public String getInvoiceDate() {
        return invoiceDate;
    }

    public String getInvoicePath() {
        return invoicePath;
    }

    public OrderBean getOrder() {
        return order;
    }

    public String getReceiverAt() {
        return receiverAt;
    }

    public String getState() {
        return state;
    }

    public String getStorageStatus() {
        return storageStatus;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public List<WaybillDetailsBean> getWaybillDetails() {
        return waybillDetails;
    }

    public boolean isSpd() {
        return isSpd;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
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

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInvoiceCode(String invoiceCode) {
        this.invoiceCode = invoiceCode;
    }

    public void setInvoiceDate(String invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public void setInvoicePath(String invoicePath) {
        this.invoicePath = invoicePath;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public void setReceiverAt(String receiverAt) {
        this.receiverAt = receiverAt;
    }

    public void setSpd(boolean spd) {
        isSpd = spd;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStorageStatus(String storageStatus) {
        this.storageStatus = storageStatus;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public void setWaybillDetails(List<WaybillDetailsBean> waybillDetails) {
        this.waybillDetails = waybillDetails;
    }

    /**
     * Every field is a String, including ids, status and timestamps, so createAt and updateAt
     * carry no date type and any time arithmetic needs the caller to parse them first.
     */
    public static class OrderBean {

        private String address;
        private String code;
        /**
         * contactPerson and contactPhone are separate fields from supplierContactPerson and
         * supplierCompanyName; each is set on its own, and none falls back to another.
         */
        private String contactPerson;
        private String contactPhone;
        /**
         * contractId and contractName are stored independently, and nothing ties the name to the
         * id.
         */
        private String contractId;
        private String contractName;
        private String createAt;
        private String id;
        /**
         * otherRequire is free text with no length or format limit set here.
         */
        private String otherRequire;
        private String status;
        /**
         * supplierCompanyName on the order and supplierName on the header are separate fields, and
         * each may differ from the other or be null on its own.
         */
        private String supplierCompanyName;
        private String supplierContactPerson;
        private String updateAt;

        public String getAddress() {
            return address;
        }

        public String getCode() {
            return code;
        }

        public String getContactPerson() {
            return contactPerson;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public String getContractId() {
            return contractId;
        }

        public String getContractName() {
            return contractName;
        }

        public String getCreateAt() {
            return createAt;
        }

        public String getId() {
            return id;
        }

        public String getOtherRequire() {
            return otherRequire;
        }

        public String getStatus() {
            return status;
        }

        public String getSupplierCompanyName() {
            return supplierCompanyName;
        }

        public String getSupplierContactPerson() {
            return supplierContactPerson;
        }

        public String getUpdateAt() {
            return updateAt;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setContactPerson(String contactPerson) {
            this.contactPerson = contactPerson;
        }

        public void setContactPhone(String contactPhone) {
            this.contactPhone = contactPhone;
        }

        public void setContractId(String contractId) {
            this.contractId = contractId;
        }

        public void setContractName(String contractName) {
            this.contractName = contractName;
        }

        public void setCreateAt(String createAt) {
            this.createAt = createAt;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setOtherRequire(String otherRequire) {
            this.otherRequire = otherRequire;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSupplierCompanyName(String supplierCompanyName) {
            this.supplierCompanyName = supplierCompanyName;
        }

        public void setSupplierContactPerson(String supplierContactPerson) {
            this.supplierContactPerson = supplierContactPerson;
        }

        public void setUpdateAt(String updateAt) {
            this.updateAt = updateAt;
        }
    }

    /**
     * Quantities such as goodsNum, sendNum, getNum and rejectNum are Strings, while price is a
     * double that defaults to 0.0. A total such as price times a quantity therefore needs the
     * quantity parsed first, and a null or non-numeric string makes that parse throw.
     */
    public static class WaybillDetailsBean {

        /**
         * aptitudeNumber, orderCode, returnNum, returnStatus, storeId and waybillIds are typed
         * Object, so their runtime value may be of any type, and callers must check it with
         * instanceof before casting.
         */
        private Object aptitudeNumber;
        /**
         * batch, productionNo and sterilizationBatch are distinct text fields, so the same line
         * can carry a different value in each.
         */
        private String batch;
        private String buyerId;
        private String contactPerson;
        private String contactPhone;
        private String createAt;
        /**
         * expireTime, sterilizationDate, createAt and receiverAt are kept as text, and nothing
         * here compares expireTime with the current time.
         */
        private String expireTime;
        private String getNum;
        private String goodsNum;
        private String id;
        private String invoiceCode;
        private String invoiceDate;
        private String invoicePath;
        /**
         * isAptitudeExpired and isRightExpired are stored flags, not derived from expireTime or
         * any other date; they stay false until their setters are called.
         */
        private boolean isAptitudeExpired;
        /**
         * isOpen follows the same is-prefixed field pattern, but its accessors isOpen/setOpen name
         * the bean property open. By contrast, isIsAptitudeExpired/setIsAptitudeExpired and
         * isIsRightExpired/setIsRightExpired keep the is prefix in their property names.
         */
        private boolean isOpen;
        private boolean isRightExpired;
        private String manufacturer;
        private Object orderCode;
        private String orderCreateUserId;
        /**
         * orderId, ordersDetailsId and waybillId are String ids, set independently of orderCode
         * and waybillIds, which are typed Object.
         */
        private String orderId;
        private String orderType;
        private String ordersDetailsId;
        /**
         * price is the only numeric field on a line. Because it is a double, sums over many lines
         * can carry binary rounding; for example, 0.1 + 0.2 gives 0.30000000000000004.
         */
        private double price;
        private String productionNo;
        private String receiverAt;
        /**
         * rejectNum is text like the other counts, while returnNum is an Object, so the two cannot
         * be compared or subtracted without converting each first.
         */
        private String rejectNum;
        private Object returnNum;
        private Object returnStatus;
        private String sendNum;
        /**
         * The accessors getSepecification/setSepecification carry this spelling, which
         * SpecListInfo shares, so the bean property is sepecification.
         */
        private String sepecification;
        /**
         * shelve is a plain String with no link to storeId, which is an Object.
         */
        private String shelve;
        private String showCode;
        private String showName;
        /**
         * standardGoodsCode and standardGoodsName sit beside showCode, showName and
         * supplierGoodsId; each is a separate field, so a line can carry a display name that
         * differs from the standard one.
         */
        private String standardGoodsCode;
        private String standardGoodsName;
        private String state;
        private String sterilizationBatch;
        private String sterilizationDate;
        private Object storeId;
        /**
         * supplierCompanyName and supplierId are repeated on each line, separately from the
         * header's supplierId and supplierName.
         */
        private String supplierCompanyName;
        private String supplierGoodsId;
        private String supplierId;
        /**
         * unit is kept apart from the quantity strings, so a displayed amount needs the quantity
         * and the unit read together.
         */
        private String unit;
        private String waybillId;
        private Object waybillIds;


        public Object getAptitudeNumber() {
            return aptitudeNumber;
        }

        public String getBatch() {
            return batch;
        }

        public String getBuyerId() {
            return buyerId;
        }

        public String getContactPerson() {
            return contactPerson;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public String getCreateAt() {
            return createAt;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public String getGetNum() {
            return getNum;
        }

        public String getGoodsNum() {
            return goodsNum;
        }

        public String getId() {
            return id;
        }

        public String getInvoiceCode() {
            return invoiceCode;
        }

        public String getInvoiceDate() {
            return invoiceDate;
        }

        public String getInvoicePath() {
            return invoicePath;
        }

        public String getManufacturer() {
            return manufacturer;
        }

        public Object getOrderCode() {
            return orderCode;
        }

        public String getOrderCreateUserId() {
            return orderCreateUserId;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getOrderType() {
            return orderType;
        }

        public String getOrdersDetailsId() {
            return ordersDetailsId;
        }

        public double getPrice() {
            return price;
        }

        public String getProductionNo() {
            return productionNo;
        }

        public String getReceiverAt() {
            return receiverAt;
        }

        public String getRejectNum() {
            return rejectNum;
        }

        public Object getReturnNum() {
            return returnNum;
        }

        public Object getReturnStatus() {
            return returnStatus;
        }

        public String getSendNum() {
            return sendNum;
        }

        public String getSepecification() {
            return sepecification;
        }

        public String getShelve() {
            return shelve;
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

        public String getState() {
            return state;
        }

        public String getSterilizationBatch() {
            return sterilizationBatch;
        }

        public String getSterilizationDate() {
            return sterilizationDate;
        }

        public Object getStoreId() {
            return storeId;
        }

        public String getSupplierCompanyName() {
            return supplierCompanyName;
        }

        public String getSupplierGoodsId() {
            return supplierGoodsId;
        }

        public String getSupplierId() {
            return supplierId;
        }

        public String getUnit() {
            return unit;
        }

        public String getWaybillId() {
            return waybillId;
        }

        public Object getWaybillIds() {
            return waybillIds;
        }

        public boolean isIsAptitudeExpired() {
            return isAptitudeExpired;
        }

        public boolean isIsRightExpired() {
            return isRightExpired;
        }

        public boolean isOpen() {
            return isOpen;
        }

        public void setAptitudeNumber(Object aptitudeNumber) {
            this.aptitudeNumber = aptitudeNumber;
        }

        public void setBatch(String batch) {
            this.batch = batch;
        }

        public void setBuyerId(String buyerId) {
            this.buyerId = buyerId;
        }

        public void setContactPerson(String contactPerson) {
            this.contactPerson = contactPerson;
        }

        public void setContactPhone(String contactPhone) {
            this.contactPhone = contactPhone;
        }

        public void setCreateAt(String createAt) {
            this.createAt = createAt;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

        public void setGetNum(String getNum) {
            this.getNum = getNum;
        }

        public void setGoodsNum(String goodsNum) {
            this.goodsNum = goodsNum;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setInvoiceCode(String invoiceCode) {
            this.invoiceCode = invoiceCode;
        }

        public void setInvoiceDate(String invoiceDate) {
            this.invoiceDate = invoiceDate;
        }

        public void setInvoicePath(String invoicePath) {
            this.invoicePath = invoicePath;
        }

        public void setIsAptitudeExpired(boolean isAptitudeExpired) {
            this.isAptitudeExpired = isAptitudeExpired;
        }

        public void setIsRightExpired(boolean isRightExpired) {
            this.isRightExpired = isRightExpired;
        }

        public void setManufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
        }

        public void setOpen(boolean open) {
            isOpen = open;
        }

        public void setOrderCode(Object orderCode) {
            this.orderCode = orderCode;
        }

        public void setOrderCreateUserId(String orderCreateUserId) {
            this.orderCreateUserId = orderCreateUserId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public void setOrdersDetailsId(String ordersDetailsId) {
            this.ordersDetailsId = ordersDetailsId;
        }

        /**
         * Stores the value unchanged; with no check, negative or NaN prices are accepted.
         */
        public void setPrice(double price) {
            this.price = price;
        }

        public void setProductionNo(String productionNo) {
            this.productionNo = productionNo;
        }

        public void setReceiverAt(String receiverAt) {
            this.receiverAt = receiverAt;
        }

        public void setRejectNum(String rejectNum) {
            this.rejectNum = rejectNum;
        }

        public void setReturnNum(Object returnNum) {
            this.returnNum = returnNum;
        }

        public void setReturnStatus(Object returnStatus) {
            this.returnStatus = returnStatus;
        }

        public void setSendNum(String sendNum) {
            this.sendNum = sendNum;
        }

        public void setSepecification(String sepecification) {
            this.sepecification = sepecification;
        }

        public void setShelve(String shelve) {
            this.shelve = shelve;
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

        public void setState(String state) {
            this.state = state;
        }

        public void setSterilizationBatch(String sterilizationBatch) {
            this.sterilizationBatch = sterilizationBatch;
        }

        public void setSterilizationDate(String sterilizationDate) {
            this.sterilizationDate = sterilizationDate;
        }

        public void setStoreId(Object storeId) {
            this.storeId = storeId;
        }

        public void setSupplierCompanyName(String supplierCompanyName) {
            this.supplierCompanyName = supplierCompanyName;
        }

        public void setSupplierGoodsId(String supplierGoodsId) {
            this.supplierGoodsId = supplierGoodsId;
        }

        public void setSupplierId(String supplierId) {
            this.supplierId = supplierId;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setWaybillId(String waybillId) {
            this.waybillId = waybillId;
        }

        public void setWaybillIds(Object waybillIds) {
            this.waybillIds = waybillIds;
        }
    }
}
