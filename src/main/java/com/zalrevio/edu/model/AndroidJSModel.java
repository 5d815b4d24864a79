/*
 * Mutable holder for five strings (company id, path, token, type and user id). Each has a plain
 * getter and setter with no checks, so any field stays null until its setter is called.
 */
package com.zalrevio.edu.model;

public class AndroidJSModel {
    private String companyId;
    private String path;
    private String token;
    private String type;
    private String userId;

    public String getCompanyId() {
        return companyId;
    }

    public String getPath() {
        return path;
    }

    public String getToken() {
        return token;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
