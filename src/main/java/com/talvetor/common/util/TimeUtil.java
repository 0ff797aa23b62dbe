/*
 * Reads the current device time, either as a zero-padded local hour:minute string such as 09:05 or
 * as epoch milliseconds.
 */
package com.talvetor.common.util;

import android.text.format.Time;

public class TimeUtil {
	
	public static String getHourMinute() {
		Time time = new Time();
		time.setToNow();
		
		return String.format("%02d:%02d", time.hour, time.minute);  
	}

	public static long getCurrentMillis(){
		return System.currentTimeMillis();
	}
}
