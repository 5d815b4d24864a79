package com.valradex.mapping.model;

/**
 * The AVTransport values of one LastChange event; a value the event did not carry stays null.
 */
public class AvTransportInfo {
    private String transportState;
    private String mediaDuration;
    private String absoluteTime;

    public String getTransportState() {
        return transportState;
    }

    public void setTransportState(String transportState) {
        this.transportState = transportState;
    }

    public String getMediaDuration() {
        return mediaDuration;
    }

    public void setMediaDuration(String mediaDuration) {
        this.mediaDuration = mediaDuration;
    }

    public String getAbsoluteTime() {
        return absoluteTime;
    }

    public void setAbsoluteTime(String absoluteTime) {
        this.absoluteTime = absoluteTime;
    }
}
