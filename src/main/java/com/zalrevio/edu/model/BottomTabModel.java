/*
 * Mutable holder for one bottom navigation tab: its name, type, sort value, colours, several link
 * strings and three int flags, each with a plain getter and setter. Nothing is computed or
 * checked; every value comes back exactly as last set, with strings defaulting to null and ints to
 * 0. The setters sit in two groups, but the order of calls does not matter because no setter reads
 * another field.
 */
package com.zalrevio.edu.model;

public class BottomTabModel {


    /**
     * The link fields are independent strings; no method chooses between them, so deciding which
     * one to use is left to the caller.
     */
    private String bNav1Href;
    private String bNavHref;
    private String color;
    private String colorName;
    /**
     * enable, isImage and isSelect are ints rather than booleans, so callers compare them against
     * numbers, and an unset flag reads as 0.
     */
    private int enable;
    private int isImage;
    private int isSelect;
    private String mNav1Href;
    private String mNavHref;
    private String navHref;
    private String navName;
    private int navType;
    private String otherHref;
    private String sNav1Href;
    private String sNavHref;
    /**
     * sort is stored as given; this class does no ordering of tabs itself.
     */
    private int sort;

    public void setNavName(String navName) {
        this.navName = navName;
    }

    public void setNavType(int navType) {
        this.navType = navType;
    }

    public void setOtherHref(String otherHref) {
        this.otherHref = otherHref;
    }

    public void setSNav1Href(String sNav1Href) {
        this.sNav1Href = sNav1Href;
    }

    public void setSNavHref(String sNavHref) {
        this.sNavHref = sNavHref;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getBNav1Href() {
        return bNav1Href;
    }

    public String getBNavHref() {
        return bNavHref;
    }

    public String getColor() {
        return color;
    }

    public String getColorName() {
        return colorName;
    }

    public int getEnable() {
        return enable;
    }

    public int getIsImage() {
        return isImage;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public String getMNav1Href() {
        return mNav1Href;
    }

    public String getMNavHref() {
        return mNavHref;
    }

    public String getNavHref() {
        return navHref;
    }

    public String getNavName() {
        return navName;
    }

    public int getNavType() {
        return navType;
    }

    public String getOtherHref() {
        return otherHref;
    }

    public String getSNav1Href() {
        return sNav1Href;
    }

    public String getSNavHref() {
        return sNavHref;
    }

    public int getSort() {
        return sort;
    }

    public void setBNav1Href(String bNav1Href) {
        this.bNav1Href = bNav1Href;
    }

    public void setBNavHref(String bNavHref) {
        this.bNavHref = bNavHref;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setIsImage(int isImage) {
        this.isImage = isImage;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public void setMNav1Href(String mNav1Href) {
        this.mNav1Href = mNav1Href;
    }

    public void setMNavHref(String mNavHref) {
        this.mNavHref = mNavHref;
    }

    public void setNavHref(String navHref) {
        this.navHref = navHref;
    }
}
