/*
 * Models a booking detail response: a status code, then a result with one info block for the
 * booking as a whole and a list of booked courses. Info holds the teacher, order number, state,
 * booking time and amount; each course entry holds its own price, a start and end time in seconds,
 * and text details. Every value arrives from outside; the class only exposes it through getters.
 */
package com.solsaza.yixue.bean;

import java.util.List;

/**
 * Response of a booking detail (User/teacher_yuyue_show, User/my_yuyue_show).
 */
public class YuYueDataBean {

    private int status;
    /**
     * The top-level status and info's status are distinct fields with the same name; only the
     * inner one uses the 0, 1, 2 codes.
     */
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private InfoBean info;
        private List<ListBean> list;

        public InfoBean getInfo() {
            return info;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class InfoBean {

            private int teacher_id;
            private String teacher_name;
            private String order_sn;
            /**
             * 0 arranging, 1 arranged, 2 ended.
             */
            private int status;
            /**
             * Booking time in Unix seconds.
             */
            private int add_time;
            /**
             * The amount is text as sent, so totals need parsing.
             */
            private String order_amount;

            public int getTeacher_id() {
                return teacher_id;
            }

            public String getTeacher_name() {
                return teacher_name;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public int getStatus() {
                return status;
            }

            /**
             * As an int, seconds reach at most 2147483647; to get the milliseconds java.util.Date
             * expects, multiply as long, since 1500000000 * 1000 overflows int while 1500000000 *
             * 1000L gives 1500000000000.
             */
            public int getAdd_time() {
                return add_time;
            }

            public String getOrder_amount() {
                return order_amount;
            }
        }

        /**
         * One booked course with its arrangements.
         */
        public static class ListBean {

            private int goods_id;
            private String goods_name;
            private String goods_price;
            private String thumb;
            /**
             * Start in Unix seconds.
             */
            private int shijian;
            /**
             * End in Unix seconds.
             */
            private int shijian2;
            private String address;
            private String time;
            private String renshu;
            private String wangfan;
            private String jiaotong;
            private String tel;
            private String note;
            /**
             * Audience code 1 to 7.
             */
            private int duixiang;

            public int getGoods_id() {
                return goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getThumb() {
                return thumb;
            }

            public int getShijian() {
                return shijian;
            }

            /**
             * The span in seconds is shijian2 minus shijian, e.g. 1500003600 - 1500000000 = 3600,
             * one hour; the order of the two is not enforced here.
             */
            public int getShijian2() {
                return shijian2;
            }

            public String getAddress() {
                return address;
            }

            public String getTime() {
                return time;
            }

            public String getRenshu() {
                return renshu;
            }

            public String getWangfan() {
                return wangfan;
            }

            public String getJiaotong() {
                return jiaotong;
            }

            public String getTel() {
                return tel;
            }

            public String getNote() {
                return note;
            }

            /**
             * Kept as a raw int with no mapping to labels here; an absent value reads 0, outside
             * the 1 to 7 range.
             */
            public int getDuixiang() {
                return duixiang;
            }
        }
    }
}
