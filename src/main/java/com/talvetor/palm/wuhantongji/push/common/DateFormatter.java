/*
 * Creates a new SimpleDateFormat on each call, since instances are not thread-safe. The time zone
 * is the device's default.
 */
package com.talvetor.palm.wuhantongji.push.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {

    /** A message's time in milliseconds, as the message list shows it. */
    public static String format(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }
}
