/*
 * Holds one activity's detail reply: status, then a result with the activity info, the sign-up
 * counts, a collect value, the share texts and the list of sessions. Every field is read-only
 * except select on each session. The client flips that flag on the same objects that hold parsed
 * data. A fresh parse therefore returns every session unselected.
 */
package com.solsaza.yixue.bean.huodong;

import java.util.List;

/**
 * Response of an activity's detail (Activity/act_info).
 */
public class HuoDongDataBean {

    private int status;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private InfoBean info;
        /**
         * Both sums are ints and fall back to 0 when the key is missing.
         */
        private int child_sum;
        private int adult_sum;
        /**
         * collect stays 0 when absent, the same as a server-sent 0, so the two cases look alike.
         */
        private int collect;
        private String wx_share_logo;
        private String wx_share_title;
        private String wx_share_desc;
        private String wx_share_url;
        /**
         * info_data is null, not empty, when the key is missing; check for null before iterating
         * or taking its size.
         */
        private List<InfoDataBean> info_data;

        public InfoBean getInfo() {
            return info;
        }

        public int getChild_sum() {
            return child_sum;
        }

        public int getAdult_sum() {
            return adult_sum;
        }

        public int getCollect() {
            return collect;
        }

        public String getWx_share_logo() {
            return wx_share_logo;
        }

        public String getWx_share_title() {
            return wx_share_title;
        }

        public String getWx_share_desc() {
            return wx_share_desc;
        }

        public String getWx_share_url() {
            return wx_share_url;
        }

        public List<InfoDataBean> getInfo_data() {
            return info_data;
        }

        public static class InfoBean {

            /**
             * Banner image addresses.
             */
            private List<String> img;
            private String title;
            private String jianjie;
            /**
             * price and status are Strings here, unlike the int status on the outer response, so
             * compare status with equals.
             */
            private String price;
            private String status;
            /**
             * Coordinates arrive as Strings; parse them, for example with Double.parseDouble,
             * before use. A null value throws NullPointerException and a blank one throws
             * NumberFormatException.
             */
            private String zuobiao_lat;
            private String zuobiao_lng;
            private String telephone;
            private String age;
            private String datetime;
            private String diqu;
            private String notice;

            public List<String> getImg() {
                return img;
            }

            public String getTitle() {
                return title;
            }

            public String getJianjie() {
                return jianjie;
            }

            public String getPrice() {
                return price;
            }

            public String getStatus() {
                return status;
            }

            public String getZuobiao_lat() {
                return zuobiao_lat;
            }

            public String getZuobiao_lng() {
                return zuobiao_lng;
            }

            public String getTelephone() {
                return telephone;
            }

            public String getAge() {
                return age;
            }

            public String getDatetime() {
                return datetime;
            }

            public String getDiqu() {
                return diqu;
            }

            public String getNotice() {
                return notice;
            }
        }

        /**
         * One session.
         */
        public static class InfoDataBean {

            /**
             * The session's numeric id, separate from its display times.
             */
            private int id;
            private String start_time;
            private String end_time;
            /**
             * Set by the session list, not sent by the server.
             */
            private boolean select;

            public int getId() {
                return id;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public boolean isSelect() {
                return select;
            }

            /**
             * Setting one session true does not clear the others. Keeping a single choice is up to
             * the caller: clear every item, then set the chosen one.
             */
            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
