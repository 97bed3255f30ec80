/*
 * Holds one page of list rows as a plain data holder: four int counters describing the page, and a
 * list of DataBean rows, each carrying ids, names, courier, invoice and status fields. No method
 * computes, validates or copies anything. Each getter returns its field and each setter overwrites
 * it, so whatever fills the object decides every value. Unset ints read as 0 and every reference,
 * the list included, reads as null.
 */
package com.velrania.medicalsupplies.data.business_data;

import java.util.List;

/**
 * @Description 验货列表
 */
public class OrderCheckShopListData {
    /**
     * num, page, pageSum and dataSize are stored exactly as given. Nothing here checks that page
     * lies within pageSum or that dataSize equals data.size(), so a caller that relies on such a
     * relation must check it itself.
     */
    private int num;
    private int page;
    private int pageSum;
    private int dataSize;
    /**
     * Null until setData is called, so code that loops over getData() or calls size() on it needs
     * a null check first.
     */
    private List<DataBean> data;

    /**
     * Returns the stored list itself, not a copy. Adding or removing rows through the result
     * changes this object for every other holder of it.
     */
    public List<DataBean> getData() {
        return data;
    }

    public int getDataSize() {
        return dataSize;
    }

    public int getNum() {
        return num;
    }

    public int getPage() {
        return page;
    }

    public int getPageSum() {
        return pageSum;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setDataSize(int dataSize) {
        this.dataSize = dataSize;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSum(int pageSum) {
        this.pageSum = pageSum;
    }

    /**
     * One row of the list. It is static, so it can be created without an outer instance. Most
     * fields are String, but eleven are typed Object and hold whatever value is given. Code
     * reading those must check the runtime type, for example with instanceof, before casting.
     */
    public static class DataBean {
        private String buyerId;
        /**
         * Returned exactly as stored, so a cast to the wrong type at the caller fails with
         * ClassCastException.
         */
        private Object buyerInfo;
        private String buyerName;
        private String code;
        /**
         * createAt is text while createAtValue is an Object. The two are set separately and
         * nothing here keeps them consistent.
         */
        private String createAt;
        private Object createAtValue;
        private String deliveryContact;
        private String deliveryPerson;
        private String expressCode;
        private String expressId;
        private String expressName;
        private String id;
        private String info;
        private String invoiceCode;
        private Object invoiceDate;
        private String invoicePath;
        /**
         * The only primitive in the row, so it reads false until setIsTry is called and cannot be
         * told apart from an explicit false.
         */
        private boolean isTry;
        private Object order;
        private String orderCreateUserId;
        private String orderId;
        private Object orders;
        private String outStoreId;
        private Object receiverAt;
        private String receiverId;
        private Object receiverPath;
        private Object searchValue;
        private String shipperId;
        private String state;
        private String storageStatus;
        private String supplierId;
        private Object supplierInfo;
        /**
         * supplierName is an Object while buyerName is a String, so display code must convert it.
         * For example, String.valueOf gives the text "null" for an unset value.
         */
        private Object supplierName;
        private Object waybillDetails;

        public String getBuyerId() {
            return buyerId;
        }

        public Object getBuyerInfo() {
            return buyerInfo;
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

        public Object getCreateAtValue() {
            return createAtValue;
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

        public String getId() {
            return id;
        }

        public String getInfo() {
            return info;
        }

        public String getInvoiceCode() {
            return invoiceCode;
        }

        public Object getInvoiceDate() {
            return invoiceDate;
        }

        public String getInvoicePath() {
            return invoicePath;
        }

        public Object getOrder() {
            return order;
        }

        public String getOrderCreateUserId() {
            return orderCreateUserId;
        }

        public String getOrderId() {
            return orderId;
        }

        public Object getOrders() {
            return orders;
        }

        public String getOutStoreId() {
            return outStoreId;
        }

        public Object getReceiverAt() {
            return receiverAt;
        }

        public String getReceiverId() {
            return receiverId;
        }

        public Object getReceiverPath() {
            return receiverPath;
        }

        public Object getSearchValue() {
            return searchValue;
        }

        public String getShipperId() {
            return shipperId;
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

        public Object getSupplierInfo() {
            return supplierInfo;
        }

        public Object getSupplierName() {
            return supplierName;
        }

        public Object getWaybillDetails() {
            return waybillDetails;
        }

        /**
         * Under JavaBeans naming, the doubled prefix makes bean tools see a boolean property named
         * isTry, matching the field.
         */
        public boolean isIsTry() {
            return isTry;
        }

        public void setBuyerId(String buyerId) {
            this.buyerId = buyerId;
        }

        public void setBuyerInfo(Object buyerInfo) {
            this.buyerInfo = buyerInfo;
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

        public void setCreateAtValue(Object createAtValue) {
            this.createAtValue = createAtValue;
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

        public void setId(String id) {
            this.id = id;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public void setInvoiceCode(String invoiceCode) {
            this.invoiceCode = invoiceCode;
        }

        public void setInvoiceDate(Object invoiceDate) {
            this.invoiceDate = invoiceDate;
        }

        public void setInvoicePath(String invoicePath) {
            this.invoicePath = invoicePath;
        }

        /**
         * Pairs with isIsTry under the same property name, isTry.
         */
        public void setIsTry(boolean isTry) {
            this.isTry = isTry;
        }

        public void setOrder(Object order) {
            this.order = order;
        }

        public void setOrderCreateUserId(String orderCreateUserId) {
            this.orderCreateUserId = orderCreateUserId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setOrders(Object orders) {
            this.orders = orders;
        }

        public void setOutStoreId(String outStoreId) {
            this.outStoreId = outStoreId;
        }

        public void setReceiverAt(Object receiverAt) {
            this.receiverAt = receiverAt;
        }

        public void setReceiverId(String receiverId) {
            this.receiverId = receiverId;
        }

        public void setReceiverPath(Object receiverPath) {
            this.receiverPath = receiverPath;
        }

        public void setSearchValue(Object searchValue) {
            this.searchValue = searchValue;
        }

        public void setShipperId(String shipperId) {
            this.shipperId = shipperId;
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

        public void setSupplierInfo(Object supplierInfo) {
            this.supplierInfo = supplierInfo;
        }

        public void setSupplierName(Object supplierName) {
            this.supplierName = supplierName;
        }

        public void setWaybillDetails(Object waybillDetails) {
            // Accepts any object and enforces no type, so the code reading it back decides how to
            // interpret it.
            this.waybillDetails = waybillDetails;
        }
    }
}
