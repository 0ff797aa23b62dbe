/*
 * Keeps the signed-in user's token, user id, name and phone in the private "user_session"
 * preferences, and caches a UserData built from the token and id. getUserData fills that cache
 * lazily through refreshSession, which starts XMPPService whenever a non-empty token is stored.
 * clearSession removes the four keys and drops the cache. The save methods never touch the cache,
 * so after saving new credentials a caller must call refreshSession, or getUserData keeps
 * returning the old user. postJson and postMultipart both turn their body into bytes and hand it
 * to the same POST path, which parses the reply as a JSON object.
 */
package com.talvetor.server.hospital;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.talvetor.palm.huarunwugang.R;
import com.talvetor.palm.wuhantongji.xmpp.XMPPService;
import com.talvetor.server.api.UserSession;
import com.talvetor.server.entity.UserData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the signed-in user (token, user id, name, phone) in the app's preferences and posts
 * requests to the server. A request flagged as the user's carries the token in the
 * "authentication" header. Network and reply failures surface as IllegalStateException, whose
 * message the app shows as it is: the app's network message, or the reply's parse error.
 */
@Singleton
public class UserSessionImpl implements UserSession {

    /**
     * Guice must inject this before any other method runs, because reading the preferences and
     * starting the service both go through it.
     */
    @Inject
    private Application application;

    /**
     * Null before the first getUserData, after clearSession, and after a refresh that finds no
     * token.
     */
    private UserData userData;

    private SharedPreferences preferences() {
        return application.getSharedPreferences("user_session", Context.MODE_PRIVATE);
    }

    private void save(String key, String value) {
        // commit writes synchronously, so a read made right after this call already sees the new
        // value.
        preferences().edit().putString(key, value).commit();
    }

    @Override
    public String getToken() {
        return preferences().getString("token", null);
    }

    @Override
    public String getUserId() {
        return preferences().getString("userId", null);
    }

    @Override
    public UserData getUserData() {
        // While nobody is signed in, refreshSession leaves the cache null, so every call reads the
        // preferences again and returns null.
        if (userData == null) {
            refreshSession();
        }
        return userData;
    }

    @Override
    public void saveUserId(String id) {
        save("userId", id);
    }

    @Override
    public void saveToken(String token) {
        save("token", token);
    }

    @Override
    public void savePhone(String phone) {
        save("phone", phone);
    }

    @Override
    public void saveName(String patientName) {
        save("name", patientName);
    }

    /** Rebuilds the user data from what is stored; null when nobody is signed in. A signed-in user gets the push service. */
    @Override
    public void refreshSession() {
        // An empty token counts as signed out, just like a missing one. The user id is read as
        // stored and may be null if only a token was saved.
        userData = isLoggedIn() ? new UserData(getUserId(), getToken()) : null;
        if (userData != null)
            application.startService(new Intent(application, XMPPService.class));
    }

    @Override
    public void clearSession() {
        // All four removals go through one editor and are committed together.
        preferences().edit().remove("token").remove("userId").remove("name").remove("phone").commit();
        userData = null;
    }

    @Override
    public boolean isLoggedIn() {
        String token = getToken();
        return token != null && token.length() > 0;
    }

    @Override
    public JSONObject postJson(String path, JSONObject request, boolean userScoped) {
        return post(path, "application/json; charset=utf-8", request.toString().getBytes(), userScoped);
    }

    @Override
    public JSONObject postMultipart(String url, HttpEntity entity, boolean userScoped) {
        // The entity is buffered in memory so that the shared post path can send a fixed byte
        // array. The content type, which for multipart carries its boundary, is taken from the
        // entity.
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            entity.writeTo(body);
        } catch (IOException e) {
            // This failure keeps the IOException's own message, unlike post, which replaces it
            // with the app's network message.
            throw new IllegalStateException(e.getMessage(), e);
        }
        return post(url, entity.getContentType().getValue(), body.toByteArray(), userScoped);
    }

    private JSONObject post(String url, String contentType, byte[] body, boolean userScoped) {
        try {
            // The argument is passed unchanged to new URL, so it must be an absolute URL.
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // If either timeout (15 s to connect, 30 s per read) expires, a SocketTimeoutException
            // is thrown. It is an IOException, so the user sees the network message.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", contentType);
            // A request flagged as the user's is still sent, without the header, when no token is
            // stored.
            if (userScoped && isLoggedIn()) {
                connection.setRequestProperty("authentication", getToken());
            }
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            // HttpURLConnection throws an IOException here for HTTP error statuses, so an error
            // reply becomes the network message and its body is never parsed.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reading stops when read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                reply.write(buffer, 0, n);
            }
            in.close();
            connection.disconnect();
            // An empty body, or one that is not a JSON object, throws JSONException.
            return new JSONObject(reply.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            // For example, a refused connection shows R.string.util_exception_io, while a
            // malformed reply shows the parser's own message.
            throw new IllegalStateException(e instanceof IOException ? application.getString(R.string.util_exception_io) : e.getMessage(), e);
        }
    }
}
