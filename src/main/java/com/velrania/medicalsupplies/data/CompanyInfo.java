/*
 * Serializable company record nested in the user info that Gson builds from the login response.
 * Gson fills every field by reflection, matching field names to JSON keys. Only six of those
 * fields have getters and setters here; the rest are reachable only through Gson or serialization.
 */
package com.velrania.medicalsupplies.data;

import java.io.Serializable;

public class CompanyInfo implements Serializable {
    /**
     * Fixed serialization version; changing it makes copies serialized earlier fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Field names double as JSON keys for Gson, so renaming one stops it from being filled from
     * the response.
     */
    private String logo;

    private String supplierId;

    private String buyerId;

    private String identity;

    private String userId;

    private String companyName;//公司名

    private String contactPerson;

    private String mobilePhone;

    private String mainPhone;

    private String email;

    private String qq;

    private String fax;

    private String provinceName;

    private String cityName;

    private String provinceCode;

    private String cityCode;

    private String address;

    private String introduction;

    /**
     * Timestamps are kept as the unparsed strings the server sends.
     */
    private String createAt;

    private String updateAt;

    /**
     * Flags like this are stored as raw strings, as are all the freeze and blacklist markers
     * below; no boolean conversion happens here.
     */
    private String isDelete;

    private String legalPersonName;

    private String legalPersonId;

    private String initial;

    private String auditState;

    private String auditPersonId;

    private String auditTime;

    private String auditReason;

    private String isFreeze;

    private String notice;

    private String expressInfo;

    /**
     * Kept alongside userId, supplierId and buyerId as a separate string value taken from the
     * response.
     */
    private String id;

    private String isSupplierFreeze;

    private String isSupplierBlacklist;

    private String isBuyerFreeze;

    private String isBuyerBlacklist;

    public String getBuyerId() {
        return buyerId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getIdentity() {
        return identity;
    }

    public String getLogo() {
        return logo;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public String getUserId() {
        return userId;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
