/*
 * Wraps a list of ReturnList rows. The list is stored and returned as the same reference and is
 * null until set.
 */
package com.velrania.medicalsupplies.data.business_data;

import java.util.List;

public class ReturnInfo {
    private List<ReturnList> data;

    public List<ReturnList> getData() {
        return data;
    }

    public void setData(List<ReturnList> data) {
        this.data = data;
    }
}
