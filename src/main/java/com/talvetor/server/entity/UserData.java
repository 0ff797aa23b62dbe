/*
 * Holds the login name and token, both fixed at construction.
 */
package com.talvetor.server.entity;

import java.io.Serializable;

/**
 * The signed-in user as the session holds it. The session token is also the push server password.
 */
public class UserData implements Serializable {
    private String loginName;
    private String token;

    public UserData(String loginName, String token) {
        this.loginName = loginName;
        this.token = token;
    }

    public String getLoginName() {
        return loginName;
    }

    /**
     * Returns the token itself, so getPassword and getToken always agree.
     */
    public String getPassword() {
        return token;
    }

    public String getToken() {
        return token;
    }
}
