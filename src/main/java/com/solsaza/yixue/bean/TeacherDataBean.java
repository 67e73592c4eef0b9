/*
 * Models a teacher's page response in three parts: a status code, a result holding an info block
 * and a course list, and share data. Each course extends TeacherKechengBean, so the same list
 * objects carry a selection flag beside the server fields. ShareBean is also the share type of
 * TeacherListBean, so both responses expose identical share fields.
 */
package com.solsaza.yixue.bean;

import java.util.List;

/**
 * Response of a teacher's page (teacher/show, FamousTeacher/show): profile, courses and share
 * data.
 */
public class TeacherDataBean {

    private int status;
    private ResultBean result;
    private ShareBean share;

    public int getStatus() {
        return status;
    }

    public ResultBean getResult() {
        return result;
    }

    public ShareBean getShare() {
        return share;
    }

    public static class ResultBean {

        private InfoBean info;
        /**
         * Left null unless filled from outside, so a caller iterating the courses must check it
         * first.
         */
        private List<ListBean> list;

        public InfoBean getInfo() {
            return info;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class InfoBean {

            private String desc;
            /**
             * is_zan, zan_num and comment_num are plain ints, so an absent value reads as 0 rather
             * than null.
             */
            private int is_zan;
            private int zan_num;
            private int comment_num;
            private String video_url;
            /**
             * A list of strings here, while each course below carries a single thumb string.
             */
            private List<String> thumb;

            public String getDesc() {
                return desc;
            }

            public int getIs_zan() {
                return is_zan;
            }

            public int getZan_num() {
                return zan_num;
            }

            public int getComment_num() {
                return comment_num;
            }

            public String getVideo_url() {
                return video_url;
            }

            public List<String> getThumb() {
                return thumb;
            }
        }

        /**
         * One course of the teacher; the selection flag (isB/setB) comes from TeacherKechengBean.
         */
        public static class ListBean extends TeacherKechengBean {

            private int video_id;
            private String video_name;
            private String thumb;
            /**
             * Price stays text as sent, so any arithmetic needs parsing, and a malformed value
             * fails at that parse rather than here.
             */
            private String price;
            private String keshi;
            private int yuyue;

            public int getVideo_id() {
                return video_id;
            }

            public String getVideo_name() {
                return video_name;
            }

            public String getThumb() {
                return thumb;
            }

            public String getPrice() {
                return price;
            }

            public String getKeshi() {
                return keshi;
            }

            public int getYuyue() {
                return yuyue;
            }
        }
    }

    /**
     * Four text fields with no setters; TeacherListBean reuses this type, so a change here changes
     * both responses.
     */
    public static class ShareBean {

        private String wx_share_title;
        private String wx_share_desc;
        private String wx_share_logo;
        private String wx_share_url;

        public String getWx_share_title() {
            return wx_share_title;
        }

        public String getWx_share_desc() {
            return wx_share_desc;
        }

        public String getWx_share_logo() {
            return wx_share_logo;
        }

        public String getWx_share_url() {
            return wx_share_url;
        }
    }
}
