/*
 * Carries the outcome of handing in an exam: a status, a message and a result holding a single
 * certificate id.
 */
package com.solsaza.yixue.bean.wode;

/**
 * Response of handing in an exam (Shiti/submit_all).
 */
public class JiaoJuanBean {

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
         * The certificate earned.
         */
        private int zs_id;

        /**
         * Reads 0 when nothing set the id, because an unset int field stays 0.
         */
        public int getZs_id() {
            return zs_id;
        }
    }
}
