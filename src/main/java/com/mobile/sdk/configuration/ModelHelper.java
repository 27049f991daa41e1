/*
 * Converts between ConfigWR's string properties and the typed fields of the parameter objects. The
 * init methods parse each known key with toFloat or toInt, which turn missing or malformed text
 * into 0. They then copy every property into the parameter's string map through set. The save
 * methods write fields back with setParam, which stores only after a successful load; the caller's
 * ConfigWR.flush then writes the file.
 */
package com.mobile.sdk.configuration;

import java.util.Map;

public class ModelHelper {
	/**
	 * Null gives 0, and unparseable text such as "abc" prints a stack trace and also gives 0, so a
	 * missing key and a stored zero look the same.
	 */
	private static float toFloat(String str) {
		try {
			if(str==null)return 0;
			return Float.parseFloat(str);
		} catch (NumberFormatException e) {

			e.printStackTrace();
			return 0;
		}
	}
	private static int toInt(String str) {
		try {
			if(str==null)return 0;
			return Integer.parseInt(str);
		} catch (NumberFormatException e) {

			e.printStackTrace();
			return 0;
		}
	}
	protected static void initParameters(EyeParameter producer, ConfigWR configWR) {
		producer.CameraX = toFloat(configWR.getValue("CameraX"));
		producer.CameraY = toFloat(configWR.getValue("CameraY"));
		producer.PitchA = toFloat(configWR.getValue("PitchA"));
		producer.PitchB = toFloat(configWR.getValue("PitchB"));
		producer.Slant = toFloat(configWR.getValue("Slant"));
		producer.Period = toFloat(configWR.getValue("Period"));
		producer.DistanceX = toFloat(configWR.getValue("DistanceX"));
		producer.Offset = toFloat(configWR.getValue("Offset"));
		// For example, "ArcMode=2" gives ArcMode 2 and arcMode "2"; non-numeric text keeps the
		// string but leaves ArcMode at 0.
		producer.ArcMode = toInt(configWR.getValue("ArcMode"));
		producer.arcMode = configWR.getValue("ArcMode");
		producer.ec = toInt(configWR.getValue("ec"));
		producer.eyetrackDebug = toInt(configWR.getValue("eyetrack_debug"));

        producer.fov=toFloat(configWR.getValue("fov"));

        producer.nearH=toInt(configWR.getValue("near_h"));
        producer.nearV=toInt(configWR.getValue("near_v"));
        producer.farH=toInt(configWR.getValue("far_h"));
        producer.farV=toInt(configWR.getValue("far_v"));
		// set also calls setParam, so each property is written back with its own value; the "" +
		// concatenation turns keys and values into strings.
		for (Map.Entry<Object, Object> entry : configWR.allKeys()) {
			producer.set(""+entry.getKey(), ""+entry.getValue());
		}
	}

	protected static void initFilmParameters(FilmParameter producer, ConfigWR configWR) {
		String val;
		val = configWR.getValue("slant");
		// The fallback key is used when the primary is missing or empty: with "slant=" and
		// "def.slant=0.5", slant becomes 0.5.
		producer.slant = toFloat(val==null||val.isEmpty()? configWR.getValue("def.slant") : val);
		val = configWR.getValue("pitch");
		producer.pitch = toFloat(val==null||val.isEmpty()? configWR.getValue("def.pitch") : val);
        val = configWR.getValue("cview");
        producer.ctview = toFloat(val==null||val.isEmpty()? configWR.getValue("def.ctview") : val);
        val = configWR.getValue("filmType");
        producer.filmType = toInt(val==null||val.isEmpty()? configWR.getValue("film_type") : val);
        val = configWR.getValue("vod");
        // Parsed as an int, so "400.5" fails Integer.parseInt and yields 0; the fallback is not
        // consulted because the text is non-empty.
        producer.vod = toInt(val==null||val.isEmpty()? configWR.getValue("def.vod") : val);
        producer.rgbmod = toFloat(configWR.getValue("rgbmod"));
        producer.eid = configWR.getValue("eid");
        producer.id = configWR.getValue("id");
        producer.fps = toInt(configWR.getValue("fps"));
        producer.enable = toInt(configWR.getValue("enable"));
		for (Map.Entry<Object, Object> entry : configWR.allKeys()) {
			producer.set(""+entry.getKey(), ""+entry.getValue());
		}
	}

	/**
	 * Each field goes back under the key initParameters reads it from; other keys stay.
	 */
	public static void saveParameters(EyeParameter producer, ConfigWR configWR) {
		save(configWR, "CameraX", producer.CameraX);
		save(configWR, "CameraY", producer.CameraY);
		save(configWR, "PitchA", producer.PitchA);
		save(configWR, "PitchB", producer.PitchB);
		save(configWR, "Slant", producer.Slant);
		save(configWR, "Period", producer.Period);
		save(configWR, "DistanceX", producer.DistanceX);
		save(configWR, "Offset", producer.Offset);
		save(configWR, "ArcMode", producer.arcMode);
		save(configWR, "ec", producer.ec);
		save(configWR, "eyetrack_debug", producer.eyetrackDebug);
		save(configWR, "fov", producer.fov);
		save(configWR, "near_h", producer.nearH);
		save(configWR, "near_v", producer.nearV);
		save(configWR, "far_h", producer.farH);
		save(configWR, "far_v", producer.farV);
	}

	/**
	 * A field read from its fallback key ("def.slant", "film_type", ...) goes back there; vod is
	 * read as an int, so it is written as one.
	 */
	public static void saveFilmParameters(FilmParameter producer, ConfigWR configWR) {
		// readKey sends each value back to the key it was read from, so a value loaded from
		// def.slant does not create a new slant entry.
		save(configWR, readKey(configWR, "slant", "def.slant"), producer.slant);
		save(configWR, readKey(configWR, "pitch", "def.pitch"), producer.pitch);
		save(configWR, readKey(configWR, "cview", "def.ctview"), producer.ctview);
		save(configWR, readKey(configWR, "filmType", "film_type"), producer.filmType);
		// The cast truncates, for example 400.9 becomes 400, matching how initFilmParameters reads
		// vod.
		save(configWR, readKey(configWR, "vod", "def.vod"), (int) producer.vod);
		save(configWR, "rgbmod", producer.rgbmod);
		save(configWR, "eid", producer.eid);
		save(configWR, "id", producer.id);
		save(configWR, "fps", producer.fps);
		save(configWR, "enable", producer.enable);
	}

	/**
	 * Returns defKey only when the primary is missing or empty and defKey exists. With slant
	 * absent and def.slant present it returns "def.slant"; with both absent it returns "slant".
	 */
	private static String readKey(ConfigWR configWR, String key, String defKey) {
		String val = configWR.getValue(key);
		return (val == null || val.isEmpty()) && configWR.getValue(defKey) != null ? defKey : key;
	}

	/**
	 * Null fields such as eid, id or arcMode are skipped, so the stored entry stays; numbers go
	 * through String.valueOf, for example 1.5f becomes "1.5".
	 */
	private static void save(ConfigWR configWR, String key, Object value) {
		if (value != null) configWR.setParam(key, String.valueOf(value));
	}
}
