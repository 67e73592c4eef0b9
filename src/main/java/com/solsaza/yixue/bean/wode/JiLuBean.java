/*
 * Holds one page of watch history: a status, a message and rows. Each row pairs a record id with
 * the watched video's id, thumbnail and name, plus a change time kept as text. Values are
 * read-only through getters.
 */
package com.solsaza.yixue.bean.wode;

import java.util.List;

/**
 * A page of the user's watch history (User/videoLookHistory).
 */
public class JiLuBean {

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
         * This id belongs to the history entry itself and is a separate field from video_id.
         */
        private int id;
        private int video_id;
        private String thumb;
        private String video_name;
        private String change_time;

        public int getId() {
            return id;
        }

        public int getVideo_id() {
            return video_id;
        }

        public String getThumb() {
            return thumb;
        }

        public String getVideo_name() {
            return video_name;
        }

        public String getChange_time() {
            return change_time;
        }
    }
}
