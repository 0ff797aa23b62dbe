/*
 * Forwards debug messages unchanged to Android's Log.d with the caller's tag.
 */
package com.talvetor.common.util;

import android.util.Log;

public class LogUtil {

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}
}
