/*
 * Describes one live replay: a status and message, then a result with a play flag, a collect
 * value, the live's own info, a list of recordings and four share texts. The live block gives the
 * name, price, clicks, time and image. Each recording has two string ids and a local select flag.
 * The share fields are separate strings, and none of them is derived from the live block.
 */
package com.solsaza.yixue.bean.zhibo;

import java.util.List;

/**
 * Response of a live replay's detail (Live/liveInfo).
 */
public class ZhiBoDetailBean {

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
         * 0 when the user may not play it.
         */
        private int ok_view;
        /**
         * Collect is an int as sent; nothing here turns it into a boolean, so the caller compares
         * it itself.
         */
        private int collect;
        private LiveBean live;
        /**
         * Entries keep the order they were received in; the list adds no sorting.
         */
        private List<VideoLogListBean> video_log_list;
        private String wx_share_logo;
        private String wx_share_title;
        private String wx_share_desc;
        private String wx_share_url;

        public int getOk_view() {
            return ok_view;
        }

        public int getCollect() {
            return collect;
        }

        public LiveBean getLive() {
            return live;
        }

        public List<VideoLogListBean> getVideo_log_list() {
            return video_log_list;
        }

        public String getWx_share_logo() {
            return wx_share_logo;
        }

        public String getWx_share_title() {
            return wx_share_title;
        }

        public String getWx_share_desc() {
            return wx_share_desc;
        }

        public String getWx_share_url() {
            return wx_share_url;
        }

        public static class LiveBean {

            private String name;
            private String price;
            private int click;
            /**
             * The live time is text here, unlike the int Unix-second times in the live list.
             */
            private String live_time;
            private String original_img;

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }

            public int getClick() {
                return click;
            }

            public String getLive_time() {
                return live_time;
            }

            public String getOriginal_img() {
                return original_img;
            }
        }

        /**
         * One recording.
         */
        public static class VideoLogListBean {

            /**
             * Both ids are strings, so no numeric range applies and leading zeros survive.
             */
            private String recordVideoId;
            private String liveId;
            /**
             * Set by the list, not sent by the server.
             */
            private boolean select;

            public String getRecordVideoId() {
                return recordVideoId;
            }

            public String getLiveId() {
                return liveId;
            }

            public boolean isSelect() {
                return select;
            }

            /**
             * Select starts false for every recording. Setting one true does not clear the others,
             * so single-choice marking is up to the caller.
             */
            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
