/*
 * Models a page of the user's activity orders: a status code, a message, and a list of rows, each
 * with order and activity ids, a state, display texts, head counts and a total.
 */
package com.solsaza.yixue.bean.huodong;

import java.util.List;

/**
 * A page of the user's activity orders (User/user_activity).
 */
public class DoingOderListBean {

    private int status;
    private String msg;
    private List<ResultBean> result;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * order_id and activity_id are separate ints; either reads 0 when it was never filled.
         */
        private int order_id;
        private int activity_id;
        /**
         * 0 unpaid.
         */
        private int status;
        private String logo;
        private String title;
        private String start_time;
        private String end_time;
        /**
         * Head counts are ints, e.g. child_num 1 and adult_num 2 make three people; zong_price is
         * text and is not recomputed from them here.
         */
        private int child_num;
        private int adult_num;
        /**
         * status_type is text beside the int status, and nothing here ties the two together.
         */
        private String status_type;
        private String zong_price;

        public int getOrder_id() {
            return order_id;
        }

        public int getActivity_id() {
            return activity_id;
        }

        public int getStatus() {
            return status;
        }

        public String getLogo() {
            return logo;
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

        public String getStatus_type() {
            return status_type;
        }

        public String getZong_price() {
            return zong_price;
        }
    }
}
