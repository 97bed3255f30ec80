/*
 * Holds one member record as a plain mutable data object. It has text fields for company, contact,
 * location and audit details, boolean flags for freeze, blacklist, delete and update states, and a
 * nested object for certificate pictures. The class does no work of its own: every getter returns
 * the stored field and every setter overwrites it, so callers may fill it in any order and read it
 * back. No field is checked for null, format or consistency with another field.
 */
package com.velrania.medicalsupplies.data.business_data;

public class SupplierMaterial {
    /**
     * address                  //地址
     * auditPersonId            //审核人ID
     * auditReason              //审核说明
     * auditState               //审核状态
     * auditTime                //审核时间
     * buyerId                  //买方ID
     * certificatePictures      //会员证件
     * cityCode                 //市级代号
     * cityName                 //城市名
     * companyName              //公司名
     * contactPerson            //联系人
     * createAt                 //注册时间
     * email                    //邮箱
     * fax                      //传真
     * freezeOperatorId         //冻结操作人ID
     * freezeReason             //冻结原因
     * freezeTime               //冻结时间
     * id                       //ID
     * identity                 //身份
     * initial                  //昵称简写
     * introduction             //简介
     * isAptitudeUpdate         //资质是否更新
     * isBuyerBlacklist         //买方黑名单状态
     * isBuyerFreeze            //买方冻结状态
     * isDelete                 //是否删除
     * isFreeze                 //是否冻结
     * isSupplierBlacklist      //供应商黑名单状态
     * isSupplierFreeze         //供应商冻结状态
     * legalPersonId            //法人ID
     * legalPersonName          //法人名字
     * logo                     //图标
     * mainPhone                //主电话
     * mobilePhone              //手机号
     * notice                   //公告
     * provinceCode             //省级代号
     * provinceName             //省级名字
     * qq                       //qq
     * registrantPersonId       //注册人ID
     * registrantPersonPosition //注册人职位
     * supplierId               //供应商ID
     * updateAt                 //更新时间
     * userId                   //会员ID
     */


    private String address;
    /**
     * Identifiers such as this one, buyerId, supplierId, userId and id are separate text fields,
     * and nothing in the class links them or requires any of them to be set.
     */
    private String auditPersonId;
    /**
     * Typed as Object rather than String, so it holds whatever was assigned, whether a string, a
     * number or null, and a reader has to check its runtime type before using it as text.
     */
    private Object auditReason;
    /**
     * The audit state is free text with no set of allowed values enforced here, so any string,
     * including null, is accepted.
     */
    private String auditState;
    /**
     * Times such as this one, createAt, freezeTime and updateAt are kept as raw text, so no
     * parsing or time zone handling happens here and any ordering or arithmetic on them needs
     * parsing elsewhere.
     */
    private String auditTime;
    private String buyerId;
    /**
     * Holds a single nested certificate object, not a list, and stays null until
     * setCertificatePictures is called.
     */
    private CertificatePicturesBean certificatePictures;
    /**
     * Province and city codes and names are independent fields, so setting a code does not update
     * the matching name, and setting a name does not update the code.
     */
    private String cityCode;
    private String cityName;
    private String companyName;
    private String contactPerson;
    private String createAt;
    private String email;
    /**
     * Another Object-typed slot like auditReason, whose content is whatever the caller stored.
     */
    private Object expressInfo;
    private String fax;
    private Object freezeOperatorId;
    private Object freezeReason;
    private String freezeTime;
    private String id;
    private String identity;
    private Object initial;
    private String introduction;
    /**
     * The seven boolean flags from here down default to false, so a record whose flags were never
     * set reads as not updated, not blacklisted, not frozen and not deleted.
     */
    private boolean isAptitudeUpdate;
    private boolean isBuyerBlacklist;
    private boolean isBuyerFreeze;
    private boolean isDelete;
    /**
     * isFreeze is kept apart from isBuyerFreeze and isSupplierFreeze, and none of the three is
     * derived from the others.
     */
    private boolean isFreeze;
    private boolean isSupplierBlacklist;
    private boolean isSupplierFreeze;
    private String legalPersonId;
    private String legalPersonName;
    private String logo;
    private String mainPhone;
    private String mobilePhone;
    private String notice;
    private String provinceCode;
    private String provinceName;
    private String qq;
    private String registrantPersonId;
    private String registrantPersonPosition;
    private String supplierId;
    private String updateAt;
    private String userId;

    /**
     * Getters return the field as stored, so a String field that was never set comes back null
     * rather than as an empty string.
     */
    public String getAddress() {
        return address;
    }

    public String getAuditPersonId() {
        return auditPersonId;
    }

    public Object getAuditReason() {
        return auditReason;
    }

    public String getAuditState() {
        return auditState;
    }

    public String getAuditTime() {
        return auditTime;
    }

    public String getBuyerId() {
        return buyerId;
    }

    /**
     * Returns the same nested object held here, so changes the caller makes through it show up in
     * this record.
     */
    public CertificatePicturesBean getCertificatePictures() {
        return certificatePictures;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public String getCreateAt() {
        return createAt;
    }

    public String getEmail() {
        return email;
    }

    public Object getExpressInfo() {
        return expressInfo;
    }

    public String getFax() {
        return fax;
    }

    public Object getFreezeOperatorId() {
        return freezeOperatorId;
    }

    public Object getFreezeReason() {
        return freezeReason;
    }

    public String getFreezeTime() {
        return freezeTime;
    }

    public String getId() {
        return id;
    }

    public String getIdentity() {
        return identity;
    }

    public Object getInitial() {
        return initial;
    }

    public String getIntroduction() {
        return introduction;
    }

    /**
     * Boolean getters are named is plus the field name, which gives isIsAptitudeUpdate for the
     * field isAptitudeUpdate, and code that calls them by name must use that exact spelling.
     */
    public boolean isIsAptitudeUpdate() {
        return isAptitudeUpdate;
    }

    public boolean isIsBuyerBlacklist() {
        return isBuyerBlacklist;
    }

    public boolean isIsBuyerFreeze() {
        return isBuyerFreeze;
    }

    public boolean isIsDelete() {
        return isDelete;
    }

    public boolean isIsFreeze() {
        return isFreeze;
    }

    public boolean isIsSupplierBlacklist() {
        return isSupplierBlacklist;
    }

    public boolean isIsSupplierFreeze() {
        return isSupplierFreeze;
    }

    public String getLegalPersonId() {
        return legalPersonId;
    }

    public String getLegalPersonName() {
        return legalPersonName;
    }

    public String getLogo() {
        return logo;
    }

    public String getMainPhone() {
        return mainPhone;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getNotice() {
        return notice;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getQq() {
        return qq;
    }

    public String getRegistrantPersonId() {
        return registrantPersonId;
    }

    public String getRegistrantPersonPosition() {
        return registrantPersonPosition;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public String getUpdateAt() {
        return updateAt;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Setters overwrite the field with no validation, trimming or null check, so a later call
     * replaces an earlier value outright.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setAuditPersonId(String auditPersonId) {
        this.auditPersonId = auditPersonId;
    }

    /**
     * Accepts any Object to match the field's type, and the same holds for setExpressInfo,
     * setFreezeOperatorId, setFreezeReason and setInitial.
     */
    public void setAuditReason(Object auditReason) {
        this.auditReason = auditReason;
    }

    public void setAuditState(String auditState) {
        this.auditState = auditState;
    }

    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    /**
     * Stores the passed object itself, so afterwards the caller and this record share one
     * certificate instance.
     */
    public void setCertificatePictures(CertificatePicturesBean certificatePictures) {
        this.certificatePictures = certificatePictures;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExpressInfo(Object expressInfo) {
        this.expressInfo = expressInfo;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public void setFreezeOperatorId(Object freezeOperatorId) {
        this.freezeOperatorId = freezeOperatorId;
    }

    public void setFreezeReason(Object freezeReason) {
        this.freezeReason = freezeReason;
    }

    public void setFreezeTime(String freezeTime) {
        this.freezeTime = freezeTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setInitial(Object initial) {
        this.initial = initial;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    /**
     * Boolean setters take a primitive, so null cannot be stored and each flag is always true or
     * false.
     */
    public void setIsAptitudeUpdate(boolean isAptitudeUpdate) {
        this.isAptitudeUpdate = isAptitudeUpdate;
    }

    public void setIsBuyerBlacklist(boolean isBuyerBlacklist) {
        this.isBuyerBlacklist = isBuyerBlacklist;
    }

    public void setIsBuyerFreeze(boolean isBuyerFreeze) {
        this.isBuyerFreeze = isBuyerFreeze;
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    public void setIsFreeze(boolean isFreeze) {
        this.isFreeze = isFreeze;
    }

    public void setIsSupplierBlacklist(boolean isSupplierBlacklist) {
        this.isSupplierBlacklist = isSupplierBlacklist;
    }

    public void setIsSupplierFreeze(boolean isSupplierFreeze) {
        this.isSupplierFreeze = isSupplierFreeze;
    }

    public void setLegalPersonId(String legalPersonId) {
        this.legalPersonId = legalPersonId;
    }

    public void setLegalPersonName(String legalPersonName) {
        this.legalPersonName = legalPersonName;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMainPhone(String mainPhone) {
        this.mainPhone = mainPhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setRegistrantPersonId(String registrantPersonId) {
        this.registrantPersonId = registrantPersonId;
    }

    public void setRegistrantPersonPosition(String registrantPersonPosition) {
        this.registrantPersonPosition = registrantPersonPosition;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public void setUpdateAt(String updateAt) {
        this.updateAt = updateAt;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Describes one certificate with paths for its face and opposite side, its type, and its own
     * id, userId, createAt, updateAt and isDelete. These are separate from the outer record's
     * fields of the same names and are not kept in step with them.
     */
    public static class CertificatePicturesBean {
        private String certificateFacePath;
        private String certificateOppositePath;
        private String certificateType;
        private String createAt;
        private String id;
        /**
         * Defaults to false and is independent of the outer record's isDelete.
         */
        private boolean isDelete;
        private String updateAt;
        private String userId;

        /**
         * Returns the stored path text as is, and nothing here checks that it points at an
         * existing file or location.
         */
        public String getCertificateFacePath() {
            return certificateFacePath;
        }

        public String getCertificateOppositePath() {
            return certificateOppositePath;
        }

        public String getCertificateType() {
            return certificateType;
        }

        public String getCreateAt() {
            return createAt;
        }

        public String getId() {
            return id;
        }

        /**
         * Named isIsDelete like the outer boolean getters, following the is plus field name
         * pattern.
         */
        public boolean isIsDelete() {
            return isDelete;
        }

        public String getUpdateAt() {
            return updateAt;
        }

        public String getUserId() {
            return userId;
        }

        /**
         * Like the outer setters, the setters in the nested class assign without checks and accept
         * null.
         */
        public void setCertificateFacePath(String certificateFacePath) {
            this.certificateFacePath = certificateFacePath;
        }

        public void setCertificateOppositePath(String certificateOppositePath) {
            this.certificateOppositePath = certificateOppositePath;
        }

        public void setCertificateType(String certificateType) {
            this.certificateType = certificateType;
        }

        public void setCreateAt(String createAt) {
            this.createAt = createAt;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsDelete(boolean isDelete) {
            this.isDelete = isDelete;
        }

        public void setUpdateAt(String updateAt) {
            this.updateAt = updateAt;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
