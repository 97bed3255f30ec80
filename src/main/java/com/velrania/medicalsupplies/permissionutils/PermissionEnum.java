/*
 * Permissions PermissionManager can ask for, each bound to its Manifest string, which permission()
 * reads through getPermission to build its list.
 */
package com.velrania.medicalsupplies.permissionutils;

import android.Manifest;

public enum PermissionEnum {
    CAMERA(Manifest.permission.CAMERA),
    WRITE_EXTERNAL_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE);

    private final String permission;

    PermissionEnum(String permission) {
        this.permission = permission;
    }

    public String getPermission() {
        return permission;
    }
}
