/*
 * Turns a Stat plus the device details in PhoneInfo into the JSON objects the stat server reads.
 * mobClickStat makes one click record for a batch, and wrapDevStatData makes an unencrypted device
 * record.
 */
package com.peldavex.sdk.stat.bo;

import android.content.pm.PackageInfo;
import android.location.Location;
import android.util.DisplayMetrics;
import android.util.Log;

import com.peldavex.sdk.stat.common.GMT;
import com.peldavex.sdk.stat.common.Utils;
import com.peldavex.sdk.stat.model.Stat;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把源数据包装成统计服务器需要的格式数据
 */
public class DataWrap {
    public static JSONObject mobClickStat(Stat src, PhoneInfo info) throws JSONException {
        JSONObject item = new JSONObject();
        item.put("appId", info.getAppId());

        PackageInfo packageInfo = info.getPackageInfo();
        if (packageInfo != null) {
            // Joined as name and code: for example, versionName 1.2 with versionCode 12 gives
            // "1.2,12". The key is omitted when there is no package info.
            item.put("appVer", packageInfo.versionName + "," + packageInfo.versionCode);
        }
        item.put("sdkVer", info.getSdkVer());
        item.put("actName", src.type);
        item.put("actVal", src.value);
        item.put("gmt", "" + GMT.getCurrentTimeZone());
        item.put("lang", info.getLang());
        item.put("filmId", info.getFilmId());
        item.put("filmType", info.getFilmType());

        Location gps = info.getGps();
        if (gps != null) {
            item.put("longitude", gps.getLongitude());
            String lat = "" + gps.getLatitude();
            // Latitude goes out as text cut to 16 characters, so 31.23041612345678 becomes
            // 31.2304161234567; longitude stays a number.
            if (lat.length() > 16) {
                lat = lat.substring(0, 16);
            }
            item.put("latitude", lat);
        }
        item.put("sTime", src.sendData);
        // seq is the Stat's add time in epoch milliseconds.
        item.put("seq", src.addDate.getTime());
        item.put("chId", info.getChannelId());

        item.put("sno", info.getSno());

        return item;
    }

    public static JSONObject wrapDevStatData(String cmd, String type, PhoneInfo phoneInfo) {
        try {
            JSONObject root = new JSONObject();
            JSONObject sub = new JSONObject();
            root.put("buType", "1001");
            sub.put("deviceId", phoneInfo.getDeviceId());
            sub.put("mac", phoneInfo.getMAC());
            sub.put("imei", phoneInfo.getIMEI());
            sub.put("model", phoneInfo.getModel());

            DisplayMetrics screen = phoneInfo.getScreen();
            // Width and height are strings here, while toDevReadyData puts them as numbers; this
            // record also carries no sno and is stamped with the current time.
            sub.put("sWidth", "" + screen.widthPixels);
            sub.put("sHeight", "" + screen.heightPixels);
            sub.put("sTime", Utils.format(new Date()));
            root.put("stat", sub);

            Log.d("DataWrap", "jsonData:" + root.toString());
            return root;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a JSONException, so callers must handle null.
        return null;
    }
}
