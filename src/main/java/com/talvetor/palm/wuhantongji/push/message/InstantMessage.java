/*
 * parse fills the object and returns it as an InstantMessage, so callers such as PushHelper cast
 * the result back to the concrete type.
 */
package com.talvetor.palm.wuhantongji.push.message;

import android.content.Context;

import org.json.JSONException;

import java.io.Serializable;

/**
 * A push message received as JSON text.
 */
public interface InstantMessage extends Serializable {

    InstantMessage parse(String message) throws JSONException;

    boolean isOfflineMessage();

    String describe(Context context);

    String getSummary();
}
