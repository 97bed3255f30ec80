/*
 * Groups three lists of message records into one object: two lists whose elements are
 * BusinessMessageBean and one whose elements are NoticeBean, both nested here. The outer class and
 * both nested classes are plain mutable holders, and every accessor only reads or writes one
 * field, with no checks, conversion or copying. A filled instance is simply the result of its
 * setter calls, and any field never set keeps its default of null, false or 0.
 */
package com.velrania.medicalsupplies.data.home;

import java.util.List;

public class HomeNewData {

    /**
     * Setters store the caller's list reference itself and getters return that same list, so
     * changes made through either side show up in both. Null until set.
     */
    private List<BusinessMessageBean> businessMessage;
    private List<NoticeBean> notice;
    /**
     * Uses BusinessMessageBean as its element type, so system entries and business entries carry
     * the same fields and can go through the same handling code.
     */
    private List<BusinessMessageBean> systemMessage;


    public List<BusinessMessageBean> getBusinessMessage() {
        return businessMessage;
    }

    public List<NoticeBean> getNotice() {
        return notice;
    }

    public List<BusinessMessageBean> getSystemMessage() {
        return systemMessage;
    }

    public void setBusinessMessage(List<BusinessMessageBean> businessMessage) {
        this.businessMessage = businessMessage;
    }

    public void setNotice(List<NoticeBean> notice) {
        this.notice = notice;
    }

    public void setSystemMessage(List<BusinessMessageBean> systemMessage) {
        this.systemMessage = systemMessage;
    }

    /**
     * One message entry with thirteen independent fields: nothing here keeps id, messageId and ids
     * in step, and createAt and createAtValue are two separate strings, neither derived from the
     * other.
     */
    public static class BusinessMessageBean {

        private String content;
        private String createAt;
        private String createAtValue;
        private String id;
        /**
         * Typed as Object, so it keeps whatever value was assigned, and callers must check its
         * runtime type before casting.
         */
        private Object ids;
        /**
         * Read through isRead() and written through setRead(boolean), while NoticeBean uses
         * isIsRead() and setIsRead() for its flag, so code that handles both classes needs
         * different method names for each.
         */
        private boolean isRead;
        private String messageId;
        private String parentCode;
        private String summary;
        private String title;
        private String type;
        private String typeName;
        private String userId;

        public String getContent() {
            return content;
        }

        public String getCreateAt() {
            return createAt;
        }

        public String getCreateAtValue() {
            return createAtValue;
        }

        public String getId() {
            return id;
        }

        public Object getIds() {
            return ids;
        }

        public String getMessageId() {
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

        public String getTypeName() {
            return typeName;
        }

        public String getUserId() {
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

        public void setId(String id) {
            this.id = id;
        }

        public void setIds(Object ids) {
            this.ids = ids;
        }

        public void setMessageId(String messageId) {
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

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    /**
     * One notice entry. Unlike BusinessMessageBean it has no messageId, type, typeName,
     * parentCode, createAtValue or userId, and it adds isAll, roleIds, roles, sendUserId and
     * updateAt.
     */
    public static class NoticeBean {

        private String content;
        private String createAt;
        private String id;
        private Object ids;
        private boolean isAll;
        private boolean isRead;
        /**
         * roleIds and roles are both typed as Object, so each keeps whatever was assigned and must
         * be checked before a cast.
         */
        private Object roleIds;
        private Object roles;
        private String sendUserId;
        private String summary;
        private String title;
        private String updateAt;

        public String getContent() {
            return content;
        }

        public String getCreateAt() {
            return createAt;
        }

        public String getId() {
            return id;
        }

        public Object getIds() {
            return ids;
        }

        public Object getRoleIds() {
            return roleIds;
        }

        public Object getRoles() {
            return roles;
        }

        public String getSendUserId() {
            return sendUserId;
        }

        public String getSummary() {
            return summary;
        }

        public String getTitle() {
            return title;
        }

        public String getUpdateAt() {
            return updateAt;
        }

        /**
         * The boolean getters are named isIsAll and isIsRead because the fields themselves begin
         * with "is". Both return false until set.
         */
        public boolean isIsAll() {
            return isAll;
        }

        public boolean isIsRead() {
            return isRead;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateAt(String createAt) {
            this.createAt = createAt;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIds(Object ids) {
            this.ids = ids;
        }

        public void setIsAll(boolean isAll) {
            this.isAll = isAll;
        }

        public void setIsRead(boolean isRead) {
            this.isRead = isRead;
        }

        public void setRoleIds(Object roleIds) {
            this.roleIds = roleIds;
        }

        public void setRoles(Object roles) {
            this.roles = roles;
        }

        public void setSendUserId(String sendUserId) {
            this.sendUserId = sendUserId;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUpdateAt(String updateAt) {
            this.updateAt = updateAt;
        }
    }
}
