/*
 * Models the live-list response: a status plus a result with live rows and a category tree. Each
 * live row carries a status text and two int times in Unix seconds. The tree's top entries use
 * zidian_id and zidian_name, with a sel flag and setters, while sub entries use cat_id and
 * cat_name. SubBean sits beside the tree class rather than inside it, yet the tree's sub list
 * holds it.
 */
package com.solsaza.yixue.bean.zhibo;

import java.util.List;

/**
 * Response of the live list (Live/index): lives and the category tree.
 */
public class ZhiBoListBean {

    private int status;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private List<LiveListBean> live_list;
        private List<LiveCategoryTreeBean> live_category_tree;

        public List<LiveListBean> getLive_list() {
            return live_list;
        }

        public List<LiveCategoryTreeBean> getLive_category_tree() {
            return live_category_tree;
        }

        public static class LiveListBean {

            private int id;
            private String name;
            private String original_img;
            private String price;
            /**
             * 回放, 即将开始 or 直播中.
             */
            private String status;
            /**
             * Start in Unix seconds.
             */
            private int publish_time;
            /**
             * End in Unix seconds.
             */
            private int publish_endtime;
            /**
             * Address of the live room page.
             */
            private String api_view_index;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getOriginal_img() {
                return original_img;
            }

            public String getPrice() {
                return price;
            }

            public String getStatus() {
                return status;
            }

            /**
             * To build a Java Date, multiply by 1000L. For example, 1500000000 becomes
             * 1500000000000 ms; multiplying by int 1000 instead would overflow.
             */
            public int getPublish_time() {
                return publish_time;
            }

            /**
             * Compare this with publish_time in the same unit of seconds; nothing here derives the
             * status text from the two times.
             */
            public int getPublish_endtime() {
                return publish_endtime;
            }

            public String getApi_view_index() {
                return api_view_index;
            }
        }

        public static class LiveCategoryTreeBean {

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
             * These setters let a top category be built or renamed by hand; sub and the live rows
             * have none.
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
             * Sel starts false on every entry; nothing here keeps only one entry selected.
             */
            public void setSel(boolean sel) {
                this.sel = sel;
            }
        }

        public static class SubBean {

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
