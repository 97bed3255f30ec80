/*
 * Holds one page of OrderList rows together with a total page count, both set and read only
 * through plain accessors with no checks.
 */
package com.velrania.medicalsupplies.data.business_data;

import java.util.List;

public class OrderInfo {
    private int pageSum;
    private List<OrderList> data;

    public List<OrderList> getData() {
        return data;
    }

    public int getPageSum() {
        return pageSum;
    }

    public void setData(List<OrderList> data) {
        this.data = data;
    }

    public void setPageSum(int pageSum) {
        this.pageSum = pageSum;
    }
}
