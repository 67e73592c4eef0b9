/*
 * Holds a shop-list response made of a message, a status code and a list of goods entries, each
 * with an id, a name, an image path and a price. The fields are private and reached only through
 * getters and setters that contain no checks, so any unset field reads as null or 0. The price is
 * kept as a String, so no number parsing or formatting happens in this class.
 */
package com.solsaza.yixue.bean.home;

import java.util.List;

public class ShopListBean  {

    private String msg;
    private int status;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Static nested, so an entry can be created without an enclosing ShopListBean instance.
     */
    public static class ResultBean {

        private int goods_id;
        private String goods_name;

        private String original_img;
        private String shop_price;

        public int getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }


        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getOriginal_img() {
            return original_img;
        }

        public void setOriginal_img(String original_img) {
            this.original_img = original_img;
        }

        public String getShop_price() {
            return shop_price;
        }

        public void setShop_price(String shop_price) {
            this.shop_price = shop_price;
        }
    }
}
