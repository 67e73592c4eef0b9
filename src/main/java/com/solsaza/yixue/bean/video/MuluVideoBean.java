/*
 * Holds a chapter's share-data reply: status and a result with the share title, description, logo
 * and link. All fields are read-only and filled reflectively by name.
 */
package com.solsaza.yixue.bean.video;

/**
 * Share data of a video chapter (Video/getVideoShare).
 */
public class MuluVideoBean {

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
         * Any of the four may be null when the reply omits it; check each before building a share.
         */
        private String wx_share_title;
        private String wx_share_desc;
        private String wx_share_logo;
        private String wx_share_url;

        public String getWx_share_title() {
            return wx_share_title;
        }

        public String getWx_share_desc() {
            return wx_share_desc;
        }

        public String getWx_share_logo() {
            return wx_share_logo;
        }

        public String getWx_share_url() {
            return wx_share_url;
        }
    }
}
