package com.solsaza.yixue.bean.wode;

import java.util.List;

/**
 * A page of the user's income records (User/account).
 */
public class ShouRuBean {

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
     * One income: amount, what it was for and when (text).
     */
    public static class ResultBean {

        private String money;
        private String desc;
        private String add_time;

        public String getMoney() {
            return money;
        }

        public String getDesc() {
            return desc;
        }

        public String getAdd_time() {
            return add_time;
        }
    }
}
