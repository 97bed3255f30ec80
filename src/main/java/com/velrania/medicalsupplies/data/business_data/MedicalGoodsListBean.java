/*
 * Holds a goods-listing result in three nested levels of plain mutable objects. The outer envelope
 * has a message, an int status and one RetDataBean. RetDataBean holds a page of DataBean entries,
 * paging counters and a list of StatusNumsBean tallies, and each DataBean holds its own list of
 * SupplierGoodsPictruesesBean records. Every type only stores and returns what it is given, with
 * no validation, copying or computation, so setters and getters can be called in any order.
 * References stay null and int or boolean fields stay 0 or false until their setters run, so a
 * reader walking down from the envelope must check each level for null.
 */
package com.velrania.medicalsupplies.data.business_data;

import java.util.List;

/**
 * Top level of the structure. Its status is an int, while DataBean.status and
 * StatusNumsBean.status are Strings, so the three are separate values and cannot be compared
 * directly.
 */
public class MedicalGoodsListBean {


    private String message;
    /**
     * The only path to the listing data. While this is null, getRetData().getData() throws
     * NullPointerException before any entry is reached.
     */
    private RetDataBean retData;
    /**
     * Defaults to 0 when never set, so reading 0 alone does not show whether a status was ever
     * stored.
     */
    private int status;
    public String getMessage() {
        return message;
    }

    /**
     * Returns the stored instance itself, not a copy, so changes made through the returned object
     * also change what this envelope holds.
     */
    public RetDataBean getRetData() {
        return retData;
    }

    public int getStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRetData(RetDataBean retData) {
        this.retData = retData;
    }

    /**
     * Stores any int as given; nothing in this class treats a particular value as success or
     * failure.
     */
    public void setStatus(int status) {
        this.status = status;
    }


    /**
     * Static nested class that holds no link to an enclosing envelope, so it can be created and
     * filled on its own. Its four int counters are set independently of the two lists, and none of
     * them is derived from data or statusNums.
     */
    public static class RetDataBean {
        /**
         * Entries for one page, kept in whatever order the list had when set. It may be null or
         * empty, and entries with the same id are not rejected.
         */
        private List<DataBean> data;
        /**
         * Not kept in step with data. After setData with a 3-element list, getDataSize still
         * returns whatever was last passed to setDataSize, or 0 if it was never called.
         */
        private int dataSize;
        /**
         * No range or relation is checked among num, page and pageSum. For example, page 5 with
         * pageSum 2 is stored exactly as given, so callers doing paging arithmetic must check
         * bounds themselves.
         */
        private int num;
        private int page;
        private int pageSum;
        /**
         * Separate tally list that is not counted from data. A StatusNumsBean with num 4 need not
         * match four DataBean entries carrying that status.
         */
        private List<StatusNumsBean> statusNums;

        /**
         * Returns the live list reference, so adding or removing through it changes this bean's
         * contents. getStatusNums behaves the same way.
         */
        public List<DataBean> getData() {
            return data;
        }

        public int getDataSize() {
            return dataSize;
        }

        public int getNum() {
            return num;
        }

        public int getPage() {
            return page;
        }

        public int getPageSum() {
            return pageSum;
        }

        public List<StatusNumsBean> getStatusNums() {
            return statusNums;
        }

        /**
         * Stores the caller's list without copying, so changes the caller makes to that list
         * afterwards show up here too.
         */
        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public void setDataSize(int dataSize) {
            this.dataSize = dataSize;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setPageSum(int pageSum) {
            this.pageSum = pageSum;
        }

        public void setStatusNums(List<StatusNumsBean> statusNums) {
            this.statusNums = statusNums;
        }

        /**
         * One listing entry. Fields typed Object take any value and carry no type at compile time,
         * so a reader must check with instanceof before casting; a plain cast to the wrong type
         * throws ClassCastException where it is used.
         */
        public static class DataBean {


            private String alias;
            /**
             * This field, aptitudeStartTime, createAt, updateAt, rightStartTime and rightEndTime
             * are plain Strings. Nothing parses or orders them, so sorting them as text gives time
             * order only when every value uses one fixed-width format.
             */
            private String aptitudeEndTime;
            private String aptitudeStartTime;
            /**
             * Its getter is isAreaIsNotTry and its setter setAreaIsNotTry, so under JavaBeans
             * naming the property is areaIsNotTry.
             */
            private boolean areaIsNotTry;
            private String baseMaterialCode;
            private Object baseStandardGoods;
            private String baseStandardGoodsCode;
            private Object baseSupplierGoods;
            private String brand;
            /**
             * Int ids such as brandId, manufacturerId, supplierId, unitId and id default to 0 when
             * unset. Because 0 is also a value a setter can store, reading 0 does not show whether
             * an id was set.
             */
            private int brandId;
            private Object cityCode;
            private Object companyName;
            /**
             * contractPrice and lowestPrice are Object, so arithmetic needs a type check and a
             * conversion first. A price stored as a String, for example, cannot be cast to Number.
             */
            private Object contractPrice;
            private String createAt;
            private String customName;
            /**
             * The del...Ids fields are Object and can hold a list, a single value or null; nothing
             * in this class fixes which.
             */
            private Object delProductNoPicturesIds;
            private Object delSupplierGoodsRightChainIds;
            private Object delSupplierGoodsRightIds;
            /**
             * Named with a leading capital, unlike the other fields. getGoodsEvaluates and
             * setGoodsEvaluates are the only members that read or write it.
             */
            private Object GoodsEvaluates;
            private String goodsInfo;
            private String goodsParam;
            private int id;
            private Object includeIds;
            /**
             * Reads as false on a fresh instance, so an entry nobody filled looks unexpired. The
             * same holds for isRightExpired, isBlacklist and isDelete.
             */
            private boolean isAptitudeExpired;
            /**
             * Unlike the is-prefixed booleans nearby, this field, isExpiryDateNeeded,
             * isProductionNoNeeded and isSterilizationNumberNeeded are Object. They can hold null
             * or a non-Boolean value, and their accessors use get instead of is.
             */
            private Object isBatchNeeded;
            private boolean isBlacklist;
            private boolean isDelete;
            private Object isExpiryDateNeeded;
            private boolean isInit;
            private Object isProductionNoNeeded;
            private boolean isRightExpired;
            private Object isSterilizationNumberNeeded;
            private boolean isSupplierPass;
            private boolean isTry;
            private boolean isUpdateGoodsRight;
            private Object logistics;
            private Object logisticsId;
            private String lore;
            private Object lowestPrice;
            private String manufacturer;
            private int manufacturerId;
            private String manufacturerIntro;
            private String materialTypeCode;
            private String name;
            private String packingModels;
            private Object packingUnit;
            private Object path;
            private String productNo;
            private Object productNoPictures;
            private String rightEndTime;
            private String rightStartTime;
            private Object salesNum;
            private Object searchValue;
            /**
             * The accessors use the same spelling, getSepecification and setSepecification, so
             * calling code must use that exact name.
             */
            private String sepecification;
            private String shelve;
            private Object showCode;
            private String showName;
            private Object standardGoodsAptitude;
            private Object standardGoodsAptitudeHistorys;
            private Object standardGoodsCode;
            private Object standardGoodsPictures;
            private String status;
            /**
             * Accepts any int, negatives included, and defaults to 0. Nothing here checks it
             * against salesNum or any other field.
             */
            private int stock;
            private Object supplierGoodsData;
            /**
             * The only list in DataBean with a declared element type. It is null until set, so
             * code iterating it must guard against null as well as empty.
             */
            private List<SupplierGoodsPictruesesBean> supplierGoodsPictrueses;
            private Object supplierGoodsPictruesesDelIds;
            private Object supplierGoodsRight;
            private Object supplierGoodsRights;
            private Object supplierGoodses;
            private int supplierId;
            /**
             * Object like lowestPrice. Nothing links the two, so one can be set while the other
             * stays null.
             */
            private Object supplierLowestPrices;
            private String supplierName;
            private String unit;
            private int unitId;
            private String updateAt;

            /**
             * Getters from here on return the stored value or reference unchanged. For Object
             * fields the caller gets exactly what was set, including null.
             */
            public String getAlias() {
                return alias;
            }

            public String getAptitudeEndTime() {
                return aptitudeEndTime;
            }

            public String getAptitudeStartTime() {
                return aptitudeStartTime;
            }

            public String getBaseMaterialCode() {
                return baseMaterialCode;
            }

            public Object getBaseStandardGoods() {
                return baseStandardGoods;
            }

            public String getBaseStandardGoodsCode() {
                return baseStandardGoodsCode;
            }

            public Object getBaseSupplierGoods() {
                return baseSupplierGoods;
            }

            public String getBrand() {
                return brand;
            }

            public int getBrandId() {
                return brandId;
            }

            public Object getCityCode() {
                return cityCode;
            }

            public Object getCompanyName() {
                return companyName;
            }

            public Object getContractPrice() {
                return contractPrice;
            }

            public String getCreateAt() {
                return createAt;
            }

            public String getCustomName() {
                return customName;
            }

            public Object getDelProductNoPicturesIds() {
                return delProductNoPicturesIds;
            }

            public Object getDelSupplierGoodsRightChainIds() {
                return delSupplierGoodsRightChainIds;
            }

            public Object getDelSupplierGoodsRightIds() {
                return delSupplierGoodsRightIds;
            }

            public Object getGoodsEvaluates() {
                return GoodsEvaluates;
            }

            public String getGoodsInfo() {
                return goodsInfo;
            }

            public String getGoodsParam() {
                return goodsParam;
            }

            public int getId() {
                return id;
            }

            public Object getIncludeIds() {
                return includeIds;
            }

            public Object getIsBatchNeeded() {
                return isBatchNeeded;
            }

            public Object getIsExpiryDateNeeded() {
                return isExpiryDateNeeded;
            }

            public Object getIsProductionNoNeeded() {
                return isProductionNoNeeded;
            }

            public Object getIsSterilizationNumberNeeded() {
                return isSterilizationNumberNeeded;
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

            public Object getLowestPrice() {
                return lowestPrice;
            }

            public String getManufacturer() {
                return manufacturer;
            }

            public int getManufacturerId() {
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

            public Object getPath() {
                return path;
            }

            public String getProductNo() {
                return productNo;
            }

            public Object getProductNoPictures() {
                return productNoPictures;
            }

            public String getRightEndTime() {
                return rightEndTime;
            }

            public String getRightStartTime() {
                return rightStartTime;
            }

            public Object getSalesNum() {
                return salesNum;
            }

            public Object getSearchValue() {
                return searchValue;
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

            public String getShowName() {
                return showName;
            }

            public Object getStandardGoodsAptitude() {
                return standardGoodsAptitude;
            }

            public Object getStandardGoodsAptitudeHistorys() {
                return standardGoodsAptitudeHistorys;
            }

            public Object getStandardGoodsCode() {
                return standardGoodsCode;
            }

            public Object getStandardGoodsPictures() {
                return standardGoodsPictures;
            }

            public String getStatus() {
                return status;
            }

            public int getStock() {
                return stock;
            }

            public Object getSupplierGoodsData() {
                return supplierGoodsData;
            }

            public List<SupplierGoodsPictruesesBean> getSupplierGoodsPictrueses() {
                return supplierGoodsPictrueses;
            }

            public Object getSupplierGoodsPictruesesDelIds() {
                return supplierGoodsPictruesesDelIds;
            }

            public Object getSupplierGoodsRight() {
                return supplierGoodsRight;
            }

            public Object getSupplierGoodsRights() {
                return supplierGoodsRights;
            }

            public Object getSupplierGoodses() {
                return supplierGoodses;
            }

            public int getSupplierId() {
                return supplierId;
            }

            public Object getSupplierLowestPrices() {
                return supplierLowestPrices;
            }

            public String getSupplierName() {
                return supplierName;
            }

            public String getUnit() {
                return unit;
            }

            public int getUnitId() {
                return unitId;
            }

            public String getUpdateAt() {
                return updateAt;
            }

            /**
             * Boolean getters in this block return false until their setter has been called with
             * true.
             */
            public boolean isAreaIsNotTry() {
                return areaIsNotTry;
            }

            /**
             * The field is named isAptitudeExpired, so the getter has a doubled prefix while the
             * setter is setIsAptitudeExpired. Under JavaBeans naming both map to the property
             * isAptitudeExpired, so renaming only one of them splits the pair into two properties.
             * The other is-prefixed booleans follow the same pattern.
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

            /**
             * Setters from here on store the argument as given, null included, with no check or
             * copy. The last call wins, so setting a field twice keeps only the second value.
             */
            public void setAlias(String alias) {
                this.alias = alias;
            }

            public void setAptitudeEndTime(String aptitudeEndTime) {
                this.aptitudeEndTime = aptitudeEndTime;
            }

            public void setAptitudeStartTime(String aptitudeStartTime) {
                this.aptitudeStartTime = aptitudeStartTime;
            }

            public void setAreaIsNotTry(boolean areaIsNotTry) {
                this.areaIsNotTry = areaIsNotTry;
            }

            public void setBaseMaterialCode(String baseMaterialCode) {
                this.baseMaterialCode = baseMaterialCode;
            }

            public void setBaseStandardGoods(Object baseStandardGoods) {
                this.baseStandardGoods = baseStandardGoods;
            }

            public void setBaseStandardGoodsCode(String baseStandardGoodsCode) {
                this.baseStandardGoodsCode = baseStandardGoodsCode;
            }

            public void setBaseSupplierGoods(Object baseSupplierGoods) {
                this.baseSupplierGoods = baseSupplierGoods;
            }

            public void setBrand(String brand) {
                this.brand = brand;
            }

            public void setBrandId(int brandId) {
                this.brandId = brandId;
            }

            public void setCityCode(Object cityCode) {
                this.cityCode = cityCode;
            }

            public void setCompanyName(Object companyName) {
                this.companyName = companyName;
            }

            public void setContractPrice(Object contractPrice) {
                this.contractPrice = contractPrice;
            }

            public void setCreateAt(String createAt) {
                this.createAt = createAt;
            }

            public void setCustomName(String customName) {
                this.customName = customName;
            }

            public void setDelProductNoPicturesIds(Object delProductNoPicturesIds) {
                this.delProductNoPicturesIds = delProductNoPicturesIds;
            }

            public void setDelSupplierGoodsRightChainIds(Object delSupplierGoodsRightChainIds) {
                this.delSupplierGoodsRightChainIds = delSupplierGoodsRightChainIds;
            }

            public void setDelSupplierGoodsRightIds(Object delSupplierGoodsRightIds) {
                this.delSupplierGoodsRightIds = delSupplierGoodsRightIds;
            }

            public void setGoodsEvaluates(Object GoodsEvaluates) {
                this.GoodsEvaluates = GoodsEvaluates;
            }

            public void setGoodsInfo(String goodsInfo) {
                this.goodsInfo = goodsInfo;
            }

            public void setGoodsParam(String goodsParam) {
                this.goodsParam = goodsParam;
            }

            /**
             * Overwrites id without any uniqueness check, so two entries in the same data list can
             * share an id.
             */
            public void setId(int id) {
                this.id = id;
            }

            public void setIncludeIds(Object includeIds) {
                this.includeIds = includeIds;
            }

            public void setIsAptitudeExpired(boolean isAptitudeExpired) {
                this.isAptitudeExpired = isAptitudeExpired;
            }

            public void setIsBatchNeeded(Object isBatchNeeded) {
                this.isBatchNeeded = isBatchNeeded;
            }

            public void setIsBlacklist(boolean isBlacklist) {
                this.isBlacklist = isBlacklist;
            }

            public void setIsDelete(boolean isDelete) {
                this.isDelete = isDelete;
            }

            public void setIsExpiryDateNeeded(Object isExpiryDateNeeded) {
                this.isExpiryDateNeeded = isExpiryDateNeeded;
            }

            public void setIsInit(boolean isInit) {
                this.isInit = isInit;
            }

            public void setIsProductionNoNeeded(Object isProductionNoNeeded) {
                this.isProductionNoNeeded = isProductionNoNeeded;
            }

            public void setIsRightExpired(boolean isRightExpired) {
                this.isRightExpired = isRightExpired;
            }

            public void setIsSterilizationNumberNeeded(Object isSterilizationNumberNeeded) {
                this.isSterilizationNumberNeeded = isSterilizationNumberNeeded;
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

            public void setLowestPrice(Object lowestPrice) {
                this.lowestPrice = lowestPrice;
            }

            public void setManufacturer(String manufacturer) {
                this.manufacturer = manufacturer;
            }

            public void setManufacturerId(int manufacturerId) {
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

            public void setPath(Object path) {
                this.path = path;
            }

            public void setProductNo(String productNo) {
                this.productNo = productNo;
            }

            public void setProductNoPictures(Object productNoPictures) {
                this.productNoPictures = productNoPictures;
            }

            public void setRightEndTime(String rightEndTime) {
                this.rightEndTime = rightEndTime;
            }

            public void setRightStartTime(String rightStartTime) {
                this.rightStartTime = rightStartTime;
            }

            public void setSalesNum(Object salesNum) {
                this.salesNum = salesNum;
            }

            public void setSearchValue(Object searchValue) {
                this.searchValue = searchValue;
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

            public void setShowName(String showName) {
                this.showName = showName;
            }

            public void setStandardGoodsAptitude(Object standardGoodsAptitude) {
                this.standardGoodsAptitude = standardGoodsAptitude;
            }

            public void setStandardGoodsAptitudeHistorys(Object standardGoodsAptitudeHistorys) {
                this.standardGoodsAptitudeHistorys = standardGoodsAptitudeHistorys;
            }

            public void setStandardGoodsCode(Object standardGoodsCode) {
                this.standardGoodsCode = standardGoodsCode;
            }

            public void setStandardGoodsPictures(Object standardGoodsPictures) {
                this.standardGoodsPictures = standardGoodsPictures;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setStock(int stock) {
                this.stock = stock;
            }

            public void setSupplierGoodsData(Object supplierGoodsData) {
                this.supplierGoodsData = supplierGoodsData;
            }

            /**
             * Keeps the caller's list itself, so the caller and this entry share one list and see
             * each other's changes.
             */
            public void setSupplierGoodsPictrueses(List<SupplierGoodsPictruesesBean> supplierGoodsPictrueses) {
                this.supplierGoodsPictrueses = supplierGoodsPictrueses;
            }

            public void setSupplierGoodsPictruesesDelIds(Object supplierGoodsPictruesesDelIds) {
                this.supplierGoodsPictruesesDelIds = supplierGoodsPictruesesDelIds;
            }

            public void setSupplierGoodsRight(Object supplierGoodsRight) {
                this.supplierGoodsRight = supplierGoodsRight;
            }

            public void setSupplierGoodsRights(Object supplierGoodsRights) {
                this.supplierGoodsRights = supplierGoodsRights;
            }

            public void setSupplierGoodses(Object supplierGoodses) {
                this.supplierGoodses = supplierGoodses;
            }

            public void setSupplierId(int supplierId) {
                this.supplierId = supplierId;
            }

            public void setSupplierLowestPrices(Object supplierLowestPrices) {
                this.supplierLowestPrices = supplierLowestPrices;
            }

            public void setSupplierName(String supplierName) {
                this.supplierName = supplierName;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public void setUnitId(int unitId) {
                this.unitId = unitId;
            }

            /**
             * Stored as text. Setting it leaves createAt untouched, and no order between the two
             * is enforced.
             */
            public void setUpdateAt(String updateAt) {
                this.updateAt = updateAt;
            }

            /**
             * One picture record, static and independent of any DataBean instance.
             * baseSupplierGoodsId is stored as given and is not checked against any field of the
             * DataBean that lists the record.
             */
            public static class SupplierGoodsPictruesesBean {

                private int baseSupplierGoodsId;
                private String createAt;
                private int id;
                /**
                 * A String, while the DataBean field with the same name is Object. The two fields
                 * are independent.
                 */
                private String path;

                public int getBaseSupplierGoodsId() {
                    return baseSupplierGoodsId;
                }

                public String getCreateAt() {
                    return createAt;
                }

                public int getId() {
                    return id;
                }

                public String getPath() {
                    return path;
                }

                public void setBaseSupplierGoodsId(int baseSupplierGoodsId) {
                    this.baseSupplierGoodsId = baseSupplierGoodsId;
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
            }
        }

        /**
         * Pairs a status String with an int count. num defaults to 0 and accepts negatives, and
         * entries with the same status in one list are kept as separate entries rather than
         * merged.
         */
        public static class StatusNumsBean {

            private int num;
            private String status;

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

}
