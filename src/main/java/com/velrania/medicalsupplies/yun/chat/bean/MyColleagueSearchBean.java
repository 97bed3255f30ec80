/*
 * xUtils database entity for one colleague, stored in table MyColleagueSearchBean. Each field maps
 * to the column named in its annotation. MyColleagueAdapter reads icon for the avatar path,
 * contact_person for the label, and uuid to open the card or a chat.
 */
package com.velrania.medicalsupplies.yun.chat.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "MyColleagueSearchBean")
public class MyColleagueSearchBean {
    /**
     * The "id" column is marked as the table key and maps to the field named Id.
     */
    @Column(name = "id", isId = true)
    private int Id;
    @Column(name = "contact_person")
    private String contact_person;
    @Column(name = "icon")
    private String icon;
    @Column(name = "mobilePhone")
    private String mobilePhone;
    /**
     * An int here, whereas MyColleagueBean holds nodeID as a String.
     */
    @Column(name = "nodeID")
    private int nodeID;
    @Column(name = "org_name")
    private String org_name;
    @Column(name = "token")
    private String token;
    @Column(name = "userid")
    private int userid;
    /**
     * The uuid put into the card Intent, and the account id used when starting a one-to-one chat.
     */
    @Column(name = "uuid")
    private String uuid;


    public String getContact_person() {
        return contact_person;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return Id;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public int getNodeID() {
        return nodeID;
    }

    public String getOrg_name() {
        return org_name;
    }

    public String getToken() {
        return token;
    }

    public int getUserid() {
        return userid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setContact_person(String contact_person) {
        this.contact_person = contact_person;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setNodeID(int nodeID) {
        this.nodeID = nodeID;
    }

    public void setOrg_name(String org_name) {
        this.org_name = org_name;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
