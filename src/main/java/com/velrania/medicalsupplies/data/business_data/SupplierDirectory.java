/*
 * Response model for one page of the partner directory: pageSum plus the page's entries. Each
 * entry links a buyerId and a supplierId, carries isPending and type, and nests a company summary.
 * Apart from DataBean.setType, everything is read-only through getters.
 */
package com.velrania.medicalsupplies.data.business_data;

import java.util.List;

/**
 * One page of the partner directory.
 */
public class SupplierDirectory {
    private int pageSum;
    private List<DataBean> data;

    public int getPageSum() {
        return pageSum;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A static nested class, so an entry holds no reference to the page that contains it.
     */
    public static class DataBean {
        private String buyerId;
        private String supplierId;
        private String isPending;
        private String type;
        private CompanyInfoBean companyInfo;

        public String getBuyerId() {
            return buyerId;
        }

        public String getSupplierId() {
            return supplierId;
        }

        public String getIsPending() {
            return isPending;
        }

        public String getType() {
            return type;
        }

        /**
         * type is the only value with a setter, so it is the one field callers can change after
         * the page has loaded.
         */
        public void setType(String type) {
            this.type = type;
        }

        public CompanyInfoBean getCompanyInfo() {
            return companyInfo;
        }

        /**
         * Read-only company summary nested in each entry, likewise static.
         */
        public static class CompanyInfoBean {
            private String companyName;
            private String logo;
            private String provinceName;
            private String userId;

            public String getCompanyName() {
                return companyName;
            }

            public String getLogo() {
                return logo;
            }

            public String getProvinceName() {
                return provinceName;
            }

            public String getUserId() {
                return userId;
            }
        }
    }
}
