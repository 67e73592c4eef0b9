/*
 * Models the address list response: a status code and a list of saved addresses. Each address
 * carries region codes as ints and the matching names as text, plus consignee, mobile and street
 * details.
 */
package com.solsaza.yixue.bean.address;

import java.util.List;

/**
 * Response of the address list (User/getAddressList).
 */
public class AddListBean {

    private int status;
    private List<ResultBean> result;

    public int getStatus() {
        return status;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private int address_id;
        private String consignee;
        private String mobile;
        /**
         * province, city and district are numeric ids, while the _name fields hold their display
         * text; the two sets are not checked against each other here.
         */
        private int province;
        private int city;
        private int district;
        private String province_name;
        private String city_name;
        private String district_name;
        private String address;
        /**
         * 1 marks the default address.
         */
        private int is_default;

        public int getAddress_id() {
            return address_id;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getMobile() {
            return mobile;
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

        public String getAddress() {
            return address;
        }

        public int getIs_default() {
            return is_default;
        }

        /**
         * The only setter in this response, so is_default is the one field changeable after
         * parsing; nothing here keeps just one entry at 1.
         */
        public void setIs_default(int is_default) {
            this.is_default = is_default;
        }
    }
}
