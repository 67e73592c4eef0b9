/*
 * Carries the sign-up page reply for one activity session: status and msg, then a result split
 * into the activity, of which only the title is read, and the session's times and per-head prices.
 * Like the other beans here it has only getters, so its fields are filled reflectively by name.
 */
package com.solsaza.yixue.bean.huodong;

/**
 * Response of an activity session's sign-up page (Activity/act_apply).
 */
public class HuoDongBaoMingBean {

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
         * Either nested object is null when its key is missing, so check getActivity() and
         * getActivity_data() before chaining.
         */
        private ActivityBean activity;
        private Activity_dataBean activity_data;

        public ActivityBean getActivity() {
            return activity;
        }

        public Activity_dataBean getActivity_data() {
            return activity_data;
        }

        public static class ActivityBean {

            private String title;

            public String getTitle() {
                return title;
            }
        }

        /**
         * The session: its times and the prices per child and per adult.
         */
        public static class Activity_dataBean {

            private String start_time;
            private String end_time;
            /**
             * Both prices are Strings; any total must parse them first, and a null or blank price
             * would make the parse throw.
             */
            private String child_price;
            private String adult_price;

            public String getStart_time() {
                return start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getChild_price() {
                return child_price;
            }

            public String getAdult_price() {
                return adult_price;
            }
        }
    }
}
