/*
 * Generic envelope that pairs a status string and a message with a payload of type T. Setters
 * store values as given and getters return them unchanged, including null.
 */
package com.velrania.medicalsupplies.data.base_data;

import java.io.Serializable;

public class AppBaseData<T> implements Serializable {

    private String message;
    private T retData;
    private String status;

    public String getMessage() {
        return message;
    }

    public T getRetData() {
        return retData;
    }

    public String getStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRetData(T retData) {
        this.retData = retData;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
