/*
 * Holds one decoded page of the user's videos: an int status, a message and a list of rows. Each
 * row gives an id, a thumbnail, a name, a status text and a numeric review state. There are no
 * setters, so the getters just hand back whatever filled the object.
 */
package com.solsaza.yixue.bean.video;

import java.util.List;

/**
 * A page of the user's published videos (User/video_list).
 */
public class VideoGuanLi_Bean {

    private int status;
    private String msg;
    /**
     * Stays null unless something fills it; no empty list is created by default.
     */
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

        private int video_id;
        private String thumb;
        private String video_name;
        private String status_desc;
        /**
         * -1 under review, 1 approved, 2 rejected.
         */
        private int status;

        public int getVideo_id() {
            return video_id;
        }

        public String getThumb() {
            return thumb;
        }

        public String getVideo_name() {
            return video_name;
        }

        public String getStatus_desc() {
            return status_desc;
        }

        public int getStatus() {
            return status;
        }
    }
}
