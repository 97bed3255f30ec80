package com.velrania.medicalsupplies.data.user;

import java.util.List;

/**
 * A main store and the stores under it.
 */
public class StoreManageMainList extends StoreManageChildList {
    /**
     * Null when the main store has no sub-stores listed.
     */
    private List<StoreManageChildList> stores;

    public List<StoreManageChildList> getStores() {
        return stores;
    }
}
