/*
 * Serializable so SpUtils can store the role list; the fixed serialVersionUID lets stored lists
 * still deserialize after compatible changes to the class.
 */
package com.velrania.medicalsupplies.data;

import java.io.Serializable;

/**
 * One role of the signed-in user (userInfo.roles[]).
 */
public class RolesInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String roleCode;
    private String name;

    public String getRoleCode() {
        return roleCode;
    }

    public String getName() {
        return name;
    }
}
