/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.velrania.medicalsupplies.data;

public class RightsInfo {
}
