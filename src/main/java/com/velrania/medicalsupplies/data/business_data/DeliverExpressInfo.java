/*
 * Models a response envelope of a message, an integer status and a list of RetDataBean entries.
 * Each entry is a flat record of identifiers, name, telephone, creation time and a delete flag.
 * Accessors only read and write fields, and unlike the delivery detail classes, neither this class
 * nor its entry implements Serializable.
 */
package com.velrania.medicalsupplies.data.business_data;

import java.util.List;

public class DeliverExpressInfo {

    private String message;
    private List<RetDataBean> retData;
    /**
     * An int that defaults to 0, so a status that was never set cannot be told apart from one
     * explicitly set to 0.
     */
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

    public void setStatus(int status) {
        this.status = status;
    }

    public static class RetDataBean {

        private String createAt;
        private String id;
        private boolean isDelete;
        private String name;
        private String operatorId;
        private String telephone;

        public String getCreateAt() {
            return createAt;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getOperatorId() {
            return operatorId;
        }

        public String getTelephone() {
            return telephone;
        }

        /**
         * Because the getter is named isIsDelete, accessor-based tools name this property
         * isDelete. It returns false when never set.
         */
        public boolean isIsDelete() {
            return isDelete;
        }

        public void setCreateAt(String createAt) {
            this.createAt = createAt;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsDelete(boolean isDelete) {
            this.isDelete = isDelete;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOperatorId(String operatorId) {
            this.operatorId = operatorId;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }
    }
}
