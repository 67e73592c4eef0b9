package com.solsaza.yixue.bean.wode;

import java.util.List;

/**
 * A page of the user's points records (User/points).
 */
public class JiFenBean {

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
     * One points change: the signed amount (e.g. "+10"), what it was for and when (text).
     */
    public static class ResultBean {

        private String points;
        private String desc;
        private String add_time;

        public String getPoints() {
            return points;
        }

        public String getDesc() {
            return desc;
        }

        public String getAdd_time() {
            return add_time;
        }
    }
}
