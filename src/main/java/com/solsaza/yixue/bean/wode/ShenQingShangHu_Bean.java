/*
 * Returns the stored merchant application: login fields, store name, contact person, phone, an
 * area given as three int ids and a street address. It also carries the review text and an edit
 * lock flag. Nothing in the class sets these values, so a form built from them only reads them.
 */
package com.solsaza.yixue.bean.wode;

/**
 * Response of the merchant application (User/user_apply).
 */
public class ShenQingShangHu_Bean {

    private int status;
    private String msg;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private int id;
        private String username;
        private String password;
        private String storename;
        private String linkman;
        private String telphone;
        /**
         * Province, city and district are numeric ids rather than text; an unset id reads as 0.
         */
        private int province;
        private int city;
        private int district;
        private String address;
        /**
         * Review text.
         */
        private String msg;
        /**
         * 0 while under review (locked).
         */
        private int is_edit;

        public int getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getPassword() {
            return password;
        }

        public String getStorename() {
            return storename;
        }

        public String getLinkman() {
            return linkman;
        }

        public String getTelphone() {
            return telphone;
        }

        public int getProvince() {
            return province;
        }

        public int getCity() {
            return city;
        }

        public int getDistrict() {
            return district;
        }

        public String getAddress() {
            return address;
        }

        public String getMsg() {
            return msg;
        }

        public int getIs_edit() {
            return is_edit;
        }
    }
}
