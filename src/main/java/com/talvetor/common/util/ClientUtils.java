/*
 * Builds the client description in one call, reading the OS release and model from Build and the
 * version name from the package manager.
 */
package com.talvetor.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class ClientUtils {

	/** Describes this client for the server: "android;<OS release>;<model>;<app version name>". */
	public static String getClientInfo(Context context) {
		String version;
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// The returned string then ends with an empty last field.
			version = "";
		}
		return "android;" + Build.VERSION.RELEASE + ";" + Build.MODEL + ";" + version;
	}
}
