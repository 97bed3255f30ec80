/*
 * Holds one city or region record wrapped in a single data field, plus a client-side selection
 * flag. Every member is a plain field with a getter and setter and no validation, so values stay
 * exactly as assigned, and reference fields stay null until set.
 */
package com.velrania.medicalsupplies.data.business_data;

public class SelectCityBean {

    /**
     * Null until setData is called; getData returns the same DataBean instance that was stored, so
     * changes made through it show in this wrapper.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * All record fields are Strings except two kinds: isDelete and isSelected are primitives that
     * default to false, and isWholeCountry and operatorId are typed Object, so callers must check
     * their runtime type before casting.
     */
    public static class DataBean {

        private String abbreviation;
        private String code;
        private String createAt;
        private String firstLetter;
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

        public String getFirstLetter() {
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

        public void setFirstLetter(String firstLetter) {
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
         * Writes the isSelected field. The isSelected/setSelected pair names the bean property
         * selected, while isIsDelete/setIsDelete name a property isDelete.
         */
        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public void setUpdateAt(String updateAt) {
            this.updateAt = updateAt;
        }



    }
}
