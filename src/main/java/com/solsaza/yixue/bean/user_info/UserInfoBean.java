/*
 * Holds the user's profile reply: status, msg and a result. The result has the avatar, names, sex
 * and birthday, plus a province–city–district region given both as ids and as names. All fields
 * are read-only and filled reflectively by name.
 */
package com.solsaza.yixue.bean.user_info;

/**
 * Response of the user's profile (User/user_info).
 */
public class UserInfoBean {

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

        private String head_pic;
        private String nickname;
        private String truename;
        /**
         * sex and birthday are Strings; this class defines no format for them.
         */
        private String sex;
        private String birthday;
        /**
         * Region ids are ints and default to 0 when missing, so 0 cannot be told apart from an
         * absent value.
         */
        private int province;
        private int city;
        private int district;
        /**
         * The display names are held apart from the ids and are null when the reply omits them.
         */
        private String province_name;
        private String city_name;
        private String district_name;

        public String getHead_pic() {
            return head_pic;
        }

        public String getNickname() {
            return nickname;
        }

        public String getTruename() {
            return truename;
        }

        public String getSex() {
            return sex;
        }

        public String getBirthday() {
            return birthday;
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

        public String getProvince_name() {
            return province_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getDistrict_name() {
            return district_name;
        }
    }
}
