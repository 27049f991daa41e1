/*
 * Stand-in for the 3D phone's firmware, which keeps 32 bytes of 3D parameters behind
 * PackageManager: a Robolectric shadow of ApplicationPackageManager (robolectric.properties).
 * "D3DS_RT_<16 signed bytes>" with flags 0 or 1 stores the first or second half, "D3DS_RD" reads
 * a half back as packageName; a half never stored answers NameNotFoundException. Every other
 * name, and every name on a phone without the firmware (installed false), goes to Robolectric's
 * own package manager, which answers NameNotFoundException as a stock phone does.
 */
package com.peldavex.stubs;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

@Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
public class ShadowD3DSPackageManager extends ShadowApplicationPackageManager {
    private static final String WRITE = "D3DS_RT_";
    private static final String READ = "D3DS_RD";
    private static final String[] halves = new String[2];
    public static boolean installed = true;

    @Implementation
    @Override
    protected PackageInfo getPackageInfo(String packageName, int flags) throws NameNotFoundException {
        if (!installed || (flags != 0 && flags != 1)) {
            return super.getPackageInfo(packageName, flags);
        }
        PackageInfo info = new PackageInfo();
        if (packageName.startsWith(WRITE)) {
            String half = packageName.substring(WRITE.length());
            boolean valid = isHalf(half);
            if (valid) {
                halves[flags] = half;
            }
            info.packageName = valid ? packageName : "false";
            return info;
        }
        if (packageName.equals(READ)) {
            if (halves[flags] == null) {
                throw new NameNotFoundException(packageName);
            }
            info.packageName = halves[flags];
            return info;
        }
        return super.getPackageInfo(packageName, flags);
    }

    private static boolean isHalf(String half) {
        String[] values = half.split(",");
        try {
            for (String value : values) {
                Byte.parseByte(value);
            }
        } catch (NumberFormatException e) {
            return false;
        }
        return values.length == 16;
    }

    /**
     * A phone with the firmware and nothing stored; the firmware is the device's, so a test or the
     * start that needs it fresh calls this first.
     */
    public static void clear() {
        installed = true;
        halves[0] = null;
        halves[1] = null;
    }
}
