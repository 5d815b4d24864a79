/*
 * Two-field value holding an account name and a QR image URL, passed between components as a
 * Parcelable with one string per field.
 */
package com.zalrevio.edu.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An official account's QR code, as classInteract/getMpData answers it.
 */
public class QrCode implements Parcelable {
    private String accountName;
    private String qrCodeUrl;

    public QrCode(String accountName, String qrCodeUrl) {
        this.accountName = accountName;
        this.qrCodeUrl = qrCodeUrl;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match createFromParcel: name first, then URL. Swapping either side
        // swaps the two fields.
        dest.writeString(accountName);
        dest.writeString(qrCodeUrl);
    }

    public static final Creator<QrCode> CREATOR = new Creator<QrCode>() {
        @Override
        public QrCode createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first readString becomes accountName
            // and the second becomes qrCodeUrl.
            return new QrCode(in.readString(), in.readString());
        }

        @Override
        public QrCode[] newArray(int size) {
            return new QrCode[size];
        }
    };
}
