/*
 * Holds one specification entry: an id, a custom code, the specification text and a deletion
 * marker, all as Strings with plain getters and setters.
 */
package com.velrania.medicalsupplies.data.business_data;

/**
 * 经营范围数据详情
 */
public class SpecListInfo {

    private String customCode;
    private String id;
    /**
     * A String rather than the boolean used in the city beans, so callers must compare its text
     * instead of testing a flag, and it may be null.
     */
    private String isDelete;
    private String sepecification;

    public String getCustomCode() {
        return customCode;
    }

    public String getId() {
        return id;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public String getSepecification() {
        return sepecification;
    }

    public void setCustomCode(String customCode) {
        this.customCode = customCode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public void setSepecification(String sepecification) {
        this.sepecification = sepecification;
    }
}
