/*
 * Models the checkout preview response: a status code, a message, and a result with the delivery
 * address, the rows being bought, a total and pay_points. Rows extend CartBean's row type and the
 * total is CartBean's wrapper, so code written for cart rows and totals accepts these unchanged.
 */
package com.solsaza.yixue.bean.cart;

import java.util.List;

/**
 * Response of the checkout preview (Cart/cart2): address, chosen cart rows and total.
 */
public class GoBuyBean {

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

        /**
         * Null when absent, so a caller joining its parts into one line must check it first.
         */
        private AddressBean address;
        private List<CartListBean> cartList;
        /**
         * The same wrapper as the cart total, holding total_fee as text.
         */
        private CartBean.ResultBean.Total_priceBean total_price;
        /**
         * An int, so it reads 0 when absent.
         */
        private int pay_points;

        public AddressBean getAddress() {
            return address;
        }

        public List<CartListBean> getCartList() {
            return cartList;
        }

        public CartBean.ResultBean.Total_priceBean getTotal_price() {
            return total_price;
        }

        public int getPay_points() {
            return pay_points;
        }

        /**
         * Region parts are names, shown joined.
         */
        public static class AddressBean {

            private int address_id;
            private String consignee;
            private String mobile;
            /**
             * Unlike AddListBean, province, city and district are strings here, not numeric ids.
             */
            private String province;
            private String city;
            private String district;
            private String address;

            public int getAddress_id() {
                return address_id;
            }

            public String getConsignee() {
                return consignee;
            }

            public String getMobile() {
                return mobile;
            }

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getDistrict() {
                return district;
            }

            public String getAddress() {
                return address;
            }
        }

        /**
         * The same rows as the cart list.
         */
        public static class CartListBean extends CartBean.ResultBean.CartListBean {
        }
    }
}
