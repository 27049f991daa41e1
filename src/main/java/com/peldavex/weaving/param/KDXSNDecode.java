/*
 * Decodes encoded film and eye ids into parameter objects, using the fixed patterns from
 * KDXSNPattern. Each method builds a fresh decoder, loads its pattern, decodes the id and writes
 * the values onto the given object in place, so any field it sets replaces the value loaded from
 * configuration.
 */
package com.peldavex.weaving.param;

import com.mobile.sdk.configuration.EyeParameter;
import com.mobile.sdk.configuration.FilmParameter;
import com.peldavex.encodelib.Param;
import com.peldavex.encodelib.SeCode;

import java.util.List;

public class KDXSNDecode {
	/**
	 * Only the five recognized keys are copied, matched case-insensitively. Any other key, such as
	 * Ver, is skipped, and fields without a matching key keep their loaded values.
	 */
	public static void decodeFID(FilmParameter parameter, final String fid){
		SeCode seCode = SeCode.build();
		seCode.initParams(KDXSNPattern.getFidPattern());
		seCode.decode(fid);
		List<Param> paramList = seCode.getParams();
		for (Param param : paramList) {
			String key = param.getKey().toLowerCase();
			switch (key) {
                case "rgbmode":
                    parameter.rgbmod = (float) param.getValue();
                    break;
                case "slant":
                    parameter.slant = (float) param.getValue();
                    break;
                case "pitch":
                    parameter.pitch = (float) param.getValue();
                    break;
                case "cview":
                    parameter.ctview = (float) param.getValue();
                    break;
                case "vod":
                    parameter.vod = (float) param.getValue();
                    break;
            }
		}
		
	}

	/**
	 * Every listed field is written from a value read by name, and arcMode is fixed to TYPE1. For
	 * PitchA, with pitch 4.0, kpf 0.001 and facewidth 60 the result is 4.0 - 0.001 * 60 = 3.94.
	 */
	public static void decodeEID(EyeParameter eParameter, final String eid){
		SeCode seCode = SeCode.build();
		seCode.initParams(KDXSNPattern.getEidPattern());
		seCode.decode(eid);
		//arcMode目前先写死
		eParameter.arcMode = "TYPE1";
		eParameter.fov = (float) seCode.getParam("fov");

		eParameter.nearH = (int) seCode.getParam("near_h");

		eParameter.farH = (int) seCode.getParam("far_h");

		eParameter.nearV = (int) seCode.getParam("near_v");

		eParameter.farV = (int) seCode.getParam("far_v");

		//Slant
		eParameter.Slant = (float)seCode.getParam("slant");

		//Period
		eParameter.Period = (float)seCode.getParam("period");

		//Offset
		eParameter.Offset = (float)seCode.getParam("centerview");

		//PitchB=kpf
		eParameter.PitchB = (float)seCode.getParam("kpf");

		//DistanceX
		eParameter.DistanceX = (float)seCode.getParam("eyedistance");

		//CameraX
		eParameter.CameraX = (float)seCode.getParam("cam_x");

		//CameraY
		eParameter.CameraY = (float)seCode.getParam("cam_y");

		//pitchA=pitch-kpf*facewidth
		eParameter.PitchA = (float)seCode.getParam("pitch")-eParameter.PitchB*(float)seCode.getParam("facewidth");
	}
}
