/*
 * Gives the purchase page for a video or a live: a status and message, then the item's price,
 * thumbnail and name. It also holds the user's point figures and the payment methods as
 * ZhiFuFangShiBean rows.
 */
package com.solsaza.yixue.bean.zhifu;

import java.util.List;

/**
 * Response of buying a video or a live (Video/buyVideo, Live/buyLive).
 */
public class VideoBuyBean {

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

        private VideoBean video;
        /**
         * The point figures are plain ints; nothing here combines or rounds them, so any points
         * discount must be computed by the caller.
         */
        private int user_point;
        private int point_rate;
        private int use_max_point;
        private List<ZhiFuFangShiBean> paymentList;

        public VideoBean getVideo() {
            return video;
        }

        public int getUser_point() {
            return user_point;
        }

        public int getPoint_rate() {
            return point_rate;
        }

        public int getUse_max_point() {
            return use_max_point;
        }

        public List<ZhiFuFangShiBean> getPaymentList() {
            return paymentList;
        }

        public static class VideoBean {

            /**
             * Price is text, unlike the int point figures.
             */
            private String price;
            private String thumb;
            private String video_name;

            public String getPrice() {
                return price;
            }

            public String getThumb() {
                return thumb;
            }

            public String getVideo_name() {
                return video_name;
            }
        }
    }
}
