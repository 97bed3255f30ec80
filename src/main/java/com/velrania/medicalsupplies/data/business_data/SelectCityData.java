/*
 * Models a response made of a message, an integer status and a list of city or region records.
 * Each record is a RetDataBean with the same fields as SelectCityBean.DataBean, except that
 * firstLetter is typed Object here. All members are plain fields with unchecked getters and
 * setters, and nothing here reads status to decide whether retData can be used.
 */
package com.velrania.medicalsupplies.data.business_data;

import java.util.List;

public class SelectCityData {

    private String message;
    /**
     * Primitive, so it reads 0 when never set rather than null.
     */
    private int status;
    /**
     * Null until setRetData is called; the setter stores the caller's list reference, so later
     * adds or removes on that list are visible through getRetData.
     */
    private List<RetDataBean> retData;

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

        private String abbreviation;
        private String code;
        private String createAt;
        /**
         * Typed Object, unlike the String in SelectCityBean.DataBean, so code that compares or
         * groups records by first letter must check and convert the runtime type first.
         */
        private Object firstLetter;
        private boolean isDelete;
        private Object isWholeCountry;
        private String name;
        private Object operatorId;
        private String parentCode;
        private String updateAt;
        private boolean isSelected;//是否被选中

        public String getAbbreviation() {
            return abbreviation;
        }

        public String getCode() {
            return code;
        }

        public String getCreateAt() {
            return createAt;
        }

        public Object getFirstLetter() {
            return firstLetter;
        }

        public Object getIsWholeCountry() {
            return isWholeCountry;
        }

        public String getName() {
            return name;
        }

        public Object getOperatorId() {
            return operatorId;
        }

        public String getParentCode() {
            return parentCode;
        }

        public String getUpdateAt() {
            return updateAt;
        }

        public boolean isIsDelete() {
            return isDelete;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setAbbreviation(String abbreviation) {
            this.abbreviation = abbreviation;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setCreateAt(String createAt) {
            this.createAt = createAt;
        }

        public void setFirstLetter(Object firstLetter) {
            this.firstLetter = firstLetter;
        }

        public void setIsDelete(boolean isDelete) {
            this.isDelete = isDelete;
        }

        public void setIsWholeCountry(Object isWholeCountry) {
            this.isWholeCountry = isWholeCountry;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOperatorId(Object operatorId) {
            this.operatorId = operatorId;
        }

        public void setParentCode(String parentCode) {
            this.parentCode = parentCode;
        }

        /**
         * Sets the isSelected flag, which starts false for every new record; the
         * setSelected/isSelected pair exposes it as the bean property selected.
         */
        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public void setUpdateAt(String updateAt) {
            this.updateAt = updateAt;
        }
    }
}
