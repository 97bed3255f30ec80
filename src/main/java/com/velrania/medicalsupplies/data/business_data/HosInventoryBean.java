/*
 * Holds one page of inventory rows: the paging counters dataSize, num, page and pageSum, plus a
 * list of DataBean rows. Each row gives goods name, specification, manufacturer, unit, buyer code
 * and name, and an integer quantity. Accessors only read or replace fields, so no counter is
 * derived from the list and nothing keeps the counters consistent with it or with each other.
 */
package com.velrania.medicalsupplies.data.business_data;

import java.util.List;

public class HosInventoryBean {

    private int dataSize;
    private int num;
    private int page;
    /**
     * All four counters default to 0 when never set. The setters accept any int, including
     * negatives, so a page beyond pageSum is stored as given.
     */
    private int pageSum;
    /**
     * Held by reference and possibly null; its size need not equal any counter.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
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

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String manufacturer;
        /**
         * Unlike the quantities in the delivery classes, this is an int, so it needs no parsing
         * but reads as 0 when never set.
         */
        private int num;
        private String spdBuyerCode;
        private String spdBuyerName;
        private String spdGoodsName;
        private String specificationModel;
        private String unit;

        public String getManufacturer() {
            return manufacturer;
        }

        public int getNum() {
            return num;
        }

        public String getSpdBuyerCode() {
            return spdBuyerCode;
        }

        public String getSpdBuyerName() {
            return spdBuyerName;
        }

        public String getSpdGoodsName() {
            return spdGoodsName;
        }

        public String getSpecificationModel() {
            return specificationModel;
        }

        public String getUnit() {
            return unit;
        }

        public void setManufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setSpdBuyerCode(String spdBuyerCode) {
            this.spdBuyerCode = spdBuyerCode;
        }

        public void setSpdBuyerName(String spdBuyerName) {
            this.spdBuyerName = spdBuyerName;
        }

        public void setSpdGoodsName(String spdGoodsName) {
            this.spdGoodsName = spdGoodsName;
        }

        public void setSpecificationModel(String specificationModel) {
            this.specificationModel = specificationModel;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
