/*
 * Mutable holder for one audio save record: duration, product id and type, a progress string, and
 * the cId and cType values. Each has a plain getter and setter.
 */
package com.zalrevio.edu.model;

public class AudioSaveBean {
    /**
     * The int and long fields start at 0 and the strings at null, so a reader cannot tell an unset
     * number from an explicit zero.
     */
    private int duration;
    /**
     * prodId is the only long here, so ids beyond the int range fit in it.
     */
    private long prodId;
    private int prodType;
    private String progress;
    private String cId;
    private int cType;

    public int getDuration() {
        return duration;
    }

    public long getProdId() {
        return prodId;
    }

    public int getProdType() {
        return prodType;
    }

    public String getProgress() {
        return progress;
    }

    public String getCId() {
        return cId;
    }

    public int getCType() {
        return cType;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setProdId(long prodId) {
        this.prodId = prodId;
    }

    public void setProdType(int prodType) {
        this.prodType = prodType;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public void setCId(String cId) {
        this.cId = cId;
    }

    public void setCType(int cType) {
        this.cType = cType;
    }
}
