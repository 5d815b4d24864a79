package com.zalrevio.edu.model;

/**
 * One entry of the page's audio list, read with Gson.
 */
public class Audio {
    private String title;
    private String audioId;
    private String url;
    private String backupUrl;
    /** The trial limit in minutes; 0 (or missing): none. */
    private int watchTime;

    public String getTitle() {
        return title;
    }

    public String getAudioId() {
        return audioId;
    }

    public String getUrl() {
        return url;
    }

    public String getBackupUrl() {
        return backupUrl;
    }

    public int getWatchTime() {
        return watchTime;
    }
}
