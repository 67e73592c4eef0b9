/*
 * Holds the reply for one of the user's published videos: status, msg and a result that carries
 * only the chapter list, with each chapter read for its name. All fields are read-only and filled
 * reflectively.
 */
package com.solsaza.yixue.bean.video;

import java.util.List;

/**
 * Response of one of the user's published videos (User/video_info), with its uploaded chapters.
 */
public class FaBuVideo_Bean {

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
         * Unlike most keys in these beans this one is camelCase, and the field name must match it
         * exactly. It is null when absent.
         */
        private List<VideoCataLogBean> videoCataLog;

        public List<VideoCataLogBean> getVideoCataLog() {
            return videoCataLog;
        }

        /**
         * One uploaded chapter.
         */
        public static class VideoCataLogBean {

            private String video_name;

            public String getVideo_name() {
                return video_name;
            }
        }
    }
}
