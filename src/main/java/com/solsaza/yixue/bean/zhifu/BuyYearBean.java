/*
 * Holds the annual-fee purchase page: a status, then a result with the fee as text and the payment
 * methods. Its payment rows are its own class, whose icon key is icon. Other pay responses use
 * ZhiFuFangShiBean with ico, so the two row types cannot be swapped without mapping.
 */
package com.solsaza.yixue.bean.zhifu;

import java.util.List;

/**
 * Response of the annual-fee page (Video/payDeposit).
 */
public class BuyYearBean {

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
         * The fee is kept as text; parse it before any arithmetic.
         */
        private String video_annual_free;
        private List<PaymentListBean> paymentList;

        public String getVideo_annual_free() {
            return video_annual_free;
        }

        public List<PaymentListBean> getPaymentList() {
            return paymentList;
        }

        /**
         * A payment method; this route names the icon key icon.
         */
        public static class PaymentListBean {

            private String code;
            private String name;
            private String desc;
            private String icon;

            public String getCode() {
                return code;
            }

            public String getName() {
                return name;
            }

            public String getDesc() {
                return desc;
            }

            public String getIcon() {
                return icon;
            }
        }
    }
}
