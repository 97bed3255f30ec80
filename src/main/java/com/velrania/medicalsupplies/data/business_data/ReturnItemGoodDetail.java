/*
 * Holds one goods entry: an int id plus text for name, specification, unit, manufacturer, price,
 * picture path, return quantity, batch and an expiry flag. Each field has a plain getter and
 * setter.
 */
package com.velrania.medicalsupplies.data.business_data;

public class ReturnItemGoodDetail {
    private int id;
    private String showName;
    private String sepecification;
    private String unit;
    private String manufacturer;
    private String price;

    private String goodsPic;
    /**
     * Text, so a quantity needs parsing. For example, Integer.parseInt("3") gives 3, while empty
     * or null text throws NumberFormatException.
     */
    private String returnNum;
    private String batch;
    /**
     * Kept as a String, not a boolean, so any value, or null, is stored unchanged. Readers compare
     * it against whatever text the source supplies.
     */
    private String isRightExpired;  //是否过期

    public String getBatch() {
        return batch;
    }

    public String getGoodsPic() {
        return goodsPic;
    }

    public int getId() {
        return id;
    }

    /**
     * A get prefix on a field that already starts with "is" makes bean tools see a property named
     * isRightExpired.
     */
    public String getIsRightExpired() {
        return isRightExpired;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getPrice() {
        return price;
    }

    public String getReturnNum() {
        return returnNum;
    }

    public String getSepecification() {
        return sepecification;
    }

    public String getShowName() {
        return showName;
    }

    public String getUnit() {
        return unit;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public void setGoodsPic(String goodsPic) {
        this.goodsPic = goodsPic;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsRightExpired(String isRightExpired) {
        this.isRightExpired = isRightExpired;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setReturnNum(String returnNum) {
        this.returnNum = returnNum;
    }

    public void setSepecification(String sepecification) {
        this.sepecification = sepecification;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
