/*
 * Holds one page of comments as a status code plus a list of entries; each entry carries the
 * commenter's nickname and head_pic, the text, an add_time and a goods_rank, all read through
 * getters only.
 */
package com.solsaza.yixue.bean;

import java.util.List;

/**
 * A page of comments (Shiti/video_comment, Teacher/video_comment).
 */
public class PingLunBean {

    private int status;
    /**
     * Nothing here initializes the list, so it stays null unless filled from outside, and a caller
     * must check it before iterating.
     */
    private List<ResultBean> result;

    public int getStatus() {
        return status;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String nickname;
        private String head_pic;
        /**
         * Comment time in Unix seconds.
         */
        private int add_time;
        private String content;
        /**
         * Star rating, 1 to 5.
         */
        private int goods_rank;

        public String getNickname() {
            return nickname;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public int getAdd_time() {
            return add_time;
        }

        public String getContent() {
            return content;
        }

        public int getGoods_rank() {
            return goods_rank;
        }
    }
}
