/*
 * Holds one order line item: an int id plus six text fields (price, quantity, specification,
 * display name, unit and manufacturer). Each field has a plain getter and setter and there is no
 * logic.
 */
package com.velrania.medicalsupplies.data.business_data;

/**
 * 订单中单个商品的数据
 */
public class OrderChildList {
    private int id;
    /**
     * price and realGoodsNum are kept as text, so arithmetic needs parsing first. For example, new
     * BigDecimal(getPrice()) throws NumberFormatException on non-numeric text and
     * NullPointerException when unset.
     */
    private String price;
    private String realGoodsNum;
    private String sepecification;
    private String showName;
    private String unit;
    private String manufacturer;

    public int getId() {
        return id;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getPrice() {
        return price;
    }

    public String getRealGoodsNum() {
        return realGoodsNum;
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

    public void setId(int id) {
        this.id = id;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRealGoodsNum(String realGoodsNum) {
        this.realGoodsNum = realGoodsNum;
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
