/*
 * Pairs two independent lists, data holding NewsItemModule entries and newdata holding NewsModule
 * rows. Setters store the given list references, getters return them unchanged, and both are null
 * until set.
 */
package com.velrania.medicalsupplies.data.news_center;

import java.util.List;

public class NewsInfo {

        private List<NewsItemModule> data;

        private List<NewsModule> newdata;

        public List<NewsItemModule> getData() {
            return data;
        }

        public List<NewsModule> getNewdata() {
            return newdata;
        }

        public void setData(List<NewsItemModule> data) {
            this.data = data;
        }

        public void setNewdata(List<NewsModule> newdata) {
            this.newdata = newdata;
        }
}
