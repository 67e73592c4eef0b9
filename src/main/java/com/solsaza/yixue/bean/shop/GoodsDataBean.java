/*
 * Holds one goods detail reply: status, msg and a result with the goods' base data, banner images,
 * spec groups and their values, per-spec prices and stock, a collect value, a phone number and
 * share texts. The spec parts work together: each FilterSpecBean lists selectable ItemBeans. A
 * SpecGoodsPriceBean's key is matched against an item's item_id to find that choice's price and
 * stock. All fields are read-only and filled reflectively by name.
 */
package com.solsaza.yixue.bean.shop;

import java.util.List;

/**
 * Response of a goods detail (Goods/goodsInfo).
 */
public class GoodsDataBean {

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

        private GoodsBean goods;
        /**
         * Banner image addresses.
         */
        private List<String> goods_images_list;
        /**
         * The two spec lists are kept apart. Only the key-to-item_id match links them, so finding
         * a price means scanning spec_goods_price.
         */
        private List<FilterSpecBean> filter_spec;
        private List<SpecGoodsPriceBean> spec_goods_price;
        /**
         * is_collect falls back to 0 when the key is missing.
         */
        private int is_collect;
        /**
         * The field name is the key it is matched against, so it must stay spelled as it stands.
         */
        private String telphone;
        private String wx_share_logo;
        private String wx_share_title;
        private String wx_share_desc;
        private String wx_share_url;

        public GoodsBean getGoods() {
            return goods;
        }

        public List<String> getGoods_images_list() {
            return goods_images_list;
        }

        public List<FilterSpecBean> getFilter_spec() {
            return filter_spec;
        }

        public List<SpecGoodsPriceBean> getSpec_goods_price() {
            return spec_goods_price;
        }

        public int getIs_collect() {
            return is_collect;
        }

        public String getTelphone() {
            return telphone;
        }

        public String getWx_share_logo() {
            return wx_share_logo;
        }

        public String getWx_share_title() {
            return wx_share_title;
        }

        public String getWx_share_desc() {
            return wx_share_desc;
        }

        public String getWx_share_url() {
            return wx_share_url;
        }

        public static class GoodsBean {

            private String goods_name;
            private String goods_remark;
            private String shop_price;
            /**
             * This is the goods-level count; each SpecGoodsPriceBean carries its own store_count
             * per choice.
             */
            private int store_count;
            private String original_img;
            /**
             * Null when the reply omits it; check before use.
             */
            private String video_url;

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_remark() {
                return goods_remark;
            }

            public String getShop_price() {
                return shop_price;
            }

            public int getStore_count() {
                return store_count;
            }

            public String getOriginal_img() {
                return original_img;
            }

            public String getVideo_url() {
                return video_url;
            }
        }

        /**
         * A spec (e.g. size) and its values.
         */
        public static class FilterSpecBean {

            private String name;
            private List<ItemBean> item;

            public String getName() {
                return name;
            }

            public List<ItemBean> getItem() {
                return item;
            }

            public static class ItemBean {

                /**
                 * item_id is an int but SpecGoodsPriceBean.key is a String, so matching needs a
                 * conversion: String.valueOf(18) gives "18", which equals a key of "18".
                 */
                private int item_id;
                private String item;

                public int getItem_id() {
                    return item_id;
                }

                public String getItem() {
                    return item;
                }
            }
        }

        /**
         * Price and stock of one spec value; key is the value's item_id.
         */
        public static class SpecGoodsPriceBean {

            private String key;
            /**
             * The spec price is a String; parse it before any arithmetic.
             */
            private String price;
            /**
             * Defaults to 0 when absent, which reads the same as out of stock.
             */
            private int store_count;

            public String getKey() {
                return key;
            }

            public String getPrice() {
                return price;
            }

            public int getStore_count() {
                return store_count;
            }
        }
    }
}
