package com.peldavex.sdk.stat.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class Utils {

    /**
     * The time text of a stat, such as "2017-06-01 13:05:09", in the phone's time zone.
     */
    public static String format(Date date) {
        // Locale.US keeps the digits ASCII on any phone; one SimpleDateFormat can't be shared
        // between threads, so each call makes its own.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
    }
}
