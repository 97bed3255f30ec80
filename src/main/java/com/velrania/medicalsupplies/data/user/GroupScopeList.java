/*
 * Describes one supply scope entry with an int id, a material type code, a name and a list of
 * GroupScopeChild details, each carrying its own code and name.
 */
package com.velrania.medicalsupplies.data.user;

import java.util.List;

public class GroupScopeList {

        private int id;
        private String materialTypeCode;
        private String name;
        /**
         * Holds the caller's list reference itself and is null until set.
         */
        private List<GroupScopeChild> supplierScopeDetail;

        public int getId() {
            return id;
        }

        public String getMaterialTypeCode() {
            return materialTypeCode;
        }

        public String getName() {
            return name;
        }

        public List<GroupScopeChild> getSupplierScopeDetail() {
            return supplierScopeDetail;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMaterialTypeCode(String materialTypeCode) {
            this.materialTypeCode = materialTypeCode;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSupplierScopeDetail(List<GroupScopeChild> supplierScopeDetail) {
            this.supplierScopeDetail = supplierScopeDetail;
        }

    /**
     * A non-static inner class, so code creating one needs an enclosing GroupScopeList, as in
     * scope.new GroupScopeChild(). Each instance also keeps a hidden reference to that outer
     * object.
     */
    public class GroupScopeChild {

        private String materialTypeCode;
        private String name;

        public String getMaterialTypeCode() {
            return materialTypeCode;
        }

        public String getName() {
            return name;
        }

        public void setMaterialTypeCode(String materialTypeCode) {
            this.materialTypeCode = materialTypeCode;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
