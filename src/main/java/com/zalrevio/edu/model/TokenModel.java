/*
 * Holds a code, user id and token in public fields c, u and t. The constructor sets them and named
 * getters read them.
 */
package com.zalrevio.edu.model;

public class TokenModel {

    public TokenModel(String code, String userId, String token) {
        this.c = code;
        this.u = userId;
        this.t = token;
    }

    public String c;
    public String u;
    public String t;

    public String getCode() {
        return c;
    }

    public String getToken() {
        return t;
    }

    public String getUserId() {
        return u;
    }
}
