/*
 * Holds one page of shop orders: status, msg and a result list with one ResultBean per order, each
 * carrying its goods rows. GoodsListBean here is the base of the detail reply's goods row, so
 * changing its fields changes both. All fields are read-only and filled reflectively by field
 * name.
 */
package com.solsaza.yixue.bean.order;

import java.util.List;

/**
 * A page of shop orders (User/order_list).
 */
public class OrderListBean {

    private int status;
    private String msg;
    /**
     * Unlike the single result object in the detail reply, result here is a list, and it is null
     * when absent.
     */
    private List<ResultBean> result;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private int order_id;
        private String order_sn;
        /**
         * WAITPAY, WAITSEND, WAITRECEIVE, WAITCCOMMENT or CANCEL.
         */
        private String order_status_code;
        private String order_status_desc;
        private String add_time;
        /**
         * The order's goods_num sits beside each row's goods_num; nothing in this class sums the
         * rows into it.
         */
        private int goods_num;
        private String total_amount;
        private List<GoodsListBean> goods_list;

        public int getOrder_id() {
            return order_id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getOrder_status_code() {
            return order_status_code;
        }

        public String getOrder_status_desc() {
            return order_status_desc;
        }

        public String getAdd_time() {
            return add_time;
        }

        public int getGoods_num() {
            return goods_num;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        /**
         * OrderDetailsBean's goods row extends this class, so a field added or renamed here
         * reaches both replies.
         */
        public static class GoodsListBean {

            private int goods_id;
            private String original_img;
            private String goods_name;
            /**
             * The goods price is a String and must be parsed before use in a sum.
             */
            private String goods_price;
            private String spec_key_name;
            private int goods_num;

            public int getGoods_id() {
                return goods_id;
            }

            public String getOriginal_img() {
                return original_img;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getSpec_key_name() {
                return spec_key_name;
            }

            public int getGoods_num() {
                return goods_num;
            }
        }
    }
}
