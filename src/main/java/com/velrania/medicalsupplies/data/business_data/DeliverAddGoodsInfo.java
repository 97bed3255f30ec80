/*
 * Holds a three-level data tree made only of mutable fields and accessors. The outer object
 * carries an int status, a message string and one RetDataBean. That RetDataBean carries four int
 * counters and a list of DataBean records, and each DataBean can point to one
 * SupplierGoodsRightBean. No method computes, validates or converts anything: each getter returns
 * its field as stored and each setter overwrites it. A caller builds each level separately and
 * links the levels with setRetData, setData and setSupplierGoodsRight, while unset fields keep
 * Java defaults (0, false or null).
 */
package com.velrania.medicalsupplies.data.business_data;

import java.util.List;

/**
 * Top-level envelope. It exposes its three fields through paired getters and setters and adds no
 * other behaviour, so any meaning given to status or message comes from the code that reads or
 * writes them.
 */
public class DeliverAddGoodsInfo {

    /**
     * Defaults to 0 until setStatus is called, so a reader cannot tell an unset status from one
     * explicitly set to 0. This int is a separate field from DataBean's String status, and nothing
     * copies a value between the two.
     */
    private int status;
    /**
     * Stays null until setRetData runs. A chain such as getRetData().getData() throws
     * NullPointerException on an envelope whose retData was never set, so readers should check the
     * first link.
     */
    private RetDataBean retData;
    /**
     * Free text with no format check. It is null when never set, and an empty string is stored as
     * given.
     */
    private String message;

    public int getStatus() {
        return status;
    }

    /**
     * Accepts any int, negatives included, because the assignment is unconditional.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public RetDataBean getRetData() {
        return retData;
    }

    /**
     * Stores the caller's RetDataBean reference itself. Later setter calls on that same
     * RetDataBean object are therefore visible through getRetData without calling setRetData
     * again.
     */
    public void setRetData(RetDataBean retData) {
        this.retData = retData;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Static nested class, so it holds no link to an enclosing DeliverAddGoodsInfo. It can be
     * created on its own and attached to any envelope, or to several envelopes at once, which then
     * share it.
     */
    public static class RetDataBean {

        /**
         * The four counters are independent ints with no cross-checks. For example, page 3 with
         * pageSum 2, or dataSize 5 with a data list of 2 entries, is stored exactly as given. Code
         * that pages through results must check the values itself.
         */
        private int num;
        private int dataSize;
        private int page;
        private int pageSum;
        /**
         * Null until setData is called. An empty list and a null list are different states here,
         * because nothing in the class substitutes one for the other.
         */
        private List<DataBean> data;

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getDataSize() {
            return dataSize;
        }

        public void setDataSize(int dataSize) {
            this.dataSize = dataSize;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getPageSum() {
            return pageSum;
        }

        public void setPageSum(int pageSum) {
            this.pageSum = pageSum;
        }

        /**
         * Returns the stored list reference, not a copy. Adding or removing elements through the
         * result changes what every later getData call sees.
         */
        public List<DataBean> getData() {
            return data;
        }

        /**
         * Keeps the passed list by reference. If the caller later changes that list, this bean
         * sees the change, and passing null clears the field.
         */
        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One record in RetDataBean's data list. It is static and nested, and it mixes typed
         * fields (String, int, boolean), Object fields and one nested SupplierGoodsRightBean. No
         * field is derived from another, and every accessor only reads or writes its own field.
         */
        public static class DataBean {

            /**
             * A String here, while SupplierGoodsRightBean.id is an int. Comparing or copying
             * between the two needs an explicit conversion, for example Integer.parseInt on this
             * value.
             */
            private String id;
            private String createAt;
            private String updateAt;
            /**
             * Stored as text, while sendNum, getNum, usedNum, noSendNum and realGoodsNum are ints.
             * Arithmetic across them needs a parse first, and Integer.parseInt throws
             * NumberFormatException for null or non-numeric text ("12" gives 12).
             */
            private String goodsNum;
            /**
             * Object-typed fields such as this one accept a value of any class. A reader has to
             * test the runtime type with instanceof before casting, or risk a ClassCastException,
             * and they default to null.
             */
            private Object goodsId;
            /**
             * Defaults to 0 when never set, and the same holds for every int field in this class.
             */
            private int buyerId;
            private Object buyerName;
            private String showName;
            private String showCode;
            private Object buyerGoodsCode;
            private Object buyerGoodsName;
            private int supplierId;
            private String supplierGoodsId;
            private int baseSupplierGoodsId;
            private int manufacturerId;
            private String baseStandardGoodsCode;
            private String standardGoodsCode;
            private String standardGoodsName;
            private String manufacturer;
            private String type;
            /**
             * price and contractPrice are Strings while sellPrice is an int. The class never
             * converts between them or keeps them consistent, so each is read and written on its
             * own.
             */
            private String price;
            private String unit;
            /**
             * Independent of the envelope's int status. Setting one never changes the other.
             */
            private String status;
            private String leaveMessage;
            private String sepecification;
            private String shelve;
            private int createUserId;
            private Object userId;
            private Object userGoodsCode;
            private Object userGoodsName;
            private String contactPerson;
            private String contactPhone;
            private Object goodsPic;
            private Object allNum;
            private String provinceCode;
            private String cityCode;
            private int contractId;
            private String buyerProvinceCode;
            private String buyerCityCode;
            private String contractPrice;
            /**
             * The five boolean flags start as false. As with the ints, a reader cannot tell "never
             * set" apart from "set to false".
             */
            private boolean isBatchNeeded;
            private boolean isSterilizationBatchNeeded;
            private boolean isExpiryDateNeeded;
            private boolean isSterilizationDateNeeded;
            private boolean isProductionNoNeeded;
            /**
             * An int, unlike the String price fields above, so it holds whole numbers only. Code
             * that needs a fractional amount cannot store one here.
             */
            private int sellPrice;
            private int sendNum;
            private int getNum;
            private int usedNum;
            private int noSendNum;
            private Object isConversion;
            private Object orderConversionIds;
            private Object isTry;
            private Object newPrice;
            private Object priceChangeReason;
            /**
             * Object-typed here, while SupplierGoodsRightBean keeps its startTime and endTime as
             * Strings. Moving values between the two levels requires a type check on this side.
             */
            private Object startTime;
            private Object endTime;
            private Object basePictures;
            private Object thirdId;
            private boolean isPool;
            private Object pictrue;
            private String orderId;
            private Object halfwaySendNum;
            private Object rejectNum;
            /**
             * An int, while goodsNum and canSendNum hold text. Comparing them needs a parse of the
             * String side first.
             */
            private int realGoodsNum;
            private Object orders;
            private boolean isSendComplete;
            private String orderCode;
            private boolean isRightExpired;
            private boolean isAptitudeExpired;
            private boolean gray;
            private boolean select;
            /**
             * Text rather than an int, so a check such as "requested amount must not exceed this"
             * needs a parse first. Null or a blank value makes Integer.parseInt throw.
             */
            private String canSendNum;
            private Object supplierGoods;
            private Object companyInfoName;
            private Object historyBuyInfos;
            private Object invoiceCodeList;
            private Object lastBuyInfo;
            private String supplierCompanyName;
            /**
             * The only typed nested object in this record. It is null unless setSupplierGoodsRight
             * has been called, so readers should check it before using its fields.
             */
            private SupplierGoodsRightBean supplierGoodsRight;
            private Object waybillDetails;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCreateAt() {
                return createAt;
            }

            public void setCreateAt(String createAt) {
                this.createAt = createAt;
            }

            public String getUpdateAt() {
                return updateAt;
            }

            public void setUpdateAt(String updateAt) {
                this.updateAt = updateAt;
            }

            public String getGoodsNum() {
                return goodsNum;
            }

            public void setGoodsNum(String goodsNum) {
                this.goodsNum = goodsNum;
            }

            public Object getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(Object goodsId) {
                this.goodsId = goodsId;
            }

            public int getBuyerId() {
                return buyerId;
            }

            public void setBuyerId(int buyerId) {
                this.buyerId = buyerId;
            }

            public Object getBuyerName() {
                return buyerName;
            }

            public void setBuyerName(Object buyerName) {
                this.buyerName = buyerName;
            }

            public String getShowName() {
                return showName;
            }

            public void setShowName(String showName) {
                this.showName = showName;
            }

            public String getShowCode() {
                return showCode;
            }

            public void setShowCode(String showCode) {
                this.showCode = showCode;
            }

            public Object getBuyerGoodsCode() {
                return buyerGoodsCode;
            }

            public void setBuyerGoodsCode(Object buyerGoodsCode) {
                this.buyerGoodsCode = buyerGoodsCode;
            }

            public Object getBuyerGoodsName() {
                return buyerGoodsName;
            }

            public void setBuyerGoodsName(Object buyerGoodsName) {
                this.buyerGoodsName = buyerGoodsName;
            }

            public int getSupplierId() {
                return supplierId;
            }

            public void setSupplierId(int supplierId) {
                this.supplierId = supplierId;
            }

            public String getSupplierGoodsId() {
                return supplierGoodsId;
            }

            public void setSupplierGoodsId(String supplierGoodsId) {
                this.supplierGoodsId = supplierGoodsId;
            }

            public int getBaseSupplierGoodsId() {
                return baseSupplierGoodsId;
            }

            public void setBaseSupplierGoodsId(int baseSupplierGoodsId) {
                this.baseSupplierGoodsId = baseSupplierGoodsId;
            }

            public int getManufacturerId() {
                return manufacturerId;
            }

            public void setManufacturerId(int manufacturerId) {
                this.manufacturerId = manufacturerId;
            }

            public String getBaseStandardGoodsCode() {
                return baseStandardGoodsCode;
            }

            public void setBaseStandardGoodsCode(String baseStandardGoodsCode) {
                this.baseStandardGoodsCode = baseStandardGoodsCode;
            }

            public String getStandardGoodsCode() {
                return standardGoodsCode;
            }

            public void setStandardGoodsCode(String standardGoodsCode) {
                this.standardGoodsCode = standardGoodsCode;
            }

            public String getStandardGoodsName() {
                return standardGoodsName;
            }

            public void setStandardGoodsName(String standardGoodsName) {
                this.standardGoodsName = standardGoodsName;
            }

            public String getManufacturer() {
                return manufacturer;
            }

            public void setManufacturer(String manufacturer) {
                this.manufacturer = manufacturer;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getLeaveMessage() {
                return leaveMessage;
            }

            public void setLeaveMessage(String leaveMessage) {
                this.leaveMessage = leaveMessage;
            }

            public String getSepecification() {
                return sepecification;
            }

            public void setSepecification(String sepecification) {
                this.sepecification = sepecification;
            }

            public String getShelve() {
                return shelve;
            }

            public void setShelve(String shelve) {
                this.shelve = shelve;
            }

            public int getCreateUserId() {
                return createUserId;
            }

            public void setCreateUserId(int createUserId) {
                this.createUserId = createUserId;
            }

            public Object getUserId() {
                return userId;
            }

            public void setUserId(Object userId) {
                this.userId = userId;
            }

            public Object getUserGoodsCode() {
                return userGoodsCode;
            }

            public void setUserGoodsCode(Object userGoodsCode) {
                this.userGoodsCode = userGoodsCode;
            }

            public Object getUserGoodsName() {
                return userGoodsName;
            }

            public void setUserGoodsName(Object userGoodsName) {
                this.userGoodsName = userGoodsName;
            }

            public String getContactPerson() {
                return contactPerson;
            }

            public void setContactPerson(String contactPerson) {
                this.contactPerson = contactPerson;
            }

            public String getContactPhone() {
                return contactPhone;
            }

            public void setContactPhone(String contactPhone) {
                this.contactPhone = contactPhone;
            }

            public Object getGoodsPic() {
                return goodsPic;
            }

            public void setGoodsPic(Object goodsPic) {
                this.goodsPic = goodsPic;
            }

            public Object getAllNum() {
                return allNum;
            }

            public void setAllNum(Object allNum) {
                this.allNum = allNum;
            }

            public String getProvinceCode() {
                return provinceCode;
            }

            public void setProvinceCode(String provinceCode) {
                this.provinceCode = provinceCode;
            }

            public String getCityCode() {
                return cityCode;
            }

            public void setCityCode(String cityCode) {
                this.cityCode = cityCode;
            }

            public int getContractId() {
                return contractId;
            }

            public void setContractId(int contractId) {
                this.contractId = contractId;
            }

            public String getBuyerProvinceCode() {
                return buyerProvinceCode;
            }

            public void setBuyerProvinceCode(String buyerProvinceCode) {
                this.buyerProvinceCode = buyerProvinceCode;
            }

            public String getBuyerCityCode() {
                return buyerCityCode;
            }

            public void setBuyerCityCode(String buyerCityCode) {
                this.buyerCityCode = buyerCityCode;
            }

            public String getContractPrice() {
                return contractPrice;
            }

            public void setContractPrice(String contractPrice) {
                this.contractPrice = contractPrice;
            }

            /**
             * The getter is named isIsBatchNeeded because the field already begins with "is". Java
             * Beans introspection strips the "is" prefix and decapitalizes the rest, so the
             * property name comes out as isBatchNeeded and matches the field. Renaming either the
             * field or the accessor breaks that match.
             */
            public boolean isIsBatchNeeded() {
                return isBatchNeeded;
            }

            /**
             * The setter's name mirrors the getter's name after the set prefix. This keeps the
             * same derived property name for both sides of the pair.
             */
            public void setIsBatchNeeded(boolean isBatchNeeded) {
                this.isBatchNeeded = isBatchNeeded;
            }

            public boolean isIsSterilizationBatchNeeded() {
                return isSterilizationBatchNeeded;
            }

            public void setIsSterilizationBatchNeeded(boolean isSterilizationBatchNeeded) {
                this.isSterilizationBatchNeeded = isSterilizationBatchNeeded;
            }

            public boolean isIsExpiryDateNeeded() {
                return isExpiryDateNeeded;
            }

            public void setIsExpiryDateNeeded(boolean isExpiryDateNeeded) {
                this.isExpiryDateNeeded = isExpiryDateNeeded;
            }

            public boolean isIsSterilizationDateNeeded() {
                return isSterilizationDateNeeded;
            }

            public void setIsSterilizationDateNeeded(boolean isSterilizationDateNeeded) {
                this.isSterilizationDateNeeded = isSterilizationDateNeeded;
            }

            public boolean isIsProductionNoNeeded() {
                return isProductionNoNeeded;
            }

            public void setIsProductionNoNeeded(boolean isProductionNoNeeded) {
                this.isProductionNoNeeded = isProductionNoNeeded;
            }

            public int getSellPrice() {
                return sellPrice;
            }

            public void setSellPrice(int sellPrice) {
                this.sellPrice = sellPrice;
            }

            public int getSendNum() {
                return sendNum;
            }

            public void setSendNum(int sendNum) {
                this.sendNum = sendNum;
            }

            /**
             * The doubled prefix follows the same bean rule: stripping "get" from getGetNum leaves
             * the property name getNum, the same as the field.
             */
            public int getGetNum() {
                return getNum;
            }

            public void setGetNum(int getNum) {
                this.getNum = getNum;
            }

            public int getUsedNum() {
                return usedNum;
            }

            public void setUsedNum(int usedNum) {
                this.usedNum = usedNum;
            }

            public int getNoSendNum() {
                return noSendNum;
            }

            public void setNoSendNum(int noSendNum) {
                this.noSendNum = noSendNum;
            }

            public Object getIsConversion() {
                return isConversion;
            }

            public void setIsConversion(Object isConversion) {
                this.isConversion = isConversion;
            }

            public Object getOrderConversionIds() {
                return orderConversionIds;
            }

            public void setOrderConversionIds(Object orderConversionIds) {
                this.orderConversionIds = orderConversionIds;
            }

            public Object getIsTry() {
                return isTry;
            }

            public void setIsTry(Object isTry) {
                this.isTry = isTry;
            }

            public Object getNewPrice() {
                return newPrice;
            }

            public void setNewPrice(Object newPrice) {
                this.newPrice = newPrice;
            }

            public Object getPriceChangeReason() {
                return priceChangeReason;
            }

            public void setPriceChangeReason(Object priceChangeReason) {
                this.priceChangeReason = priceChangeReason;
            }

            public Object getStartTime() {
                return startTime;
            }

            public void setStartTime(Object startTime) {
                this.startTime = startTime;
            }

            public Object getEndTime() {
                return endTime;
            }

            public void setEndTime(Object endTime) {
                this.endTime = endTime;
            }

            public Object getBasePictures() {
                return basePictures;
            }

            public void setBasePictures(Object basePictures) {
                this.basePictures = basePictures;
            }

            public Object getThirdId() {
                return thirdId;
            }

            public void setThirdId(Object thirdId) {
                this.thirdId = thirdId;
            }

            /**
             * Same isIs pattern as the other flags that start with "is". The derived property name
             * isPool matches the field.
             */
            public boolean isIsPool() {
                return isPool;
            }

            public void setIsPool(boolean isPool) {
                this.isPool = isPool;
            }

            public Object getPictrue() {
                return pictrue;
            }

            public void setPictrue(Object pictrue) {
                this.pictrue = pictrue;
            }

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public Object getHalfwaySendNum() {
                return halfwaySendNum;
            }

            public void setHalfwaySendNum(Object halfwaySendNum) {
                this.halfwaySendNum = halfwaySendNum;
            }

            public Object getRejectNum() {
                return rejectNum;
            }

            public void setRejectNum(Object rejectNum) {
                this.rejectNum = rejectNum;
            }

            public int getRealGoodsNum() {
                return realGoodsNum;
            }

            public void setRealGoodsNum(int realGoodsNum) {
                this.realGoodsNum = realGoodsNum;
            }

            public Object getOrders() {
                return orders;
            }

            public void setOrders(Object orders) {
                this.orders = orders;
            }

            /**
             * Reports only what was last passed to setIsSendComplete. It is not recomputed from
             * sendNum, noSendNum or any other count.
             */
            public boolean isIsSendComplete() {
                return isSendComplete;
            }

            public void setIsSendComplete(boolean isSendComplete) {
                this.isSendComplete = isSendComplete;
            }

            public String getOrderCode() {
                return orderCode;
            }

            public void setOrderCode(String orderCode) {
                this.orderCode = orderCode;
            }

            public boolean isIsRightExpired() {
                return isRightExpired;
            }

            public void setIsRightExpired(boolean isRightExpired) {
                this.isRightExpired = isRightExpired;
            }

            public boolean isIsAptitudeExpired() {
                return isAptitudeExpired;
            }

            public void setIsAptitudeExpired(boolean isAptitudeExpired) {
                this.isAptitudeExpired = isAptitudeExpired;
            }

            /**
             * The field lacks an "is" prefix, so the plain isGray form already gives the property
             * name gray. It has no doubled prefix like the flags above.
             */
            public boolean isGray() {
                return gray;
            }

            public void setGray(boolean gray) {
                this.gray = gray;
            }

            /**
             * Only a stored flag; nothing in this class reads it or reacts when it changes. Any
             * list or selection logic built on it lives with the caller.
             */
            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public String getCanSendNum() {
                return canSendNum;
            }

            public void setCanSendNum(String canSendNum) {
                this.canSendNum = canSendNum;
            }

            /**
             * The value is stored as Object, so any structure placed here is opaque to this class.
             * Callers cast it to whatever type they know it holds.
             */
            public Object getSupplierGoods() {
                return supplierGoods;
            }

            public void setSupplierGoods(Object supplierGoods) {
                this.supplierGoods = supplierGoods;
            }

            public Object getCompanyInfoName() {
                return companyInfoName;
            }

            public void setCompanyInfoName(Object companyInfoName) {
                this.companyInfoName = companyInfoName;
            }

            public Object getHistoryBuyInfos() {
                return historyBuyInfos;
            }

            public void setHistoryBuyInfos(Object historyBuyInfos) {
                this.historyBuyInfos = historyBuyInfos;
            }

            public Object getInvoiceCodeList() {
                return invoiceCodeList;
            }

            public void setInvoiceCodeList(Object invoiceCodeList) {
                this.invoiceCodeList = invoiceCodeList;
            }

            public Object getLastBuyInfo() {
                return lastBuyInfo;
            }

            public void setLastBuyInfo(Object lastBuyInfo) {
                this.lastBuyInfo = lastBuyInfo;
            }

            public String getSupplierCompanyName() {
                return supplierCompanyName;
            }

            public void setSupplierCompanyName(String supplierCompanyName) {
                this.supplierCompanyName = supplierCompanyName;
            }

            /**
             * Returns the nested bean by reference. Setters called on the result change this
             * record's supplierGoodsRight directly.
             */
            public SupplierGoodsRightBean getSupplierGoodsRight() {
                return supplierGoodsRight;
            }

            /**
             * Passing null detaches the nested bean, and passing an instance already used by
             * another DataBean makes both records share it.
             */
            public void setSupplierGoodsRight(SupplierGoodsRightBean supplierGoodsRight) {
                this.supplierGoodsRight = supplierGoodsRight;
            }

            public Object getWaybillDetails() {
                return waybillDetails;
            }

            public void setWaybillDetails(Object waybillDetails) {
                this.waybillDetails = waybillDetails;
            }

            /**
             * Static nested record reached only through DataBean.supplierGoodsRight. Like the
             * other levels it has only stored fields, and a single instance may be attached to
             * more than one DataBean.
             */
            public static class SupplierGoodsRightBean {

                /**
                 * An int, whereas DataBean.id is a String. The two ids share a name but not a
                 * type, so cross-level matching needs a conversion.
                 */
                private int id;
                private String createAt;
                private String updateAt;
                private Object name;
                private String path;
                /**
                 * startTime and endTime are plain Strings with no parsing or ordering check. An
                 * endTime earlier than startTime is stored as given, so date comparisons must
                 * parse both first.
                 */
                private String startTime;
                private String endTime;
                private Object ids;
                /**
                 * Object-typed, while DataBean.supplierId is an int. Comparing them needs an
                 * instanceof check and an unboxing or parse step.
                 */
                private Object supplierId;
                private Object supplierName;
                private Object goodsRightChains;
                private String authorizer;
                /**
                 * An int that shares its name with DataBean.baseSupplierGoodsId. The class never
                 * checks or syncs the two values, so they can differ.
                 */
                private int baseSupplierGoodsId;
                private Object baseSupplierGoods;
                /**
                 * Defaults to false, and its accessor pair uses the isIs naming pattern so that
                 * bean introspection yields the property name isMajor.
                 */
                private boolean isMajor;
                private Object effectiveDays;
                /**
                 * Text with no fixed set of allowed values enforced here. Any comparison against
                 * expected states is the caller's job, and a null value must be handled before
                 * calling equals on it.
                 */
                private String auditState;
                private String auditTime;
                /**
                 * Defaults to 0, which is indistinguishable from an explicit 0 because the field
                 * is a primitive int rather than an Integer.
                 */
                private int auditPersonId;
                private String auditReason;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getCreateAt() {
                    return createAt;
                }

                public void setCreateAt(String createAt) {
                    this.createAt = createAt;
                }

                public String getUpdateAt() {
                    return updateAt;
                }

                public void setUpdateAt(String updateAt) {
                    this.updateAt = updateAt;
                }

                public Object getName() {
                    return name;
                }

                public void setName(Object name) {
                    this.name = name;
                }

                public String getPath() {
                    return path;
                }

                public void setPath(String path) {
                    this.path = path;
                }

                public String getStartTime() {
                    return startTime;
                }

                public void setStartTime(String startTime) {
                    this.startTime = startTime;
                }

                public String getEndTime() {
                    return endTime;
                }

                public void setEndTime(String endTime) {
                    this.endTime = endTime;
                }

                public Object getIds() {
                    return ids;
                }

                public void setIds(Object ids) {
                    this.ids = ids;
                }

                public Object getSupplierId() {
                    return supplierId;
                }

                public void setSupplierId(Object supplierId) {
                    this.supplierId = supplierId;
                }

                public Object getSupplierName() {
                    return supplierName;
                }

                public void setSupplierName(Object supplierName) {
                    this.supplierName = supplierName;
                }

                public Object getGoodsRightChains() {
                    return goodsRightChains;
                }

                public void setGoodsRightChains(Object goodsRightChains) {
                    this.goodsRightChains = goodsRightChains;
                }

                public String getAuthorizer() {
                    return authorizer;
                }

                public void setAuthorizer(String authorizer) {
                    this.authorizer = authorizer;
                }

                public int getBaseSupplierGoodsId() {
                    return baseSupplierGoodsId;
                }

                public void setBaseSupplierGoodsId(int baseSupplierGoodsId) {
                    this.baseSupplierGoodsId = baseSupplierGoodsId;
                }

                public Object getBaseSupplierGoods() {
                    return baseSupplierGoods;
                }

                public void setBaseSupplierGoods(Object baseSupplierGoods) {
                    this.baseSupplierGoods = baseSupplierGoods;
                }

                /**
                 * Derived property name is isMajor, which matches the field. This is the same
                 * prefix-stripping rule as the flags in DataBean.
                 */
                public boolean isIsMajor() {
                    return isMajor;
                }

                public void setIsMajor(boolean isMajor) {
                    this.isMajor = isMajor;
                }

                /**
                 * Stored as Object, so its numeric content, if any, must be checked with
                 * instanceof and cast before any arithmetic.
                 */
                public Object getEffectiveDays() {
                    return effectiveDays;
                }

                public void setEffectiveDays(Object effectiveDays) {
                    this.effectiveDays = effectiveDays;
                }

                public String getAuditState() {
                    return auditState;
                }

                public void setAuditState(String auditState) {
                    this.auditState = auditState;
                }

                public String getAuditTime() {
                    return auditTime;
                }

                public void setAuditTime(String auditTime) {
                    this.auditTime = auditTime;
                }

                /**
                 * Returns 0 both when no value was ever set and when 0 was set explicitly. Callers
                 * that need to tell the two apart cannot do so from this field alone.
                 */
                public int getAuditPersonId() {
                    return auditPersonId;
                }

                public void setAuditPersonId(int auditPersonId) {
                    this.auditPersonId = auditPersonId;
                }

                public String getAuditReason() {
                    return auditReason;
                }

                /**
                 * Overwrites the previous reason unconditionally. Null and empty strings are
                 * accepted and stored as given.
                 */
                public void setAuditReason(String auditReason) {
                    this.auditReason = auditReason;
                }
            }
        }
    }
}
