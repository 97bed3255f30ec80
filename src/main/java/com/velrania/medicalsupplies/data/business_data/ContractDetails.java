/*
 * Holds one contract record as a tree of plain mutable beans. The outer object carries buyer,
 * supplier, third-party and timing fields plus a list of goods lines. Each goods line carries one
 * goods record, and that record carries one rights record and one aptitude record. No method
 * computes, validates or converts anything: every getter returns the field as stored and every
 * setter overwrites it, so fields with the same name at different levels are separate copies that
 * nothing keeps in step. Reading a deep value means walking the tree, and any level may be null
 * because no reference field is initialised.
 */
package com.velrania.medicalsupplies.data.business_data;

import java.util.List;

/**
 * Has only the implicit public no-arg constructor. A new instance therefore starts with every
 * reference field null (including contractGoods, which is null rather than an empty list) and the
 * three boolean flags false. No equals, hashCode or toString is declared, so two instances with
 * identical field values still compare unequal, because Object's identity-based equality applies.
 */
public class ContractDetails {

    /**
     * Kept as free text with no set of allowed values enforced here, so any comparison elsewhere
     * must match the exact string that was stored, including case and spacing.
     */
    private String state;
    /**
     * Like every time field in this class, this is held as an unparsed String and no format is
     * checked. Date arithmetic, ordering or range checks all need the caller to parse it first.
     */
    private String accountTime;
    private String auditReason;
    private String buyerCityCode;
    private String buyerContact;
    private String buyerId;
    private String buyerMobile;
    private String buyerName;
    private String buyerProvinceCode;
    private String buyerProvinceName;
    /**
     * Typed Object, so it accepts any value. Callers must check its runtime type before casting; a
     * wrong cast fails with ClassCastException at the reading site, not when the value was set.
     */
    private Object buyerScopes;
    private String changeContractState;
    /**
     * The wildcard lets a list of any element type be stored. Code reading through this field sees
     * every element only as Object, and cannot add anything but null without a cast.
     */
    private List<?> changeContracts;
    private String changeReason;
    private String code;
    /**
     * Separate from the String id field: this one is Object and is set on its own, so nothing here
     * keeps the two identifiers in agreement.
     */
    private Object contractId;
    private String contractPath;
    /**
     * Held as text, while the price fields on goods lines are doubles. Comparing it with the sum
     * of line amounts therefore needs parsing first, and nothing here derives it from those lines.
     */
    private String contractValue;
    private String createAt;
    /**
     * Object-typed and stored as given; it is not applied to contractGoods, so setting it removes
     * no lines from that list.
     */
    private Object delGoodsIds;
    private String endTime;
    private String id;
    /**
     * Primitive flags default to false when never set, so an absent value and an explicit false
     * look the same to any reader.
     */
    private boolean isChange;
    private boolean isMainSupplier;
    private boolean isPool;
    private String leadTime;
    private String name;
    private Object searchValue;
    private String startTime;
    private String supplierCityCode;
    private String supplierContact;
    private String supplierId;
    private String supplierMobile;
    private String supplierName;
    private String supplierProvinceCode;
    private String supplierProvinceName;
    private Object supplierScopes;
    /**
     * The third-party group mixes types: thirdId and thirdProvinceName are Object while the other
     * third fields are String. A String such as buyerProvinceName can be stored into
     * thirdProvinceName directly, but reading it back as a String needs a cast.
     */
    private String thirdCityCode;
    private String thirdContact;
    private Object thirdId;
    private String thirdMobile;
    private String thirdName;
    private String thirdProvinceCode;
    private Object thirdProvinceName;
    private String updateAt;
    /**
     * Stays null until set, so code that iterates it must check for null as well as for an empty
     * list. The setter keeps the caller's list reference, so later changes to that list, or to the
     * list returned by the getter, change this object's contents directly.
     */
    private List<ContractGoodsBean> contractGoods;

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

    public String getBuyerProvinceName() {
        return buyerProvinceName;
    }

    public Object getBuyerScopes() {
        return buyerScopes;
    }

    public String getChangeContractState() {
        return changeContractState;
    }

    /**
     * Returns the stored list itself, not a copy. Elements come out as Object because of the
     * wildcard, so each must be cast to whatever type the caller put in.
     */
    public List<?> getChangeContracts() {
        return changeContracts;
    }

    public String getChangeReason() {
        return changeReason;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns the raw stored object, which may be null or of any type; unlike getId it is not
     * typed as String.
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

    public String getSupplierProvinceName() {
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
     * Under JavaBeans naming, this getter and setIsChange together describe a property called
     * isChange, so introspection exposes the name isChange rather than change.
     */
    public boolean isIsChange() {
        return isChange;
    }

    public boolean isIsMainSupplier() {
        return isMainSupplier;
    }

    public boolean isIsPool() {
        return isPool;
    }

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

    public void setBuyerProvinceName(String buyerProvinceName) {
        this.buyerProvinceName = buyerProvinceName;
    }

    public void setBuyerScopes(Object buyerScopes) {
        this.buyerScopes = buyerScopes;
    }

    public void setChangeContractState(String changeContractState) {
        this.changeContractState = changeContractState;
    }

    /**
     * Stores the given list as is, without copying or checking element types; passing null clears
     * the field.
     */
    public void setChangeContracts(List<?> changeContracts) {
        this.changeContracts = changeContracts;
    }

    public void setChangeReason(String changeReason) {
        this.changeReason = changeReason;
    }

    public void setCode(String code) {
        this.code = code;
    }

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

    /**
     * Not checked against startTime, so an end earlier than the start, or an empty string, is
     * stored as given.
     */
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public void setSupplierProvinceName(String supplierProvinceName) {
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

    /**
     * Only this setter changes updateAt; the other setters do not refresh it, so it holds whatever
     * value was last passed here.
     */
    public void setUpdateAt(String updateAt) {
        this.updateAt = updateAt;
    }

    /**
     * This is the entry point for the goods lines. It may return null, and each element's
     * getSupplierGoods may also be null, so a walk such as
     * getContractGoods().get(0).getSupplierGoods().getBrand() needs a check at every step.
     */
    public List<ContractGoodsBean> getContractGoods() {
        return contractGoods;
    }

    /**
     * Replaces the whole list rather than merging lines. For example, passing a two-line list
     * after a five-line one leaves exactly two lines.
     */
    public void setContractGoods(List<ContractGoodsBean> contractGoods) {
        this.contractGoods = contractGoods;
    }

    /**
     * Represents one goods line of the contract. As a static nested class it needs no enclosing
     * instance, so new ContractDetails.ContractGoodsBean() works on its own. Nothing links a line
     * back to the contract holding it except the contractId and contract fields, and both are set
     * independently.
     */
    public static class ContractGoodsBean {

        /**
         * Repeats identifiers already held on the outer contract. Each copy is set on its own, and
         * nothing here checks that it matches the parent's.
         */
        private String buyerId;
        private String buyerName;
        /**
         * Typed Object here, whereas the outer class types its field of the same name as List<?>,
         * so moving a value from one to the other needs a cast.
         */
        private Object changeContracts;
        private Object contract;
        private String contractId;
        /**
         * Defaults to 0 when never set, which cannot be told apart from an explicit zero. As an
         * int it cannot go above 2147483647; a larger count wraps negative in any arithmetic done
         * before setting it.
         */
        private int contractNum;
        /**
         * Binary doubles cannot hold most decimal fractions exactly: for example, 0.1 + 0.2
         * evaluates to 0.30000000000000004. Sums of these price fields may therefore need rounding
         * before they are displayed or compared for equality.
         */
        private double discountPrice;
        /**
         * Held as text while the prices are doubles. Nothing here derives discountPrice from price
         * and this rate, so all three are set independently and can disagree.
         */
        private String discountRate;
        private String id;
        private boolean isAbolish;
        private boolean isPool;
        private String mainContractId;
        /**
         * newPrice is Object while price is a double, so reading it needs a type check. An unset
         * newPrice reads as null, whereas an unset price reads as 0.0.
         */
        private Object newId;
        private Object newPrice;
        private double price;
        private double sellPrice;
        private Object showCode;
        private Object showName;
        private Object standardGoods;
        private String standardGoodsCode;
        private String state;
        /**
         * This is the line's only typed child and is null until set. The parallel supplierGoodsId
         * string is stored separately and is not checked against supplierGoods.getId().
         */
        private SupplierGoodsBean supplierGoods;
        private String supplierGoodsId;
        private String supplierId;
        private String supplierName;
        private Object thirdId;
        private String thirdName;

        public String getBuyerId() {
            return buyerId;
        }

        public String getBuyerName() {
            return buyerName;
        }

        public Object getChangeContracts() {
            return changeContracts;
        }

        public Object getContract() {
            return contract;
        }

        public String getContractId() {
            return contractId;
        }

        public int getContractNum() {
            return contractNum;
        }

        public double getDiscountPrice() {
            return discountPrice;
        }

        public String getDiscountRate() {
            return discountRate;
        }

        public String getId() {
            return id;
        }

        public String getMainContractId() {
            return mainContractId;
        }

        public Object getNewId() {
            return newId;
        }

        public Object getNewPrice() {
            return newPrice;
        }

        public double getPrice() {
            return price;
        }

        /**
         * The double field is auto-boxed on return, so callers receive a Double typed as Object.
         * For example, a stored 12.5 comes back as Double 12.5 and must be cast or unboxed before
         * any arithmetic.
         */
        public Object getSellPrice() {
            return sellPrice;
        }

        public Object getShowCode() {
            return showCode;
        }

        public Object getShowName() {
            return showName;
        }

        public Object getStandardGoods() {
            return standardGoods;
        }

        public String getStandardGoodsCode() {
            return standardGoodsCode;
        }

        public String getState() {
            return state;
        }

        public SupplierGoodsBean getSupplierGoods() {
            return supplierGoods;
        }

        public String getSupplierGoodsId() {
            return supplierGoodsId;
        }

        public String getSupplierId() {
            return supplierId;
        }

        public String getSupplierName() {
            return supplierName;
        }

        public Object getThirdId() {
            return thirdId;
        }

        public String getThirdName() {
            return thirdName;
        }

        public boolean isIsAbolish() {
            return isAbolish;
        }

        /**
         * This flag is stored apart from ContractDetails.isPool and SupplierGoodsBean.isPool, so
         * reading one says nothing about the others.
         */
        public boolean isIsPool() {
            return isPool;
        }

        public void setBuyerId(String buyerId) {
            this.buyerId = buyerId;
        }

        public void setBuyerName(String buyerName) {
            this.buyerName = buyerName;
        }

        public void setChangeContracts(Object changeContracts) {
            this.changeContracts = changeContracts;
        }

        public void setContract(Object contract) {
            this.contract = contract;
        }

        public void setContractId(String contractId) {
            this.contractId = contractId;
        }

        /**
         * Performs no range check: zero and negative counts are stored as given.
         */
        public void setContractNum(int contractNum) {
            this.contractNum = contractNum;
        }

        /**
         * Performs no check against price. NaN, infinities and values above price are all stored
         * unchanged.
         */
        public void setDiscountPrice(double discountPrice) {
            this.discountPrice = discountPrice;
        }

        public void setDiscountRate(String discountRate) {
            this.discountRate = discountRate;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsAbolish(boolean isAbolish) {
            this.isAbolish = isAbolish;
        }

        public void setIsPool(boolean isPool) {
            this.isPool = isPool;
        }

        public void setMainContractId(String mainContractId) {
            this.mainContractId = mainContractId;
        }

        public void setNewId(Object newId) {
            this.newId = newId;
        }

        public void setNewPrice(Object newPrice) {
            this.newPrice = newPrice;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        /**
         * Takes a primitive double. Passing a Double that is null unboxes at the call and throws
         * NullPointerException before this method runs.
         */
        public void setSellPrice(double sellPrice) {
            this.sellPrice = sellPrice;
        }

        public void setShowCode(Object showCode) {
            this.showCode = showCode;
        }

        public void setShowName(Object showName) {
            this.showName = showName;
        }

        public void setStandardGoods(Object standardGoods) {
            this.standardGoods = standardGoods;
        }

        public void setStandardGoodsCode(String standardGoodsCode) {
            this.standardGoodsCode = standardGoodsCode;
        }

        public void setState(String state) {
            this.state = state;
        }

        /**
         * Keeps the given reference. If the same SupplierGoodsBean is attached to several lines, a
         * change made through one line is seen through all of them.
         */
        public void setSupplierGoods(SupplierGoodsBean supplierGoods) {
            this.supplierGoods = supplierGoods;
        }

        public void setSupplierGoodsId(String supplierGoodsId) {
            this.supplierGoodsId = supplierGoodsId;
        }

        public void setSupplierId(String supplierId) {
            this.supplierId = supplierId;
        }

        public void setSupplierName(String supplierName) {
            this.supplierName = supplierName;
        }

        public void setThirdId(Object thirdId) {
            this.thirdId = thirdId;
        }

        public void setThirdName(String thirdName) {
            this.thirdName = thirdName;
        }

        /**
         * Holds the goods record attached to one goods line, two levels below the contract. Its
         * only typed children are one rights record and one aptitude record; the rest are Strings,
         * primitives or untyped Objects, each stored as given.
         */
        public static class SupplierGoodsBean {

            /**
             * Its accessors are named getMaterialType and setMaterialType, so bean introspection
             * reports the property as materialType regardless of how the field itself is spelled.
             */
            private Object MaterialType;
            /**
             * Counts such as applyNum, stock and successApplyNum are Strings, so adding to them
             * needs parsing. Integer.parseInt throws NumberFormatException on null, empty or
             * non-digit text.
             */
            private String applyNum;
            private String baseMaterialCode;
            private Object baseMaterialName;
            private String baseStandardGoodsCode;
            private String baseSupplierGoodsId;
            private String brand;
            private Object buyerGoodsCode;
            private Object buyerGoodsContrast;
            private Object buyerGoodsName;
            private Object code;
            /**
             * Shares its name with the outer List<ContractGoodsBean> field but is typed Object and
             * held separately. Nothing here links it to the line that owns this record.
             */
            private Object contractGoods;
            private Object contractPrice;
            private String customCode;
            private String id;
            /**
             * These flags are stored values, not computed ones. isAptitudeExpired is not derived
             * from the aptitude record's endTime or isEffective, and isRightExpired is not derived
             * from the rights record, so they can disagree with those dates.
             */
            private boolean isAptitudeExpired;
            private boolean isBlacklist;
            private boolean isDelete;
            private boolean isInitStock;
            private boolean isPool;
            private boolean isRightExpired;
            /**
             * Unlike the neighbouring flags, this one is Object, so it may be null or any type.
             * Test it with instanceof Boolean before unboxing, because casting and unboxing a null
             * throws NullPointerException.
             */
            private Object isSupplierPass;
            private boolean isTry;
            private String manufacturer;
            private String manufacturerId;
            private String materialTypeCode;
            private Object materialTypeName;
            private String name;
            private Object ordersNum;
            private Object pictrues;
            /**
             * Typed Object here, whereas ContractGoodsBean.price is a double. The two are separate
             * fields and are not kept equal.
             */
            private Object price;
            private Object remarks;
            private Object salesNum;
            private String sepecification;
            private String shelve;
            private Object showCode;
            private Object showName;
            private StandardGoodsAptitudeBean standardGoodsAptitude;
            private String standardGoodsCode;
            private String status;
            private String stock;
            private String successApplyNum;
            private Object supplierGoodsCode;
            private Object supplierGoodsName;
            private Object supplierGoodsPictrueses;
            private Object supplierGoodsPrice;
            private Object supplierGoodsPriceses;
            /**
             * Holds a single typed rights record. The separate supplierGoodsRights field is Object
             * and is neither derived from nor synchronised with this one.
             */
            private SupplierGoodsRightBean supplierGoodsRight;
            private Object supplierGoodsRights;
            private String supplierId;
            private String supplierName;
            private Object tag;
            private Object tryNumNow;
            private String tryNumPeople;
            private Object tryNumTotal;
            private String unit;
            /**
             * Unlike the other flags, this one is accessed through isUpdateGoodsRight and
             * setUpdateGoodsRight. Bean introspection therefore names its property
             * updateGoodsRight, while the others keep their is prefix, as isPool does from
             * isIsPool and setIsPool.
             */
            private boolean isUpdateGoodsRight;

            public Object getMaterialType() {
                return MaterialType;
            }

            public String getApplyNum() {
                return applyNum;
            }

            public String getBaseMaterialCode() {
                return baseMaterialCode;
            }

            public Object getBaseMaterialName() {
                return baseMaterialName;
            }

            public String getBaseStandardGoodsCode() {
                return baseStandardGoodsCode;
            }

            public String getBaseSupplierGoodsId() {
                return baseSupplierGoodsId;
            }

            public String getBrand() {
                return brand;
            }

            public Object getBuyerGoodsCode() {
                return buyerGoodsCode;
            }

            public Object getBuyerGoodsContrast() {
                return buyerGoodsContrast;
            }

            public Object getBuyerGoodsName() {
                return buyerGoodsName;
            }

            public Object getCode() {
                return code;
            }

            public Object getContractGoods() {
                return contractGoods;
            }

            public Object getContractPrice() {
                return contractPrice;
            }

            public String getCustomCode() {
                return customCode;
            }

            public String getId() {
                return id;
            }

            /**
             * Returns the raw stored value, which may be null, a Boolean or anything else that was
             * set.
             */
            public Object getIsSupplierPass() {
                return isSupplierPass;
            }

            public String getManufacturer() {
                return manufacturer;
            }

            public String getManufacturerId() {
                return manufacturerId;
            }

            public String getMaterialTypeCode() {
                return materialTypeCode;
            }

            public Object getMaterialTypeName() {
                return materialTypeName;
            }

            public String getName() {
                return name;
            }

            public Object getOrdersNum() {
                return ordersNum;
            }

            public Object getPictrues() {
                return pictrues;
            }

            /**
             * Returns Object. A caller expecting a number should test it with instanceof Number
             * before calling doubleValue(), since a String or null may be stored here.
             */
            public Object getPrice() {
                return price;
            }

            public Object getRemarks() {
                return remarks;
            }

            public Object getSalesNum() {
                return salesNum;
            }

            public String getSepecification() {
                return sepecification;
            }

            public String getShelve() {
                return shelve;
            }

            public Object getShowCode() {
                return showCode;
            }

            public Object getShowName() {
                return showName;
            }

            /**
             * Returns the aptitude child or null. The child's isEffective and endTime are
             * independent of this record's isAptitudeExpired flag.
             */
            public StandardGoodsAptitudeBean getStandardGoodsAptitude() {
                return standardGoodsAptitude;
            }

            public String getStandardGoodsCode() {
                return standardGoodsCode;
            }

            public String getStatus() {
                return status;
            }

            public String getStock() {
                return stock;
            }

            public String getSuccessApplyNum() {
                return successApplyNum;
            }

            public Object getSupplierGoodsCode() {
                return supplierGoodsCode;
            }

            public Object getSupplierGoodsName() {
                return supplierGoodsName;
            }

            public Object getSupplierGoodsPictrueses() {
                return supplierGoodsPictrueses;
            }

            public Object getSupplierGoodsPrice() {
                return supplierGoodsPrice;
            }

            public Object getSupplierGoodsPriceses() {
                return supplierGoodsPriceses;
            }

            /**
             * Returns the typed rights child, or null if it was never set; it is unrelated to
             * whatever getSupplierGoodsRights returns.
             */
            public SupplierGoodsRightBean getSupplierGoodsRight() {
                return supplierGoodsRight;
            }

            public Object getSupplierGoodsRights() {
                return supplierGoodsRights;
            }

            public String getSupplierId() {
                return supplierId;
            }

            public String getSupplierName() {
                return supplierName;
            }

            public Object getTag() {
                return tag;
            }

            public Object getTryNumNow() {
                return tryNumNow;
            }

            public String getTryNumPeople() {
                return tryNumPeople;
            }

            public Object getTryNumTotal() {
                return tryNumTotal;
            }

            public String getUnit() {
                return unit;
            }

            public boolean isIsAptitudeExpired() {
                return isAptitudeExpired;
            }

            public boolean isIsBlacklist() {
                return isBlacklist;
            }

            public boolean isIsDelete() {
                return isDelete;
            }

            public boolean isIsInitStock() {
                return isInitStock;
            }

            public boolean isIsPool() {
                return isPool;
            }

            public boolean isIsRightExpired() {
                return isRightExpired;
            }

            public boolean isIsTry() {
                return isTry;
            }

            public boolean isUpdateGoodsRight() {
                return isUpdateGoodsRight;
            }

            public void setMaterialType(Object MaterialType) {
                this.MaterialType = MaterialType;
            }

            public void setApplyNum(String applyNum) {
                this.applyNum = applyNum;
            }

            public void setBaseMaterialCode(String baseMaterialCode) {
                this.baseMaterialCode = baseMaterialCode;
            }

            public void setBaseMaterialName(Object baseMaterialName) {
                this.baseMaterialName = baseMaterialName;
            }

            public void setBaseStandardGoodsCode(String baseStandardGoodsCode) {
                this.baseStandardGoodsCode = baseStandardGoodsCode;
            }

            public void setBaseSupplierGoodsId(String baseSupplierGoodsId) {
                this.baseSupplierGoodsId = baseSupplierGoodsId;
            }

            public void setBrand(String brand) {
                this.brand = brand;
            }

            public void setBuyerGoodsCode(Object buyerGoodsCode) {
                this.buyerGoodsCode = buyerGoodsCode;
            }

            public void setBuyerGoodsContrast(Object buyerGoodsContrast) {
                this.buyerGoodsContrast = buyerGoodsContrast;
            }

            public void setBuyerGoodsName(Object buyerGoodsName) {
                this.buyerGoodsName = buyerGoodsName;
            }

            public void setCode(Object code) {
                this.code = code;
            }

            public void setContractGoods(Object contractGoods) {
                this.contractGoods = contractGoods;
            }

            public void setContractPrice(Object contractPrice) {
                this.contractPrice = contractPrice;
            }

            public void setCustomCode(String customCode) {
                this.customCode = customCode;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIsAptitudeExpired(boolean isAptitudeExpired) {
                this.isAptitudeExpired = isAptitudeExpired;
            }

            public void setIsBlacklist(boolean isBlacklist) {
                this.isBlacklist = isBlacklist;
            }

            public void setIsDelete(boolean isDelete) {
                this.isDelete = isDelete;
            }

            public void setIsInitStock(boolean isInitStock) {
                this.isInitStock = isInitStock;
            }

            public void setIsPool(boolean isPool) {
                this.isPool = isPool;
            }

            public void setIsRightExpired(boolean isRightExpired) {
                this.isRightExpired = isRightExpired;
            }

            public void setIsSupplierPass(Object isSupplierPass) {
                this.isSupplierPass = isSupplierPass;
            }

            public void setIsTry(boolean isTry) {
                this.isTry = isTry;
            }

            public void setManufacturer(String manufacturer) {
                this.manufacturer = manufacturer;
            }

            public void setManufacturerId(String manufacturerId) {
                this.manufacturerId = manufacturerId;
            }

            public void setMaterialTypeCode(String materialTypeCode) {
                this.materialTypeCode = materialTypeCode;
            }

            public void setMaterialTypeName(Object materialTypeName) {
                this.materialTypeName = materialTypeName;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setOrdersNum(Object ordersNum) {
                this.ordersNum = ordersNum;
            }

            public void setPictrues(Object pictrues) {
                this.pictrues = pictrues;
            }

            /**
             * Accepts any object, so a String and a Double are both stored without error, and the
             * reader must handle either.
             */
            public void setPrice(Object price) {
                this.price = price;
            }

            public void setRemarks(Object remarks) {
                this.remarks = remarks;
            }

            public void setSalesNum(Object salesNum) {
                this.salesNum = salesNum;
            }

            public void setSepecification(String sepecification) {
                this.sepecification = sepecification;
            }

            public void setShelve(String shelve) {
                this.shelve = shelve;
            }

            public void setShowCode(Object showCode) {
                this.showCode = showCode;
            }

            public void setShowName(Object showName) {
                this.showName = showName;
            }

            /**
             * Only stores the reference; replacing the aptitude does not reset or recompute
             * isAptitudeExpired.
             */
            public void setStandardGoodsAptitude(StandardGoodsAptitudeBean standardGoodsAptitude) {
                this.standardGoodsAptitude = standardGoodsAptitude;
            }

            public void setStandardGoodsCode(String standardGoodsCode) {
                this.standardGoodsCode = standardGoodsCode;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            /**
             * Performs no parsing or check, so any text, including an empty string or null, is
             * stored.
             */
            public void setStock(String stock) {
                this.stock = stock;
            }

            public void setSuccessApplyNum(String successApplyNum) {
                this.successApplyNum = successApplyNum;
            }

            public void setSupplierGoodsCode(Object supplierGoodsCode) {
                this.supplierGoodsCode = supplierGoodsCode;
            }

            public void setSupplierGoodsName(Object supplierGoodsName) {
                this.supplierGoodsName = supplierGoodsName;
            }

            public void setSupplierGoodsPictrueses(Object supplierGoodsPictrueses) {
                this.supplierGoodsPictrueses = supplierGoodsPictrueses;
            }

            public void setSupplierGoodsPrice(Object supplierGoodsPrice) {
                this.supplierGoodsPrice = supplierGoodsPrice;
            }

            public void setSupplierGoodsPriceses(Object supplierGoodsPriceses) {
                this.supplierGoodsPriceses = supplierGoodsPriceses;
            }

            /**
             * Leaves supplierGoodsRights and isRightExpired untouched; each must be set separately
             * when the rights record changes.
             */
            public void setSupplierGoodsRight(SupplierGoodsRightBean supplierGoodsRight) {
                this.supplierGoodsRight = supplierGoodsRight;
            }

            public void setSupplierGoodsRights(Object supplierGoodsRights) {
                this.supplierGoodsRights = supplierGoodsRights;
            }

            public void setSupplierId(String supplierId) {
                this.supplierId = supplierId;
            }

            public void setSupplierName(String supplierName) {
                this.supplierName = supplierName;
            }

            public void setTag(Object tag) {
                this.tag = tag;
            }

            public void setTryNumNow(Object tryNumNow) {
                this.tryNumNow = tryNumNow;
            }

            public void setTryNumPeople(String tryNumPeople) {
                this.tryNumPeople = tryNumPeople;
            }

            public void setTryNumTotal(Object tryNumTotal) {
                this.tryNumTotal = tryNumTotal;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            /**
             * Writes the isUpdateGoodsRight field even though the method name omits Is. Code
             * searching for setIsUpdateGoodsRight will not find it.
             */
            public void setUpdateGoodsRight(boolean isUpdateGoodsRight) {
                this.isUpdateGoodsRight = isUpdateGoodsRight;
            }

            /**
             * Represents the rights record hung from one SupplierGoodsBean, with its own audit
             * fields, dates and path, none of which is interpreted here. Its supplierId and
             * supplierName are Object while the parent's are String, so copying between them needs
             * a conversion.
             */
            public static class SupplierGoodsRightBean {

                private String auditPersonId;
                private String auditReason;
                private String auditState;
                private String auditTime;
                private String authorizer;
                private Object baseSupplierGoods;
                private String baseSupplierGoodsId;
                /**
                 * Not derived from startTime and endTime. All three are set independently, so a
                 * day count and a date range can disagree.
                 */
                private Object effectiveDays;
                private String endTime;
                private String id;
                /**
                 * An Object kept alongside the String id field. The two are set separately and
                 * nothing relates them.
                 */
                private Object ids;
                private boolean isMajor;
                private Object name;
                /**
                 * Stored as text with no check that it is well formed or that anything exists at
                 * it.
                 */
                private String path;
                private String startTime;
                private Object supplierId;
                private Object supplierName;

                public String getAuditPersonId() {
                    return auditPersonId;
                }

                public String getAuditReason() {
                    return auditReason;
                }

                public String getAuditState() {
                    return auditState;
                }

                public String getAuditTime() {
                    return auditTime;
                }

                public String getAuthorizer() {
                    return authorizer;
                }

                public Object getBaseSupplierGoods() {
                    return baseSupplierGoods;
                }

                public String getBaseSupplierGoodsId() {
                    return baseSupplierGoodsId;
                }

                public Object getEffectiveDays() {
                    return effectiveDays;
                }

                public String getEndTime() {
                    return endTime;
                }

                public String getId() {
                    return id;
                }

                public Object getIds() {
                    return ids;
                }

                public Object getName() {
                    return name;
                }

                public String getPath() {
                    return path;
                }

                public String getStartTime() {
                    return startTime;
                }

                public Object getSupplierId() {
                    return supplierId;
                }

                public Object getSupplierName() {
                    return supplierName;
                }

                /**
                 * Together with setIsMajor, this getter gives bean introspection a property named
                 * isMajor; the getter and setter types match, so it is readable and writable.
                 */
                public boolean isIsMajor() {
                    return isMajor;
                }

                public void setAuditPersonId(String auditPersonId) {
                    this.auditPersonId = auditPersonId;
                }

                public void setAuditReason(String auditReason) {
                    this.auditReason = auditReason;
                }

                public void setAuditState(String auditState) {
                    this.auditState = auditState;
                }

                public void setAuditTime(String auditTime) {
                    this.auditTime = auditTime;
                }

                public void setAuthorizer(String authorizer) {
                    this.authorizer = authorizer;
                }

                public void setBaseSupplierGoods(Object baseSupplierGoods) {
                    this.baseSupplierGoods = baseSupplierGoods;
                }

                public void setBaseSupplierGoodsId(String baseSupplierGoodsId) {
                    this.baseSupplierGoodsId = baseSupplierGoodsId;
                }

                /**
                 * Accepts any type, so an Integer, a String or null are all stored exactly as
                 * given.
                 */
                public void setEffectiveDays(Object effectiveDays) {
                    this.effectiveDays = effectiveDays;
                }

                public void setEndTime(String endTime) {
                    this.endTime = endTime;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setIds(Object ids) {
                    this.ids = ids;
                }

                public void setIsMajor(boolean isMajor) {
                    this.isMajor = isMajor;
                }

                public void setName(Object name) {
                    this.name = name;
                }

                public void setPath(String path) {
                    this.path = path;
                }

                public void setStartTime(String startTime) {
                    this.startTime = startTime;
                }

                public void setSupplierId(Object supplierId) {
                    this.supplierId = supplierId;
                }

                public void setSupplierName(Object supplierName) {
                    this.supplierName = supplierName;
                }
            }

            /**
             * Represents the aptitude child of a SupplierGoodsBean, with its own identifiers,
             * dates and operator. Every field except isEffective is a String, so timestamps stay
             * unparsed. Its baseStandardGoodsCode is a separate copy from the parent's field of
             * the same name.
             */
            public static class StandardGoodsAptitudeBean {

                private String aptitudeName;
                private String aptitudeNumber;
                private String aptitudeType;
                private String baseStandardGoodsCode;
                private String createAt;
                private String endTime;
                private String id;
                /**
                 * Stored, not computed: it is not checked against startTime or endTime, so an
                 * endTime already past can sit beside true.
                 */
                private boolean isEffective;
                private String operatorId;
                private String path;
                private String startTime;
                private String updateAt;

                public String getAptitudeName() {
                    return aptitudeName;
                }

                public String getAptitudeNumber() {
                    return aptitudeNumber;
                }

                public String getAptitudeType() {
                    return aptitudeType;
                }

                public String getBaseStandardGoodsCode() {
                    return baseStandardGoodsCode;
                }

                public String getCreateAt() {
                    return createAt;
                }

                public String getEndTime() {
                    return endTime;
                }

                public String getId() {
                    return id;
                }

                public String getOperatorId() {
                    return operatorId;
                }

                public String getPath() {
                    return path;
                }

                public String getStartTime() {
                    return startTime;
                }

                public String getUpdateAt() {
                    return updateAt;
                }

                /**
                 * Returns false when never set, which is indistinguishable from an explicit false.
                 */
                public boolean isIsEffective() {
                    return isEffective;
                }

                public void setAptitudeName(String aptitudeName) {
                    this.aptitudeName = aptitudeName;
                }

                public void setAptitudeNumber(String aptitudeNumber) {
                    this.aptitudeNumber = aptitudeNumber;
                }

                public void setAptitudeType(String aptitudeType) {
                    this.aptitudeType = aptitudeType;
                }

                public void setBaseStandardGoodsCode(String baseStandardGoodsCode) {
                    this.baseStandardGoodsCode = baseStandardGoodsCode;
                }

                public void setCreateAt(String createAt) {
                    this.createAt = createAt;
                }

                /**
                 * Performs no format check and no comparison with startTime, so an end before the
                 * start is stored as given.
                 */
                public void setEndTime(String endTime) {
                    this.endTime = endTime;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setIsEffective(boolean isEffective) {
                    this.isEffective = isEffective;
                }

                public void setOperatorId(String operatorId) {
                    this.operatorId = operatorId;
                }

                public void setPath(String path) {
                    this.path = path;
                }

                public void setStartTime(String startTime) {
                    this.startTime = startTime;
                }

                /**
                 * As with the outer class, only this setter changes updateAt, so it is not
                 * refreshed when other fields of this record are set.
                 */
                public void setUpdateAt(String updateAt) {
                    this.updateAt = updateAt;
                }
            }
        }
    }
}
