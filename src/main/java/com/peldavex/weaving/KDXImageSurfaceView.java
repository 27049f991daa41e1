/*
 * Extends ImageSurfaceView with settings read from FilmParamConstantUtils and, for slant film
 * types, eye tracking tied to the display mode and to device orientation. Each constructor runs
 * load, which for slant types builds a callback that pushes slant, pitch and center view into the
 * view. init must run before updateTrack, because it creates the orientation listener that
 * updateTrack enables or disables, and it sets isInit so setDisplayMode starts driving tracking.
 * The show overloads turn SDK source and display enums into the integer codes weavingImage takes.
 */
package com.peldavex.weaving;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.SensorManager;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;

import com.peldavex.mobile.config3d.ViewPoint;
import com.peldavex.mobile.config3d.WeaveModeSetting;
import com.peldavex.sdk.common.EDisplayMode;
import com.peldavex.sdk.common.ESourceType;
import com.peldavex.sdk.common.EViewPoint;
import com.peldavex.sdk.common.EWeave;
import com.peldavex.sdk.common.TypeUtils;
import com.peldavex.sdk.eye.callback.K3DSlantCallback;
import com.peldavex.sdk.eye.message.MessageHub;
import com.peldavex.sdk.image.ImageSurfaceView;
import com.peldavex.weaving.api.IImageSurfaceView;
import com.peldavex.weaving.param.FilmParamConstantUtils;
import com.peldavex.weaving.track.EyeTrackUtils;

public class KDXImageSurfaceView extends ImageSurfaceView implements
        IImageSurfaceView {

    private final String DEBUG_TAG = "KDXImageSurfaceView";

    private static final String TAG = "KDXImageSurfaceView";

    private Context mContext;
    /**
     * Last Surface rotation that was applied. -1 means none yet, so the first known reading always
     * counts as a change.
     */
    private int mScreenOrientation = -1;

    private K3DSlantCallback k3dCallback;
    /**
     * Read once in load, and decides whether eye tracking and the callback are set up.
     */
    private int mFilmType = 0;

    /**
     * Set at the end of init. Until then, setDisplayMode leaves tracking alone.
     */
    private boolean isInit = false;

    private OrientationEventListener mOrientationListener;

    /**
     * Any view point other than VP02 gives 1. Returns 0 if reading the setting throws, which init
     * then treats like 2, since it only tests for 1.
     */
    public static int getViewpoint(Context context) {
        try {
            WeaveModeSetting mWeaveSetting = new WeaveModeSetting(context);
            ViewPoint vp = mWeaveSetting.getViewPoint();

            if (vp == ViewPoint.VP01) {
                return 1;
            } else if (vp == ViewPoint.VP02) {
                return 2;
            } else
                return 1;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return 0;
        }
    }

    public KDXImageSurfaceView(Context context) {
        super(context);
        load(context);
    }

    public KDXImageSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        load(context);
    }

    /**
     * Only slant film types initialise EyeTrackUtils and get a callback; for other types
     * k3dCallback stays null.
     */
    private void load(Context context) {
        mContext = context;
        mFilmType = FilmParamConstantUtils.getFilmParameter().filmType;

        if (TypeUtils.IsSlant(mFilmType)) {
            EyeTrackUtils.init();

            // Each tracking message overwrites the three weave parameters that init first set from
            // the film parameters.
            k3dCallback = new K3DSlantCallback() {
                @Override
                public void onMessage(float slant, float pitch, float centerView) {
                    super.onMessage(slant, pitch, centerView);

                    setSlant(slant);
                    setPitch(pitch);
                    setCenterView(centerView);
                }
            };
        }
    }

    @Override
    public int init() {
        // Creates the listener without enabling it, then sets the weave mode and its parameters.
        // Returns -1 when a slant mode's camera is unsupported, otherwise 0.
        mOrientationListener = new OrientationEventListener(mContext,
                SensorManager.SENSOR_DELAY_NORMAL) {

            @Override
            public void onOrientationChanged(int orientation) {

                if (orientation == ORIENTATION_UNKNOWN) {
                    return;
                }

                // Rounds to the nearest multiple of 90. For example, 44 gives 0, 46 gives 90, and
                // 350 gives 360, which the modulo below folds back to 0.
                orientation = (orientation + 45) / 90 * 90;

                int rotation = orientation % 360;

                int screenOrientation;

                // Each sensor angle maps to a Surface rotation one step further on: 0 to
                // ROTATION_90, 270 to ROTATION_0, 90 to ROTATION_180, and 180 to ROTATION_270.
                if (rotation == 0) {
                    screenOrientation = Surface.ROTATION_90;
                } else if (rotation == 270) {
                    screenOrientation = Surface.ROTATION_0;
                } else if (rotation == 90) {
                    screenOrientation = Surface.ROTATION_180;
                } else {
                    screenOrientation = Surface.ROTATION_270;
                }

                // Acting only on changes keeps the tracker from being reconfigured on every sensor
                // event.
                if (screenOrientation != mScreenOrientation) {
                    Log.v(TAG, "Orientation changed to " + screenOrientation);

                    mScreenOrientation = screenOrientation;

                    // Always true here, because the four Surface rotation constants are 0 to 3.
                    if (mScreenOrientation < 4) {

                        if (TypeUtils.IsSlant(mFilmType)) {

                            // On this model the tracker gets the rotation turned by two steps
                            // (ROTATION_90, value 1, becomes 3), while setOrientation still gets
                            // the unshifted value.
                            if (Build.MODEL.equalsIgnoreCase("AOSP on angler")) {
                                EyeTrackUtils.setOrientation((mScreenOrientation + 2) % 4);
                            }
                            else {
                                EyeTrackUtils.setOrientation(mScreenOrientation);
                            }
                            setOrientation(mScreenOrientation);

                            // ROTATION_0 and ROTATION_270 use the H near/far pair, and the other
                            // two rotations use the V pair. FOV and range are sent only when all
                            // three values are non-zero; otherwise nothing is sent.
                            if (mScreenOrientation == Surface.ROTATION_0
                                    || mScreenOrientation == Surface.ROTATION_270) {

                                if (FilmParamConstantUtils.getEyeParameter().fov != 0
                                        && FilmParamConstantUtils.getEyeParameter().nearH != 0
                                        && FilmParamConstantUtils.getEyeParameter().farH != 0) {
                                    EyeTrackUtils.mK3DEyeTrack
                                            .setFOV(FilmParamConstantUtils
                                                    .getEyeParameter().fov);
                                    EyeTrackUtils.mK3DEyeTrack
                                            .setNearFar(
                                                    FilmParamConstantUtils
                                                            .getEyeParameter().nearH,
                                                    FilmParamConstantUtils
                                                            .getEyeParameter().farH);
                                }

                            } else {
                                if (FilmParamConstantUtils.getEyeParameter().fov != 0
                                        && FilmParamConstantUtils.getEyeParameter().nearV != 0
                                        && FilmParamConstantUtils.getEyeParameter().farV != 0) {

                                    EyeTrackUtils.mK3DEyeTrack
                                            .setFOV(FilmParamConstantUtils
                                                    .getEyeParameter().fov);
                                    EyeTrackUtils.mK3DEyeTrack
                                            .setNearFar(
                                                    FilmParamConstantUtils
                                                            .getEyeParameter().nearV,
                                                    FilmParamConstantUtils
                                                            .getEyeParameter().farV);
                                }

                            }
                        }
                    }
                }
            }
        };

        // The film type integer picks the weave mode. The base is set to 3D before any
        // mode-specific parameters.
        EWeave mode = TypeUtils.Int2EWeave(FilmParamConstantUtils.getFilmParameter().filmType);

        this.setBase(null, EDisplayMode.M_3D, mode);

        int result = 0;

        if (TypeUtils.IsSlant(mode)) {
            // If reading the film parameters throws, fixed fallback values are used instead.
            // CameraXY is set again in the fallback because it comes from the eye parameters.
            try {
                this.setCameraXY(FilmParamConstantUtils.getEyeParameter().CameraX, FilmParamConstantUtils.getEyeParameter().CameraY);
                this.setSlant(FilmParamConstantUtils.getFilmParameter().slant);
                this.setPitch(FilmParamConstantUtils.getFilmParameter().pitch);
                this.setRGBMode((int) FilmParamConstantUtils.getFilmParameter().rgbmod);
                this.setCenterView(FilmParamConstantUtils.getFilmParameter().ctview);
            } catch (Exception e) {
                Log.e(TAG, "read 3d.properties error :" + e.getMessage());
                this.setCameraXY(FilmParamConstantUtils.getEyeParameter().CameraX, FilmParamConstantUtils.getEyeParameter().CameraY);
                this.setSlant(1);
                this.setPitch(1);
                this.setRGBMode(0);
                this.setCenterView(1);
            }

            // An unsupported camera shows up only in the return value; init still completes and
            // sets isInit.
            if (!EyeTrackUtils.mK3DEyeTrack.isSupported()) {
                result = -1;
                Log.e(TAG, "Camera is not supported.");
            }
        } else if (mode == EWeave.INTERLANCE_SUBPIXEL) {
            this.setSlant(0);
            this.setPitch(2);
            this.setRGBMode(1);
            this.setCenterView(0.0f);

            if (getViewpoint(mContext) == 1) {
                this.setViewPoint(EViewPoint.VP01);
            } else {
                this.setViewPoint(EViewPoint.VP02);
            }
        } else {
            // Other non-slant modes set only the view point.
            if (getViewpoint(mContext) == 1) {
                this.setViewPoint(EViewPoint.VP01);
            } else {
                this.setViewPoint(EViewPoint.VP02);
            }
        }

        isInit = true;
        Log.d(DEBUG_TAG, "init success.");
        return result;
    }

    @Override
    public void show(String url) {
        weavingImage(url);
    }

    @Override
    public void show(Bitmap bmp) {
        // Passes source code 0 and display code 1, the same display code the enum overload uses
        // for any mode other than M_2D.
        weavingImage(0, 1, bmp);
    }

    @Override
    public void show(ESourceType srcType, EDisplayMode mode, Bitmap srcLeft,
                     Bitmap srcRight) {
        // A source type the switch does not list keeps code 0.
        int srcType_temp = 0;
        int displayMode_temp = 1;

        // M_2D maps to 0, and every other mode maps to 1.
        switch (mode) {
            case M_2D:
                displayMode_temp = 0;
                break;
            default:
                displayMode_temp = 1;
                break;
        }

        // NORMAL, SBS_RL and UNKNOWN all map to code 6.
        switch (srcType) {
            case SRC_TYPE_NORMAL:
                srcType_temp = 6;
                break;
            case SRC_TYPE_BT:
                srcType_temp = 3;
                break;
            case SRC_TYPE_SK9:
                srcType_temp = 2;
                break;
            case SRC_TYPE_SHAKE:
                srcType_temp = 9;
                break;
            case SRC_TYPE_2D_Z:
                srcType_temp = 5;
                break;
            case SRC_TYPE_SBS_RL:
                srcType_temp = 6;
                break;
            case SRC_TYPE_SBS_FULL:
                srcType_temp = 1;
                break;
            case SRC_TYPE_LOADING:
                srcType_temp = 8;
                break;
            case SRC_TYPE_LRTwo:
                srcType_temp = 7;
                break;
            case SRC_TYPE_UNKNOWN:
                srcType_temp = 6;
                break;
            default:
                break;
        }

        weavingImage(srcType_temp, displayMode_temp, srcLeft, srcRight);

        // 更新眼控
        updateTrack(mode);
    }

    /**
     * Does nothing for non-slant film types. Enabling registers the callback before tracking
     * restarts for the current mode. Disabling stops tracking through M_2D before the callback is
     * unregistered.
     */
    @Override
    public void enableTrack(boolean enable) {

        if (TypeUtils.IsSlant(FilmParamConstantUtils.getFilmParameter().filmType)) {

            if (enable) {
                MessageHub.get().registerListener(k3dCallback);
                updateTrack(this.getEDisplayMode());
            } else {
                updateTrack(EDisplayMode.M_2D);
                MessageHub.get().unregisterListener(k3dCallback);
            }
        }
    }

    @Override
    public void setDisplayMode(EDisplayMode mode) {
        super.setDisplayMode(mode);

        // The listener does not exist until init runs, so tracking is updated only after init.
        if (isInit) {
            updateTrack(mode);
        }
    }

    /**
     * For slant film types, M_2D stops eye tracking and orientation listening. Any other mode
     * starts tracking and enables the listener only when the device can detect orientation and
     * Config allows it. Needs init to have run first.
     */
    public void updateTrack(EDisplayMode mode) {

        Log.d(DEBUG_TAG, "update track:" + mode.toString());

        if (TypeUtils.IsSlant(FilmParamConstantUtils.getFilmParameter().filmType)) {

            if (mode == EDisplayMode.M_2D) {
                EyeTrackUtils.stop();
                mOrientationListener.disable();
            } else {
                EyeTrackUtils.start(mContext);

                // Config.isDetectOrientation can turn orientation handling off even on devices
                // that can detect it.
                if (mOrientationListener.canDetectOrientation() && Config.isDetectOrientation==true) {
                    Log.v(TAG, "Can detect orientation");
                    mOrientationListener.enable();
                } else {
                    Log.v(TAG, "Cannot detect orientation");
                    mOrientationListener.disable();
                }
            }
        }
    }
}
