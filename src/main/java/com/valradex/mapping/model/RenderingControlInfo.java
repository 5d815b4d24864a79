package com.valradex.mapping.model;

/**
 * The RenderingControl values of one LastChange event; a value the event did not carry stays null.
 */
public class RenderingControlInfo {
    private Boolean mute;
    private Integer volume;
    private String presetNameList;

    public Boolean getMute() {
        return mute;
    }

    public void setMute(Boolean mute) {
        this.mute = mute;
    }

    public Integer getVolume() {
        return volume;
    }

    public void setVolume(Integer volume) {
        this.volume = volume;
    }

    public String getPresetNameList() {
        return presetNameList;
    }

    public void setPresetNameList(String presetNameList) {
        this.presetNameList = presetNameList;
    }
}
