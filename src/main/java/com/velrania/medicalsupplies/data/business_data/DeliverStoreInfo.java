/*
 * Models a response envelope of a message, an integer status and a list of RetDataBean entries.
 * Each entry describes one store record with address, buyer and supplier links, director contact,
 * region codes, a parent link and flags. Accessors only read or replace fields, and neither class
 * implements Serializable. Unset String and List fields read as null, int fields as 0 and boolean
 * fields as false.
 */
package com.velrania.medicalsupplies.data.business_data;

import java.util.List;

public class DeliverStoreInfo {

    private String message;
    private List<RetDataBean> retData;
    /**
     * Defaults to 0 when the value is never supplied, which is indistinguishable from an explicit
     * 0.
     */
    private int status;

    public String getMessage() {
        return message;
    }

    public List<RetDataBean> getRetData() {
        return retData;
    }

    public int getStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRetData(List<RetDataBean> retData) {
        this.retData = retData;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Identifier fields are mixed in type: id, buyerId and supplierId are strings, while
     * companyInfoId, directorUserId and parentId are ints. Matching these records against others
     * needs a conversion suited to each field's type.
     */
    public static class RetDataBean {

        private String address;
        private String buyerId;
        private String buyerName;
        private String cityCode;
        /**
         * An int defaulting to 0, so a missing company link reads as 0 rather than null.
         */
        private int companyInfoId;
        private String createAt;
        private String directorName;
        private String directorPhone;
        private int directorUserId;
        private String id;
        private boolean isDelete;
        /**
         * An int rather than a boolean like isDelete and isPool, with accessors
         * getIsMobile/setIsMobile. Nothing here interprets its values.
         */
        private int isMobile;
        private boolean isPool;
        private String name;
        /**
         * parentId is an int and parentName a string, and nothing keeps the two consistent.
         */
        private int parentId;
        private String parentName;
        private String provinceCode;
        private String searchValue;
        private String selectUserIdentity;
        /**
         * A single string, not a list; any structure inside it is not parsed here.
         */
        private String stores;
        private String supplierId;
        private String supplierName;
        /**
         * createAt and updateAt are plain strings, so comparing them as strings follows time order
         * only if both use the same fixed-width format.
         */
        private String updateAt;

        public String getAddress() {
            return address;
        }

        public String getBuyerId() {
            return buyerId;
        }

        public String getBuyerName() {
            return buyerName;
        }

        public String getCityCode() {
            return cityCode;
        }

        public int getCompanyInfoId() {
            return companyInfoId;
        }

        public String getCreateAt() {
            return createAt;
        }

        public String getDirectorName() {
            return directorName;
        }

        public String getDirectorPhone() {
            return directorPhone;
        }

        public int getDirectorUserId() {
            return directorUserId;
        }

        public String getId() {
            return id;
        }

        public int getIsMobile() {
            return isMobile;
        }

        public String getName() {
            return name;
        }

        public int getParentId() {
            return parentId;
        }

        public String getParentName() {
            return parentName;
        }

        public String getProvinceCode() {
            return provinceCode;
        }

        public String getSearchValue() {
            return searchValue;
        }

        public String getSelectUserIdentity() {
            return selectUserIdentity;
        }

        public String getStores() {
            return stores;
        }

        public String getSupplierId() {
            return supplierId;
        }

        public String getSupplierName() {
            return supplierName;
        }

        public String getUpdateAt() {
            return updateAt;
        }

        /**
         * The boolean getters isIsDelete and isIsPool make accessor-based tools report the
         * properties as isDelete and isPool, matching the field names.
         */
        public boolean isIsDelete() {
            return isDelete;
        }

        public boolean isIsPool() {
            return isPool;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setBuyerId(String buyerId) {
            this.buyerId = buyerId;
        }

        public void setBuyerName(String buyerName) {
            this.buyerName = buyerName;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public void setCompanyInfoId(int companyInfoId) {
            this.companyInfoId = companyInfoId;
        }

        public void setCreateAt(String createAt) {
            this.createAt = createAt;
        }

        public void setDirectorName(String directorName) {
            this.directorName = directorName;
        }

        public void setDirectorPhone(String directorPhone) {
            this.directorPhone = directorPhone;
        }

        public void setDirectorUserId(int directorUserId) {
            this.directorUserId = directorUserId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsDelete(boolean isDelete) {
            this.isDelete = isDelete;
        }

        public void setIsMobile(int isMobile) {
            this.isMobile = isMobile;
        }

        public void setIsPool(boolean isPool) {
            this.isPool = isPool;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public void setParentName(String parentName) {
            this.parentName = parentName;
        }

        public void setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
        }

        public void setSearchValue(String searchValue) {
            this.searchValue = searchValue;
        }

        public void setSelectUserIdentity(String selectUserIdentity) {
            this.selectUserIdentity = selectUserIdentity;
        }

        public void setStores(String stores) {
            this.stores = stores;
        }

        public void setSupplierId(String supplierId) {
            this.supplierId = supplierId;
        }

        public void setSupplierName(String supplierName) {
            this.supplierName = supplierName;
        }

        public void setUpdateAt(String updateAt) {
            this.updateAt = updateAt;
        }
    }
}
