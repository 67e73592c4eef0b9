/*
 * Holds a parsed response as nested data: a status code and a ResultBean. The ResultBean carries
 * an InfoBean with a page address, an is_zuopin value, a list of ListBean works, and a list of
 * NianjiBean id and name pairs. Every class declares only fields and getters, with no setters.
 */
package com.solsaza.yixue.bean;

import java.util.List;

/**
 * Response of the works list of an activity chapter (zuopin/goodsInfo): intro page, grades and
 * uploaded works.
 */
public class HuodongInfoBean {

    /**
     * Defaults to 0 until set, as every int field does.
     */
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
        private int is_zuopin;
        /**
         * A list or object that is never set stays null, so callers must check it before use; the
         * getters hand out the stored list itself, not a copy.
         */
        private List<ListBean> list;
        private List<NianjiBean> nianji;

        public InfoBean getInfo() {
            return info;
        }

        public int getIs_zuopin() {
            return is_zuopin;
        }

        public List<ListBean> getList() {
            return list;
        }

        public List<NianjiBean> getNianji() {
            return nianji;
        }

        public static class InfoBean {

            /**
             * Address of the intro page shown in the WebView.
             */
            private String url;

            public String getUrl() {
                return url;
            }
        }

        /**
         * One uploaded work: comma-joined video, photo and document paths with their texts.
         */
        public static class ListBean {

            private int id;
            private String nickname;
            private String head_pic;
            /**
             * Upload time in Unix seconds.
             */
            private int add_time;
            private String file;
            private String content_video;
            private String file_jpeg;
            private String content_pic;
            private String file_doc;
            private String content_doc;

            public int getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getHead_pic() {
                return head_pic;
            }

            /**
             * The value is in seconds, while java.util.Date takes milliseconds. Multiply by 1000L,
             * not 1000, to avoid int overflow: 1500000000 * 1000L gives 1500000000000.
             */
            public int getAdd_time() {
                return add_time;
            }

            public String getFile() {
                return file;
            }

            public String getContent_video() {
                return content_video;
            }

            public String getFile_jpeg() {
                return file_jpeg;
            }

            public String getContent_pic() {
                return content_pic;
            }

            public String getFile_doc() {
                return file_doc;
            }

            public String getContent_doc() {
                return content_doc;
            }
        }

        public static class NianjiBean {

            /**
             * Holds the id and name of one entry in nianji; the id stays 0 and the name null when
             * they are unset.
             */
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
