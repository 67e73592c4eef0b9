/*
 * Holds one page of video orders: status, msg and a list of orders. Each order has ids, a status
 * string, a thumbnail, a name and an amount. All fields are read-only and filled reflectively by
 * field name.
 */
package com.solsaza.yixue.bean.order;

import java.util.List;

/**
 * A page of video orders (User/user_video_order).
 */
public class VideoOrderBean {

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
         * id and video_id are separate values from the reply, so don't use one in place of the
         * other.
         */
        private int id;
        private int video_id;
        /**
         * This status is a String, unlike the int status on the wrapper, so compare it with
         * equals.
         */
        private String status;
        private String thumb;
        private String video_name;
        private String total_amount;

        public int getId() {
            return id;
        }

        public int getVideo_id() {
            return video_id;
        }

        public String getStatus() {
            return status;
        }

        public String getThumb() {
            return thumb;
        }

        public String getVideo_name() {
            return video_name;
        }

        public String getTotal_amount() {
            return total_amount;
        }
    }
}
