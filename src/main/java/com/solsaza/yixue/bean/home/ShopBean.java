/*
 * Models the goods list and search response: a status code and a result holding goods entries and
 * a two-level category tree. Goods entries extend ShopListBean.ResultBean and add a sales count;
 * each top category holds its TmenuBean list and a local selection flag.
 */
package com.solsaza.yixue.bean.home;

import java.util.List;

/**
 * Response of the goods list and search (Goods/goodsList, Goods/search): goods and the category
 * tree.
 */
public class ShopBean {

    private int status;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private List<GoodsListBean> goods_list;
        private List<GoodsCategoryTreeBean> goods_category_tree;

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public List<GoodsCategoryTreeBean> getGoods_category_tree() {
            return goods_category_tree;
        }

        /**
         * A goods entry of ShopListBean plus its sales count.
         */
        public static class GoodsListBean extends ShopListBean.ResultBean {

            private int sales_sum;

            public int getSales_sum() {
                return sales_sum;
            }
        }

        public static class GoodsCategoryTreeBean {

            private int id;
            private String name;
            /**
             * One level of sub-entries only, since TmenuBean has no list of its own.
             */
            private List<TmenuBean> tmenu;
            /**
             * Set by the category list, not sent by the server.
             */
            private boolean sel;

            public int getId() {
                return id;
            }

            /**
             * Setters for id and name let a category entry be built or changed locally, unlike
             * TmenuBean, which is read-only.
             */
            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<TmenuBean> getTmenu() {
                return tmenu;
            }

            /**
             * sel defaults to false, so no category reads as selected until setSel(true) is called
             * on it.
             */
            public boolean isSel() {
                return sel;
            }

            public void setSel(boolean sel) {
                this.sel = sel;
            }

            public static class TmenuBean {

                private int id;
                private String name;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }
            }
        }
    }
}
