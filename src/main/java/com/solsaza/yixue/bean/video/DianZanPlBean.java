package com.solsaza.yixue.bean.video;

/**
 * Likes and comments of a video chapter (Shiti/video_get_zan_com).
 */
public class DianZanPlBean {

    private int status;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private int comment_num;
        private int zan_num;
        /**
         * 1 when the user has liked it.
         */
        private int is_zan;

        public int getComment_num() {
            return comment_num;
        }

        public int getZan_num() {
            return zan_num;
        }

        public int getIs_zan() {
            return is_zan;
        }
    }
}
