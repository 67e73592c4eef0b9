/*
 * Describes a certificate's mailing page: a status and message, then the certificate id, the
 * postage as a string and the certificate page address. It may also carry an order with the
 * recipient's name, mobile, address and express text. Callers must check zs_order for null before
 * reading the recipient fields.
 */
package com.solsaza.yixue.bean.wode;

/**
 * Response of a certificate's mailing page (Shiti/order).
 */
public class ZhengShuBean {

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

        private int zs_id;
        /**
         * Postage.
         */
        private String order_amount;
        /**
         * Address of the certificate page.
         */
        private String zs_h5;
        /**
         * Null until the mailing address was given.
         */
        private Zs_orderBean zs_order;

        public int getZs_id() {
            return zs_id;
        }

        /**
         * Postage stays text, so it must be parsed before any arithmetic.
         */
        public String getOrder_amount() {
            return order_amount;
        }

        public String getZs_h5() {
            return zs_h5;
        }

        public Zs_orderBean getZs_order() {
            return zs_order;
        }

        public static class Zs_orderBean {

            private String name;
            private String mobile;
            private String address;
            /**
             * The express value is kept as plain text and is not parsed here.
             */
            private String express;

            public String getName() {
                return name;
            }

            public String getMobile() {
                return mobile;
            }

            public String getAddress() {
                return address;
            }

            public String getExpress() {
                return express;
            }
        }
    }
}
