/*
 * Models a page of booking records: a status code and a list of summary rows, each with an id,
 * order number, state, place, time text, booking time, amount and teacher id.
 */
package com.solsaza.yixue.bean;

import java.util.List;

/**
 * A page of booking records (User/teacher_yuyue, User/my_yuyue).
 */
public class YuYueJiLuBean {

    private int status;
    /**
     * Stays null unless filled from outside.
     */
    private List<ResultBean> result;

    public int getStatus() {
        return status;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private int id;
        private String order_sn;
        /**
         * 0 arranging, 1 arranged, 2 ended.
         */
        private int status;
        private String address;
        /**
         * time is text as sent, while add_time is Unix seconds; neither is derived from the other
         * here.
         */
        private String time;
        /**
         * Booking time in Unix seconds.
         */
        private int add_time;
        private String order_amount;
        /**
         * teacher_id and id are separate ints, each reading 0 when absent.
         */
        private int teacher_id;

        public int getId() {
            return id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public int getStatus() {
            return status;
        }

        public String getAddress() {
            return address;
        }

        public String getTime() {
            return time;
        }

        public int getAdd_time() {
            return add_time;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public int getTeacher_id() {
            return teacher_id;
        }
    }
}
