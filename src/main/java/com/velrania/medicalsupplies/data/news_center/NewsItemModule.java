/*
 * Holds one message entry with the same thirteen field names as HomeNewData.BusinessMessageBean
 * but different types: id, messageId and userId are int, and typeName is Object. Every accessor
 * only reads or writes its own field.
 */
package com.velrania.medicalsupplies.data.news_center;

public class NewsItemModule {

        private String content;
        private String createAt;
        /**
         * Kept apart from createAt, and neither string is derived from the other here.
         */
        private String createAtValue;
        /**
         * The int ids read 0 when never set, so a 0 cannot be told apart from a missing value.
         * Copying over BusinessMessageBean's String ids needs an explicit parse such as
         * Integer.parseInt, which throws on non-numeric text.
         */
        private int id;
        private Object ids;
        /**
         * Exposed as isRead() and setRead(boolean), the same accessor names BusinessMessageBean
         * uses.
         */
        private boolean isRead;
        private int messageId;
        private String parentCode;
        private String summary;
        private String title;
        private String type;
        /**
         * Typed as Object, so it keeps whatever value was assigned, and callers must check its
         * runtime type before casting.
         */
        private Object typeName;
        private int userId;

        public String getContent() {
            return content;
        }

        public String getCreateAt() {
            return createAt;
        }

        public String getCreateAtValue() {
            return createAtValue;
        }

        public int getId() {
            return id;
        }

        public Object getIds() {
            return ids;
        }

        public int getMessageId() {
            return messageId;
        }

        public String getParentCode() {
            return parentCode;
        }

        public String getSummary() {
            return summary;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public Object getTypeName() {
            return typeName;
        }

        public int getUserId() {
            return userId;
        }

        public boolean isRead() {
            return isRead;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateAt(String createAt) {
            this.createAt = createAt;
        }

        public void setCreateAtValue(String createAtValue) {
            this.createAtValue = createAtValue;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIds(Object ids) {
            this.ids = ids;
        }

        public void setMessageId(int messageId) {
            this.messageId = messageId;
        }

        public void setParentCode(String parentCode) {
            this.parentCode = parentCode;
        }

        public void setRead(boolean read) {
            isRead = read;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setTypeName(Object typeName) {
            this.typeName = typeName;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
}
