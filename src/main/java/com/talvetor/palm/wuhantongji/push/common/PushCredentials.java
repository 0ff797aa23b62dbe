/*
 * Both values are read once, when the class first loads, from the application context. That load
 * must come after PalmHospitalApplication.onCreate, or getAppContext is still null.
 */
package com.talvetor.palm.wuhantongji.push.common;

import com.talvetor.palm.huarunwugang.R;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;

/**
 * Where the push (XMPP) server is: the settings push_host and push_port (res/values/push.xml).
 */
public class PushCredentials {

    public static String host = PalmHospitalApplication.getAppContext().getString(R.string.push_host);

    public static int port = PalmHospitalApplication.getAppContext().getResources().getInteger(R.integer.push_port);
}
