/*
 * Holds a video course's detail reply: status and a result. The result has the course's own data,
 * access and share flags, a contact phone, collect state, share texts and three lists: chapters,
 * works chapters and related courses. VideoLogListBean alone has setters and two client-side
 * flags. The client can fill one from a VideoZuopinListBean, which has the same six server fields,
 * so both kinds share one list. The select flags on chapters and related courses reset to false on
 * every new parse.
 */
package com.solsaza.yixue.bean.video;

import java.util.List;

/**
 * Response of a video course's detail (Video/videoInfo): course, chapters, works chapters and
 * related courses.
 */
public class VideoDataBean {

    private int status;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String video_name;
        private String thumb;
        private String author;
        /**
         * click is an int view count and defaults to 0 when absent.
         */
        private int click;
        /**
         * Publish time in Unix seconds.
         */
        private int add_time;
        /**
         * Space-separated tags.
         */
        private String tag;
        /**
         * Both price fields are Strings; parse them before comparing or summing.
         */
        private String price;
        private String video_annual_free;
        /**
         * 1 when the user may play it.
         */
        private int ok_view;
        /**
         * 1 when the user has shared it.
         */
        private int wx_share;
        /**
         * 1 when the course has an exam.
         */
        private int iskaoshi;
        /**
         * 1 hides the annual-fee option.
         */
        private int alone;
        private String telphone;
        /**
         * user_collect falls back to 0 when missing.
         */
        private int user_collect;
        private String wx_share_logo;
        private String wx_share_title;
        private String wx_share_desc;
        private String wx_share_url;
        /**
         * Each of the three lists is null, not empty, when its key is missing.
         */
        private List<VideoLogListBean> video_log_list;
        private List<VideoZuopinListBean> video_zuopin_list;
        private List<XgVideoListBean> xg_video_list;

        public String getVideo_name() {
            return video_name;
        }

        public String getThumb() {
            return thumb;
        }

        public String getAuthor() {
            return author;
        }

        public int getClick() {
            return click;
        }

        /**
         * Multiply by 1000L, not 1000, before building a java.util.Date. For example, 1600000000 ×
         * 1000L gives 1600000000000 ms, while int × 1000 overflows.
         */
        public int getAdd_time() {
            return add_time;
        }

        /**
         * Splitting with split(" ") on "a b" gives two tags, but a double space yields an empty
         * entry. A null tag throws if split without a check.
         */
        public String getTag() {
            return tag;
        }

        public String getPrice() {
            return price;
        }

        public String getVideo_annual_free() {
            return video_annual_free;
        }

        /**
         * Compare with 1; any other value, including the 0 left by a missing key, means play is
         * not allowed.
         */
        public int getOk_view() {
            return ok_view;
        }

        public int getWx_share() {
            return wx_share;
        }

        public int getIskaoshi() {
            return iskaoshi;
        }

        /**
         * A missing key leaves 0, which keeps the annual-fee option shown.
         */
        public int getAlone() {
            return alone;
        }

        public String getTelphone() {
            return telphone;
        }

        public int getUser_collect() {
            return user_collect;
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

        public List<VideoLogListBean> getVideo_log_list() {
            return video_log_list;
        }

        public List<VideoZuopinListBean> getVideo_zuopin_list() {
            return video_zuopin_list;
        }

        public List<XgVideoListBean> getXg_video_list() {
            return xg_video_list;
        }

        /**
         * A chapter; works chapters are copied in with huoDong set.
         */
        public static class VideoLogListBean {

            private int id;
            private String video_name;
            private String thumb;
            private String type;
            private String teacher;
            /**
             * 2 when completed.
             */
            private int status;
            /**
             * Set for works chapters, not sent by the server.
             */
            private boolean huoDong;
            /**
             * Set by the chapter list, not sent by the server.
             */
            private boolean select;

            public int getId() {
                return id;
            }

            /**
             * Each server field has a setter so an instance can be filled field by field from a
             * works chapter: id, name, thumb, type, teacher and status.
             */
            public void setId(int id) {
                this.id = id;
            }

            public String getVideo_name() {
                return video_name;
            }

            public void setVideo_name(String video_name) {
                this.video_name = video_name;
            }

            public String getThumb() {
                return thumb;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getTeacher() {
                return teacher;
            }

            public void setTeacher(String teacher) {
                this.teacher = teacher;
            }

            public int getStatus() {
                return status;
            }

            /**
             * status keeps the chapter's own meaning, where 2 marks completion.
             */
            public void setStatus(int status) {
                this.status = status;
            }

            public boolean isHuoDong() {
                return huoDong;
            }

            /**
             * A parsed chapter starts false, so works and ordinary chapters can only be told apart
             * if the copying code sets this to true.
             */
            public void setHuoDong(boolean huoDong) {
                this.huoDong = huoDong;
            }

            public boolean isSelect() {
                return select;
            }

            /**
             * Selecting one chapter does not clear the others; clear them all first to keep a
             * single choice.
             */
            public void setSelect(boolean select) {
                this.select = select;
            }
        }

        /**
         * A works chapter.
         */
        public static class VideoZuopinListBean {

            /**
             * It has the same six fields and types as VideoLogListBean but no setters or flags, so
             * it is only read and copied.
             */
            private int id;
            private String video_name;
            private String thumb;
            private String type;
            private String teacher;
            private int status;

            public int getId() {
                return id;
            }

            public String getVideo_name() {
                return video_name;
            }

            public String getThumb() {
                return thumb;
            }

            public String getType() {
                return type;
            }

            public String getTeacher() {
                return teacher;
            }

            public int getStatus() {
                return status;
            }
        }

        /**
         * A related course.
         */
        public static class XgVideoListBean {

            /**
             * The related course is keyed by video_id, not id as in the chapter classes.
             */
            private int video_id;
            private String video_name;
            private String thumb;
            /**
             * Set by the list, not sent by the server.
             */
            private boolean select;

            public int getVideo_id() {
                return video_id;
            }

            public String getVideo_name() {
                return video_name;
            }

            public String getThumb() {
                return thumb;
            }

            public boolean isSelect() {
                return select;
            }

            /**
             * Like the chapter flag, setting it does not unselect the other related courses.
             */
            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
