/*
 * Formats a time-zone offset as text such as GMT+08:00, either from the default zone or from any
 * given millisecond count.
 */
package com.peldavex.sdk.stat.common;

import java.util.TimeZone;

public class GMT {
    public static String getCurrentTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        // The raw offset leaves out daylight saving time.
        return createGmtOffsetString(true,true,tz.getRawOffset());
    }

    public static String createGmtOffsetString(boolean includeGmt,boolean includeMinuteSeparator, int offsetMillis) {
        // Integer division drops any leftover seconds. For example, -19800000 ms gives -330
        // minutes, so the sign is '-', then 05 and 30, giving GMT-05:30.
        int offsetMinutes = offsetMillis / 60000;
        char sign = '+';
        if (offsetMinutes < 0) {
            sign = '-';
            offsetMinutes = -offsetMinutes;
        }
        StringBuilder builder = new StringBuilder(9);
        if (includeGmt) {
            builder.append("GMT");
        }
        builder.append(sign);
        appendNumber(builder, 2, offsetMinutes / 60);
        if (includeMinuteSeparator) {
            builder.append(':');
        }
        appendNumber(builder, 2, offsetMinutes % 60);
        return builder.toString();
    }

    private static void appendNumber(StringBuilder builder, int count, int value) {
        String string = Integer.toString(value);
        // Adds leading zeros up to count digits, so 5 becomes 05. Longer values are not cut.
        for (int i = 0; i < count - string.length(); i++) {
            builder.append('0');
        }
        builder.append(string);
    }
}
