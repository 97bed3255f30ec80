/*
 * User record that Gson builds from the retData text in ADataManager.getUserInfo. It holds a
 * nested CompanyInfo and a list of RolesInfo. Fields without accessors here, such as lastSignInAt,
 * signInCount, roleId and organizationId, are still filled from the JSON but cannot be read
 * through methods of this class.
 */
package com.velrania.medicalsupplies.data;

import java.util.List;

/**
 * 用户基本信息
 */
public class UserInfo {

    private String headImagesPath;
    /**
     * Built by Gson as a CompanyInfo from the nested JSON object, or left null when the key is
     * absent.
     */
    private CompanyInfo companyInfo;
    private String mobilePhone;
    private String lastSignInAt;
    /**
     * Stored as a string even though it holds a count, so no numeric parsing happens here.
     */
    private String signInCount;
    private String roleId;
    private String roleName;
    private String organizationId;
    private String contactPerson;
    private String parentId;
    private String username;
    private String sex;
    private String sessionId;
    private String uuid;
    /**
     * Gson reads the declared generic type of this field to build RolesInfo elements instead of
     * untyped maps.
     */
    private List<RolesInfo> roles;
    private String token;
    private String yunxinToken;
    /**
     * The underscore name matches the JSON key literally, and its getter and setter keep the same
     * spelling.
     */
    private String yunxin_enable;
    private String spdSupplierCode;
    private String spdBuyerCode;

    /**
     * Filled only when the JSON has a password key; otherwise it stays null until setPassword is
     * called.
     */
    private String password;

    public CompanyInfo getCompanyInfo() {
        return companyInfo;
    }

    public String getHeadImagesPath() {
        return headImagesPath;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Returns the list Gson built, or null when the response had no roles array.
     */
    public List<RolesInfo> getRoles() {
        return roles;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSex() {
        return sex;
    }

    public String getSpdBuyerCode() {
        return spdBuyerCode;
    }

    public String getSpdSupplierCode() {
        return spdSupplierCode;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    public String getUuid() {
        return uuid;
    }

    public String getYunxinToken() {
        return yunxinToken;
    }

    public String getYunxin_enable() {
        return yunxin_enable;
    }

    public void setCompanyInfo(CompanyInfo companyInfo) {
        this.companyInfo = companyInfo;
    }

    public void setHeadImagesPath(String headImagesPath) {
        this.headImagesPath = headImagesPath;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRoles(List<RolesInfo> roles) {
        this.roles = roles;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSpdBuyerCode(String spdBuyerCode) {
        this.spdBuyerCode = spdBuyerCode;
    }

    public void setSpdSupplierCode(String spdSupplierCode) {
        this.spdSupplierCode = spdSupplierCode;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setYunxinToken(String yunxinToken) {
        this.yunxinToken = yunxinToken;
    }

    public void setYunxin_enable(String yunxin_enable) {
        this.yunxin_enable = yunxin_enable;
    }
}
