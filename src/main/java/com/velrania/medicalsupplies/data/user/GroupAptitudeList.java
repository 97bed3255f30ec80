/*
 * Describes one named aptitude entry with an int id, a name and an optional UserAptitude record,
 * which in turn holds certificate details and a list of UserAptitudePictures. Both nested classes
 * are static, so they can be created without a GroupAptitudeList instance, and every accessor only
 * reads or writes a field.
 */
package com.velrania.medicalsupplies.data.user;

import java.util.List;

public class GroupAptitudeList {

        private int id;
        private String name;
        /**
         * Null until setUserAptitude is called, so code reading the nested certificate details
         * must check it first.
         */
        private UserAptitude userAptitude;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public UserAptitude getUserAptitude() {
            return userAptitude;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUserAptitude(UserAptitude userAptitude) {
            this.userAptitude = userAptitude;
        }


    /**
     * Certificate record whose times are kept as raw strings. Nothing in this class parses, orders
     * or validates them, so comparing certificationTime with expiryTime needs parsing by the
     * caller.
     */
    public static class UserAptitude {

        private String certificationTime;
        private String code;
        private String expiryTime;
        private int id;
        private String organizationCode;
        private String organizationType;
        private String szhy;
        /**
         * Null until set. setUserAptitudePictures keeps the caller's list itself, so later changes
         * to that list show up here.
         */
        private List<UserAptitudePictures> userAptitudePictures;

        public String getCertificationTime() {
            return certificationTime;
        }

        public String getCode() {
            return code;
        }

        public String getExpiryTime() {
            return expiryTime;
        }

        public int getId() {
            return id;
        }

        public String getOrganizationCode() {
            return organizationCode;
        }

        public String getOrganizationType() {
            return organizationType;
        }

        public String getSzhy() {
            return szhy;
        }

        public List<UserAptitudePictures> getUserAptitudePictures() {
            return userAptitudePictures;
        }

        public void setCertificationTime(String certificationTime) {
            this.certificationTime = certificationTime;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setExpiryTime(String expiryTime) {
            this.expiryTime = expiryTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setOrganizationCode(String organizationCode) {
            this.organizationCode = organizationCode;
        }

        public void setOrganizationType(String organizationType) {
            this.organizationType = organizationType;
        }

        public void setSzhy(String szhy) {
            this.szhy = szhy;
        }

        public void setUserAptitudePictures(List<UserAptitudePictures> userAptitudePictures) {
            this.userAptitudePictures = userAptitudePictures;
        }
    }

    /**
     * One picture with a String id and a path string. This id is text, unlike the int ids of the
     * two classes above.
     */
    public static class UserAptitudePictures {
        private String id;
        private String path;

        public String getId() {
            return id;
        }

        public String getPath() {
            return path;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }
}
