/*
 * Holds eye-tracking values as public fields, filled by ModelHelper.initParameters and written
 * back by ModelHelper.saveParameters. It also offers string lookup: get prefers the attached
 * ConfigWR and falls back to a local map. set writes into both, so a value set here reaches the
 * file on the next flush.
 */
package com.mobile.sdk.configuration;

import java.io.Serializable;
import java.util.HashMap;

public class EyeParameter implements Parameter, Serializable {
	private static final long serialVersionUID = 1L;

	public float CameraX;
	public float CameraY;
	public float DistanceX;
	public float PitchA;
	public float PitchB;
	public float Slant;
	public float Offset;
	public float Period;
	/**
	 * Parsed from the same "ArcMode" key as arcMode; saving writes the string arcMode, not this
	 * int.
	 */
	@Deprecated
	public int ArcMode;
	public String arcMode;
	public int ec;
	public int eyetrackDebug;

    public float fov;
    public int nearH,nearV,farH,farV;


	private ConfigWR configWR;
    private HashMap<String, String> map = new HashMap<String, String>();

	/**
	 * The ConfigWR wins; the map answers only when the key is missing there or no load has
	 * succeeded.
	 */
	public String get(String id) {
		String value = null;
		if(configWR!=null) value = configWR.getValue(id);
		if (value == null)
			return map.get(id);
		return value;
	}

	public int getEc() {
		return ec;
	}

	public int getEyetrackDebug() {
		return eyetrackDebug;
	}

	public void set(String name, String value) {
		map.put(name, value);
		if(configWR!=null)  configWR.setParam(name, value);
	}

	protected void setConfigWR(ConfigWR configWR) {
		this.configWR = configWR;
	}

	public void setEc(int ec) {
		this.ec = ec;
	}

	public void setEyetrackDebug(int eyetrackDebug) {
		this.eyetrackDebug = eyetrackDebug;
	}

	@Override
	public String toString() {
		return CameraX+" "+Slant+" "+PitchA;
	}
}
