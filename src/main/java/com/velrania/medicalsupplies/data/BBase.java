/*
 * Mutable result holder passed into the parse methods. The status check fills it in, and the
 * caller then reads the success flag, the expired flag, the data text and the error text.
 */
package com.velrania.medicalsupplies.data;

public class BBase {
    /**
     * 错误信息
     */
    private String extraData;
    /**
     * json节点数据
     */
    private String data;
    /**
     * 是否成功
     */
    private boolean isSuccess;
    /**
     * 是否过期
     */
    private boolean isLoseEfficacy;

    /**
     * Fields start as null and false, so a fresh holder reads as failed until the status check
     * sets success.
     */
    public BBase() {
    }

    public String getData() {
        return data;
    }

    public String getExtraData() {
        return extraData;
    }

    public boolean isLoseEfficacy() {
        return isLoseEfficacy;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    /**
     * Set by the status check when the server answers with status 515; it is independent of
     * isSuccess.
     */
    public void setLoseEfficacy(boolean loseEfficacy) {
        isLoseEfficacy = loseEfficacy;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
