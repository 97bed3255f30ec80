/*
 * Receives a PermissionManager request's outcome: true only when every requested permission is
 * granted.
 */
package com.velrania.medicalsupplies.permissionutils;

public interface PermissionCallback {
    void result(boolean granted);
}
