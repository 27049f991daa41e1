package com.peldavex.sdk.stat.common;

import android.os.Environment;

/**
 * The external storage, when it is mounted.
 */
public final class SDCard {

    public static boolean hasCDCard() {
        // Only the plain mounted state counts; storage mounted read-only gives false.
        return Environment.MEDIA_MOUNTED.equalsIgnoreCase(Environment.getExternalStorageState());
    }

    /**
     * Null when the storage is not mounted.
     */
    public static String getSDCardPath() {
        return hasCDCard() ? Environment.getExternalStorageDirectory().getAbsolutePath() : null;
    }
}
