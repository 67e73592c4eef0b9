package com.solsaza.yixue.bean.wode;

import java.util.List;

/**
 * A page of the user's withdrawals (User/withdrawals_log).
 */
public class TiXianJiLu_Bean {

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
     * One withdrawal: amount, its state as text and when (text).
     */
    public static class ResultBean {

        private String money;
        private String status;
        private String add_time;

        public String getMoney() {
            return money;
        }

        public String getStatus() {
            return status;
        }

        public String getAdd_time() {
            return add_time;
        }
    }
}
