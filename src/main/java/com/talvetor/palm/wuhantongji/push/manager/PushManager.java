/*
 * Turns a token failure reported by the push connection into a sign-out through LogoutHelper,
 * passing -6 as the code. Its Application is injected, so an instance has to come from the
 * injector; one made with new has a null application.
 */
package com.talvetor.palm.wuhantongji.push.manager;

import android.app.Application;

import com.google.inject.Inject;
import com.talvetor.palm.wuhantongji.xmpp.LogoutHelper;

public class PushManager {

    /** The server's code for a token it no longer accepts. */
    private static final int TOKEN_FAILURE = -6;

    @Inject
    private Application application;

    /**
     * The push server refused the user's token, or another sign-in took the connection over: the
     * user is signed out, with the message as the reason.
     */
    public void handleTokenFailure(String message) {
        LogoutHelper.logout(application, TOKEN_FAILURE, message);
    }
}
