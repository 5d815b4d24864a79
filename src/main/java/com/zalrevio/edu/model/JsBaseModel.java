/*
 * Holds three strings, type, call and path, with plain accessors. call is also a public field, so
 * it can be read or written directly as well as through its accessors.
 */
package com.zalrevio.edu.model;

public class JsBaseModel {
    private String type;
    public String call;
    private String path;

    public String getCall() {
        return call;
    }

    public String getPath() {
        return path;
    }

    public String getType() {
        return type;
    }

    public void setCall(String call) {
        this.call = call;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setType(String type) {
        this.type = type;
    }
}
