/*
 * Wraps one shared eye-tracking engine that all callers use through static methods. init must run
 * first: it picks the interlace or slant model from the film type and pushes that model's locate
 * parameters. start and stop drive the engine's lifecycle, first waiting out any transitional
 * state; the remaining methods forward straight to the engine and expect init to have created it.
 */
package com.peldavex.weaving.track;

import android.content.Context;
import android.util.Log;

import com.mobile.sdk.configuration.EyeParameter;
import com.peldavex.sdk.eye.api.K3DEyeTrack;
import com.peldavex.sdk.eye.api.K3DEyeTrackFactory;
import com.peldavex.sdk.eye.model.K3DEyeLocateInterlaceParam;
import com.peldavex.sdk.eye.model.K3DEyeLocateSlantParam;
import com.peldavex.sdk.eye.model.K3DEyeLocateType;
import com.peldavex.sdk.eye.model.K3DEyeTrackState;
import com.peldavex.sdk.eye.model.K3DEyeTrackType;
import com.peldavex.sdk.eye.model.K3DModelType;
import com.peldavex.weaving.param.FilmParamConstantUtils;

public class EyeTrackUtils {
    private static final String TAG = "EyeTrackUtil";
    /**
     * Created once by init; while it is null, start and stop return -1.
     */
    public static K3DEyeTrack mK3DEyeTrack = null;
    /**
     * Gates stop, which halts the engine only while this count is zero or below.
     */
    private static int gUserNum = 0;

    /**
     * Film type 0 selects the interlace model, any other value the slant model; once an engine
     * exists, later calls keep the first model.
     */
    public static void init() {
        int filmType = FilmParamConstantUtils.getFilmParameter().filmType;
        Log.d(TAG, "initParam");
        if (mK3DEyeTrack != null) return;
        if (filmType == 0) {
            // Loads eyeParm, which setInterlaceEyeParam reads below, so this must come first.
            FilmParamConstantUtils.initInterlaceEyeParam();
            mK3DEyeTrack = K3DEyeTrackFactory.getK3DEyeTrack(K3DEyeTrackType.E3D_TYPE_WZD, K3DModelType.E3D_MODEL_INTERLACE);
            setInterlaceEyeParam();
        } else {
            mK3DEyeTrack = K3DEyeTrackFactory.getK3DEyeTrack(K3DEyeTrackType.E3D_TYPE_WZD, K3DModelType.E3D_MODEL_SLANT);
            setSlantEyeParam();
        }
    }

    public static int start(Context context) {
        if (mK3DEyeTrack == null) {
            return -1;
        }
        // Wait for a pending stop to complete
        while (mK3DEyeTrack.getState() == K3DEyeTrackState.STOPPING) {

        }
        // Starting only from STOPPED makes repeated calls no-ops while running; 0 is returned
        // either way.
        if (mK3DEyeTrack.getState() == K3DEyeTrackState.STOPPED) {
            mK3DEyeTrack.start(context);
        }
        return 0;
    }

    public static int stop() {
        if (mK3DEyeTrack == null) {
            return -1;
        }
        // Wait for a pending start to complete
        while (mK3DEyeTrack.getState() == K3DEyeTrackState.STARTING) {

        }
        if (gUserNum <= 0 && mK3DEyeTrack.getState() == K3DEyeTrackState.STARTED) {
            Log.d(TAG, "mK3DEyeTrack.stop");
            mK3DEyeTrack.stop();
        }
        return 0;

    }

    public static void setOrientation(int orientation) {
        mK3DEyeTrack.setOrientation(orientation);
    }

    public static void setEC(int ec) {
        mK3DEyeTrack.setEC(ec);
    }


    public static String getVersion() {
        return  mK3DEyeTrack.getVersion();
    }

    private static void setInterlaceEyeParam()  {
        K3DEyeLocateInterlaceParam eyeLocateInterlaceParam = new K3DEyeLocateInterlaceParam();
        // Entries 0 to 5 supply fov, bias, screen center, best distance and two thresholds, so the
        // array needs at least six values.
        eyeLocateInterlaceParam.setFov(FilmParamConstantUtils.eyeParm[0]);
        eyeLocateInterlaceParam.setBias(FilmParamConstantUtils.eyeParm[1]);
        eyeLocateInterlaceParam.setScreenCenter(FilmParamConstantUtils.eyeParm[2]);
        eyeLocateInterlaceParam.setBestDistance(FilmParamConstantUtils.eyeParm[3]);
        eyeLocateInterlaceParam.setThs1(FilmParamConstantUtils.eyeParm[4]);
        eyeLocateInterlaceParam.setThs2(FilmParamConstantUtils.eyeParm[5]);
        mK3DEyeTrack.setParam(eyeLocateInterlaceParam);
    }

    private static void setSlantEyeParam(){
        EyeParameter eyeParameter = FilmParamConstantUtils.getEyeParameter();
        K3DEyeLocateSlantParam eyeLocateSlantParam = new K3DEyeLocateSlantParam();
        eyeLocateSlantParam.setCameraX(eyeParameter.CameraX);
        eyeLocateSlantParam.setCameraY(eyeParameter.CameraY);
        eyeLocateSlantParam.setOffset(eyeParameter.Offset);
        eyeLocateSlantParam.setPeriod(eyeParameter.Period);
        eyeLocateSlantParam.setPitchA(eyeParameter.PitchA);
        eyeLocateSlantParam.setPitchB(eyeParameter.PitchB);
        eyeLocateSlantParam.setSlant(eyeParameter.Slant);
        eyeLocateSlantParam.setDistanceX(65.f);
        // An arcMode such as "LOC_TYPE2" selects TYPE2 and sets EC to 65; null or any string
        // without "TYPE2" gives TYPE1 and leaves EC unchanged.
        if (eyeParameter.arcMode!=null && eyeParameter.arcMode.contains("TYPE2")) {
            eyeLocateSlantParam.setArcMode(K3DEyeLocateType.E3D_LOC_TYPE2);
            mK3DEyeTrack.setEC(65);
        }
        else {
            eyeLocateSlantParam.setArcMode(K3DEyeLocateType.E3D_LOC_TYPE1);
        }
        mK3DEyeTrack.setParam(eyeLocateSlantParam);
    }
}
