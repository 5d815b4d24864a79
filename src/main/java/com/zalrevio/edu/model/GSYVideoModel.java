/*
 * Holds one item's URL, title, id and audio URL, all set together by the constructor. Afterwards
 * only the title and URL can be changed; the id and audio URL keep their constructed values.
 */
package com.zalrevio.edu.model;

public class GSYVideoModel {
    private String mUrl;
    private String mTitle;
    private String mID;
    private String mAudioUrl;

    public GSYVideoModel(String mUrl, String mTitle, String mID, String mAudioUrl) {
        this.mUrl = mUrl;
        this.mTitle = mTitle;
        this.mID = mID;
        this.mAudioUrl = mAudioUrl;
    }

    public String getAudioUrl() {
        return mAudioUrl;
    }

    public String getMID() {
        return mID;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setUrl(String url) {
        mUrl = url;
    }
}
