/*
 * Declares storage for the login token, user id, phone and name, session refresh and clearing, and
 * two calls that post a JSONObject or an Apache HttpEntity and return a JSONObject.
 */
package com.talvetor.server.api;

import com.talvetor.server.entity.UserData;

import org.apache.http.HttpEntity;
import org.json.JSONObject;

public interface UserSession {
    String getToken();
    String getUserId();
    UserData getUserData();

    void saveUserId(String id);
    void saveToken(String token);

    void savePhone(String phone);
    void saveName(String patientName);

    void refreshSession();
    void clearSession();


    boolean isLoggedIn();

    JSONObject postJson(String path, JSONObject request, boolean userScoped);

    JSONObject postMultipart(String url, HttpEntity entity, boolean userScoped);
}
