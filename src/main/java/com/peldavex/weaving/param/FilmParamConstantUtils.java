/*
 * Process-wide lazy cache of film and eye parameters loaded from configuration, plus per-device
 * fallback eye values. The getters load on first use through init. init loads each missing set,
 * fills eyeParm when needed, then lets decodeParam overwrite fields from the encoded ids. release
 * drops both sets so the next getter reloads them.
 */
package com.peldavex.weaving.param;

import android.os.Build;

import com.mobile.sdk.configuration.EyeConfiguration;
import com.mobile.sdk.configuration.EyeParameter;
import com.mobile.sdk.configuration.FilmConfiguration;
import com.mobile.sdk.configuration.FilmParameter;
import com.peldavex.sdk.common.TypeUtils;

public final class FilmParamConstantUtils {
	/**
	 * Holds six values in order: fov, offset, distance, spacing, pitchA, pitchB. release does not
	 * clear it.
	 */
	public static float[] eyeParm;

	private static FilmParameter filmParameter;
	private static EyeParameter eyeParameter;

	public static void init() {
		if (filmParameter == null) {
			FilmConfiguration fc = new FilmConfiguration();
			filmParameter = fc.loadConfig();
		}

		if (eyeParameter == null) {
			EyeConfiguration fc = new EyeConfiguration();
			eyeParameter = fc.loadConfig();
		}

		// When the film type is 0 the per-device values are refilled on every init; otherwise they
		// are filled only once.
		if (filmParameter.filmType == 0 || eyeParm == null) {
			initInterlaceEyeParam();
		}
		decodeParam();
	}

	/**
	 * Encoded ids override loaded values only for slant film types, and only when the id is
	 * present and non-empty.
	 */
	private static void decodeParam() {
		String fid = filmParameter.get("fid");
		String eid = eyeParameter.get("eid");
		if (TypeUtils.IsSlant(filmParameter.filmType)) {
			if (fid != null && fid.length() > 0) {
				KDXSNDecode.decodeFID(filmParameter, fid);
			}
			if (eid != null && eid.length() > 0) {
				KDXSNDecode.decodeEID(eyeParameter, eid);
			}
		}
	}

	public static FilmParameter getFilmParameter() {
		if (filmParameter == null) {
			init();
		}
		return filmParameter;
	}

	public static EyeParameter getEyeParameter() {
		if (eyeParameter == null) {
			init();
		}
		return eyeParameter;
	}

	public static void release() {
		filmParameter = null;
		eyeParameter = null;
	}

	/**
	 * 初始化不同机型的跟眼参数
	 *
	 * @return 返回0，表示初始化成功
	 */
	public static int initInterlaceEyeParam() {
		// Build.MODEL is compared case-insensitively with the known models, and unknown models get
		// the default set. The method always returns 0.
		String model = Build.MODEL;
		if (model.equalsIgnoreCase("K3DX-V5G")) {
			setEyeParm(70.0f, 00f, 6f, 33f, 2.6f, 2.0f);
		} else if (model.equalsIgnoreCase("EGD S1")) {
			setEyeParm(52.0f, 00f, 9.6f, 33f, 2.8f, 2.2f);
		} else if (model.equalsIgnoreCase("See K550")) {
			setEyeParm(52.0f, 00f, 9.6f, 33f, 2.8f, 2.2f);
		} else if (model.equalsIgnoreCase("See K600")) {
			setEyeParm(65.0f, 00f, 5.5f, 33f, 2.8f, 2.2f);
		} else if (model.equalsIgnoreCase("See K700")) {
			setEyeParm(51.0f, 00f, 7.6f, 33f, 2.8f, 2.2f);
		} else if (model.equalsIgnoreCase("X1")) {
			setEyeParm(58.0f, 00f, 9.9f, 33f, 2.8f, 2.2f);
		} else if (model.equalsIgnoreCase("ZTE C2017")) {
			setEyeParm(68.0f, 00f, 8.1f, 26f, 2.8f, 2.2f);
		} else {
			setEyeParm(70.0f, 0.f, 6f, 33f, 2.6f, 2.0f);
		}
		return 0;
	}

	private static void setEyeParm(float fov, float offset, float distance, float spacing, float pitchA, float pitchB) {
		eyeParm = new float[]{fov, offset, distance, spacing, pitchA, pitchB};
	}

}
