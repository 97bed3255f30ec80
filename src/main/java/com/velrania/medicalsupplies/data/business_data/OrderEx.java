/*
 * Holds one page of order rows on three levels: paging counters, a list of DataBean orders, and
 * within each order a list of OrdersDetailsBean line items. Whatever fills the object sets each
 * level through setters. Readers walk data first, then each order's ordersDetails. Every accessor
 * is a plain field read or write with no checks or copies, so ints read 0 and lists read null
 * until set.
 */
package com.velrania.medicalsupplies.data.business_data;

import java.util.List;

/**
 * Describe : 待发货实体类
 */
public class OrderEx {
    private int num;
    private int page;
    private int pageSum;
    private int dataSize;
    /**
     * Stored and returned by reference, and null when unset, so loops over getData() need a null
     * check.
     */
    private List<DataBean> data;
    private int trialOrderNum;

    public List<DataBean> getData() {
        return data;
    }

    public int getNum() {
        return num;
    }

    public int getPageSum() {
        return pageSum;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPageSum(int pageSum) {
        this.pageSum = pageSum;
    }

    /**
     * One order in the page. Its id, price and counts are Strings, while childCount is an int that
     * reads 0 until set. Nothing ties childCount to the size of ordersDetails, so the two can
     * differ.
     */
    public static class DataBean {
        private int childCount;
        private String code;
        private String companyName;
        private String createAt;
        private String goodsNum;
        private String goodsTypeNum;
        private String id;
        /**
         * Text, not a number, so it must be parsed before summing. Parsing fails on empty or null
         * values.
         */
        private String realTotalPrice;
        private String status;
        private String supplierCompanyName;
        private String type;
        /**
         * Line items of this order. Null until set, and the setter keeps the caller's list rather
         * than a copy.
         */
        private List<OrdersDetailsBean> ordersDetails;

        public int getChildCount() {
            return childCount;
        }

        public String getCode() {
            return code;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getCreateAt() {
            return createAt;
        }

        public String getGoodsNum() {
            return goodsNum;
        }

        public String getGoodsTypeNum() {
            return goodsTypeNum;
        }

        public String getId() {
            return id;
        }

        public String getRealTotalPrice() {
            return realTotalPrice;
        }

        public String getStatus() {
            return status;
        }

        public String getSupplierCompanyName() {
            return supplierCompanyName;
        }

        public String getType() {
            return type;
        }

        public List<OrdersDetailsBean> getOrdersDetails() {
            return ordersDetails;
        }

        public void setChildCount(int childCount) {
            this.childCount = childCount;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public void setCreateAt(String createAt) {
            this.createAt = createAt;
        }

        public void setGoodsNum(String goodsNum) {
            this.goodsNum = goodsNum;
        }

        public void setGoodsTypeNum(String goodsTypeNum) {
            this.goodsTypeNum = goodsTypeNum;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setRealTotalPrice(String realTotalPrice) {
            this.realTotalPrice = realTotalPrice;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSupplierCompanyName(String supplierCompanyName) {
            this.supplierCompanyName = supplierCompanyName;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setOrdersDetails(List<OrdersDetailsBean> ordersDetails) {
            this.ordersDetails = ordersDetails;
        }

        /**
         * One line item. It matches OrderChildList field for field except that id is a String
         * instead of an int, and it adds orderId. Converting between the two therefore needs an
         * explicit id conversion such as Integer.parseInt, which throws on non-numeric text.
         */
        public static class OrdersDetailsBean {
            private String id;
            private String manufacturer;
            /**
             * Plain text. Being a static nested class, this bean holds no link to its enclosing
             * DataBean, so nothing checks that orderId matches that order's id.
             */
            private String orderId;
            private String price;
            private String realGoodsNum;
            private String sepecification;
            private String showName;
            private String unit;

            public String getId() {
                return id;
            }

            public String getManufacturer() {
                return manufacturer;
            }

            public String getOrderId() {
                return orderId;
            }

            public String getPrice() {
                return price;
            }

            public String getRealGoodsNum() {
                return realGoodsNum;
            }

            public String getSepecification() {
                return sepecification;
            }

            public String getShowName() {
                return showName;
            }

            public String getUnit() {
                return unit;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setManufacturer(String manufacturer) {
                this.manufacturer = manufacturer;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setRealGoodsNum(String realGoodsNum) {
                this.realGoodsNum = realGoodsNum;
            }

            public void setSepecification(String sepecification) {
                this.sepecification = sepecification;
            }

            public void setShowName(String showName) {
                this.showName = showName;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }
        }
    }
}
