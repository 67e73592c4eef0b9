/*
 * Models the video-list response as a status plus one result object holding two lists: course rows
 * and a two-level category tree. Each top category carries its id, name, sub categories and a sel
 * flag. Only top categories have setters, so code outside can build or mark entries of the tree.
 * Course rows and sub categories are read-only here.
 */
package com.solsaza.yixue.bean.video;

import java.util.List;

/**
 * Response of the video list (Video/videoList, Video/newVideoList): courses and the category tree.
 */
public class VideoListsBean {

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
         * Course rows keep price and tag as strings, so any formatting they carry passes through
         * unchanged.
         */
        private List<VideoListBean> video_list;
        private List<VideoCategoryTreeBean> video_category_tree;

        public List<VideoListBean> getVideo_list() {
            return video_list;
        }

        public List<VideoCategoryTreeBean> getVideo_category_tree() {
            return video_category_tree;
        }

        public static class VideoListBean {

            private int video_id;
            private String thumb;
            private String video_name;
            private String author;
            private String price;
            private String tag;
            /**
             * Click count as an int; nothing here formats it.
             */
            private int click;

            public int getVideo_id() {
                return video_id;
            }

            public String getThumb() {
                return thumb;
            }

            public String getVideo_name() {
                return video_name;
            }

            public String getAuthor() {
                return author;
            }

            public String getPrice() {
                return price;
            }

            public String getTag() {
                return tag;
            }

            public int getClick() {
                return click;
            }
        }

        public static class VideoCategoryTreeBean {

            private int cat_id;
            private String cat_name;
            /**
             * Second level of the tree; SubBean has no sub list of its own, so the tree stops at
             * two levels.
             */
            private List<SubBean> sub;
            /**
             * Set by the category list, not sent by the server.
             */
            private boolean sel;

            public int getCat_id() {
                return cat_id;
            }

            /**
             * These setters let code other than the parser build or rename a top category; sub and
             * the course rows have no setters.
             */
            public void setCat_id(int cat_id) {
                this.cat_id = cat_id;
            }

            public String getCat_name() {
                return cat_name;
            }

            public void setCat_name(String cat_name) {
                this.cat_name = cat_name;
            }

            public List<SubBean> getSub() {
                return sub;
            }

            /**
             * Reads false for every parsed entry, since a boolean field starts false. Whoever
             * marks a selection must clear the others, because nothing here keeps the choice to a
             * single entry.
             */
            public boolean isSel() {
                return sel;
            }

            public void setSel(boolean sel) {
                this.sel = sel;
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
}
