/*
 * Lists exam courses as a status and rows. Each row has course fields like the video list's, plus
 * three separate int states for learning, exam and certificate. The states are independent, so a
 * screen must combine them itself. For example, status_wc 2, status_ks 2 and status_zs 0 describe
 * a learned, passed course that has no certificate yet.
 */
package com.solsaza.yixue.bean.wode;

import java.util.List;

/**
 * A page of the user's exam courses (Shiti/list_video).
 */
public class KaoShiZhongXinBean {

    private int status;
    /**
     * There is no msg field here, unlike every other bean shown in this package; only status and
     * result are read.
     */
    private List<ResultBean> result;

    public int getStatus() {
        return status;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private int video_id;
        private String thumb;
        private String video_name;
        private String author;
        private String price;
        private String tag;
        /**
         * 0 not started, 1 learning, 2 learned.
         */
        private int status_wc;
        /**
         * 0 no exam yet, 1 failed, 2 passed.
         */
        private int status_ks;
        /**
         * 0 no certificate, 1 issued.
         */
        private int status_zs;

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

        public int getStatus_wc() {
            return status_wc;
        }

        public int getStatus_ks() {
            return status_ks;
        }

        public int getStatus_zs() {
            return status_zs;
        }
    }
}
