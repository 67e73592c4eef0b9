/*
 * Holds annual-fee history as a status, a message and one result object rather than a list. The
 * result pairs two money texts, total_amount and video_annual_free, with the list of payment rows.
 * Amounts stay strings, so the caller must parse them before any sum or comparison.
 */
package com.solsaza.yixue.bean.wode;

import java.util.List;

/**
 * A page of the user's annual-fee records (User/deposit_list).
 */
public class NianFeiJiLuBean {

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

        private String total_amount;
        private String video_annual_free;
        /**
         * Payment rows; null if nothing filled them, so check before use.
         */
        private List<ListsBean> lists;

        public String getTotal_amount() {
            return total_amount;
        }

        public String getVideo_annual_free() {
            return video_annual_free;
        }

        public List<ListsBean> getLists() {
            return lists;
        }

        /**
         * One annual-fee payment: amount, what it was and when (text).
         */
        public static class ListsBean {

            private String money;
            private String desc;
            private String add_time;

            public String getMoney() {
                return money;
            }

            public String getDesc() {
                return desc;
            }

            public String getAdd_time() {
                return add_time;
            }
        }
    }
}
