/*
 * Holds the activity list reply: status, then a result with a two-level category tree and the
 * activity rows. Top-level categories have setters for id and name plus a client-side sel flag;
 * the rows and sub-categories are read-only. VideoCategoryTreeBean is declared beside ResultBean
 * rather than inside it, so it is referenced as HuoDongListBean.VideoCategoryTreeBean.
 */
package com.solsaza.yixue.bean.huodong;

import java.util.List;

/**
 * Response of the activity list (Activity/index): the category tree and the activities.
 */
public class HuoDongListBean {

    private int status;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * Both lists are null when absent from the reply, so check each before iterating.
         */
        private List<VideoCategoryTreeBean> act_category_tree;
        private List<ListsBean> lists;

        public List<VideoCategoryTreeBean> getAct_category_tree() {
            return act_category_tree;
        }

        public List<ListsBean> getLists() {
            return lists;
        }

        public static class ListsBean {

            private int id;
            private String logo;
            private String title;
            private String price;
            private String status;
            private String diqu;
            /**
             * label may be null when the key is missing; check it before iterating.
             */
            private List<String> label;

            public int getId() {
                return id;
            }

            public String getLogo() {
                return logo;
            }

            public String getTitle() {
                return title;
            }

            public String getPrice() {
                return price;
            }

            public String getStatus() {
                return status;
            }

            public String getDiqu() {
                return diqu;
            }

            public List<String> getLabel() {
                return label;
            }
        }
    }

    /**
     * A top-level category identified by zidian_id and zidian_name, with its children in sub.
     */
    public static class VideoCategoryTreeBean {

        private int zidian_id;
        private String zidian_name;
        private List<SubBean> sub;
        /**
         * Set by the category list, not sent by the server.
         */
        private boolean sel;

        public int getZidian_id() {
            return zidian_id;
        }

        /**
         * Unlike the rest of the tree, id and name can be set, so an instance can be built or
         * changed after parsing. A hand-built one has sub left null.
         */
        public void setZidian_id(int zidian_id) {
            this.zidian_id = zidian_id;
        }

        public String getZidian_name() {
            return zidian_name;
        }

        public void setZidian_name(String zidian_name) {
            this.zidian_name = zidian_name;
        }

        public List<SubBean> getSub() {
            return sub;
        }

        public boolean isSel() {
            return sel;
        }

        /**
         * Marking one category does not unmark its siblings; to keep a single choice, clear them
         * all first.
         */
        public void setSel(boolean sel) {
            this.sel = sel;
        }

        public static class SubBean {

            /**
             * Second-level entries expose only id and name, with no flag and no setters.
             */
            private int cat_id;
            private String cat_name;

            public int getCat_id() {
                return cat_id;
            }

            public String getCat_name() {
                return cat_name;
            }
        }
    }
}
