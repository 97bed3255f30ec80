/*
 * Gson target for the order status count response, a list of status and count pairs read by
 * ADataManager.getStatusNumsList.
 */
package com.velrania.medicalsupplies.data;

import java.util.List;

/**
 *订单
 */
public class OrderStatusNumInfo {

    private List<StatusNums> statusNums;

    public List<StatusNums> getStatusNums() {
        return statusNums;
    }

    public void setStatusNums(List<StatusNums> statusNums) {
        this.statusNums = statusNums;
    }

    public static class StatusNums {

        private String status;
        /**
         * Primitive count, so a missing num in the JSON reads as 0 rather than null.
         */
        private int num;

        public int getNum() {
            return num;
        }

        public String getStatus() {
            return status;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
