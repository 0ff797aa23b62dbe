/*
 * Maps an exception to a message for the user. It picks a localized string from the application
 * context by exception type, or passes the exception's own message through for operation failures
 * and illegal-state errors.
 */
package com.talvetor.common.util;

import android.content.Context;

import com.talvetor.palm.huarunwugang.R;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.server.exception.OperationFailedException;

import java.io.IOException;
import java.text.ParseException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class ExceptionMessageUtil {

    public static String getExceptionMessage(Exception e) {
        String msg;
        Context context = PalmHospitalApplication.getAppContext();
        if (e instanceof OperationFailedException) {
            msg = e.getMessage();
        } else if (e instanceof JSONException) {
            msg = context.getString(R.string.util_exception_json);
        } else if (e instanceof ClientProtocolException) {
            msg = context.getString(R.string.util_exception_client);
        } else if (e instanceof IOException) {
            msg = context.getString(R.string.util_exception_io);
        } else if (e instanceof ParseException) {
            msg = context.getString(R.string.util_exception_parse);
        } else if (e instanceof IllegalStateException) {
            msg = e.getMessage();
        } else {
            // Any other exception gets a dedicated string only when its message mentions an
            // invalid apiKey. A null message falls to the generic text.
            String tmp = e.getMessage();
            if (tmp != null && tmp.contains("invalid apiKey")) {
                msg = context.getString(R.string.invalid_apikey);
            } else {
                msg = context.getString(R.string.util_exception_unknown);
            }
        }
        return msg;
    }
}
