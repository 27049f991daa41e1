/*
 * Builds the encoded payloads the stat client sends. toDevReadyData makes one device record
 * (buType 1001) from PhoneInfo and a Stat's add date. toReadyData makes a batch of click records
 * (buType 1002) by wrapping each Stat with DataWrap.mobClickStat. Both serialize the JSON, pass it
 * through Encryptor.createEncodePostData and return it as a dated DiskStat.
 */
package com.peldavex.sdk.stat.bo;

import android.util.DisplayMetrics;
import android.util.Log;

import com.peldavex.mobile.common.Encryptor;
import com.peldavex.sdk.stat.common.Utils;
import com.peldavex.sdk.stat.model.DiskStat;
import com.peldavex.sdk.stat.model.Stat;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataTransfer {
    public static final DiskStat toDevReadyData(Stat stat) throws JSONException {
        JSONObject root = new JSONObject();
        JSONObject sub = new JSONObject();
        try {
            Date addDate = stat.addDate;
            PhoneInfo phoneInfo = GlobalInstance.getInstance().getPhoneInfo();
            root.put("buType", "1001");

            sub.put("deviceId", phoneInfo.getDeviceId());
            sub.put("mac", phoneInfo.getMAC());
            sub.put("imei", phoneInfo.getIMEI());
            sub.put("model", phoneInfo.getModel());

            sub.put("sno", phoneInfo.getSno());

            DisplayMetrics screen = phoneInfo.getScreen();
            sub.put("sWidth", screen.widthPixels);
            sub.put("sHeight", screen.heightPixels);
            sub.put("sTime", Utils.format(addDate));

            root.put("stat", sub);

            String content = root.toString();
            Log.d("", "toDevReadyData json:" + content);

            String post_data = new Encryptor().createEncodePostData(content);
            DiskStat diskStat = new DiskStat();
            // The date comes from the Stat, so sTime and the DiskStat date match.
            diskStat.date = addDate;
            diskStat.data = post_data;
            return diskStat;
        } catch (JSONException e) {
            e.printStackTrace();
            // A failed put gives null instead of a partial record.
            return null;
        }
    }

    public static final DiskStat toReadyData(List<Stat> list) throws JSONException {

        JSONObject root = new JSONObject();
        JSONObject sub = new JSONObject();
        try {
            root.put("buType", "1002");
            sub.put("deviceId", GlobalInstance.getInstance().getPhoneInfo().getDeviceId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONArray array = new JSONArray();
        // An item that fails to wrap is logged and left out; the rest of the batch is still
        // included.
        for (Stat item : list) {

            try {
                Log.d("", "toDisk...." + item);
                array.put(DataWrap.mobClickStat(item, GlobalInstance.getInstance().getPhoneInfo()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // These two puts sit outside any try, so their JSONException reaches the caller, which is
        // why the method declares it.
        sub.put("clicks", array);
        root.put("stat", sub);
        String json = root.toString();
        Log.d("", "DataTransfer>>" + json);

        Encryptor encryptor = new Encryptor();
        String content = encryptor.createEncodePostData(json);
        DiskStat cacheData = new DiskStat();
        // Unlike toDevReadyData, the date here is the moment of batching, not any Stat's add date.
        cacheData.date = new Date();

        cacheData.data = content;
        return cacheData;
    }

}
