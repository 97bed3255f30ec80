/*
 * Holds one page of a supplier's goods list: the items in data plus the paging counters dataSize,
 * num, page and pageSum. Each DataBean item carries names, codes, brand, manufacturer, aptitude
 * and right date ranges, shelf and status text, and three expiry or update flags. Both classes
 * only store and return values, and nothing computes the counters from the list or checks that
 * they agree with it.
 */
package com.velrania.medicalsupplies.data.business_data;

import java.util.List;

/**
 * 供应商商品库：供应
 */
public class SupplierStock {
    /**
     * Stays null until setData is called, and getData returns this list itself, so a caller that
     * adds or removes items changes this page.
     */
    private List<DataBean> data;
    /**
     * The four int counters default to 0 and are set independently. dataSize is not derived from
     * data.size(), so a page holding 10 items still reads 0 here until setDataSize is called.
     */
    private int dataSize;
    private int num;
    private int page;
    private int pageSum;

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

    /**
     * Keeps the caller's list reference rather than a copy, so later edits to that list are
     * visible through getData.
     */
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
     * One goods entry on the page, whose id belongs to the entry and is not tied to any field of
     * the outer page.
     */
    public static class DataBean {
        /**
         * alias                 //商品简称
         * aptitudeEndTime       //资质结束日期
         * aptitudeStartTime     //资质开始日期
         * baseStandardGoodsCode //商品编码
         * brand                 //商品品牌
         * customName            //商品名
         * id                    //ID
         * manufacturer          //商品厂家
         * sepecification        //商品规格
         */

        private String alias;
        /**
         * Start and end dates for the aptitude and right periods are kept as text. The expiry
         * flags below are stored values and are not worked out from these dates.
         */
        private String aptitudeEndTime;
        private String aptitudeStartTime;
        private String baseStandardGoodsCode;
        private String brand;
        private String customName;
        private String id;
        /**
         * Each of these three flags defaults to false when it has never been set.
         */
        private boolean isAptitudeExpired;
        private boolean isRightExpired;
        private boolean isUpdateGoodsRight;
        private String manufacturer;
        private String name;
        private String rightEndTime;
        private String rightStartTime;
        private String sepecification;
        /**
         * Shelf state and status are free text with no allowed values enforced here, so any
         * string, including null, is stored.
         */
        private String shelve;
        private String status;

        public String getAlias() {
            return alias;
        }

        public String getAptitudeEndTime() {
            return aptitudeEndTime;
        }

        public String getAptitudeStartTime() {
            return aptitudeStartTime;
        }

        public String getBaseStandardGoodsCode() {
            return baseStandardGoodsCode;
        }

        public String getBrand() {
            return brand;
        }

        public String getCustomName() {
            return customName;
        }

        public String getId() {
            return id;
        }

        public boolean isIsAptitudeExpired() {
            return isAptitudeExpired;
        }

        public boolean isIsRightExpired() {
            return isRightExpired;
        }

        /**
         * This getter is named isUpdateGoodsRight, without the doubled is used by
         * isIsAptitudeExpired and isIsRightExpired, so callers must use each name exactly as
         * written.
         */
        public boolean isUpdateGoodsRight() {
            return isUpdateGoodsRight;
        }

        public String getManufacturer() {
            return manufacturer;
        }

        public String getName() {
            return name;
        }

        public String getRightEndTime() {
            return rightEndTime;
        }

        public String getRightStartTime() {
            return rightStartTime;
        }

        public String getSepecification() {
            return sepecification;
        }

        public String getShelve() {
            return shelve;
        }

        public String getStatus() {
            return status;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public void setAptitudeEndTime(String aptitudeEndTime) {
            this.aptitudeEndTime = aptitudeEndTime;
        }

        public void setAptitudeStartTime(String aptitudeStartTime) {
            this.aptitudeStartTime = aptitudeStartTime;
        }

        public void setBaseStandardGoodsCode(String baseStandardGoodsCode) {
            this.baseStandardGoodsCode = baseStandardGoodsCode;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public void setCustomName(String customName) {
            this.customName = customName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsAptitudeExpired(boolean isAptitudeExpired) {
            this.isAptitudeExpired = isAptitudeExpired;
        }

        public void setIsRightExpired(boolean isRightExpired) {
            this.isRightExpired = isRightExpired;
        }

        /**
         * The parameter name differs from the field name, so the assignment needs no this
         * qualifier, and the flag is stored exactly as passed.
         */
        public void setUpdateGoodsRight(boolean updateGoodsRight) {
            isUpdateGoodsRight = updateGoodsRight;
        }

        public void setManufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRightEndTime(String rightEndTime) {
            this.rightEndTime = rightEndTime;
        }

        public void setRightStartTime(String rightStartTime) {
            this.rightStartTime = rightStartTime;
        }

        public void setSepecification(String sepecification) {
            this.sepecification = sepecification;
        }

        public void setShelve(String shelve) {
            this.shelve = shelve;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
