/*
 * Sets up 3D weaving on a video surface for the configured film type. For slant types it also ties
 * eye tracking and device rotation into the weave parameters. The constructor caches the film
 * type. For slant types it also starts the eye-tracking helper and builds a listener that pushes
 * tracked slant, pitch and center view into the renderer. init must run before tracking is
 * toggled, because it creates the orientation listener, registers the surface callback, applies
 * the static weave values and sets isInit. enableTrack and setDisplayMode both go through
 * updateTrack, which starts or stops eye tracking and the orientation listener together.
 */
package com.peldavex.weaving;

import android.content.Context;
import android.hardware.SensorManager;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;

import com.peldavex.mobile.config3d.ViewPoint;
import com.peldavex.mobile.config3d.WeaveModeSetting;
import com.peldavex.sdk.common.EDisplayMode;
import com.peldavex.sdk.common.EViewPoint;
import com.peldavex.sdk.common.EWeave;
import com.peldavex.sdk.common.TypeUtils;
import com.peldavex.sdk.eye.callback.K3DSlantCallback;
import com.peldavex.sdk.eye.message.MessageHub;
import com.peldavex.sdk.video.VideoSurfaceView;
import com.peldavex.sdk.video.common.SurfaceCreatedCallback;
import com.peldavex.sdk.video.consts.SourceType;
import com.peldavex.weaving.api.IVideoSurfaceCreatedCallback;
import com.peldavex.weaving.api.IVideoSurfaceView;
import com.peldavex.weaving.param.FilmParamConstantUtils;
import com.peldavex.weaving.track.EyeTrackUtils;

public class KDXVideoSurfaceView extends VideoSurfaceView
		implements IVideoSurfaceView {
	private final String DEBUG_TAG = "KDXVideoSurfaceView";

	private Context mContext;

	private OrientationEventListener mOrientationListener;
	private K3DSlantCallback k3dCallback;
	/**
	 * -1 matches none of the codes 0-3, so the first sensor reading always counts as a change and
	 * applies its settings.
	 */
	private int mScreenOrientation = -1;
	private int mFilmType = 0;
	/**
	 * Set at the end of init; setDisplayMode checks it so that updateTrack never runs before the
	 * orientation listener exists.
	 */
	private boolean isInit = false;


	public KDXVideoSurfaceView(Context context) {
		super(context);
		load(context);
	}

	public KDXVideoSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		load(context);
	}

	/**
	 * The film type comes from the shared parameter cache, which loads on first use. k3dCallback
	 * is built only for slant types and stays null otherwise.
	 */
	private void load(Context context) {
		mContext = context;
		mFilmType = FilmParamConstantUtils.getFilmParameter().filmType;
		if (TypeUtils.IsSlant(mFilmType)) {
			// 初始化跟眼
			EyeTrackUtils.init();

			// Each tracking message overwrites the weave slant, pitch and center view, replacing
			// the static values that init applied.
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

	/**
	 * Any setting other than VP02 gives 1. On an exception it returns 0, which callers treat like
	 * 2 because they only test for 1.
	 */
	public static int getViewpoint(Context context) {
		try {
			ViewPoint viewPoint = new WeaveModeSetting(context).getViewPoint();
			if (viewPoint == ViewPoint.VP01) {
				return 1;
			} else if (viewPoint == ViewPoint.VP02) {
				return 2;
			} else {
				return 1;
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			return 0;
		}
	}

	@Override
	public int init(final IVideoSurfaceCreatedCallback surfaceCreatedCallback) {
		// The listener is built here, not in the constructor, so updateTrack depends on init
		// having run first.
		mOrientationListener = new OrientationEventListener(mContext,
				SensorManager.SENSOR_DELAY_NORMAL) {
			@Override
			public void onOrientationChanged(int orientation) {
				if (orientation == ORIENTATION_UNKNOWN) {
					return;
				}

				// 将角度取整到最近的90度
				int rotation = (((orientation + 45) / 90 * 90) % 360);

				// Rotations 270, 0, 90 and 180 become codes 0, 1, 2 and 3, so the code is always
				// between 0 and 3.
				int screenOrientation = 0;
				if (rotation == 270) {
					screenOrientation = 0;
				} else if (rotation == 0) {
					screenOrientation = 1;
				} else if (rotation == 90) {
					screenOrientation = 2;
				} else {
					screenOrientation = 3;
				}

				// The tracker is updated only when the quadrant changes, so repeated readings
				// within one quadrant do nothing.
				if (screenOrientation != mScreenOrientation) {
					Log.v(DEBUG_TAG, "Orientation changed to " + screenOrientation);
					mScreenOrientation = screenOrientation;

					if (mScreenOrientation < 4 && TypeUtils.IsSlant(mFilmType)) {
						// On this one device model the code sent to eye tracking is shifted by two
						// quadrants (1 becomes 3), while rlport still gets the unshifted code.
						if (Build.MODEL.equalsIgnoreCase("AOSP on angler")) {
							EyeTrackUtils.setOrientation((mScreenOrientation + 2) % 4);
						} else {
							EyeTrackUtils.setOrientation(mScreenOrientation);
						}
						setParam("rlport", "" + mScreenOrientation);

						// Codes 0 and 3 use the horizontal near/far pair and codes 1 and 2 the
						// vertical pair. Either pair is applied only when fov and both distances
						// are non-zero; otherwise the tracker keeps its previous values.
						if (mScreenOrientation == 0 || mScreenOrientation == 3) {
							if (FilmParamConstantUtils.getEyeParameter().fov != 0 && FilmParamConstantUtils.getEyeParameter().nearH != 0 && FilmParamConstantUtils.getEyeParameter().farH != 0) {
								EyeTrackUtils.mK3DEyeTrack.setFOV(FilmParamConstantUtils.getEyeParameter().fov);
								EyeTrackUtils.mK3DEyeTrack.setNearFar(FilmParamConstantUtils.getEyeParameter().nearH, FilmParamConstantUtils.getEyeParameter().farH);
							}
						} else {
							if (FilmParamConstantUtils.getEyeParameter().fov != 0 && FilmParamConstantUtils.getEyeParameter().nearV != 0 && FilmParamConstantUtils.getEyeParameter().farV != 0) {
								EyeTrackUtils.mK3DEyeTrack.setFOV(FilmParamConstantUtils.getEyeParameter().fov);
								EyeTrackUtils.mK3DEyeTrack.setNearFar(FilmParamConstantUtils.getEyeParameter().nearV, FilmParamConstantUtils.getEyeParameter().farV);
							}
						}
					}
				}
			}
		};


		// The weave type is read fresh from the parameter cache here, not taken from mFilmType.
		EWeave weave = TypeUtils.Int2EWeave(FilmParamConstantUtils.getFilmParameter().filmType);
		setSourceType(SourceType.SRC_TYPE_SBS_HALF);
		// When the underlying surface exists, a new Surface wrapping its texture is handed to the
		// caller's callback.
		setBase(new SurfaceCreatedCallback() {
			@Override
			public void created() {
				surfaceCreatedCallback.created(new Surface(getSurfaceTexture()));
			}

			@Override
			public void error(int i, String s) {
			}
		}, EDisplayMode.M_3D, weave);
		// It stays 0 for every weave type that is not slant.
		int ret = 0;

		// Slant calibration comes from the film and eye parameters. If reading them throws, the
		// fallback is 1 for slant, pitch and center view and RGB mode 0.
		if (TypeUtils.IsSlant(weave)) {
			try {
				setCameraXY(FilmParamConstantUtils.getEyeParameter().CameraX, FilmParamConstantUtils.getEyeParameter().CameraY);
				setSlant(FilmParamConstantUtils.getFilmParameter().slant);
				setPitch(FilmParamConstantUtils.getFilmParameter().pitch);
				setRGBMode((int) FilmParamConstantUtils.getFilmParameter().rgbmod);
				setCenterView(FilmParamConstantUtils.getFilmParameter().ctview);
			} catch (Exception e) {
				Log.e(TAG, "read 3d.properties error :" + e.getMessage());
				setCameraXY(FilmParamConstantUtils.getEyeParameter().CameraX, FilmParamConstantUtils.getEyeParameter().CameraY);
				setSlant(1.0f);
				setPitch(1.0f);
				setRGBMode(0);
				setCenterView(1.0f);
			}
			// 不支持跟眼时返回-1
			ret = EyeTrackUtils.mK3DEyeTrack.isSupported() ? 0 : -1;
		} else if (weave == EWeave.INTERLANCE_SUBPIXEL) {
			// Subpixel interlace uses fixed weave values and then, like the remaining types, picks
			// the stored viewpoint.
			setSlant(0.0f);
			setPitch(2.0f);
			setRGBMode(1);
			setCenterView(0.0f);
			if (getViewpoint(mContext) == 1) {
				setViewPoint(EViewPoint.VP01);
			} else {
				setViewPoint(EViewPoint.VP02);
			}
		} else {
			if (getViewpoint(mContext) == 1) {
				setViewPoint(EViewPoint.VP01);
			} else {
				setViewPoint(EViewPoint.VP02);
			}
		}
		isInit = true;
		Log.d(TAG, "init success.");
		return ret;
	}

	/**
	 * On enable the callback is registered before tracking starts, so tracked values flow at once;
	 * on disable tracking stops before the callback is unregistered. Enabling while in 2D leaves
	 * tracking stopped.
	 */
	@Override
	public void enableTrack(boolean enable) {
		if (TypeUtils.IsSlant(FilmParamConstantUtils.getFilmParameter().filmType)) {
			if (enable) {
				MessageHub.get().registerListener(k3dCallback);
				updateTrack(getEDisplayMode());
			} else {
				updateTrack(EDisplayMode.M_2D);
				MessageHub.get().unregisterListener(k3dCallback);
			}
		}
	}

	@Override
	public void setDisplayMode(EDisplayMode mode) {
		super.setDisplayMode(mode);
		if (isInit) {
			updateTrack(mode);
		}
	}

	/**
	 * 2D stops eye tracking and the listener. Any other mode starts tracking, but enables the
	 * listener only if the sensor can report orientation and the Config flag allows it. Non-slant
	 * types do nothing.
	 */
	public void updateTrack(EDisplayMode mode) {//开关跟眼
		Log.d(TAG, "update track:" + mode.toString());
		if (TypeUtils.IsSlant(FilmParamConstantUtils.getFilmParameter().filmType)) {
			if (mode == EDisplayMode.M_2D) {
				EyeTrackUtils.stop();
				mOrientationListener.disable();
			} else {
				EyeTrackUtils.start(mContext);
				if (mOrientationListener.canDetectOrientation() && Config.isDetectOrientation) {
					Log.v(DEBUG_TAG, "Can detect orientation");
					mOrientationListener.enable();
				} else {
					Log.v(DEBUG_TAG, "Cannot detect orientation");
					mOrientationListener.disable();
				}
			}
		}
	}
}
