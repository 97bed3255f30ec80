package com.velrania.medicalsupplies.data.business_data;

/**
 * A goods picture path sent with the goods' save request.
 */
public class GoodsPictures {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
