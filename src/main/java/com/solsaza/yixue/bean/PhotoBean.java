/*
 * Plain data holder for one photo, keeping a URL, a Base64 image string, a URL path and a boolean
 * flag, each read and written through a matching getter and setter with no checks or conversion.
 */
package com.solsaza.yixue.bean;

public class PhotoBean {

    private String photoUrl;
    private String imageBase64;
    private String urlPath;

    private boolean isOne;

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getImageBase64() {
        return imageBase64;
    }

    public void setImageBase64(String imageBase64) {
        this.imageBase64 = imageBase64;
    }

    public boolean isOne() {
        return isOne;
    }

    public void setOne(boolean one) {
        isOne = one;
    }




    public String getUrlPath() {
        return urlPath;
    }

    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }


}
