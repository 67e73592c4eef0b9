package com.solsaza.yixue.bean;

/**
 * Response of a teacher course detail (Teacher/video_show).
 */
public class KeChengDataBean {

    private int status;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * Address of the course page shown in the WebView.
         */
        private String content;

        public String getContent() {
            return content;
        }
    }
}
