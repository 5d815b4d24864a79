/*
 * Holds five strings fixed by the constructor and read back through getters. With no setters,
 * changing a value means building a new instance; the flag-like values are kept as text, not
 * booleans.
 */
package com.zalrevio.edu.model;

public class PayInfo {
    private String isFromOrder;
    private String isFromInvite;
    private String ckFrom;
    private String type;
    private String backUrl;

    /**
     * Arguments are stored in the order given, so swapping two string arguments still compiles but
     * silently mixes up the fields.
     */
    public PayInfo(String isFromOrder, String isFromInvite, String ckFrom, String type, String backUrl) {
        this.isFromOrder = isFromOrder;
        this.isFromInvite = isFromInvite;
        this.ckFrom = ckFrom;
        this.type = type;
        this.backUrl = backUrl;
    }

    public String getBackUrl() {
        return backUrl;
    }

    public String getCkFrom() {
        return ckFrom;
    }

    public String getIsFromInvite() {
        return isFromInvite;
    }

    public String getIsFromOrder() {
        return isFromOrder;
    }

    public String getType() {
        return type;
    }
}
