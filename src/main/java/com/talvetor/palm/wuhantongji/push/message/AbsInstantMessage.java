/*
 * Turns a JSON push payload into a message object. parse stores the raw text and the shared fields
 * and formats the numeric date. It then hands the context string to the subclass hook parseContext
 * and returns this object so calls can chain.
 */
package com.talvetor.palm.wuhantongji.push.message;

import android.content.Context;
import android.util.Log;

import com.talvetor.palm.wuhantongji.push.common.DateFormatter;
import com.talvetor.server.config.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbsInstantMessage implements InstantMessage {

    private static final long serialVersionUID = -6152459346452353931L;
    private String module;
    private String media;
    private String context;
    private String date;

    private String rawMessage;

    public String getModule() {
        return module;
    }

    public String getDate() {
        return date;
    }

    public String getMedia() {
        return media;
    }

    /**
     * module and date are required: getString and getLong throw JSONException when either key is
     * missing. media and context are read with optString, so a missing key there does not throw.
     */
    @Override
    public InstantMessage parse(String message) throws JSONException {
        if (AppConfig.DEBUG) {
            Log.d("xmpp", "recv->" + message);
        }
        JSONObject json = new JSONObject(message);
        this.rawMessage = message;
        this.module = json.getString("module");
        this.media = json.optString("media");
        this.context = json.optString("context");
        this.date = DateFormatter.format(json
                .getLong("date"));
        if (context != null) {
            parseContext(context);
        }
        return this;
    }
    
    @Override
	public boolean isOfflineMessage() {
		return false;
	}

    /**
     * Subclasses decode their own body here; it runs last in parse, once module, media and date
     * are already set.
     */
    protected abstract void parseContext(String message) throws JSONException;
    
    @Override
    public String describe(Context context) {
        return getSummary();
    }

}
