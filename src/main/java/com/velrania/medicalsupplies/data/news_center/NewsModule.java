/*
 * Holds one summary row made of a type string, content text, a creation time string and an unread
 * count.
 */
package com.velrania.medicalsupplies.data.news_center;

public class NewsModule {

        private String content;
        private String createAt;
        private String type;
        /**
         * A plain int changed only through setUnReadNum. It is 0 until set, and nothing here
         * checks that it is non-negative or that it matches any list of entries.
         */
        private int unReadNum;

        public String getContent() {
            return content;
        }

        public String getCreateAt() {
            return createAt;
        }

        public String getType() {
            return type;
        }

        public int getUnReadNum() {
            return unReadNum;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateAt(String createAt) {
            this.createAt = createAt;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUnReadNum(int unReadNum) {
            this.unReadNum = unReadNum;
        }
}
