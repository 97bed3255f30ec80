/*
 * Holds one organization's basic profile: address, contact person, introduction, legal person id
 * and name, logo, mobile phone, an int id and one nested CertificatePictures record. Every
 * accessor reads or writes a single field with no checks.
 */
package com.velrania.medicalsupplies.data.user;

public class GroupBasicInfo {

        private String address;
        /**
         * A single object, not a list. It is null until setCertificatePictures is called, so
         * callers must check it before reading its paths.
         */
        private CertificatePictures certificatePictures;
        private String contactPerson;
        /**
         * An int, so it reads 0 when never set.
         */
        private int id;
        private String introduction;
        /**
         * Kept as a String, so leading zeros or letters in the value are preserved, and no format
         * check is made.
         */
        private String legalPersonId;
        private String legalPersonName;
        /**
         * Stored as a plain string, and nothing here loads or checks what it refers to.
         */
        private String logo;
        /**
         * Kept as text, so no digit or length check is applied.
         */
        private String mobilePhone;

        public String getAddress() {
            return address;
        }

        public CertificatePictures getCertificatePictures() {
            return certificatePictures;
        }

        public String getContactPerson() {
            return contactPerson;
        }

        public int getId() {
            return id;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getLegalPersonId() {
            return legalPersonId;
        }

        public String getLegalPersonName() {
            return legalPersonName;
        }

        public String getLogo() {
            return logo;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCertificatePictures(CertificatePictures certificatePictures) {
            this.certificatePictures = certificatePictures;
        }

        public void setContactPerson(String contactPerson) {
            this.contactPerson = contactPerson;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public void setLegalPersonId(String legalPersonId) {
            this.legalPersonId = legalPersonId;
        }

        public void setLegalPersonName(String legalPersonName) {
            this.legalPersonName = legalPersonName;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setMobilePhone(String mobilePhone) {
            this.mobilePhone = mobilePhone;
        }



    /**
     * Static nested class holding two image path strings and its own int id, which is separate
     * from the enclosing profile's id. Both paths are null until set.
     */
    public static class CertificatePictures {

        private String certificateFacePath;
        private String certificateOppositePath;
        private int id;

        public String getCertificateFacePath() {
            return certificateFacePath;
        }

        public String getCertificateOppositePath() {
            return certificateOppositePath;
        }

        public int getId() {
            return id;
        }

        public void setCertificateFacePath(String certificateFacePath) {
            this.certificateFacePath = certificateFacePath;
        }

        public void setCertificateOppositePath(String certificateOppositePath) {
            this.certificateOppositePath = certificateOppositePath;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
