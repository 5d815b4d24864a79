/*
 * Model for one in-class item, filled by Gson from JSON and read only through getters. Parcelling
 * writes the whole object as one JSON string with a new Gson, and CREATOR parses that string back.
 * Every field therefore crosses the Parcel without a per-field write order to keep in step,
 * including the nested PaperDetail list with its userAnswer and options.
 */
package com.zalrevio.edu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/**
 * An in-class item: a quiz (title, paperMainId, paperDetails) or a goods card (goods*). It goes
 * into a Parcel as its JSON, so the choices kept in paperDetails travel with it.
 */
public class ItemContent implements Parcelable {
    private String title;
    private String paperMainId;
    private List<PaperDetail> paperDetails;
    private String goodsId;
    private String goodsImage;
    private String goodsInfo;
    private String goodsPrice;

    public String getTitle() {
        return title;
    }

    public String getPaperMainId() {
        return paperMainId;
    }

    public List<PaperDetail> getPaperDetails() {
        return paperDetails;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public String getGoodsInfo() {
        return goodsInfo;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson leaves null fields out of the JSON by default, so they come back null. A field
        // added later is carried without changing this method.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<ItemContent> CREATOR = new Creator<ItemContent>() {
        @Override
        public ItemContent createFromParcel(Parcel in) {
            // The result is a new instance, not the one written, so changes made to the original
            // after parcelling do not reach the receiver.
            return new Gson().fromJson(in.readString(), ItemContent.class);
        }

        @Override
        public ItemContent[] newArray(int size) {
            return new ItemContent[size];
        }
    };
}
