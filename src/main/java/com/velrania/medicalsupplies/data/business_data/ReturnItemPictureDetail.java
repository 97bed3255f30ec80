/*
 * Holds one picture entry: an int id, the image path, a creation time as text, and an int
 * returnOrderId. Both ints read 0 until set.
 */
package com.velrania.medicalsupplies.data.business_data;

public class ReturnItemPictureDetail {
    private int id;
    private String path;
    private String createAt;
    /**
     * Being an int, an unset value reads 0 rather than null and cannot be told apart from an
     * explicit 0.
     */
    private int returnOrderId;

    public String getCreateAt() {
        return createAt;
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public int getReturnOrderId() {
        return returnOrderId;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setReturnOrderId(int returnOrderId) {
        this.returnOrderId = returnOrderId;
    }
}
