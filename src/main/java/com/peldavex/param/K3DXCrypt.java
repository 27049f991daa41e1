/*
 * Converts film parameters between K3DXFilmParam and an encoded form by way of JSON. Encrypt
 * builds a JSON object from the six fields and hands its UTF-8 bytes to the native EncryptJson.
 * Decrypt gets a JSON string from the native DecryptJson and copies the same six keys back.
 */
package com.peldavex.param;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class K3DXCrypt {

    public static void init(){

    }
    public  static  K3DXFilmParam Decrypt(byte[] filmParam){

        String json = DecryptJson(filmParam);

        K3DXFilmParam result = new K3DXFilmParam();
        JSONObject jsonObject = null;
        // A string that does not parse leaves jsonObject null, and the caller then gets a
        // K3DXFilmParam with every field at zero rather than an exception.
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if(jsonObject!=null){
            // Each missing or non-numeric key falls back to 0, so a partial JSON still yields an
            // object.
            result.setRgb_id(jsonObject.optInt("rgb_id",0));
            result.setSlant((float) jsonObject.optDouble("slant",0));
            result.setPitch((float) jsonObject.optDouble("pitch",0));
            result.setCview((float) jsonObject.optDouble("cview",0));
            result.setDistance((float) jsonObject.optDouble("distance",0));
            result.setThick((float) jsonObject.optDouble("thick",0));

        }

        return result;
    }

    /**
     * Decrypt's other half: the six fields as the JSON that Decrypt reads, through the native
     * EncryptJson.
     */
    public  static  String Encrypt(K3DXFilmParam filmParam){
        JSONObject jsonObject = new JSONObject();
        // Floats widen to double here; JSONObject.put rejects NaN and infinite values, and then
        // only the fields put so far are encoded.
        try {
            jsonObject.put("rgb_id", filmParam.getRgb_id());
            jsonObject.put("slant", filmParam.getSlant());
            jsonObject.put("pitch", filmParam.getPitch());
            jsonObject.put("cview", filmParam.getCview());
            jsonObject.put("distance", filmParam.getDistance());
            jsonObject.put("thick", filmParam.getThick());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return EncryptJson(jsonObject.toString().getBytes(StandardCharsets.UTF_8));
    }

    public  static native String EncryptJson(byte[] filmParam);
    public  static native String DecryptJson(byte[] filmParam);
}
