/*
 * Holds one order's data as a tree of plain mutable beans. A root object references a contract, a
 * logistic record, an order header, a list of order lines, a warehouse dictionary entry and a list
 * of waybills. Every method in every class only stores or returns a field, with no validation,
 * conversion, copying or derivation, so readers get back exactly what a caller or populating
 * library put in. Values enter through the implicit no-argument constructors and the setters and
 * leave through the getters. Ids, flags and waybill collections that appear in more than one bean
 * are separate fields that no code here keeps in step.
 */
package com.velrania.medicalsupplies.data.business_data;

import java.util.List;

/**
 * Root container. All six fields are null right after construction and stay null until set. No
 * getter substitutes an empty bean or empty list, so readers of any part must handle null.
 */
public class OrderDetailsData {

    /**
     * Held by reference: edits made through the ContractBean returned by getContract are seen by
     * every other holder of the same instance.
     */
    private ContractBean contract;
    /**
     * The LogisticInfoBean kept here has its own waybills list of LogisticInfoBean.WaybillsBean
     * elements. Those are a different type from the elements of the waybills field below, and the
     * two lists are never merged or compared.
     */
    private LogisticInfoBean logisticInfo;
    /**
     * Independent of the contract field: the order's contractId and contractName are not checked
     * against the ContractBean's id or name anywhere here.
     */
    private OrderBean order;
    /**
     * Line beans in whatever order the supplied List keeps. Duplicates are not removed, two beans
     * with the same id both stay, and the list may be null, empty or still referenced by the
     * caller.
     */
    private List<OrderDetailsBean> orderDetails;
    /**
     * One warehouse dictionary entry. OrderBean also has spdWarehouseDictId and spdWarehouseName,
     * and neither is read from or written to this bean.
     */
    private SpdWarehouseDictBean spdWarehouseDict;
    /**
     * Here the simple name WaybillsBean resolves to OrderDetailsData.WaybillsBean, the wider
     * record with invoice and express fields. OrderBean's Object-typed waybills field is a
     * separate value that this one never feeds.
     */
    private List<WaybillsBean> waybills;

    public ContractBean getContract() {
        return contract;
    }

    public LogisticInfoBean getLogisticInfo() {
        return logisticInfo;
    }

    public OrderBean getOrder() {
        return order;
    }

    /**
     * Returns the stored list itself, not a copy. An add or remove on the result changes this
     * object's contents, and if null was stored, null comes back.
     */
    public List<OrderDetailsBean> getOrderDetails() {
        return orderDetails;
    }

    public SpdWarehouseDictBean getSpdWarehouseDict() {
        return spdWarehouseDict;
    }

    /**
     * Same sharing rule as getOrderDetails. Iterating the result without a null check throws
     * NullPointerException when setWaybills was never called or was called with null.
     */
    public List<WaybillsBean> getWaybills() {
        return waybills;
    }

    public void setContract(ContractBean contract) {
        this.contract = contract;
    }

    public void setLogisticInfo(LogisticInfoBean logisticInfo) {
        this.logisticInfo = logisticInfo;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    /**
     * Stores the caller's list reference with no null check and no defensive copy. Later edits the
     * caller makes to that list show through getOrderDetails, and passing null clears the field.
     */
    public void setOrderDetails(List<OrderDetailsBean> orderDetails) {
        this.orderDetails = orderDetails;
    }

    public void setSpdWarehouseDict(SpdWarehouseDictBean spdWarehouseDict) {
        this.spdWarehouseDict = spdWarehouseDict;
    }

    /**
     * The parameter type only accepts lists of the outer WaybillsBean. A
     * List<LogisticInfoBean.WaybillsBean> does not compile here, which keeps the two waybill
     * shapes from being mixed.
     */
    public void setWaybills(List<WaybillsBean> waybills) {
        this.waybills = waybills;
    }

    /**
     * Static nested class, so code can create it with new OrderDetailsData.ContractBean() without
     * an outer instance. Most fields are Strings. Fields typed Object accept any value and return
     * Object, so readers must test with instanceof before casting. For example, (String)
     * getBuyerProvinceName() throws ClassCastException if an Integer was stored.
     */
    public static class ContractBean {

        private String accountTime;
        private String auditReason;
        private String buyerCityCode;
        private String buyerContact;
        private String buyerId;
        private String buyerMobile;
        private String buyerName;
        private String buyerProvinceCode;
        /**
         * The matching code field buyerProvinceCode is a String but this name field is Object.
         * Concatenating it into text uses the stored value's toString, and a null becomes the four
         * letters null in the result.
         */
        private Object buyerProvinceName;
        private Object buyerScopes;
        private String changeContractState;
        /**
         * changeContracts, changeReason and changeContractState are three unrelated fields with
         * three types. Setting isChange does not fill any of them, and filling them does not set
         * isChange.
         */
        private Object changeContracts;
        private Object changeReason;
        private String code;
        private Object contractGoods;
        private Object contractId;
        private String contractPath;
        /**
         * Kept as text: setContractValue("1200.50") reads back as "1200.50", trailing zero
         * included. Arithmetic needs parsing by the caller, for example new
         * BigDecimal(getContractValue()), which throws NumberFormatException for non-numeric text
         * and NullPointerException for null.
         */
        private String contractValue;
        /**
         * Timestamps in this class are plain Strings that nothing here parses. Comparing createAt
         * with updateAt as strings only follows time order if the producer uses one fixed-width
         * format with the most significant part first.
         */
        private String createAt;
        private Object delGoodsIds;
        private String endTime;
        /**
         * The String id here and the Object contractId below are stored separately. Nothing here
         * derives one from the other or checks that they agree.
         */
        private String id;
        /**
         * Primitive boolean, so a bean that was never given a value reports false, exactly like
         * one set to false on purpose.
         */
        private boolean isChange;
        private boolean isMainSupplier;
        /**
         * ContractBean, OrderBean and OrderDetailsBean each carry their own isPool. Changing one
         * never changes the others.
         */
        private boolean isPool;
        /**
         * A lead time stored as text. Any day count must be parsed by the caller, and null or
         * non-digit text fails Integer.parseInt.
         */
        private String leadTime;
        private String name;
        private Object searchValue;
        private String startTime;
        /**
         * Free text. No set of allowed values is enforced here, so any string, including an empty
         * one, is stored and returned unchanged.
         */
        private String state;
        private String supplierCityCode;
        private String supplierContact;
        private String supplierId;
        private String supplierMobile;
        private String supplierName;
        private String supplierProvinceCode;
        private Object supplierProvinceName;
        private Object supplierScopes;
        /**
         * The third group mirrors the buyer and supplier groups of fields. Unlike buyerId and
         * supplierId, which are Strings, thirdId is Object, so code copying ids between groups
         * must convert first.
         */
        private String thirdCityCode;
        private String thirdContact;
        private Object thirdId;
        private String thirdMobile;
        private String thirdName;
        private String thirdProvinceCode;
        private Object thirdProvinceName;
        private String updateAt;

        public String getAccountTime() {
            return accountTime;
        }

        public String getAuditReason() {
            return auditReason;
        }

        public String getBuyerCityCode() {
            return buyerCityCode;
        }

        public String getBuyerContact() {
            return buyerContact;
        }

        public String getBuyerId() {
            return buyerId;
        }

        public String getBuyerMobile() {
            return buyerMobile;
        }

        public String getBuyerName() {
            return buyerName;
        }

        public String getBuyerProvinceCode() {
            return buyerProvinceCode;
        }

        /**
         * Returns the raw Object stored by setBuyerProvinceName. No conversion to String happens
         * here, even though the sibling getBuyerProvinceCode returns String.
         */
        public Object getBuyerProvinceName() {
            return buyerProvinceName;
        }

        public Object getBuyerScopes() {
            return buyerScopes;
        }

        public String getChangeContractState() {
            return changeContractState;
        }

        public Object getChangeContracts() {
            return changeContracts;
        }

        public Object getChangeReason() {
            return changeReason;
        }

        public String getCode() {
            return code;
        }

        public Object getContractGoods() {
            return contractGoods;
        }

        /**
         * Returns Object, while OrderBean.getContractId returns String. Comparing the two with
         * equals gives false when, say, a Long 5 is stored here and the String "5" there.
         */
        public Object getContractId() {
            return contractId;
        }

        public String getContractPath() {
            return contractPath;
        }

        public String getContractValue() {
            return contractValue;
        }

        public String getCreateAt() {
            return createAt;
        }

        public Object getDelGoodsIds() {
            return delGoodsIds;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getId() {
            return id;
        }

        /**
         * The getter name is the is prefix plus the field name isChange. Under JavaBeans rules
         * both isIsChange and setIsChange map to a property named isChange, matching the field.
         * Renaming this getter to isChange() would map it to a property named change and split it
         * from the setter.
         */
        public boolean isIsChange() {
            return isChange;
        }

        /**
         * Same naming pattern as isIsChange: the property is isMainSupplier for both this getter
         * and setIsMainSupplier.
         */
        public boolean isIsMainSupplier() {
            return isMainSupplier;
        }

        public boolean isIsPool() {
            return isPool;
        }

        public String getLeadTime() {
            return leadTime;
        }

        public String getName() {
            return name;
        }

        public Object getSearchValue() {
            return searchValue;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getState() {
            return state;
        }

        public String getSupplierCityCode() {
            return supplierCityCode;
        }

        public String getSupplierContact() {
            return supplierContact;
        }

        public String getSupplierId() {
            return supplierId;
        }

        public String getSupplierMobile() {
            return supplierMobile;
        }

        public String getSupplierName() {
            return supplierName;
        }

        public String getSupplierProvinceCode() {
            return supplierProvinceCode;
        }

        public Object getSupplierProvinceName() {
            return supplierProvinceName;
        }

        public Object getSupplierScopes() {
            return supplierScopes;
        }

        public String getThirdCityCode() {
            return thirdCityCode;
        }

        public String getThirdContact() {
            return thirdContact;
        }

        public Object getThirdId() {
            return thirdId;
        }

        public String getThirdMobile() {
            return thirdMobile;
        }

        public String getThirdName() {
            return thirdName;
        }

        public String getThirdProvinceCode() {
            return thirdProvinceCode;
        }

        public Object getThirdProvinceName() {
            return thirdProvinceName;
        }

        public String getUpdateAt() {
            return updateAt;
        }

        /**
         * Every setter in this class assigns without checks. Null, empty text and whitespace are
         * stored as given and come back unchanged from the getter.
         */
        public void setAccountTime(String accountTime) {
            this.accountTime = accountTime;
        }

        public void setAuditReason(String auditReason) {
            this.auditReason = auditReason;
        }

        public void setBuyerCityCode(String buyerCityCode) {
            this.buyerCityCode = buyerCityCode;
        }

        public void setBuyerContact(String buyerContact) {
            this.buyerContact = buyerContact;
        }

        public void setBuyerId(String buyerId) {
            this.buyerId = buyerId;
        }

        public void setBuyerMobile(String buyerMobile) {
            this.buyerMobile = buyerMobile;
        }

        public void setBuyerName(String buyerName) {
            this.buyerName = buyerName;
        }

        public void setBuyerProvinceCode(String buyerProvinceCode) {
            this.buyerProvinceCode = buyerProvinceCode;
        }

        public void setBuyerProvinceName(Object buyerProvinceName) {
            this.buyerProvinceName = buyerProvinceName;
        }

        public void setBuyerScopes(Object buyerScopes) {
            this.buyerScopes = buyerScopes;
        }

        public void setChangeContractState(String changeContractState) {
            this.changeContractState = changeContractState;
        }

        public void setChangeContracts(Object changeContracts) {
            this.changeContracts = changeContracts;
        }

        public void setChangeReason(Object changeReason) {
            this.changeReason = changeReason;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setContractGoods(Object contractGoods) {
            this.contractGoods = contractGoods;
        }

        /**
         * Takes any Object. OrderBean.setContractId takes a String, so passing a value from one to
         * the other needs a toString or a cast.
         */
        public void setContractId(Object contractId) {
            this.contractId = contractId;
        }

        public void setContractPath(String contractPath) {
            this.contractPath = contractPath;
        }

        public void setContractValue(String contractValue) {
            this.contractValue = contractValue;
        }

        public void setCreateAt(String createAt) {
            this.createAt = createAt;
        }

        public void setDelGoodsIds(Object delGoodsIds) {
            this.delGoodsIds = delGoodsIds;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Must keep the setIsChange spelling to pair with isIsChange. A setter named setChange
         * would create a second property named change.
         */
        public void setIsChange(boolean isChange) {
            this.isChange = isChange;
        }

        public void setIsMainSupplier(boolean isMainSupplier) {
            this.isMainSupplier = isMainSupplier;
        }

        public void setIsPool(boolean isPool) {
            this.isPool = isPool;
        }

        public void setLeadTime(String leadTime) {
            this.leadTime = leadTime;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSearchValue(Object searchValue) {
            this.searchValue = searchValue;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setSupplierCityCode(String supplierCityCode) {
            this.supplierCityCode = supplierCityCode;
        }

        public void setSupplierContact(String supplierContact) {
            this.supplierContact = supplierContact;
        }

        public void setSupplierId(String supplierId) {
            this.supplierId = supplierId;
        }

        public void setSupplierMobile(String supplierMobile) {
            this.supplierMobile = supplierMobile;
        }

        public void setSupplierName(String supplierName) {
            this.supplierName = supplierName;
        }

        public void setSupplierProvinceCode(String supplierProvinceCode) {
            this.supplierProvinceCode = supplierProvinceCode;
        }

        public void setSupplierProvinceName(Object supplierProvinceName) {
            this.supplierProvinceName = supplierProvinceName;
        }

        public void setSupplierScopes(Object supplierScopes) {
            this.supplierScopes = supplierScopes;
        }

        public void setThirdCityCode(String thirdCityCode) {
            this.thirdCityCode = thirdCityCode;
        }

        public void setThirdContact(String thirdContact) {
            this.thirdContact = thirdContact;
        }

        public void setThirdId(Object thirdId) {
            this.thirdId = thirdId;
        }

        public void setThirdMobile(String thirdMobile) {
            this.thirdMobile = thirdMobile;
        }

        public void setThirdName(String thirdName) {
            this.thirdName = thirdName;
        }

        public void setThirdProvinceCode(String thirdProvinceCode) {
            this.thirdProvinceCode = thirdProvinceCode;
        }

        public void setThirdProvinceName(Object thirdProvinceName) {
            this.thirdProvinceName = thirdProvinceName;
        }

        public void setUpdateAt(String updateAt) {
            this.updateAt = updateAt;
        }
    }

    /**
     * Holds check and create stamps plus a list of its own nested WaybillsBean type. Inside this
     * class the simple name WaybillsBean means the nested class below, which hides
     * OrderDetailsData.WaybillsBean. Code outside must write LogisticInfoBean.WaybillsBean to
     * reach it.
     */
    public static class LogisticInfoBean {

        private String checkAt;
        private String checkUserId;
        /**
         * checkUserName is Object while createUserName is a String, so the two names cannot be
         * handled with the same String code without a check.
         */
        private Object checkUserName;
        private String createAt;
        private String createUserId;
        private String createUserName;
        /**
         * Element type is the nested LogisticInfoBean.WaybillsBean. This list is unrelated to the
         * root's waybills list even when both describe the same shipments.
         */
        private List<WaybillsBean> waybills;

        public String getCheckAt() {
            return checkAt;
        }

        public String getCheckUserId() {
            return checkUserId;
        }

        public Object getCheckUserName() {
            return checkUserName;
        }

        public String getCreateAt() {
            return createAt;
        }

        public String getCreateUserId() {
            return createUserId;
        }

        public String getCreateUserName() {
            return createUserName;
        }

        /**
         * Returns the stored list reference, with the same sharing and null behaviour as the root
         * getters.
         */
        public List<WaybillsBean> getWaybills() {
            return waybills;
        }

        public void setCheckAt(String checkAt) {
            this.checkAt = checkAt;
        }

        public void setCheckUserId(String checkUserId) {
            this.checkUserId = checkUserId;
        }

        public void setCheckUserName(Object checkUserName) {
            this.checkUserName = checkUserName;
        }

        public void setCreateAt(String createAt) {
            this.createAt = createAt;
        }

        public void setCreateUserId(String createUserId) {
            this.createUserId = createUserId;
        }

        public void setCreateUserName(String createUserName) {
            this.createUserName = createUserName;
        }

        /**
         * Stores the reference as given. A caller that keeps the list and edits it later changes
         * what getWaybills returns.
         */
        public void setWaybills(List<WaybillsBean> waybills) {
            this.waybills = waybills;
        }

        /**
         * Shorter waybill record: an id plus receiver and shipper ids, stamps and names. It shares
         * its simple name with OrderDetailsData.WaybillsBean but is not related to it by type. An
         * instance of one cannot go into a list of the other, and values must be copied field by
         * field.
         */
        public static class WaybillsBean {

            private String id;
            /**
             * receiverAt is a String in both waybill classes, but this class has no invoice or
             * express fields to copy across.
             */
            private String receiverAt;
            private String receiverId;
            /**
             * receiverName and shipperName are Object while their ids are Strings. Callers
             * printing them should use String.valueOf, which renders a null as the text null
             * instead of throwing.
             */
            private Object receiverName;
            /**
             * The field, getShippeAt and setShippeAt share this exact spelling, which is what
             * pairs them as one JavaBeans property. The outer WaybillsBean has shipperId but no
             * field by this name.
             */
            private String shippeAt;
            private String shipperId;
            private Object shipperName;

            public String getId() {
                return id;
            }

            public String getReceiverAt() {
                return receiverAt;
            }

            public String getReceiverId() {
                return receiverId;
            }

            public Object getReceiverName() {
                return receiverName;
            }

            /**
             * Returns whatever setShippeAt stored, including null when no stamp was set.
             */
            public String getShippeAt() {
                return shippeAt;
            }

            public String getShipperId() {
                return shipperId;
            }

            public Object getShipperName() {
                return shipperName;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setReceiverAt(String receiverAt) {
                this.receiverAt = receiverAt;
            }

            public void setReceiverId(String receiverId) {
                this.receiverId = receiverId;
            }

            public void setReceiverName(Object receiverName) {
                this.receiverName = receiverName;
            }

            public void setShippeAt(String shippeAt) {
                this.shippeAt = shippeAt;
            }

            public void setShipperId(String shipperId) {
                this.shipperId = shipperId;
            }

            public void setShipperName(Object shipperName) {
                this.shipperName = shipperName;
            }
        }
    }

    /**
     * Order header record. Its waybills, waybillDetails and ordersDetails fields are typed Object,
     * not the typed lists kept on the root, and nothing here fills one from the other. The three
     * booleans isPool, isSpd and requireInvoice default to false. Every other field defaults to
     * null.
     */
    public static class OrderBean {

        /**
         * Object here while ContractBean.accountTime is a String. The two are independent and may
         * hold different types.
         */
        private Object accountTime;
        private Object accountsPayable;
        private String address;
        private Object avgLeadDay;
        private Object bankAccount;
        private Object bankName;
        private Object buyerCompanyName;
        private String buyerId;
        private String buyerName;
        /**
         * A String here but an Object in ContractBean, so reading the same-named value from the
         * two beans needs different handling.
         */
        private String buyerProvinceName;
        private String checkAt;
        private String checkUserId;
        private String checkUserName;
        private Object closeAt;
        private String code;
        private String companyName;
        private String contactPerson;
        private String contactPhone;
        private String contractId;
        private String contractName;
        /**
         * Object count with no relation enforced to goodsNum, goodsTypeNum or the size of any
         * list.
         */
        private Object count;
        private String createAt;
        /**
         * Stored independently of createAt. Setting one leaves the other unchanged, so they can
         * disagree.
         */
        private Object createAtValue;
        private String createUserId;
        private String createUserName;
        private String deliveryAt;
        private Object finishAt;
        /**
         * Freight as text. It is not added into totalPrice or realTotalPrice by any code here.
         */
        private String freight;
        /**
         * Text here, while OrderDetailsBean.goodsNum is an int. Comparing a header value of "12"
         * with a summed int needs Integer.parseInt(getGoodsNum()) first, which throws
         * NumberFormatException on "" or non-digit text.
         */
        private String goodsNum;
        private String goodsTypeNum;
        private Object goodsUsedbillDetails;
        private Object headerContent;
        private Object headerType;
        private String id;
        /**
         * Despite the is prefix this is an Object with plain get and set accessors, so it may hold
         * a Boolean, a String or null. Test with instanceof Boolean before unboxing, since casting
         * a null and unboxing it throws NullPointerException.
         */
        private Object isEqualsBySendNumAndOrderNum;
        private boolean isPool;
        private boolean isSpd;
        /**
         * month and year are Objects stored separately from every timestamp String. Nothing here
         * derives them from createAt or any other field.
         */
        private Object month;
        private Object ordersDetails;
        private String otherRequire;
        private Object outTime;
        private Object payLogId;
        private String payType;
        /**
         * Three money-like fields are kept apart with no derivation: realPayment is Object, while
         * realTotalPrice and totalPrice are Strings.
         */
        private Object realPayment;
        private String realTotalPrice;
        private Object registerAddress;
        private Object registerPhone;
        private boolean requireInvoice;
        private Object searchValue;
        /**
         * settledAmount and unSettleAmount are separate Objects. Neither is computed from the
         * other or from totalPrice here.
         */
        private Object settledAmount;
        private Object shouldDate;
        private Object showDate;
        /**
         * Object id kept apart from the root's SpdWarehouseDictBean, whose id is a String. Nothing
         * compares the two.
         */
        private Object spdWarehouseDictId;
        private String spdWarehouseName;
        /**
         * Free-form status text. No transitions or allowed values are checked when it is set.
         */
        private String status;
        private String supplierCompanyName;
        private String supplierContactPerson;
        private String supplierId;
        private Object taxpayerNumber;
        private String totalPrice;
        private String type;
        private Object unSettleAmount;
        private String updateAt;
        private Object waybillDetails;
        /**
         * Object, not a List. It may hold anything, including a list of either WaybillsBean class
         * or nothing at all.
         */
        private Object waybills;
        private Object year;

        public Object getAccountTime() {
            return accountTime;
        }

        public Object getAccountsPayable() {
            return accountsPayable;
        }

        public String getAddress() {
            return address;
        }

        public Object getAvgLeadDay() {
            return avgLeadDay;
        }

        public Object getBankAccount() {
            return bankAccount;
        }

        public Object getBankName() {
            return bankName;
        }

        public Object getBuyerCompanyName() {
            return buyerCompanyName;
        }

        public String getBuyerId() {
            return buyerId;
        }

        public String getBuyerName() {
            return buyerName;
        }

        public String getBuyerProvinceName() {
            return buyerProvinceName;
        }

        public String getCheckAt() {
            return checkAt;
        }

        public String getCheckUserId() {
            return checkUserId;
        }

        public String getCheckUserName() {
            return checkUserName;
        }

        public Object getCloseAt() {
            return closeAt;
        }

        public String getCode() {
            return code;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getContactPerson() {
            return contactPerson;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public String getContractId() {
            return contractId;
        }

        public String getContractName() {
            return contractName;
        }

        public Object getCount() {
            return count;
        }

        public String getCreateAt() {
            return createAt;
        }

        public Object getCreateAtValue() {
            return createAtValue;
        }

        public String getCreateUserId() {
            return createUserId;
        }

        public String getCreateUserName() {
            return createUserName;
        }

        public String getDeliveryAt() {
            return deliveryAt;
        }

        public Object getFinishAt() {
            return finishAt;
        }

        public String getFreight() {
            return freight;
        }

        public String getGoodsNum() {
            return goodsNum;
        }

        public String getGoodsTypeNum() {
            return goodsTypeNum;
        }

        public Object getGoodsUsedbillDetails() {
            return goodsUsedbillDetails;
        }

        public Object getHeaderContent() {
            return headerContent;
        }

        public Object getHeaderType() {
            return headerType;
        }

        public String getId() {
            return id;
        }

        /**
         * Returns the stored Object unchanged. A caller wanting a boolean must check the runtime
         * type, because a String such as "true" would not unbox.
         */
        public Object getIsEqualsBySendNumAndOrderNum() {
            return isEqualsBySendNumAndOrderNum;
        }

        public Object getMonth() {
            return month;
        }

        public Object getOrdersDetails() {
            return ordersDetails;
        }

        public String getOtherRequire() {
            return otherRequire;
        }

        public Object getOutTime() {
            return outTime;
        }

        public Object getPayLogId() {
            return payLogId;
        }

        public String getPayType() {
            return payType;
        }

        public Object getRealPayment() {
            return realPayment;
        }

        public String getRealTotalPrice() {
            return realTotalPrice;
        }

        public Object getRegisterAddress() {
            return registerAddress;
        }

        public Object getRegisterPhone() {
            return registerPhone;
        }

        public Object getSearchValue() {
            return searchValue;
        }

        public Object getSettledAmount() {
            return settledAmount;
        }

        public Object getShouldDate() {
            return shouldDate;
        }

        public Object getShowDate() {
            return showDate;
        }

        public Object getSpdWarehouseDictId() {
            return spdWarehouseDictId;
        }

        public String getSpdWarehouseName() {
            return spdWarehouseName;
        }

        public String getStatus() {
            return status;
        }

        public String getSupplierCompanyName() {
            return supplierCompanyName;
        }

        public String getSupplierContactPerson() {
            return supplierContactPerson;
        }

        public String getSupplierId() {
            return supplierId;
        }

        public Object getTaxpayerNumber() {
            return taxpayerNumber;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public String getType() {
            return type;
        }

        public Object getUnSettleAmount() {
            return unSettleAmount;
        }

        public String getUpdateAt() {
            return updateAt;
        }

        public Object getWaybillDetails() {
            return waybillDetails;
        }

        /**
         * Returns Object. A caller expecting a list must check instanceof List and cast, and the
         * root's getWaybills is the typed alternative.
         */
        public Object getWaybills() {
            return waybills;
        }

        public Object getYear() {
            return year;
        }

        /**
         * Field isPool gives getter isIsPool, so the JavaBeans property is isPool, matching
         * setIsPool.
         */
        public boolean isIsPool() {
            return isPool;
        }

        public boolean isIsSpd() {
            return isSpd;
        }

        /**
         * This field has no is prefix, so the getter is plain isRequireInvoice and the property is
         * requireInvoice, unlike isIsPool and isIsSpd above, where the field name itself starts
         * with is.
         */
        public boolean isRequireInvoice() {
            return requireInvoice;
        }

        public void setAccountTime(Object accountTime) {
            this.accountTime = accountTime;
        }

        public void setAccountsPayable(Object accountsPayable) {
            this.accountsPayable = accountsPayable;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAvgLeadDay(Object avgLeadDay) {
            this.avgLeadDay = avgLeadDay;
        }

        public void setBankAccount(Object bankAccount) {
            this.bankAccount = bankAccount;
        }

        public void setBankName(Object bankName) {
            this.bankName = bankName;
        }

        public void setBuyerCompanyName(Object buyerCompanyName) {
            this.buyerCompanyName = buyerCompanyName;
        }

        public void setBuyerId(String buyerId) {
            this.buyerId = buyerId;
        }

        public void setBuyerName(String buyerName) {
            this.buyerName = buyerName;
        }

        public void setBuyerProvinceName(String buyerProvinceName) {
            this.buyerProvinceName = buyerProvinceName;
        }

        public void setCheckAt(String checkAt) {
            this.checkAt = checkAt;
        }

        public void setCheckUserId(String checkUserId) {
            this.checkUserId = checkUserId;
        }

        public void setCheckUserName(String checkUserName) {
            this.checkUserName = checkUserName;
        }

        public void setCloseAt(Object closeAt) {
            this.closeAt = closeAt;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public void setContactPerson(String contactPerson) {
            this.contactPerson = contactPerson;
        }

        public void setContactPhone(String contactPhone) {
            this.contactPhone = contactPhone;
        }

        public void setContractId(String contractId) {
            this.contractId = contractId;
        }

        public void setContractName(String contractName) {
            this.contractName = contractName;
        }

        public void setCount(Object count) {
            this.count = count;
        }

        public void setCreateAt(String createAt) {
            this.createAt = createAt;
        }

        public void setCreateAtValue(Object createAtValue) {
            this.createAtValue = createAtValue;
        }

        public void setCreateUserId(String createUserId) {
            this.createUserId = createUserId;
        }

        public void setCreateUserName(String createUserName) {
            this.createUserName = createUserName;
        }

        public void setDeliveryAt(String deliveryAt) {
            this.deliveryAt = deliveryAt;
        }

        public void setFinishAt(Object finishAt) {
            this.finishAt = finishAt;
        }

        public void setFreight(String freight) {
            this.freight = freight;
        }

        public void setGoodsNum(String goodsNum) {
            this.goodsNum = goodsNum;
        }

        public void setGoodsTypeNum(String goodsTypeNum) {
            this.goodsTypeNum = goodsTypeNum;
        }

        public void setGoodsUsedbillDetails(Object goodsUsedbillDetails) {
            this.goodsUsedbillDetails = goodsUsedbillDetails;
        }

        public void setHeaderContent(Object headerContent) {
            this.headerContent = headerContent;
        }

        public void setHeaderType(Object headerType) {
            this.headerType = headerType;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Keeps the Is inside the name to pair with getIsEqualsBySendNumAndOrderNum as property
         * isEqualsBySendNumAndOrderNum.
         */
        public void setIsEqualsBySendNumAndOrderNum(Object isEqualsBySendNumAndOrderNum) {
            this.isEqualsBySendNumAndOrderNum = isEqualsBySendNumAndOrderNum;
        }

        public void setIsPool(boolean isPool) {
            this.isPool = isPool;
        }

        public void setIsSpd(boolean isSpd) {
            this.isSpd = isSpd;
        }

        public void setMonth(Object month) {
            this.month = month;
        }

        public void setOrdersDetails(Object ordersDetails) {
            this.ordersDetails = ordersDetails;
        }

        public void setOtherRequire(String otherRequire) {
            this.otherRequire = otherRequire;
        }

        public void setOutTime(Object outTime) {
            this.outTime = outTime;
        }

        public void setPayLogId(Object payLogId) {
            this.payLogId = payLogId;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public void setRealPayment(Object realPayment) {
            this.realPayment = realPayment;
        }

        public void setRealTotalPrice(String realTotalPrice) {
            this.realTotalPrice = realTotalPrice;
        }

        public void setRegisterAddress(Object registerAddress) {
            this.registerAddress = registerAddress;
        }

        public void setRegisterPhone(Object registerPhone) {
            this.registerPhone = registerPhone;
        }

        /**
         * Plain primitive setter. A Boolean null cannot be passed without a NullPointerException
         * during unboxing.
         */
        public void setRequireInvoice(boolean requireInvoice) {
            this.requireInvoice = requireInvoice;
        }

        public void setSearchValue(Object searchValue) {
            this.searchValue = searchValue;
        }

        public void setSettledAmount(Object settledAmount) {
            this.settledAmount = settledAmount;
        }

        public void setShouldDate(Object shouldDate) {
            this.shouldDate = shouldDate;
        }

        public void setShowDate(Object showDate) {
            this.showDate = showDate;
        }

        public void setSpdWarehouseDictId(Object spdWarehouseDictId) {
            this.spdWarehouseDictId = spdWarehouseDictId;
        }

        public void setSpdWarehouseName(String spdWarehouseName) {
            this.spdWarehouseName = spdWarehouseName;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSupplierCompanyName(String supplierCompanyName) {
            this.supplierCompanyName = supplierCompanyName;
        }

        public void setSupplierContactPerson(String supplierContactPerson) {
            this.supplierContactPerson = supplierContactPerson;
        }

        public void setSupplierId(String supplierId) {
            this.supplierId = supplierId;
        }

        public void setTaxpayerNumber(Object taxpayerNumber) {
            this.taxpayerNumber = taxpayerNumber;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUnSettleAmount(Object unSettleAmount) {
            this.unSettleAmount = unSettleAmount;
        }

        public void setUpdateAt(String updateAt) {
            this.updateAt = updateAt;
        }

        public void setWaybillDetails(Object waybillDetails) {
            this.waybillDetails = waybillDetails;
        }

        /**
         * Accepts anything with no type check. Storing a value here does not touch the root's
         * waybills list.
         */
        public void setWaybills(Object waybills) {
            this.waybills = waybills;
        }

        public void setYear(Object year) {
            this.year = year;
        }
    }

    /**
     * Flat record of String fields only, so every field defaults to null and there are no
     * primitives. Five fields start with a lowercase h followed by an uppercase letter, and their
     * accessors keep that h lowercase, as in gethAddr and sethAddr.
     */
    public static class SpdWarehouseDictBean {

        /**
         * A count kept as text. Integer.parseInt(getChildCount()) is needed before arithmetic and
         * throws on null or non-digit text.
         */
        private String childCount;
        private String hAddr;
        private String hId;
        private String hKind;
        private String hName;
        private String hParent;
        /**
         * Both id and hId are present and independent. Nothing here makes one follow from the
         * other.
         */
        private String id;
        /**
         * Stored as given. Nothing compares it with buyer ids held in ContractBean or OrderBean.
         */
        private String spdBuyerCode;

        public String getChildCount() {
            return childCount;
        }

        public String getId() {
            return id;
        }

        public String getSpdBuyerCode() {
            return spdBuyerCode;
        }

        /**
         * Under JavaBeans rules gethAddr yields property hAddr, matching the field. A getter
         * renamed getHAddr would yield HAddr instead, because when the first two letters after get
         * are both uppercase they are left as they are. The other four h accessors follow the same
         * rule.
         */
        public String gethAddr() {
            return hAddr;
        }

        public String gethId() {
            return hId;
        }

        public String gethKind() {
            return hKind;
        }

        public String gethName() {
            return hName;
        }

        public String gethParent() {
            return hParent;
        }

        public void setChildCount(String childCount) {
            this.childCount = childCount;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSpdBuyerCode(String spdBuyerCode) {
            this.spdBuyerCode = spdBuyerCode;
        }

        /**
         * Must keep the lowercase h after set so that it pairs with gethAddr as the single
         * property hAddr.
         */
        public void sethAddr(String hAddr) {
            this.hAddr = hAddr;
        }

        public void sethId(String hId) {
            this.hId = hId;
        }

        public void sethKind(String hKind) {
            this.hKind = hKind;
        }

        public void sethName(String hName) {
            this.hName = hName;
        }

        public void sethParent(String hParent) {
            this.hParent = hParent;
        }
    }

    /**
     * Line record for one entry of the root's orderDetails list. getNum, goodsNum and sendNum are
     * ints (0 when unset) and price is a double (0.0 when unset). canSendNum, noSendNum,
     * halfwaySendNum, realGoodsNum, rejectNum, usedNum, contractPrice and sellPrice are Strings
     * (null when unset). Callers combining them must convert first, and a 0 from an int field
     * cannot tell never set from a real zero.
     */
    public static class OrderDetailsBean {

        /**
         * Object with no stated relation to goodsNum or the other counts. Nothing here computes
         * it.
         */
        private Object allNum;
        private Object basePictures;
        private String baseStandardGoodsCode;
        private String baseSupplierGoodsId;
        private String buyerCityCode;
        private String buyerId;
        private Object buyerName;
        private String buyerProvinceCode;
        /**
         * Count as text. Subtracting it from goodsNum, for example 10 minus "4", needs
         * Integer.parseInt("4") first, giving 6.
         */
        private String canSendNum;
        private String cityCode;
        private Object companyInfoName;
        private String contactPerson;
        private String contactPhone;
        private String contractId;
        /**
         * Contract price, sell price and the double price are three separate fields. Setting one
         * does not update the others.
         */
        private String contractPrice;
        private String createAt;
        private String createUserId;
        private Object endTime;
        /**
         * Field literally named getNum. Its getter is getGetNum and its setter setGetNum, giving
         * the JavaBeans property getNum. Renaming the field alone would break that pairing, even
         * though the accessors would still compile.
         */
        private int getNum;
        private String goodsId;
        /**
         * int here but String in OrderBean. Values above 2147483647 cannot be stored, and parsing
         * such text with Integer.parseInt throws.
         */
        private int goodsNum;
        private Object goodsPic;
        private String halfwaySendNum;
        private Object historyBuyInfos;
        private String id;
        private Object invoiceCodeList;
        /**
         * This boolean is read through getIsAptitudeExpired, not an is-prefixed getter. JavaBeans
         * accepts a get prefix for boolean, so the property is still isAptitudeExpired.
         */
        private boolean isAptitudeExpired;
        private Object isConversion;
        private boolean isPool;
        private boolean isRightExpired;
        /**
         * A stored flag, not computed from sendNum or noSendNum. Changing the counts leaves it as
         * it was.
         */
        private boolean isSendComplete;
        /**
         * isTry is Object here but boolean in the outer WaybillsBean. Copying it across needs an
         * instanceof Boolean check and a fallback for null.
         */
        private Object isTry;
        private Object lastBuyInfo;
        private String leaveMessage;
        private String manufacturer;
        private String manufacturerId;
        private Object newPrice;
        private String noSendNum;
        private String orderCode;
        private Object orderConversionIds;
        private String orderId;
        private Object orders;
        /**
         * basePictures, goodsPic and this field are three independent Objects. Nothing here
         * chooses between them.
         */
        private Object pictrue;
        /**
         * A double, unlike the String prices. setPrice(19.90) reads back as 19.9, and sums of
         * doubles such as 0.1 plus 0.2 give 0.30000000000000004, so totals built from getPrice
         * need rounding. The String prices keep their text exactly as given.
         */
        private double price;
        private Object priceChangeReason;
        private String provinceCode;
        private String realGoodsNum;
        private String rejectNum;
        private String sellPrice;
        /**
         * Defaults to 0, so a line never given a sent amount reads the same as one where nothing
         * was sent.
         */
        private int sendNum;
        /**
         * The field, getSepecification and setSepecification share this spelling, so changing any
         * one of the three breaks the property pairing.
         */
        private String sepecification;
        private String shelve;
        private String showCode;
        private String showName;
        private String standardGoodsCode;
        private String standardGoodsName;
        private Object startTime;
        /**
         * Line status text, stored apart from OrderBean.status. Nothing here copies one into the
         * other.
         */
        private String status;
        private String supplierCompanyName;
        private Object supplierGoods;
        private String supplierGoodsId;
        private String supplierId;
        private Object thirdId;
        private String type;
        private String unit;
        private String updateAt;
        private String usedNum;
        private Object userGoodsCode;
        private Object userGoodsName;
        private Object userId;
        /**
         * Object, unlike the root's typed waybills list. Nothing here links them.
         */
        private Object waybillDetails;

        public Object getAllNum() {
            return allNum;
        }

        public Object getBasePictures() {
            return basePictures;
        }

        public String getBaseStandardGoodsCode() {
            return baseStandardGoodsCode;
        }

        public String getBaseSupplierGoodsId() {
            return baseSupplierGoodsId;
        }

        public String getBuyerCityCode() {
            return buyerCityCode;
        }

        public String getBuyerId() {
            return buyerId;
        }

        public Object getBuyerName() {
            return buyerName;
        }

        public String getBuyerProvinceCode() {
            return buyerProvinceCode;
        }

        public String getCanSendNum() {
            return canSendNum;
        }

        public String getCityCode() {
            return cityCode;
        }

        public Object getCompanyInfoName() {
            return companyInfoName;
        }

        public String getContactPerson() {
            return contactPerson;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public String getContractId() {
            return contractId;
        }

        public String getContractPrice() {
            return contractPrice;
        }

        public String getCreateAt() {
            return createAt;
        }

        public String getCreateUserId() {
            return createUserId;
        }

        public Object getEndTime() {
            return endTime;
        }

        /**
         * The getter name doubles the get because the field itself is called getNum.
         */
        public int getGetNum() {
            return getNum;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public int getGoodsNum() {
            return goodsNum;
        }

        public Object getGoodsPic() {
            return goodsPic;
        }

        public String getHalfwaySendNum() {
            return halfwaySendNum;
        }

        public Object getHistoryBuyInfos() {
            return historyBuyInfos;
        }

        public String getId() {
            return id;
        }

        public Object getInvoiceCodeList() {
            return invoiceCodeList;
        }

        /**
         * Uses get rather than is for a boolean. Adding an isIsAptitudeExpired method alongside it
         * would give the property two readers, and JavaBeans introspection prefers the is form.
         */
        public boolean getIsAptitudeExpired() {
            return isAptitudeExpired;
        }

        public Object getIsConversion() {
            return isConversion;
        }

        public boolean getIsRightExpired() {
            return isRightExpired;
        }

        public Object getIsTry() {
            return isTry;
        }

        public Object getLastBuyInfo() {
            return lastBuyInfo;
        }

        public String getLeaveMessage() {
            return leaveMessage;
        }

        public String getManufacturer() {
            return manufacturer;
        }

        public String getManufacturerId() {
            return manufacturerId;
        }

        public Object getNewPrice() {
            return newPrice;
        }

        public String getNoSendNum() {
            return noSendNum;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public Object getOrderConversionIds() {
            return orderConversionIds;
        }

        public String getOrderId() {
            return orderId;
        }

        public Object getOrders() {
            return orders;
        }

        public Object getPictrue() {
            return pictrue;
        }

        /**
         * Returns the primitive, 0.0 when never set. It never returns null, so a missing price
         * cannot be told apart from a zero one.
         */
        public double getPrice() {
            return price;
        }

        public Object getPriceChangeReason() {
            return priceChangeReason;
        }

        public String getProvinceCode() {
            return provinceCode;
        }

        public String getRealGoodsNum() {
            return realGoodsNum;
        }

        public String getRejectNum() {
            return rejectNum;
        }

        public String getSellPrice() {
            return sellPrice;
        }

        public int getSendNum() {
            return sendNum;
        }

        public String getSepecification() {
            return sepecification;
        }

        public String getShelve() {
            return shelve;
        }

        public String getShowCode() {
            return showCode;
        }

        public String getShowName() {
            return showName;
        }

        public String getStandardGoodsCode() {
            return standardGoodsCode;
        }

        public String getStandardGoodsName() {
            return standardGoodsName;
        }

        public Object getStartTime() {
            return startTime;
        }

        public String getStatus() {
            return status;
        }

        public String getSupplierCompanyName() {
            return supplierCompanyName;
        }

        public Object getSupplierGoods() {
            return supplierGoods;
        }

        public String getSupplierGoodsId() {
            return supplierGoodsId;
        }

        public String getSupplierId() {
            return supplierId;
        }

        public Object getThirdId() {
            return thirdId;
        }

        public String getType() {
            return type;
        }

        public String getUnit() {
            return unit;
        }

        public String getUpdateAt() {
            return updateAt;
        }

        public String getUsedNum() {
            return usedNum;
        }

        public Object getUserGoodsCode() {
            return userGoodsCode;
        }

        public Object getUserGoodsName() {
            return userGoodsName;
        }

        public Object getUserId() {
            return userId;
        }

        public Object getWaybillDetails() {
            return waybillDetails;
        }

        public boolean isIsPool() {
            return isPool;
        }

        /**
         * Field isSendComplete gives getter isIsSendComplete, so the property is isSendComplete,
         * matching setIsSendComplete.
         */
        public boolean isIsSendComplete() {
            return isSendComplete;
        }

        public void setAllNum(Object allNum) {
            this.allNum = allNum;
        }

        public void setBasePictures(Object basePictures) {
            this.basePictures = basePictures;
        }

        public void setBaseStandardGoodsCode(String baseStandardGoodsCode) {
            this.baseStandardGoodsCode = baseStandardGoodsCode;
        }

        public void setBaseSupplierGoodsId(String baseSupplierGoodsId) {
            this.baseSupplierGoodsId = baseSupplierGoodsId;
        }

        public void setBuyerCityCode(String buyerCityCode) {
            this.buyerCityCode = buyerCityCode;
        }

        public void setBuyerId(String buyerId) {
            this.buyerId = buyerId;
        }

        public void setBuyerName(Object buyerName) {
            this.buyerName = buyerName;
        }

        public void setBuyerProvinceCode(String buyerProvinceCode) {
            this.buyerProvinceCode = buyerProvinceCode;
        }

        public void setCanSendNum(String canSendNum) {
            this.canSendNum = canSendNum;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public void setCompanyInfoName(Object companyInfoName) {
            this.companyInfoName = companyInfoName;
        }

        public void setContactPerson(String contactPerson) {
            this.contactPerson = contactPerson;
        }

        public void setContactPhone(String contactPhone) {
            this.contactPhone = contactPhone;
        }

        public void setContractId(String contractId) {
            this.contractId = contractId;
        }

        public void setContractPrice(String contractPrice) {
            this.contractPrice = contractPrice;
        }

        public void setCreateAt(String createAt) {
            this.createAt = createAt;
        }

        public void setCreateUserId(String createUserId) {
            this.createUserId = createUserId;
        }

        public void setEndTime(Object endTime) {
            this.endTime = endTime;
        }

        /**
         * Pairs with getGetNum. Keep the doubled name if the field name stays getNum.
         */
        public void setGetNum(int getNum) {
            this.getNum = getNum;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        /**
         * Accepts any int, including negatives. No bound or consistency check against sendNum is
         * made.
         */
        public void setGoodsNum(int goodsNum) {
            this.goodsNum = goodsNum;
        }

        public void setGoodsPic(Object goodsPic) {
            this.goodsPic = goodsPic;
        }

        public void setHalfwaySendNum(String halfwaySendNum) {
            this.halfwaySendNum = halfwaySendNum;
        }

        public void setHistoryBuyInfos(Object historyBuyInfos) {
            this.historyBuyInfos = historyBuyInfos;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setInvoiceCodeList(Object invoiceCodeList) {
            this.invoiceCodeList = invoiceCodeList;
        }

        public void setIsAptitudeExpired(boolean isAptitudeExpired) {
            this.isAptitudeExpired = isAptitudeExpired;
        }

        public void setIsConversion(Object isConversion) {
            this.isConversion = isConversion;
        }

        public void setIsPool(boolean isPool) {
            this.isPool = isPool;
        }

        public void setIsRightExpired(boolean isRightExpired) {
            this.isRightExpired = isRightExpired;
        }

        public void setIsSendComplete(boolean isSendComplete) {
            this.isSendComplete = isSendComplete;
        }

        public void setIsTry(Object isTry) {
            this.isTry = isTry;
        }

        public void setLastBuyInfo(Object lastBuyInfo) {
            this.lastBuyInfo = lastBuyInfo;
        }

        public void setLeaveMessage(String leaveMessage) {
            this.leaveMessage = leaveMessage;
        }

        public void setManufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
        }

        public void setManufacturerId(String manufacturerId) {
            this.manufacturerId = manufacturerId;
        }

        public void setNewPrice(Object newPrice) {
            this.newPrice = newPrice;
        }

        public void setNoSendNum(String noSendNum) {
            this.noSendNum = noSendNum;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public void setOrderConversionIds(Object orderConversionIds) {
            this.orderConversionIds = orderConversionIds;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setOrders(Object orders) {
            this.orders = orders;
        }

        public void setPictrue(Object pictrue) {
            this.pictrue = pictrue;
        }

        /**
         * No check for negative, NaN or infinite values. Whatever double arrives is stored.
         */
        public void setPrice(double price) {
            this.price = price;
        }

        public void setPriceChangeReason(Object priceChangeReason) {
            this.priceChangeReason = priceChangeReason;
        }

        public void setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
        }

        public void setRealGoodsNum(String realGoodsNum) {
            this.realGoodsNum = realGoodsNum;
        }

        public void setRejectNum(String rejectNum) {
            this.rejectNum = rejectNum;
        }

        public void setSellPrice(String sellPrice) {
            this.sellPrice = sellPrice;
        }

        /**
         * No check that sendNum stays at or below goodsNum. Any int is stored.
         */
        public void setSendNum(int sendNum) {
            this.sendNum = sendNum;
        }

        public void setSepecification(String sepecification) {
            this.sepecification = sepecification;
        }

        public void setShelve(String shelve) {
            this.shelve = shelve;
        }

        public void setShowCode(String showCode) {
            this.showCode = showCode;
        }

        public void setShowName(String showName) {
            this.showName = showName;
        }

        public void setStandardGoodsCode(String standardGoodsCode) {
            this.standardGoodsCode = standardGoodsCode;
        }

        public void setStandardGoodsName(String standardGoodsName) {
            this.standardGoodsName = standardGoodsName;
        }

        public void setStartTime(Object startTime) {
            this.startTime = startTime;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSupplierCompanyName(String supplierCompanyName) {
            this.supplierCompanyName = supplierCompanyName;
        }

        public void setSupplierGoods(Object supplierGoods) {
            this.supplierGoods = supplierGoods;
        }

        public void setSupplierGoodsId(String supplierGoodsId) {
            this.supplierGoodsId = supplierGoodsId;
        }

        public void setSupplierId(String supplierId) {
            this.supplierId = supplierId;
        }

        public void setThirdId(Object thirdId) {
            this.thirdId = thirdId;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setUpdateAt(String updateAt) {
            this.updateAt = updateAt;
        }

        public void setUsedNum(String usedNum) {
            this.usedNum = usedNum;
        }

        public void setUserGoodsCode(Object userGoodsCode) {
            this.userGoodsCode = userGoodsCode;
        }

        public void setUserGoodsName(Object userGoodsName) {
            this.userGoodsName = userGoodsName;
        }

        public void setUserId(Object userId) {
            this.userId = userId;
        }

        public void setWaybillDetails(Object waybillDetails) {
            this.waybillDetails = waybillDetails;
        }
    }

    /**
     * Outer waybill record used by the root's waybills list. It is distinct from
     * LogisticInfoBean.WaybillsBean even though both have id, receiverAt, receiverId and
     * shipperId. This one adds buyer, supplier, express, invoice and order fields, and its only
     * boolean, isTry, defaults to false.
     */
    public static class WaybillsBean {

        private String buyerId;
        /**
         * buyerInfo and supplierInfo are Objects separate from the String buyerName and
         * supplierName. Nothing fills the names from them.
         */
        private Object buyerInfo;
        private String buyerName;
        private String code;
        private String createAt;
        /**
         * Stored separately from createAt, with the same independence as in OrderBean.
         */
        private Object createAtValue;
        private String deliveryContact;
        private String deliveryPerson;
        /**
         * expressCode, expressId and expressName are three independent Strings. Setting one does
         * not look up or fill the others.
         */
        private String expressCode;
        private String expressId;
        private String expressName;
        private String id;
        private String info;
        /**
         * Invoice code, date and path are Strings stored independently. None of them is linked to
         * OrderDetailsBean.invoiceCodeList, which is an Object field.
         */
        private String invoiceCode;
        private String invoiceDate;
        private String invoicePath;
        private boolean isTry;
        /**
         * order and orders are both Objects and separate from each other and from orderId. Neither
         * is the OrderBean held by the root unless a caller places it there.
         */
        private Object order;
        private String orderCreateUserId;
        private String orderId;
        private Object orders;
        private String outStoreId;
        private String receiverAt;
        private String receiverId;
        /**
         * receiverPath is Object while invoicePath is a String, so code treating both as paths
         * needs a type check on this one.
         */
        private Object receiverPath;
        private Object searchValue;
        private String shipperId;
        /**
         * Free-form text, separate from OrderBean.status and OrderDetailsBean.status. No allowed
         * values are enforced.
         */
        private String state;
        private String supplierId;
        private Object supplierInfo;
        private String supplierName;
        private Object waybillDetails;

        public String getBuyerId() {
            return buyerId;
        }

        public Object getBuyerInfo() {
            return buyerInfo;
        }

        public String getBuyerName() {
            return buyerName;
        }

        public String getCode() {
            return code;
        }

        public String getCreateAt() {
            return createAt;
        }

        public Object getCreateAtValue() {
            return createAtValue;
        }

        public String getDeliveryContact() {
            return deliveryContact;
        }

        public String getDeliveryPerson() {
            return deliveryPerson;
        }

        public String getExpressCode() {
            return expressCode;
        }

        public String getExpressId() {
            return expressId;
        }

        public String getExpressName() {
            return expressName;
        }

        public String getId() {
            return id;
        }

        public String getInfo() {
            return info;
        }

        public String getInvoiceCode() {
            return invoiceCode;
        }

        public String getInvoiceDate() {
            return invoiceDate;
        }

        public String getInvoicePath() {
            return invoicePath;
        }

        /**
         * Returns Object. Casting to OrderDetailsData.OrderBean succeeds only if that exact type
         * was stored, and otherwise throws ClassCastException.
         */
        public Object getOrder() {
            return order;
        }

        public String getOrderCreateUserId() {
            return orderCreateUserId;
        }

        public String getOrderId() {
            return orderId;
        }

        public Object getOrders() {
            return orders;
        }

        public String getOutStoreId() {
            return outStoreId;
        }

        public String getReceiverAt() {
            return receiverAt;
        }

        public String getReceiverId() {
            return receiverId;
        }

        public Object getReceiverPath() {
            return receiverPath;
        }

        public Object getSearchValue() {
            return searchValue;
        }

        public String getShipperId() {
            return shipperId;
        }

        public String getState() {
            return state;
        }

        public String getSupplierId() {
            return supplierId;
        }

        public Object getSupplierInfo() {
            return supplierInfo;
        }

        public String getSupplierName() {
            return supplierName;
        }

        public Object getWaybillDetails() {
            return waybillDetails;
        }

        /**
         * Field isTry gives getter isIsTry, so the JavaBeans property is isTry, matching setIsTry.
         */
        public boolean isIsTry() {
            return isTry;
        }

        public void setBuyerId(String buyerId) {
            this.buyerId = buyerId;
        }

        public void setBuyerInfo(Object buyerInfo) {
            this.buyerInfo = buyerInfo;
        }

        public void setBuyerName(String buyerName) {
            this.buyerName = buyerName;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setCreateAt(String createAt) {
            this.createAt = createAt;
        }

        public void setCreateAtValue(Object createAtValue) {
            this.createAtValue = createAtValue;
        }

        public void setDeliveryContact(String deliveryContact) {
            this.deliveryContact = deliveryContact;
        }

        public void setDeliveryPerson(String deliveryPerson) {
            this.deliveryPerson = deliveryPerson;
        }

        public void setExpressCode(String expressCode) {
            this.expressCode = expressCode;
        }

        public void setExpressId(String expressId) {
            this.expressId = expressId;
        }

        public void setExpressName(String expressName) {
            this.expressName = expressName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public void setInvoiceCode(String invoiceCode) {
            this.invoiceCode = invoiceCode;
        }

        public void setInvoiceDate(String invoiceDate) {
            this.invoiceDate = invoiceDate;
        }

        public void setInvoicePath(String invoicePath) {
            this.invoicePath = invoicePath;
        }

        /**
         * A primitive parameter, so a null Boolean from OrderDetailsBean.getIsTry cannot be passed
         * without unboxing, which throws NullPointerException.
         */
        public void setIsTry(boolean isTry) {
            this.isTry = isTry;
        }

        /**
         * Accepts any Object, including null or a type unrelated to OrderBean. No check is made.
         */
        public void setOrder(Object order) {
            this.order = order;
        }

        public void setOrderCreateUserId(String orderCreateUserId) {
            this.orderCreateUserId = orderCreateUserId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setOrders(Object orders) {
            this.orders = orders;
        }

        public void setOutStoreId(String outStoreId) {
            this.outStoreId = outStoreId;
        }

        public void setReceiverAt(String receiverAt) {
            this.receiverAt = receiverAt;
        }

        public void setReceiverId(String receiverId) {
            this.receiverId = receiverId;
        }

        public void setReceiverPath(Object receiverPath) {
            this.receiverPath = receiverPath;
        }

        public void setSearchValue(Object searchValue) {
            this.searchValue = searchValue;
        }

        public void setShipperId(String shipperId) {
            this.shipperId = shipperId;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setSupplierId(String supplierId) {
            this.supplierId = supplierId;
        }

        public void setSupplierInfo(Object supplierInfo) {
            this.supplierInfo = supplierInfo;
        }

        public void setSupplierName(String supplierName) {
            this.supplierName = supplierName;
        }

        /**
         * Accepts anything. It is not related to the waybillDetails fields on OrderBean or
         * OrderDetailsBean.
         */
        public void setWaybillDetails(Object waybillDetails) {
            this.waybillDetails = waybillDetails;
        }
    }
}
