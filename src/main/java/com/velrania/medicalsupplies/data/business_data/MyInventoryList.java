/*
 * Holds an inventory-style result as an envelope with a message, an int status and a list of
 * RetDataBean records. Each record is a flat set of fields that are only stored and returned.
 * Unlike MedicalGoodsListBean, retData here is a List rather than one object. This RetDataBean is
 * a different class from the one in MedicalGoodsListBean despite the same simple name, so the
 * import a file uses decides which fields are available. References start as null and status as 0
 * until set.
 */
package com.velrania.medicalsupplies.data.business_data;

import java.util.List;

public class MyInventoryList {


    private String message;
    /**
     * The getter returns this live reference and the setter stores the caller's list without
     * copying, so both sides see later changes. It may be null or empty, and duplicate records are
     * kept.
     */
    private List<RetDataBean> retData;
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

    /**
     * Stores any int as given; nothing in this class maps a value to success or failure.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Only spdBuyerCode, spdHid and warehouseName are typed String; every other field is Object. A
     * reader must therefore test the type before casting: (String) getNum() throws
     * ClassCastException if a number was stored.
     */
    public static class RetDataBean {

        private Object buyerCompanyName;
        private Object contrastConment;
        private Object contrastStatus;
        /**
         * createAt and updateAt are Object, unlike the String times in
         * MedicalGoodsListBean.DataBean, so formatting them must start by checking what type was
         * stored.
         */
        private Object createAt;
        private Object departmentName;
        /**
         * id and num are Object rather than int, so they can be null and have no numeric default.
         * Arithmetic on num needs an instanceof Number check and a conversion such as ((Number)
         * num).intValue().
         */
        private Object id;
        private Object num;
        private Object spdAuxicode;
        private Object spdBatchno;
        private String spdBuyerCode;
        private Object spdBuyerName;
        private Object spdDcode;
        private Object spdGoodsCode;
        private Object spdGoodsName;
        private String spdHid;
        private Object spdHospno;
        private Object spdMaincode;
        private Object spdSupplierCode;
        private Object spdSupplierName;
        private Object specificationModel;
        private Object standardGoodsCode;
        private Object standardGoodsName;
        private Object supplierCompanyName;
        private Object unit;
        private Object updateAt;
        private String warehouseName;

        public Object getBuyerCompanyName() {
            return buyerCompanyName;
        }

        /**
         * The accessor spelling matches the field, getContrastConment, so callers must use that
         * exact name.
         */
        public Object getContrastConment() {
            return contrastConment;
        }

        public Object getContrastStatus() {
            return contrastStatus;
        }

        public Object getCreateAt() {
            return createAt;
        }

        public Object getDepartmentName() {
            return departmentName;
        }

        public Object getId() {
            return id;
        }

        public Object getNum() {
            return num;
        }

        public Object getSpdAuxicode() {
            return spdAuxicode;
        }

        public Object getSpdBatchno() {
            return spdBatchno;
        }

        public String getSpdBuyerCode() {
            return spdBuyerCode;
        }

        public Object getSpdBuyerName() {
            return spdBuyerName;
        }

        public Object getSpdDcode() {
            return spdDcode;
        }

        public Object getSpdGoodsCode() {
            return spdGoodsCode;
        }

        public Object getSpdGoodsName() {
            return spdGoodsName;
        }

        public String getSpdHid() {
            return spdHid;
        }

        public Object getSpdHospno() {
            return spdHospno;
        }

        public Object getSpdMaincode() {
            return spdMaincode;
        }

        public Object getSpdSupplierCode() {
            return spdSupplierCode;
        }

        public Object getSpdSupplierName() {
            return spdSupplierName;
        }

        public Object getSpecificationModel() {
            return specificationModel;
        }

        public Object getStandardGoodsCode() {
            return standardGoodsCode;
        }

        public Object getStandardGoodsName() {
            return standardGoodsName;
        }

        public Object getSupplierCompanyName() {
            return supplierCompanyName;
        }

        public Object getUnit() {
            return unit;
        }

        public Object getUpdateAt() {
            return updateAt;
        }

        public String getWarehouseName() {
            return warehouseName;
        }

        public void setBuyerCompanyName(Object buyerCompanyName) {
            this.buyerCompanyName = buyerCompanyName;
        }

        public void setContrastConment(Object contrastConment) {
            this.contrastConment = contrastConment;
        }

        public void setContrastStatus(Object contrastStatus) {
            this.contrastStatus = contrastStatus;
        }

        public void setCreateAt(Object createAt) {
            this.createAt = createAt;
        }

        public void setDepartmentName(Object departmentName) {
            this.departmentName = departmentName;
        }

        /**
         * Replaces id without checking for duplicates among records in the same list.
         */
        public void setId(Object id) {
            this.id = id;
        }

        public void setNum(Object num) {
            this.num = num;
        }

        public void setSpdAuxicode(Object spdAuxicode) {
            this.spdAuxicode = spdAuxicode;
        }

        public void setSpdBatchno(Object spdBatchno) {
            this.spdBatchno = spdBatchno;
        }

        public void setSpdBuyerCode(String spdBuyerCode) {
            this.spdBuyerCode = spdBuyerCode;
        }

        public void setSpdBuyerName(Object spdBuyerName) {
            this.spdBuyerName = spdBuyerName;
        }

        public void setSpdDcode(Object spdDcode) {
            this.spdDcode = spdDcode;
        }

        public void setSpdGoodsCode(Object spdGoodsCode) {
            this.spdGoodsCode = spdGoodsCode;
        }

        public void setSpdGoodsName(Object spdGoodsName) {
            this.spdGoodsName = spdGoodsName;
        }

        public void setSpdHid(String spdHid) {
            this.spdHid = spdHid;
        }

        public void setSpdHospno(Object spdHospno) {
            this.spdHospno = spdHospno;
        }

        public void setSpdMaincode(Object spdMaincode) {
            this.spdMaincode = spdMaincode;
        }

        public void setSpdSupplierCode(Object spdSupplierCode) {
            this.spdSupplierCode = spdSupplierCode;
        }

        public void setSpdSupplierName(Object spdSupplierName) {
            this.spdSupplierName = spdSupplierName;
        }

        public void setSpecificationModel(Object specificationModel) {
            this.specificationModel = specificationModel;
        }

        public void setStandardGoodsCode(Object standardGoodsCode) {
            this.standardGoodsCode = standardGoodsCode;
        }

        public void setStandardGoodsName(Object standardGoodsName) {
            this.standardGoodsName = standardGoodsName;
        }

        public void setSupplierCompanyName(Object supplierCompanyName) {
            this.supplierCompanyName = supplierCompanyName;
        }

        public void setUnit(Object unit) {
            this.unit = unit;
        }

        public void setUpdateAt(Object updateAt) {
            this.updateAt = updateAt;
        }

        /**
         * Stored as given, null included; warehouseName keeps its previous value until this is
         * called again.
         */
        public void setWarehouseName(String warehouseName) {
            this.warehouseName = warehouseName;
        }


    }
}
