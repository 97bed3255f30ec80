/*
 * Holds one buyer or company record as a mutable bean of private fields with matching getters and
 * setters, plus two static nested beans for the linked user account and the certificate images. No
 * method computes, validates or converts anything: each setter stores its argument, null included,
 * and each getter returns the stored value or reference. Many fields are typed Object, so a reader
 * must check or cast their runtime type. Nested objects are held by reference, so edits made
 * through getUser() or getCertificatePictures() change what this record returns later. None of the
 * three classes implements Serializable.
 */
package com.velrania.medicalsupplies.data.business_data;

/**
 * Has only the implicit no-argument constructor, so a new instance starts with every reference
 * field null and every boolean false until setters run.
 */
public class BuyerData {

    /**
     * buyerId, userId, supplierId and id are separate String fields; nothing here links them or
     * checks that they agree, so setting one leaves the others unchanged.
     */
    private String buyerId;
    private String userId;
    private String logo;
    private String contactPerson;
    private String mobilePhone;
    private String email;
    private String companyName;
    private String identity;
    /**
     * Timestamps such as createAt, updateAt, freezeTime and auditTime are kept as raw strings with
     * no parsing or format check, so ordering or comparing them requires the caller to parse them
     * first.
     */
    private String createAt;
    private String updateAt;
    /**
     * Primitive booleans cannot be null: an unset flag reads as false, so false does not tell
     * whether the value was never supplied or was supplied as false.
     */
    private boolean isDelete;
    private String address;
    private String qq;
    private String provinceCode;
    private String cityCode;
    /**
     * Object-typed fields accept any value and their getters return it with static type Object, so
     * code that uses, say, freezeReason as text must check instanceof or cast, and a wrong cast
     * fails with ClassCastException.
     */
    private Object freezeOperatorId;
    private String freezeTime;
    private Object freezeReason;
    /**
     * isFreeze, isBuyerFreeze and isSupplierFreeze are independent flags; no setter updates one
     * from another or from freezeTime, so code that combines them must choose the rule at the call
     * site.
     */
    private boolean isFreeze;
    /**
     * searchValue is untyped and nothing in this class reads it; it holds whatever was last set.
     */
    private Object searchValue;
    private Object identityUpdateAuditLogId;
    /**
     * The two blacklist flags are likewise separate, so any of the four true/false combinations
     * can be stored.
     */
    private boolean isSupplierBlacklist;
    private boolean isBuyerBlacklist;
    private Object buyerScopes;
    private boolean isBuyerFreeze;
    private boolean isSupplierFreeze;
    /**
     * auditState is free text; no set of allowed values is enforced, and auditPersonId, auditTime
     * and auditReason are not cleared or set when it changes.
     */
    private String auditState;
    private String auditPersonId;
    private String auditTime;
    private Object auditReason;
    private Object supplierDelIds;
    private Object buyerDelIds;
    private String introduction;
    private Object initial;
    private Object notice;
    private Object govAgencyName;
    /**
     * user is held by reference and stays null until setUser is called, so a chained call such as
     * getUser().getUsername() needs a null check first.
     */
    private UserBean user;
    private CertificatePicturesBean certificatePictures;
    private Object expressInfo;
    private Object aptitudes;
    private Object companyInfoId;
    private String infoAuditPersonName;
    private boolean isAptitudeUpdate;
    private String supplierId;
    private String legalPersonId;
    private String legalPersonName;
    /**
     * users and userList are both untyped and unrelated to user; each is stored exactly as given.
     */
    private Object users;
    private String registrantPersonId;
    private String registrantPersonPosition;
    private Object username;
    /**
     * provinceName and cityName sit beside provinceCode and cityCode with no lookup between them,
     * so changing a code does not update the matching name.
     */
    private String provinceName;
    private String cityName;
    private String mainPhone;
    private String landLineNumber;
    private String fax;
    private Object spdSupplierCode;
    private Object supplierScopes;
    private Object userList;
    private Object identityType;
    /**
     * id is separate from buyerId and the class gives neither priority over the other.
     */
    private String id;

    /**
     * Each getter returns its field directly with no copying or defaulting, so a mutable value
     * stored in an Object field is shared between this record and every caller.
     */
    public String getAddress() {
        return address;
    }

    public Object getAptitudes() {
        return aptitudes;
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

    public Object getBuyerDelIds() {
        return buyerDelIds;
    }

    public String getBuyerId() {
        return buyerId;
    }

    public Object getBuyerScopes() {
        return buyerScopes;
    }

    /**
     * Returns the nested object itself, not a copy, so setting fields on the result changes this
     * record's state.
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

    public Object getCompanyInfoId() {
        return companyInfoId;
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

    public Object getGovAgencyName() {
        return govAgencyName;
    }

    public String getId() {
        return id;
    }

    public String getIdentity() {
        return identity;
    }

    public Object getIdentityType() {
        return identityType;
    }

    public Object getIdentityUpdateAuditLogId() {
        return identityUpdateAuditLogId;
    }

    public String getInfoAuditPersonName() {
        return infoAuditPersonName;
    }

    public Object getInitial() {
        return initial;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getLandLineNumber() {
        return landLineNumber;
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

    public Object getNotice() {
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

    public Object getSearchValue() {
        return searchValue;
    }

    public Object getSpdSupplierCode() {
        return spdSupplierCode;
    }

    public Object getSupplierDelIds() {
        return supplierDelIds;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public Object getSupplierScopes() {
        return supplierScopes;
    }

    public String getUpdateAt() {
        return updateAt;
    }

    /**
     * Same sharing rule as the certificate getter: changes made through the returned UserBean are
     * seen by later calls here.
     */
    public UserBean getUser() {
        return user;
    }

    public String getUserId() {
        return userId;
    }

    public Object getUserList() {
        return userList;
    }

    public Object getUsername() {
        return username;
    }

    public Object getUsers() {
        return users;
    }

    /**
     * Under JavaBeans naming a boolean getter isX names property X, so the pair isIsAptitudeUpdate
     * and setIsAptitudeUpdate exposes a property called isAptitudeUpdate, not aptitudeUpdate; the
     * same applies to every isIs getter below.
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

    /**
     * Setters perform plain assignment with no validation, trimming or null checks; passing null
     * clears the value, repeated calls overwrite, and no setter reads or changes another field, so
     * they may be called in any order.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setAptitudes(Object aptitudes) {
        this.aptitudes = aptitudes;
    }

    public void setAuditPersonId(String auditPersonId) {
        this.auditPersonId = auditPersonId;
    }

    public void setAuditReason(Object auditReason) {
        this.auditReason = auditReason;
    }

    public void setAuditState(String auditState) {
        this.auditState = auditState;
    }

    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime;
    }

    public void setBuyerDelIds(Object buyerDelIds) {
        this.buyerDelIds = buyerDelIds;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public void setBuyerScopes(Object buyerScopes) {
        this.buyerScopes = buyerScopes;
    }

    /**
     * Stores the caller's object, not a copy, so later changes the caller makes to it show through
     * this record.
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

    public void setCompanyInfoId(Object companyInfoId) {
        this.companyInfoId = companyInfoId;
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

    public void setGovAgencyName(Object govAgencyName) {
        this.govAgencyName = govAgencyName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setIdentityType(Object identityType) {
        this.identityType = identityType;
    }

    public void setIdentityUpdateAuditLogId(Object identityUpdateAuditLogId) {
        this.identityUpdateAuditLogId = identityUpdateAuditLogId;
    }

    public void setInfoAuditPersonName(String infoAuditPersonName) {
        this.infoAuditPersonName = infoAuditPersonName;
    }

    public void setInitial(Object initial) {
        this.initial = initial;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    /**
     * Takes a primitive, so the flag can only be set to true or false and never returned to an
     * unset state.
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

    public void setLandLineNumber(String landLineNumber) {
        this.landLineNumber = landLineNumber;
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

    public void setNotice(Object notice) {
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

    public void setSearchValue(Object searchValue) {
        this.searchValue = searchValue;
    }

    public void setSpdSupplierCode(Object spdSupplierCode) {
        this.spdSupplierCode = spdSupplierCode;
    }

    public void setSupplierDelIds(Object supplierDelIds) {
        this.supplierDelIds = supplierDelIds;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public void setSupplierScopes(Object supplierScopes) {
        this.supplierScopes = supplierScopes;
    }

    public void setUpdateAt(String updateAt) {
        this.updateAt = updateAt;
    }

    /**
     * Replacing user swaps the whole nested object; fields of the previous UserBean are not merged
     * into the new one.
     */
    public void setUser(UserBean user) {
        this.user = user;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserList(Object userList) {
        this.userList = userList;
    }

    public void setUsername(Object username) {
        this.username = username;
    }

    public void setUsers(Object users) {
        this.users = users;
    }

    /**
     * Static nested class, so it needs no enclosing BuyerData instance and can be created and
     * filled on its own before being passed to setUser.
     */
    public static class UserBean {

        /**
         * id, companyInfoId and organizationId are plain strings with no check against the outer
         * record's userId or companyInfoId; note the outer companyInfoId is typed Object while
         * this one is String.
         */
        private String id;
        private Object spdSupplierCode;
        private Object spdBuyerCode;
        private String parentId;
        private String companyInfoId;
        private String organizationId;
        private Object nickname;
        /**
         * username here is a String while the outer class types its username as Object, so copying
         * the outer value into this field needs a cast or conversion.
         */
        private String username;
        /**
         * password is kept as an ordinary String and returned unchanged by getPassword;
         * newPassword is a separate untyped field, and neither setter touches the other.
         */
        private String password;
        private String mobilePhone;
        private Object contactPerson;
        private String createAt;
        private Object sessionId;
        private Object integralNum;
        private Object sex;
        private String updateAt;
        private Object newPassword;
        private boolean isDelete;
        private String status;
        private Object statusName;
        private boolean isFreeze;
        private String freezeTime;
        private Object freezeReason;
        private String freezeOperatorId;
        /**
         * signInCount and lastSignInAt are Strings, so any count arithmetic or time comparison
         * needs parsing by the caller; nothing here does it.
         */
        private String signInCount;
        private String lastSignInAt;
        private String govAgencyName;
        private Object userType;
        /**
         * addRoleIds, delRoleIds and roles are separate untyped fields; nothing applies the add or
         * delete lists to roles.
         */
        private Object addRoleIds;
        private Object delRoleIds;
        private Object friendsId;
        private Object companyLogo;
        private Object organizationName;
        /**
         * The location fields are Object here but String in the outer class, so values cannot move
         * from this bean to the outer one without conversion.
         */
        private Object cityCode;
        private Object cityName;
        private Object provinceCode;
        private Object provinceName;
        /**
         * parent and parentId are independent; setting one neither derives nor clears the other.
         */
        private Object parent;
        /**
         * haveSign's getter is isHaveSign, so its bean property is haveSign, unlike the isIs pairs
         * whose property keeps the is prefix.
         */
        private boolean haveSign;
        private Object menus;
        private Object friends;
        private Object headImagesPath;
        private Object roles;
        private Object organization;
        private Object rightCodes;
        private Object companyInfo;

        /**
         * Getters mirror the fields one to one and return the stored reference, so a mutable
         * object placed in an Object field such as roles or menus is shared with every caller.
         */
        public Object getAddRoleIds() {
            return addRoleIds;
        }

        public Object getCityCode() {
            return cityCode;
        }

        public Object getCityName() {
            return cityName;
        }

        public Object getCompanyInfo() {
            return companyInfo;
        }

        public String getCompanyInfoId() {
            return companyInfoId;
        }

        public Object getCompanyLogo() {
            return companyLogo;
        }

        public Object getContactPerson() {
            return contactPerson;
        }

        public String getCreateAt() {
            return createAt;
        }

        public Object getDelRoleIds() {
            return delRoleIds;
        }

        public String getFreezeOperatorId() {
            return freezeOperatorId;
        }

        public Object getFreezeReason() {
            return freezeReason;
        }

        public String getFreezeTime() {
            return freezeTime;
        }

        public Object getFriends() {
            return friends;
        }

        public Object getFriendsId() {
            return friendsId;
        }

        public String getGovAgencyName() {
            return govAgencyName;
        }

        public Object getHeadImagesPath() {
            return headImagesPath;
        }

        public String getId() {
            return id;
        }

        public Object getIntegralNum() {
            return integralNum;
        }

        public String getLastSignInAt() {
            return lastSignInAt;
        }

        public Object getMenus() {
            return menus;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public Object getNewPassword() {
            return newPassword;
        }

        public Object getNickname() {
            return nickname;
        }

        public Object getOrganization() {
            return organization;
        }

        public String getOrganizationId() {
            return organizationId;
        }

        public Object getOrganizationName() {
            return organizationName;
        }

        public Object getParent() {
            return parent;
        }

        public String getParentId() {
            return parentId;
        }

        public String getPassword() {
            return password;
        }

        public Object getProvinceCode() {
            return provinceCode;
        }

        public Object getProvinceName() {
            return provinceName;
        }

        public Object getRightCodes() {
            return rightCodes;
        }

        public Object getRoles() {
            return roles;
        }

        public Object getSessionId() {
            return sessionId;
        }

        public Object getSex() {
            return sex;
        }

        public String getSignInCount() {
            return signInCount;
        }

        public Object getSpdBuyerCode() {
            return spdBuyerCode;
        }

        public Object getSpdSupplierCode() {
            return spdSupplierCode;
        }

        public String getStatus() {
            return status;
        }

        public Object getStatusName() {
            return statusName;
        }

        public String getUpdateAt() {
            return updateAt;
        }

        public Object getUserType() {
            return userType;
        }

        public String getUsername() {
            return username;
        }

        public boolean isHaveSign() {
            return haveSign;
        }

        public boolean isIsDelete() {
            return isDelete;
        }

        public boolean isIsFreeze() {
            return isFreeze;
        }

        /**
         * Setters assign without checks and never read another field, so the order of calls does
         * not matter and the last call for a field wins.
         */
        public void setAddRoleIds(Object addRoleIds) {
            this.addRoleIds = addRoleIds;
        }

        public void setCityCode(Object cityCode) {
            this.cityCode = cityCode;
        }

        public void setCityName(Object cityName) {
            this.cityName = cityName;
        }

        public void setCompanyInfo(Object companyInfo) {
            this.companyInfo = companyInfo;
        }

        public void setCompanyInfoId(String companyInfoId) {
            this.companyInfoId = companyInfoId;
        }

        public void setCompanyLogo(Object companyLogo) {
            this.companyLogo = companyLogo;
        }

        public void setContactPerson(Object contactPerson) {
            this.contactPerson = contactPerson;
        }

        public void setCreateAt(String createAt) {
            this.createAt = createAt;
        }

        public void setDelRoleIds(Object delRoleIds) {
            this.delRoleIds = delRoleIds;
        }

        public void setFreezeOperatorId(String freezeOperatorId) {
            this.freezeOperatorId = freezeOperatorId;
        }

        public void setFreezeReason(Object freezeReason) {
            this.freezeReason = freezeReason;
        }

        public void setFreezeTime(String freezeTime) {
            this.freezeTime = freezeTime;
        }

        public void setFriends(Object friends) {
            this.friends = friends;
        }

        public void setFriendsId(Object friendsId) {
            this.friendsId = friendsId;
        }

        public void setGovAgencyName(String govAgencyName) {
            this.govAgencyName = govAgencyName;
        }

        public void setHaveSign(boolean haveSign) {
            this.haveSign = haveSign;
        }

        public void setHeadImagesPath(Object headImagesPath) {
            this.headImagesPath = headImagesPath;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIntegralNum(Object integralNum) {
            this.integralNum = integralNum;
        }

        public void setIsDelete(boolean isDelete) {
            this.isDelete = isDelete;
        }

        public void setIsFreeze(boolean isFreeze) {
            this.isFreeze = isFreeze;
        }

        public void setLastSignInAt(String lastSignInAt) {
            this.lastSignInAt = lastSignInAt;
        }

        public void setMenus(Object menus) {
            this.menus = menus;
        }

        public void setMobilePhone(String mobilePhone) {
            this.mobilePhone = mobilePhone;
        }

        public void setNewPassword(Object newPassword) {
            this.newPassword = newPassword;
        }

        public void setNickname(Object nickname) {
            this.nickname = nickname;
        }

        public void setOrganization(Object organization) {
            this.organization = organization;
        }

        public void setOrganizationId(String organizationId) {
            this.organizationId = organizationId;
        }

        public void setOrganizationName(Object organizationName) {
            this.organizationName = organizationName;
        }

        public void setParent(Object parent) {
            this.parent = parent;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setProvinceCode(Object provinceCode) {
            this.provinceCode = provinceCode;
        }

        public void setProvinceName(Object provinceName) {
            this.provinceName = provinceName;
        }

        public void setRightCodes(Object rightCodes) {
            this.rightCodes = rightCodes;
        }

        public void setRoles(Object roles) {
            this.roles = roles;
        }

        public void setSessionId(Object sessionId) {
            this.sessionId = sessionId;
        }

        public void setSex(Object sex) {
            this.sex = sex;
        }

        public void setSignInCount(String signInCount) {
            this.signInCount = signInCount;
        }

        public void setSpdBuyerCode(Object spdBuyerCode) {
            this.spdBuyerCode = spdBuyerCode;
        }

        public void setSpdSupplierCode(Object spdSupplierCode) {
            this.spdSupplierCode = spdSupplierCode;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStatusName(Object statusName) {
            this.statusName = statusName;
        }

        public void setUpdateAt(String updateAt) {
            this.updateAt = updateAt;
        }

        public void setUserType(Object userType) {
            this.userType = userType;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }

    /**
     * Static nested holder for two certificate image paths and their metadata; like UserBean it
     * can exist without a BuyerData and is attached through setCertificatePictures.
     */
    public static class CertificatePicturesBean {

        /**
         * Both path fields are plain strings; nothing checks that they point to an existing file
         * or form a valid path.
         */
        private String certificateFacePath;
        private String id;
        /**
         * This userId is not checked against the outer record's userId or the nested user's id.
         */
        private String userId;
        private String certificateOppositePath;
        /**
         * certificateType is free text; no allowed values are enforced.
         */
        private String certificateType;
        private String updateAt;
        private String createAt;
        /**
         * This isDelete is independent of the outer record's and of UserBean's isDelete; marking
         * one deleted leaves the others false unless each is set separately.
         */
        private boolean isDelete;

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

        public String getUpdateAt() {
            return updateAt;
        }

        public String getUserId() {
            return userId;
        }

        /**
         * The bean property name is isDelete, following the same isIs pattern as the outer class.
         */
        public boolean isIsDelete() {
            return isDelete;
        }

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
