/*
 * Holds one organization node of the colleague tree: its name, its own and parent node ids, an
 * initial, and its users. MyColleagueAdapter uses org_name for the header and users for the
 * children.
 */
package com.velrania.medicalsupplies.yun.chat.bean;

import java.util.List;

public class MyColleagueBean {

    private String initial ;
    private String nodeID;
    private String org_name;
    private String parentNodeID;
    /**
     * May be null, and MyColleagueAdapter then shows the group with no children.
     */
    private List<MyColleagueSearchBean> users;

    public String getInitial() {
        return initial;
    }

    public String getNodeID() {
        return nodeID;
    }

    public String getOrg_name() {
        return org_name;
    }

    public String getParentNodeID() {
        return parentNodeID;
    }

    public List<MyColleagueSearchBean> getUsers() {
        return users;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public void setNodeID(String nodeID) {
        this.nodeID = nodeID;
    }

    public void setOrg_name(String org_name) {
        this.org_name = org_name;
    }

    public void setParentNodeID(String parentNodeID) {
        this.parentNodeID = parentNodeID;
    }

    public void setUsers(List<MyColleagueSearchBean> users) {
        this.users = users;
    }
}
