package com.solsaza.yixue.bean.home;

import java.util.List;

/**
 * A page of the user's fans (User/user_share).
 */
public class FenSiBean {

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

    /**
     * One fan: nickname, avatar URL and the time (text) they joined.
     */
    public static class ResultBean {

        private String nickname;
        private String head_pic;
        private String add_time;

        public String getNickname() {
            return nickname;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public String getAdd_time() {
            return add_time;
        }
    }
}
