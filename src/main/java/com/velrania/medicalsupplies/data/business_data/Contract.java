/*
 * Holds a contract result as plain mutable fields: four int counters and a list of nested DataBean
 * entries. Each entry is a flat record of buyer, supplier, third-party, timing and state values.
 * No method computes or validates anything: each getter returns the field as last set, and each
 * setter overwrites it. Whoever fills an instance decides what the values mean and keeps them
 * consistent. A new instance holds zeros, false and nulls until its setters run.
 */
package com.velrania.medicalsupplies.data.business_data;

import java.util.List;

/**
 * 合同
 */

public class Contract {
    /**
     * Starts at 0, like the other int counters, and no setter here rejects negative or
     * out-of-range values.
     */
    private int page;
    private int num;
    /**
     * Nothing in this class ties pageSum, dataSize and the size of data to each other, so any code
     * that needs them to agree must set them consistently itself.
     */
    private int pageSum;
    private int dataSize;

    /**
     * Stays null until setData is called, so a reader of getData must handle null as well as an
     * empty list.
     */
    private List<DataBean> data;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getPageSum() {
        return pageSum;
    }

    public void setPageSum(int pageSum) {
        this.pageSum = pageSum;
    }

    public int getDataSize() {
        return dataSize;
    }

    public void setDataSize(int dataSize) {
        this.dataSize = dataSize;
    }

    /**
     * Returns the very list object passed to setData, not a copy, so changes made through the
     * returned list are seen by every holder of this Contract.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the caller's reference as given. Later changes the caller makes to that list show up
     * here too, and passing null removes the entries.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One contract entry, declared static so it can be created without an outer Contract instance.
     * Every field starts as null or false and has a plain getter and setter with no conversion in
     * between.
     */
    public static class DataBean {
        /**
         * Time values such as accountTime, createAt, startTime, endTime and updateAt are kept as
         * raw strings with no parsing or format check. Any ordering or date arithmetic on them
         * must parse them first.
         */
        private String accountTime;
        private String auditReason;
        private String buyerCityCode;
        private String buyerContact;
        private String buyerId;
        private String buyerMobile;
        private String buyerName;
        private String buyerProvinceCode;
        private String buyerProvinceName;
        /**
         * Fields typed Object (buyerScopes, changeContracts, contractGoods, contractId,
         * delGoodsIds, searchValue, thirdId, thirdProvinceName) accept any value. Nothing here
         * narrows their type, so a reader must test with instanceof before casting or risk a
         * ClassCastException.
         */
        private Object buyerScopes;
        private String changeContractState;
        private Object changeContracts;
        private String changeReason;
        private String code;
        private Object contractGoods;
        private Object contractId;
        private String contractPath;
        /**
         * contractValue is a String rather than a number, so arithmetic on it requires parsing,
         * which fails on text that is not numeric.
         */
        private String contractValue;
        private String createAt;
        private Object delGoodsIds;
        private String endTime;
        private String id;
        /**
         * These flags are primitive booleans and cannot be null. An entry whose flag was never set
         * reads as false, indistinguishable from one explicitly set to false.
         */
        private boolean isChange;
        private boolean isMainSupplier;
        private boolean isPool;
        private String leadTime;
        private String name;
        private Object searchValue;
        private String startTime;
        private String state;
        private String supplierCityCode;
        private String supplierContact;
        private String supplierId;
        private String supplierMobile;
        private String supplierName;
        private String supplierProvinceCode;
        private String supplierProvinceName;
        private String thirdCityCode;
        private String thirdContact;
        /**
         * thirdId is Object while buyerId and supplierId are String. Code that treats the three
         * ids alike must convert thirdId first.
         */
        private Object thirdId;
        private String thirdMobile;
        private String thirdName;
        private String thirdProvinceCode;
        private Object thirdProvinceName;
        private String updateAt;

        public String getAccountTime() {
            return accountTime;
        }

        public void setAccountTime(String accountTime) {
            this.accountTime = accountTime;
        }

        public String getAuditReason() {
            return auditReason;
        }

        public void setAuditReason(String auditReason) {
            this.auditReason = auditReason;
        }

        public String getBuyerCityCode() {
            return buyerCityCode;
        }

        public void setBuyerCityCode(String buyerCityCode) {
            this.buyerCityCode = buyerCityCode;
        }

        public String getBuyerContact() {
            return buyerContact;
        }

        public void setBuyerContact(String buyerContact) {
            this.buyerContact = buyerContact;
        }

        public String getBuyerId() {
            return buyerId;
        }

        public void setBuyerId(String buyerId) {
            this.buyerId = buyerId;
        }

        public String getBuyerMobile() {
            return buyerMobile;
        }

        public void setBuyerMobile(String buyerMobile) {
            this.buyerMobile = buyerMobile;
        }

        public String getBuyerName() {
            return buyerName;
        }

        public void setBuyerName(String buyerName) {
            this.buyerName = buyerName;
        }

        public String getBuyerProvinceCode() {
            return buyerProvinceCode;
        }

        public void setBuyerProvinceCode(String buyerProvinceCode) {
            this.buyerProvinceCode = buyerProvinceCode;
        }

        public String getBuyerProvinceName() {
            return buyerProvinceName;
        }

        public void setBuyerProvinceName(String buyerProvinceName) {
            this.buyerProvinceName = buyerProvinceName;
        }

        /**
         * Returns whatever object was stored, possibly null; the declared type says nothing about
         * its shape.
         */
        public Object getBuyerScopes() {
            return buyerScopes;
        }

        public void setBuyerScopes(Object buyerScopes) {
            this.buyerScopes = buyerScopes;
        }

        public String getChangeContractState() {
            return changeContractState;
        }

        public void setChangeContractState(String changeContractState) {
            this.changeContractState = changeContractState;
        }

        public Object getChangeContracts() {
            return changeContracts;
        }

        public void setChangeContracts(Object changeContracts) {
            this.changeContracts = changeContracts;
        }

        public String getChangeReason() {
            return changeReason;
        }

        public void setChangeReason(String changeReason) {
            this.changeReason = changeReason;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public Object getContractGoods() {
            return contractGoods;
        }

        public void setContractGoods(Object contractGoods) {
            this.contractGoods = contractGoods;
        }

        /**
         * contractId is kept apart from id and is typed Object rather than String. Nothing in this
         * class links the two values.
         */
        public Object getContractId() {
            return contractId;
        }

        public void setContractId(Object contractId) {
            this.contractId = contractId;
        }

        public String getContractPath() {
            return contractPath;
        }

        public void setContractPath(String contractPath) {
            this.contractPath = contractPath;
        }

        public String getContractValue() {
            return contractValue;
        }

        public void setContractValue(String contractValue) {
            this.contractValue = contractValue;
        }

        public String getCreateAt() {
            return createAt;
        }

        public void setCreateAt(String createAt) {
            this.createAt = createAt;
        }

        public Object getDelGoodsIds() {
            return delGoodsIds;
        }

        public void setDelGoodsIds(Object delGoodsIds) {
            this.delGoodsIds = delGoodsIds;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Under JavaBeans naming, isIsChange and setIsChange form a boolean property called
         * isChange, matching the field. Renaming either accessor changes the property name seen by
         * any tool that reads beans by introspection. The same applies to isIsMainSupplier and
         * isIsPool.
         */
        public boolean isIsChange() {
            return isChange;
        }

        public void setIsChange(boolean isChange) {
            this.isChange = isChange;
        }

        public boolean isIsMainSupplier() {
            return isMainSupplier;
        }

        public void setIsMainSupplier(boolean isMainSupplier) {
            this.isMainSupplier = isMainSupplier;
        }

        public boolean isIsPool() {
            return isPool;
        }

        public void setIsPool(boolean isPool) {
            this.isPool = isPool;
        }

        public String getLeadTime() {
            return leadTime;
        }

        public void setLeadTime(String leadTime) {
            this.leadTime = leadTime;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Object getSearchValue() {
            return searchValue;
        }

        public void setSearchValue(Object searchValue) {
            this.searchValue = searchValue;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        /**
         * state and changeContractState are free-form strings with no allowed set of values
         * enforced here. A caller that depends on particular states must compare them itself.
         */
        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getSupplierCityCode() {
            return supplierCityCode;
        }

        public void setSupplierCityCode(String supplierCityCode) {
            this.supplierCityCode = supplierCityCode;
        }

        public String getSupplierContact() {
            return supplierContact;
        }

        public void setSupplierContact(String supplierContact) {
            this.supplierContact = supplierContact;
        }

        public String getSupplierId() {
            return supplierId;
        }

        public void setSupplierId(String supplierId) {
            this.supplierId = supplierId;
        }

        public String getSupplierMobile() {
            return supplierMobile;
        }

        public void setSupplierMobile(String supplierMobile) {
            this.supplierMobile = supplierMobile;
        }

        public String getSupplierName() {
            return supplierName;
        }

        public void setSupplierName(String supplierName) {
            this.supplierName = supplierName;
        }

        public String getSupplierProvinceCode() {
            return supplierProvinceCode;
        }

        public void setSupplierProvinceCode(String supplierProvinceCode) {
            this.supplierProvinceCode = supplierProvinceCode;
        }

        public String getSupplierProvinceName() {
            return supplierProvinceName;
        }

        public void setSupplierProvinceName(String supplierProvinceName) {
            this.supplierProvinceName = supplierProvinceName;
        }

        public String getThirdCityCode() {
            return thirdCityCode;
        }

        public void setThirdCityCode(String thirdCityCode) {
            this.thirdCityCode = thirdCityCode;
        }

        public String getThirdContact() {
            return thirdContact;
        }

        public void setThirdContact(String thirdContact) {
            this.thirdContact = thirdContact;
        }

        public Object getThirdId() {
            return thirdId;
        }

        public void setThirdId(Object thirdId) {
            this.thirdId = thirdId;
        }

        public String getThirdMobile() {
            return thirdMobile;
        }

        public void setThirdMobile(String thirdMobile) {
            this.thirdMobile = thirdMobile;
        }

        public String getThirdName() {
            return thirdName;
        }

        public void setThirdName(String thirdName) {
            this.thirdName = thirdName;
        }

        public String getThirdProvinceCode() {
            return thirdProvinceCode;
        }

        public void setThirdProvinceCode(String thirdProvinceCode) {
            this.thirdProvinceCode = thirdProvinceCode;
        }

        /**
         * Unlike buyerProvinceName and supplierProvinceName, this returns Object, so a caller
         * expecting text must check the type before casting to String.
         */
        public Object getThirdProvinceName() {
            return thirdProvinceName;
        }

        public void setThirdProvinceName(Object thirdProvinceName) {
            this.thirdProvinceName = thirdProvinceName;
        }

        public String getUpdateAt() {
            return updateAt;
        }

        /**
         * Overwrites the previous value with no check, accepting null as well; every setter in
         * this class behaves the same way.
         */
        public void setUpdateAt(String updateAt) {
            this.updateAt = updateAt;
        }
    }
}
