/*
 * Bundles an organization type string with two lists: GroupAptitudeList entries in list and
 * GroupScopeList entries in supplierScope. Accessors store and return the same list references
 * without copying them.
 */
package com.velrania.medicalsupplies.data.user;

import java.util.List;

public class GroupAptitudeInfo {

        private List<GroupAptitudeList> list;
        /**
         * Separate from the organizationType inside each UserAptitude, and nothing here keeps the
         * two values in agreement.
         */
        private String organizationType;
        private List<GroupScopeList> supplierScope;

        public List<GroupAptitudeList> getList() {
            return list;
        }

        public String getOrganizationType() {
            return organizationType;
        }

        public List<GroupScopeList> getSupplierScope() {
            return supplierScope;
        }

        public void setList(List<GroupAptitudeList> list) {
            this.list = list;
        }

        public void setOrganizationType(String organizationType) {
            this.organizationType = organizationType;
        }

        public void setSupplierScope(List<GroupScopeList> supplierScope) {
            this.supplierScope = supplierScope;
        }
}
