/*
 * Carries a list of StoreManageMainList rows together with four int counters.
 */
package com.velrania.medicalsupplies.data.user;

import java.util.List;

public class StoreManageInfo {

        /**
         * dataSize, num, page and pageSum are each set on their own. Nothing here computes one
         * from another or checks them against data.size(), and each reads 0 until set.
         */
        private int dataSize;
        private int num;
        private int page;
        private int pageSum;
        /**
         * Null until setData is called, and the list is stored and returned as the same reference.
         */
        private List<StoreManageMainList> data;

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

        public List<StoreManageMainList> getData() {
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

        public void setData(List<StoreManageMainList> data) {
            this.data = data;
        }

}
