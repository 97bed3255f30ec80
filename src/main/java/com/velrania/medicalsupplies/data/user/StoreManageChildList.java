/*
 * Data model for a single store. It has getters only, so its values must come from code that fills
 * the fields directly. StoreManageMainList extends it to add sub-stores.
 */
package com.velrania.medicalsupplies.data.user;

/**
 * A store (warehouse) with its director and address.
 */
public class StoreManageChildList {
    private String name;
    private String directorName;
    private String directorPhone;
    private String address;

    public String getName() {
        return name;
    }

    public String getDirectorName() {
        return directorName;
    }

    public String getDirectorPhone() {
        return directorPhone;
    }

    public String getAddress() {
        return address;
    }
}
