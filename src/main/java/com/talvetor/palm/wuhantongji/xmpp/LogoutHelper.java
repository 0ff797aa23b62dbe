/*
 * Signs the user out: it stops XMPPService, clears the server API cache and resets push state. It
 * then records the reason in the private preferences file logout-reason, where getLogoutCode reads
 * it back later.
 */
package com.talvetor.palm.wuhantongji.xmpp;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.inject.Injector;
import com.talvetor.palm.wuhantongji.push.PushHelper;
import com.talvetor.server.api.ServerApi;

import roboguice.RoboGuice;

public class LogoutHelper {

    /**
     * Synchronized on the class so two logouts cannot interleave. A failing cache clear is printed
     * and skipped, so the push reset and the saved reason still happen.
     */
    public static synchronized void logout(Context context, int code,
            String message) {
        context.stopService(new Intent(context, XMPPService.class));

        try {
            getAccountService(context).clearCache();
        } catch (Exception e) {
            e.printStackTrace();
        }

        PushHelper.getInstance(context).reset();

        saveLogoutReason(context, code, message);

    }

    public static int getLogoutCode(Context context) {
        SharedPreferences sp = context.getSharedPreferences("logout-reason",
                Context.MODE_PRIVATE);
        // Returns 0 when no logout reason has been saved yet.
        return sp.getInt("code", 0);
    }

    private static void saveLogoutReason(Context context, int code,
            String message) {
        SharedPreferences sp = context.getSharedPreferences("logout-reason",
                Context.MODE_PRIVATE);
        sp.edit().putInt("code", code).putString("message", message)
                .commit();

    }

    public static ServerApi getAccountService(Context context) {

        Injector injector = RoboGuice
                .getBaseApplicationInjector((Application) context
                        .getApplicationContext());

        return injector.getInstance(ServerApi.class);

    }

}
