/*
 * Wraps a list of MyInventoryList results, passing the same list reference through both accessors
 * unchanged.
 */
package com.velrania.medicalsupplies.data.business_data;

import java.util.List;

public class MyInventoryInfo {

    private List<MyInventoryList> data;

    public List<MyInventoryList> getData() {
        return data;
    }

    public void setData(List<MyInventoryList> data) {
        this.data = data;
    }



}
