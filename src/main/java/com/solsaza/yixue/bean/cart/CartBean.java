/*
 * Models the cart list response: a status code, a message, and a result holding the cart rows and
 * a total price block. Each row carries goods identity, price, quantity, stock and a selected
 * flag, which is the only field with a setter. GoBuyBean reuses both the row and the total types.
 */
package com.solsaza.yixue.bean.cart;

import java.util.List;

/**
 * Response of the cart list (Cart/cartList).
 */
public class CartBean {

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

        private List<CartListBean> cartList;
        /**
         * The total is text in its own wrapper, so reading it takes
         * result.getTotal_price().getTotal_fee(), where each step may be null.
         */
        private Total_priceBean total_price;

        public List<CartListBean> getCartList() {
            return cartList;
        }

        public Total_priceBean getTotal_price() {
            return total_price;
        }

        /**
         * One cart row.
         */
        public static class CartListBean {

            private int id;
            private int goods_id;
            private String goods_name;
            private String original_img;
            private String spec_key_name;
            /**
             * Price is text; a line total needs parsing, e.g. "12.50" with goods_num 2 gives
             * 25.00.
             */
            private String goods_price;
            private int goods_num;
            /**
             * Stock sits beside quantity so goods_num can be compared with store_count; nothing
             * here caps one by the other.
             */
            private int store_count;
            /**
             * 1 when the row is chosen for checkout.
             */
            private int selected;

            public int getId() {
                return id;
            }

            public int getGoods_id() {
                return goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getOriginal_img() {
                return original_img;
            }

            public String getSpec_key_name() {
                return spec_key_name;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public int getGoods_num() {
                return goods_num;
            }

            public int getStore_count() {
                return store_count;
            }

            public int getSelected() {
                return selected;
            }

            public void setSelected(int selected) {
                this.selected = selected;
            }
        }

        public static class Total_priceBean {

            private String total_fee;

            public String getTotal_fee() {
                return total_fee;
            }
        }
    }
}
