/*
 * Holds a shared, mutable default flag value as a static string.
 */
package com.velrania.medicalsupplies.common.utils;

public class Constants {
    public static String defaultFlag = "1";
}
