// Stand-in for the Umeng share SDK's SHARE_MEDIA: written from this app's calls.
package com.umeng.socialize.bean;

/** The platforms the app shares to, with the name the share board shows. */
public enum SHARE_MEDIA {
    WEIXIN("微信"),
    WEIXIN_CIRCLE("微信朋友圈");

    private final String showWord;

    SHARE_MEDIA(String showWord) {
        this.showWord = showWord;
    }

    @Override
    public String toString() {
        return showWord;
    }
}
