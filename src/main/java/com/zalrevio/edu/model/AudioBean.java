/*
 * The page's audio message, as Gson reads it: action, playback fields in Data, and the course in
 * AudioInfo with its list of Audio entries. Primitive fields become 0 when missing, while boxed
 * ones stay null, so a caller can tell a missing value from 0.
 */
package com.zalrevio.edu.model;

import java.util.List;

/**
 * The page's audio message {"action", "data"}, read with Gson. playMode and playType stay null
 * when missing.
 */
public class AudioBean {
    private String action;
    private Data data;

    public String getAction() {
        return action;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * 0 when missing.
         */
        private int playFlag;
        private String url;
        /**
         * Kept as the text the page sent.
         */
        private String currentTime;
        /**
         * 0.0 when missing.
         */
        private double rate;
        /**
         * Boxed, so a missing value stays null instead of 0.
         */
        private Integer playType;
        private AudioInfo audioInfo;

        public int getPlayFlag() {
            return playFlag;
        }

        public String getUrl() {
            return url;
        }

        public String getCurrentTime() {
            return currentTime;
        }

        public double getRate() {
            return rate;
        }

        public Integer getPlayType() {
            return playType;
        }

        public AudioInfo getAudioInfo() {
            return audioInfo;
        }
    }

    public static class AudioInfo {
        private int prodType;
        /**
         * Gson matches the JSON key "cId" by this field name.
         */
        private String cId;
        private int cType;
        private String courseName;
        /**
         * Null when the message has no list.
         */
        private List<Audio> audioList;
        private Integer playMode;

        public int getProdType() {
            return prodType;
        }

        public String getCId() {
            return cId;
        }

        public int getCType() {
            return cType;
        }

        public String getCourseName() {
            return courseName;
        }

        public List<Audio> getAudioList() {
            return audioList;
        }

        public Integer getPlayMode() {
            return playMode;
        }
    }
}
