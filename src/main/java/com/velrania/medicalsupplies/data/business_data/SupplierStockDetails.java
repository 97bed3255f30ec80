/*
 * Holds one supplier goods record as plain nested objects. The outer class wraps a single
 * DataBean. DataBean carries scalar fields and flags, plus references to nested static types for
 * standard goods, pictures, goods rights with their chains, supplier goods entries and aptitudes.
 * No method computes, checks or converts anything: each getter returns the field as stored, and
 * each setter assigns the passed value, lists included, by reference. Calls need no order, but any
 * field never set stays null, false or 0.
 */
package com.velrania.medicalsupplies.data.business_data;

import java.util.List;

public class SupplierStockDetails {

    /**
     * Null until setData is called, so a chain such as getData().getName() needs a null check
     * first or it throws NullPointerException.
     */
    private DataBean data;

    /**
     * Returns the stored DataBean itself rather than a copy, so changes made through it are seen
     * by every holder of this object.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole payload reference; passing null clears it, and later getData calls return
     * null.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Per-record payload. Its fields use three kinds of typing: String for most text and codes,
     * primitive boolean for the flags, and Object for a group of values whose shape is not fixed
     * here.
     */
    public static class DataBean {

        /**
         * Identifiers and codes in DataBean are Strings, so comparing them needs equals rather
         * than ==.
         */
        private String id;
        private String status;
        private String customName;
        private String alias;
        private String name;
        /**
         * Declared as Object, like logistics, salesNum, cityCode, unitId, sepecification,
         * packingUnit, standardGoodsCode and supplierGoodsRight. The compiler gives no guarantee
         * of what they hold, so a cast such as (String) getLogisticsId() can throw
         * ClassCastException; test with instanceof first.
         */
        private Object logisticsId;
        private Object logistics;
        /**
         * Kept as an unparsed String. The nested BaseStandardGoods has its own packingModels
         * field, and nothing here keeps the two equal.
         */
        private String packingModels;
        /**
         * createAt and updateAt are plain Strings with no imposed format, so ordering or comparing
         * them as times needs parsing by the caller.
         */
        private String createAt;
        private String updateAt;
        private String unit;
        private Object salesNum;
        private Object cityCode;
        private Object unitId;
        private String manufacturer;
        private Object sepecification;
        private Object packingUnit;
        /**
         * baseStandardGoodsCode is a String while standardGoodsCode is an Object. The same-named
         * fields in SupplierGoodsesBean are both String.
         */
        private String baseStandardGoodsCode;
        private Object standardGoodsCode;
        private String brand;
        private String brandId;
        private String manufacturerId;
        private String baseMaterialCode;
        private String materialTypeCode;
        /**
         * The eight flags are primitive boolean, so an unset flag reads as false and cannot be
         * told apart from an explicit false. SupplierGoodsesBean differs: its delete flag is a
         * Boolean that can be null.
         */
        private boolean isSupplierPass;
        private boolean isInit;
        private boolean isBlacklist;
        private boolean isDelete;
        private boolean isAptitudeExpired;
        private boolean isRightExpired;
        private boolean isTry;
        private boolean isUpdateGoodsRight;
        /**
         * History entries reuse StandardGoodsAptitudeBean, the same type as the single
         * standardGoodsAptitude field, so current and past aptitudes share one shape.
         */
        private List<StandardGoodsAptitudeBean> standardGoodsAptitudeHistorys;
        private BaseStandardGoods baseStandardGoods;
        /**
         * supplierGoodsPictrueses and productNoPictures hold types that have the same id and path
         * fields. They are distinct classes, though, so a list of one cannot be assigned to a
         * field of the other.
         */
        private List<SupplierGoodsPictrueses> supplierGoodsPictrueses;
        private List<ProductNoPictures> productNoPictures;
        private List<SupplierGoodsRightsBean> supplierGoodsRights;
        private List<SupplierGoodsesBean> supplierGoodses;
        /**
         * This singular supplierGoodsRight is an Object kept apart from the typed
         * supplierGoodsRights list; setting one does not affect the other.
         */
        private Object supplierGoodsRight;
        private StandardGoodsAptitudeBean standardGoodsAptitude;
        private String lore;
        private String goodsInfo;
        private String goodsParam;
        private String manufacturerIntro;
        private String supplierId;
        private String supplierName;

        public String getAlias() {
            return alias;
        }

        public String getBaseMaterialCode() {
            return baseMaterialCode;
        }

        public BaseStandardGoods getBaseStandardGoods() {
            return baseStandardGoods;
        }

        public String getBaseStandardGoodsCode() {
            return baseStandardGoodsCode;
        }

        public String getBrand() {
            return brand;
        }

        public String getBrandId() {
            return brandId;
        }

        public Object getCityCode() {
            return cityCode;
        }

        public String getCreateAt() {
            return createAt;
        }

        public String getCustomName() {
            return customName;
        }

        public String getGoodsInfo() {
            return goodsInfo;
        }

        public String getGoodsParam() {
            return goodsParam;
        }

        public String getId() {
            return id;
        }

        /**
         * Boolean accessors are named isIs plus the field name because the fields themselves start
         * with is. By the JavaBeans naming rule, isIsAptitudeExpired exposes a property called
         * isAptitudeExpired, so renaming either the field or the accessor changes that property
         * name.
         */
        public boolean isIsAptitudeExpired() {
            return isAptitudeExpired;
        }

        public boolean isIsBlacklist() {
            return isBlacklist;
        }

        public boolean isIsDelete() {
            return isDelete;
        }

        public boolean isIsInit() {
            return isInit;
        }

        public boolean isIsRightExpired() {
            return isRightExpired;
        }

        public boolean isIsSupplierPass() {
            return isSupplierPass;
        }

        public boolean isIsTry() {
            return isTry;
        }

        public boolean isIsUpdateGoodsRight() {
            return isUpdateGoodsRight;
        }

        public Object getLogistics() {
            return logistics;
        }

        public Object getLogisticsId() {
            return logisticsId;
        }

        public String getLore() {
            return lore;
        }

        public String getManufacturer() {
            return manufacturer;
        }

        public String getManufacturerId() {
            return manufacturerId;
        }

        public String getManufacturerIntro() {
            return manufacturerIntro;
        }

        public String getMaterialTypeCode() {
            return materialTypeCode;
        }

        public String getName() {
            return name;
        }

        public String getPackingModels() {
            return packingModels;
        }

        public Object getPackingUnit() {
            return packingUnit;
        }

        /**
         * Returns the stored list itself, not a copy, so adding to or removing from it alters this
         * record; returns null if never set.
         */
        public List<ProductNoPictures> getProductNoPictures() {
            return productNoPictures;
        }

        public Object getSalesNum() {
            return salesNum;
        }

        public Object getSepecification() {
            return sepecification;
        }

        public StandardGoodsAptitudeBean getStandardGoodsAptitude() {
            return standardGoodsAptitude;
        }

        /**
         * Returns the stored history list or null. Entry order is whatever the setter's caller
         * supplied, since nothing here sorts it.
         */
        public List<StandardGoodsAptitudeBean> getStandardGoodsAptitudeHistorys() {
            return standardGoodsAptitudeHistorys;
        }

        public Object getStandardGoodsCode() {
            return standardGoodsCode;
        }

        public String getStatus() {
            return status;
        }

        public List<SupplierGoodsPictrueses> getSupplierGoodsPictrueses() {
            return supplierGoodsPictrueses;
        }

        public Object getSupplierGoodsRight() {
            return supplierGoodsRight;
        }

        public List<SupplierGoodsRightsBean> getSupplierGoodsRights() {
            return supplierGoodsRights;
        }

        /**
         * Returns the live list of SupplierGoodsesBean entries; each entry's delete flag may be
         * null.
         */
        public List<SupplierGoodsesBean> getSupplierGoodses() {
            return supplierGoodses;
        }

        public String getSupplierId() {
            return supplierId;
        }

        public String getSupplierName() {
            return supplierName;
        }

        public String getUnit() {
            return unit;
        }

        public Object getUnitId() {
            return unitId;
        }

        public String getUpdateAt() {
            return updateAt;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public void setBaseMaterialCode(String baseMaterialCode) {
            this.baseMaterialCode = baseMaterialCode;
        }

        public void setBaseStandardGoods(BaseStandardGoods baseStandardGoods) {
            this.baseStandardGoods = baseStandardGoods;
        }

        public void setBaseStandardGoodsCode(String baseStandardGoodsCode) {
            this.baseStandardGoodsCode = baseStandardGoodsCode;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public void setBrandId(String brandId) {
            this.brandId = brandId;
        }

        public void setCityCode(Object cityCode) {
            this.cityCode = cityCode;
        }

        public void setCreateAt(String createAt) {
            this.createAt = createAt;
        }

        public void setCustomName(String customName) {
            this.customName = customName;
        }

        public void setGoodsInfo(String goodsInfo) {
            this.goodsInfo = goodsInfo;
        }

        public void setGoodsParam(String goodsParam) {
            this.goodsParam = goodsParam;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Setters store the value as given, with no checks. Every flag setter is named setIs plus
         * the rest of the field name, pairing with the isIs getter to form one bean property.
         */
        public void setIsAptitudeExpired(boolean isAptitudeExpired) {
            this.isAptitudeExpired = isAptitudeExpired;
        }

        public void setIsBlacklist(boolean isBlacklist) {
            this.isBlacklist = isBlacklist;
        }

        public void setIsDelete(boolean isDelete) {
            this.isDelete = isDelete;
        }

        public void setIsInit(boolean isInit) {
            this.isInit = isInit;
        }

        public void setIsRightExpired(boolean isRightExpired) {
            this.isRightExpired = isRightExpired;
        }

        public void setIsSupplierPass(boolean isSupplierPass) {
            this.isSupplierPass = isSupplierPass;
        }

        public void setIsTry(boolean isTry) {
            this.isTry = isTry;
        }

        public void setIsUpdateGoodsRight(boolean isUpdateGoodsRight) {
            this.isUpdateGoodsRight = isUpdateGoodsRight;
        }

        public void setLogistics(Object logistics) {
            this.logistics = logistics;
        }

        public void setLogisticsId(Object logisticsId) {
            this.logisticsId = logisticsId;
        }

        public void setLore(String lore) {
            this.lore = lore;
        }

        public void setManufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
        }

        public void setManufacturerId(String manufacturerId) {
            this.manufacturerId = manufacturerId;
        }

        public void setManufacturerIntro(String manufacturerIntro) {
            this.manufacturerIntro = manufacturerIntro;
        }

        public void setMaterialTypeCode(String materialTypeCode) {
            this.materialTypeCode = materialTypeCode;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPackingModels(String packingModels) {
            this.packingModels = packingModels;
        }

        public void setPackingUnit(Object packingUnit) {
            this.packingUnit = packingUnit;
        }

        /**
         * Stores the caller's list reference, so later changes the caller makes to that list show
         * through getProductNoPictures. The same holds for every list setter in DataBean.
         */
        public void setProductNoPictures(List<ProductNoPictures> productNoPictures) {
            this.productNoPictures = productNoPictures;
        }

        public void setSalesNum(Object salesNum) {
            this.salesNum = salesNum;
        }

        /**
         * Accepts any Object, so the runtime type held in sepecification depends entirely on the
         * caller. SupplierGoodsesBean keeps its sepecification as a String.
         */
        public void setSepecification(Object sepecification) {
            this.sepecification = sepecification;
        }

        public void setStandardGoodsAptitude(StandardGoodsAptitudeBean standardGoodsAptitude) {
            this.standardGoodsAptitude = standardGoodsAptitude;
        }

        public void setStandardGoodsAptitudeHistorys(List<StandardGoodsAptitudeBean> standardGoodsAptitudeHistorys) {
            this.standardGoodsAptitudeHistorys = standardGoodsAptitudeHistorys;
        }

        public void setStandardGoodsCode(Object standardGoodsCode) {
            this.standardGoodsCode = standardGoodsCode;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSupplierGoodsPictrueses(List<SupplierGoodsPictrueses> supplierGoodsPictrueses) {
            this.supplierGoodsPictrueses = supplierGoodsPictrueses;
        }

        public void setSupplierGoodsRight(Object supplierGoodsRight) {
            this.supplierGoodsRight = supplierGoodsRight;
        }

        public void setSupplierGoodsRights(List<SupplierGoodsRightsBean> supplierGoodsRights) {
            this.supplierGoodsRights = supplierGoodsRights;
        }

        public void setSupplierGoodses(List<SupplierGoodsesBean> supplierGoodses) {
            this.supplierGoodses = supplierGoodses;
        }

        public void setSupplierId(String supplierId) {
            this.supplierId = supplierId;
        }

        public void setSupplierName(String supplierName) {
            this.supplierName = supplierName;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setUnitId(Object unitId) {
            this.unitId = unitId;
        }

        public void setUpdateAt(String updateAt) {
            this.updateAt = updateAt;
        }

        /**
         * Base standard goods details nested in a DataBean. Its id is a primitive int that reads 0
         * when unset, unlike the String ids elsewhere in this file. weight, volume and validDay
         * are Strings with no unit or number parsing, so arithmetic on them needs a conversion
         * such as Integer.parseInt, which throws NumberFormatException on non-numeric text.
         */
        public static class BaseStandardGoods {

            private int id;
            private String serviceOrganization;
            /**
             * baseMaterialCode and materialTypeCode share names with DataBean fields, but the two
             * copies are set independently.
             */
            private String baseMaterialCode;
            private String baseMaterialName;
            private String materialTypeCode;
            private String materialTypeName;
            private String weight;
            private String volume;
            private String storageDemand;
            private String validDay;
            private String packingModels;
            private String type;

            public String getBaseMaterialCode() {
                return baseMaterialCode;
            }

            public String getBaseMaterialName() {
                return baseMaterialName;
            }

            /**
             * Returns 0 when the id was never set, so 0 cannot tell a missing id from a real one.
             */
            public int getId() {
                return id;
            }

            public String getMaterialTypeCode() {
                return materialTypeCode;
            }

            public String getMaterialTypeName() {
                return materialTypeName;
            }

            public String getPackingModels() {
                return packingModels;
            }

            public String getServiceOrganization() {
                return serviceOrganization;
            }

            public String getStorageDemand() {
                return storageDemand;
            }

            public String getType() {
                return type;
            }

            public String getValidDay() {
                return validDay;
            }

            public String getVolume() {
                return volume;
            }

            public String getWeight() {
                return weight;
            }

            public void setBaseMaterialCode(String baseMaterialCode) {
                this.baseMaterialCode = baseMaterialCode;
            }

            public void setBaseMaterialName(String baseMaterialName) {
                this.baseMaterialName = baseMaterialName;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setMaterialTypeCode(String materialTypeCode) {
                this.materialTypeCode = materialTypeCode;
            }

            public void setMaterialTypeName(String materialTypeName) {
                this.materialTypeName = materialTypeName;
            }

            public void setPackingModels(String packingModels) {
                this.packingModels = packingModels;
            }

            public void setServiceOrganization(String serviceOrganization) {
                this.serviceOrganization = serviceOrganization;
            }

            public void setStorageDemand(String storageDemand) {
                this.storageDemand = storageDemand;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setValidDay(String validDay) {
                this.validDay = validDay;
            }

            public void setVolume(String volume) {
                this.volume = volume;
            }

            public void setWeight(String weight) {
                this.weight = weight;
            }
        }

        /**
         * Pair of id and path strings. It has the same two fields as SupplierGoodsPictrueses, but
         * neither class extends the other.
         */
        public static class ProductNoPictures {
            private String id;
            private String path;

            public String getId() {
                return id;
            }

            public String getPath() {
                return path;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setPath(String path) {
                this.path = path;
            }
        }

        /**
         * One supplier goods entry, held in DataBean's supplierGoodses list.
         */
        public static class SupplierGoodsesBean {

            /**
             * Boxed Boolean, so it has three states: null when unset, true or false. Unboxing it
             * in a condition such as if (getDelete()) throws NullPointerException when it is null.
             */
            private Boolean isDelete;
            private String id;
            private String sepecification;
            private String baseStandardGoodsCode;
            private String standardGoodsCode;

            public String getBaseStandardGoodsCode() {
                return baseStandardGoodsCode;
            }

            /**
             * The accessor pair is getDelete and setDelete rather than isIs-style names, so the
             * bean property is named delete, not isDelete as in DataBean.
             */
            public Boolean getDelete() {
                return isDelete;
            }

            public String getId() {
                return id;
            }

            public String getSepecification() {
                return sepecification;
            }

            public String getStandardGoodsCode() {
                return standardGoodsCode;
            }

            public void setBaseStandardGoodsCode(String baseStandardGoodsCode) {
                this.baseStandardGoodsCode = baseStandardGoodsCode;
            }

            public void setDelete(Boolean isDelete) {
                this.isDelete = isDelete;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setSepecification(String sepecification) {
                this.sepecification = sepecification;
            }

            public void setStandardGoodsCode(String standardGoodsCode) {
                this.standardGoodsCode = standardGoodsCode;
            }
        }

        /**
         * One goods right record with a start and end time and a list of chain entries. startTime
         * and endTime are Strings with no check that start precedes end, and the chain list is
         * null until setGoodsRightChains is called.
         */
        public static class SupplierGoodsRightsBean {

            private String id;
            private String path;
            private String startTime;
            private String endTime;
            private String authorizer;
            private String auditReason;
            private List<GoodsRightChains> goodsRightChains;

            public String getAuditReason() {
                return auditReason;
            }

            public String getAuthorizer() {
                return authorizer;
            }

            public String getEndTime() {
                return endTime;
            }

            /**
             * Returns the live chain list, or null if never set, so callers iterating it need a
             * null check.
             */
            public List<GoodsRightChains> getGoodsRightChains() {
                return goodsRightChains;
            }

            public String getId() {
                return id;
            }

            public String getPath() {
                return path;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setAuditReason(String auditReason) {
                this.auditReason = auditReason;
            }

            public void setAuthorizer(String authorizer) {
                this.authorizer = authorizer;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public void setGoodsRightChains(List<GoodsRightChains> goodsRightChains) {
                this.goodsRightChains = goodsRightChains;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            /**
             * Static nested class, so an instance has no link to an enclosing
             * SupplierGoodsRightsBean object. It carries two authorizer strings, authorizer and
             * authorizerTo, plus supplierGoodsRightId, an id string that nothing here checks
             * against any right's id.
             */
            public static class GoodsRightChains {

                private String id;
                private String supplierGoodsRightId;
                private String path;
                private String startTime;
                private String endTime;
                private String authorizer;
                private String authorizerTo;

                public String getAuthorizer() {
                    return authorizer;
                }

                public String getAuthorizerTo() {
                    return authorizerTo;
                }

                public String getEndTime() {
                    return endTime;
                }

                public String getId() {
                    return id;
                }

                public String getPath() {
                    return path;
                }

                public String getStartTime() {
                    return startTime;
                }

                public String getSupplierGoodsRightId() {
                    return supplierGoodsRightId;
                }

                public void setAuthorizer(String authorizer) {
                    this.authorizer = authorizer;
                }

                public void setAuthorizerTo(String authorizerTo) {
                    this.authorizerTo = authorizerTo;
                }

                public void setEndTime(String endTime) {
                    this.endTime = endTime;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setPath(String path) {
                    this.path = path;
                }

                public void setStartTime(String startTime) {
                    this.startTime = startTime;
                }

                public void setSupplierGoodsRightId(String supplierGoodsRightId) {
                    this.supplierGoodsRightId = supplierGoodsRightId;
                }
            }
        }

        /**
         * Picture entry with the same id and path shape as ProductNoPictures. It is kept as a
         * separate class, so lists of the two types are not interchangeable.
         */
        public static class SupplierGoodsPictrueses {
            private String id;
            private String path;

            public String getId() {
                return id;
            }

            public String getPath() {
                return path;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setPath(String path) {
                this.path = path;
            }
        }

        /**
         * Aptitude record used both for DataBean's current aptitude and for each entry in its
         * history list. startTime, endTime, createAt and updateAt are unparsed Strings.
         */
        public static class StandardGoodsAptitudeBean {

            private String id;
            /**
             * This copy of baseStandardGoodsCode is set independently of DataBean's field of the
             * same name; nothing links the two.
             */
            private String baseStandardGoodsCode;
            private String aptitudeType;
            private String aptitudeNumber;
            private String aptitudeName;
            private String path;
            /**
             * Primitive boolean, false when unset. Its accessors are isIsEffective and
             * setIsEffective, following the same pattern as DataBean's flags.
             */
            private boolean isEffective;
            private String startTime;
            private String endTime;
            private String operatorId;
            private String createAt;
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

            public boolean isIsEffective() {
                return isEffective;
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

            public void setUpdateAt(String updateAt) {
                this.updateAt = updateAt;
            }
        }
    }
}
