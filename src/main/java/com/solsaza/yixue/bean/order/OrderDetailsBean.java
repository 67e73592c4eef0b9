/*
 * Holds one shop order's detail reply: status, msg and a result whose order_info gathers the
 * status code and text, serial, time, consignee and address, shipping, totals, tracking data and
 * the goods rows. The nested GoodsListBean adds nothing to the order list's goods row. Code
 * written against OrderListBean.ResultBean.GoodsListBean therefore accepts these rows too. All
 * fields are read-only and filled reflectively by name.
 */
package com.solsaza.yixue.bean.order;

import java.util.List;

/**
 * Response of a shop order's detail (User/order_detail).
 */
public class OrderDetailsBean {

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

        private OrderInfoBean order_info;

        public OrderInfoBean getOrder_info() {
            return order_info;
        }

        public static class OrderInfoBean {

            private String order_status_desc;
            /**
             * The status code is a String, so compare it with equals, not ==.
             */
            private String order_status_code;
            private String order_sn;
            private String add_time;
            private String consignee;
            private String mobile;
            private String address;
            /**
             * Shipping price and total are Strings; parse them before doing arithmetic.
             */
            private String shipping_price;
            /**
             * goods_num falls back to 0 when absent.
             */
            private int goods_num;
            private String total_amount;
            /**
             * Tracking number; empty hides it.
             */
            private String invoice_no;
            private String shipping_name;
            /**
             * Null when the key is missing; check it before iterating.
             */
            private List<GoodsListBean> goods_list;

            public String getOrder_status_desc() {
                return order_status_desc;
            }

            public String getOrder_status_code() {
                return order_status_code;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getConsignee() {
                return consignee;
            }

            public String getMobile() {
                return mobile;
            }

            public String getAddress() {
                return address;
            }

            public String getShipping_price() {
                return shipping_price;
            }

            public int getGoods_num() {
                return goods_num;
            }

            public String getTotal_amount() {
                return total_amount;
            }

            public String getInvoice_no() {
                return invoice_no;
            }

            public String getShipping_name() {
                return shipping_name;
            }

            public List<GoodsListBean> getGoods_list() {
                return goods_list;
            }

            /**
             * The same goods rows as the order list.
             */
            public static class GoodsListBean extends OrderListBean.ResultBean.GoodsListBean {
            }
        }
    }
}
