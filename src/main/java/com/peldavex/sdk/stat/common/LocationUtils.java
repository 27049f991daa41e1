/*
 * Gets the device's last known location from the best enabled fine-accuracy provider. It also
 * turns a location back into one Address. Both return null when nothing is available.
 */
package com.peldavex.sdk.stat.common;

import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.io.IOException;
import java.util.List;

public class LocationUtils {

    /**
     * Picks whichever location has the later fix time. If one is null, the other is returned; on
     * equal times, l1 is kept.
     */
    private static Location getLatest(Location l1,Location l2){
        Location lf;
        if(l1==null){
            lf = l2;
        }else if(l2==null){
            lf = l1;
        }else{
            lf = (l2.getTime()>l1.getTime()) ? l2 : l1;
        }
        return lf;
    }

    public static Location getLatestLocation(Context context) {
        LocationManager lm = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        // Passing true limits the choice to enabled providers. If none is enabled, null is
        // returned.
        String provider = lm.getBestProvider(criteria, true);
        if (provider == null) {
            return null;
        }
        return lm.getLastKnownLocation(provider);
    }

    public static Address getAddress(Context context, Location location) {

        if (location == null) {
            return null;
        }
        try {
            Geocoder gcd = new Geocoder(context);
            List<Address> list = gcd.getFromLocation(location.getLatitude(), location.getLongitude(), 1); //最多返回一条结果
            // If the geocoder finds no match or returns a null list, the method returns null
            // rather than throwing.
            if (list == null || list.isEmpty() ) {
                return null;
            }
            return list.get(0);
        } catch (IOException e) {
            return null;
        }
    }

}
