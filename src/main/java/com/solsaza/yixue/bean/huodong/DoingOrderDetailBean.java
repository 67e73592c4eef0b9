/*
 * Holds the parsed reply for one activity order's detail: a top-level status and msg, plus a
 * ResultBean with the order's own fields. No field has a setter or a constructor, so values can
 * only be filled reflectively, matched by field name. Renaming a field leaves it at its default.
 */
package com.solsaza.yixue.bean.huodong;

/**
 * Response of an activity order's detail (User/user_actinfo).
 */
public class DoingOrderDetailBean {

    /**
     * Like every int here, status stays 0 when the key is missing. String and object fields stay
     * null, so check result before chaining into it.
     */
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

        /**
         * order_id is numeric while order_sn is a String, so a serial with leading zeros or
         * letters keeps its exact text.
         */
        private int order_id;
        private String logo;
        private String order_sn;
        private String title;
        private String start_time;
        private String end_time;
        /**
         * The head counts default to 0 when absent, which cannot be told apart from a real zero.
         */
        private int child_num;
        private int adult_num;
        /**
         * The total arrives as a String; parse it before any arithmetic, and guard against null or
         * blank, which would make parsing throw.
         */
        private String zong_price;
        private String add_time;
        private String order_name;
        private String order_mobile;
        private String order_content;
        /**
         * status_type is a separate String key beside the int status below; neither is derived
         * from the other in this class.
         */
        private String status_type;
        /**
         * 1 paid.
         */
        private int status;

        public int getOrder_id() {
            return order_id;
        }

        public String getLogo() {
            return logo;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getTitle() {
            return title;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public int getChild_num() {
            return child_num;
        }

        public int getAdult_num() {
            return adult_num;
        }

        public String getZong_price() {
            return zong_price;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getOrder_name() {
            return order_name;
        }

        public String getOrder_mobile() {
            return order_mobile;
        }

        public String getOrder_content() {
            return order_content;
        }

        public String getStatus_type() {
            return status_type;
        }

        public int getStatus() {
            return status;
        }
    }
}
