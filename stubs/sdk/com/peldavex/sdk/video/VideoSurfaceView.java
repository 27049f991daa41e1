/*
 * Stand-in for the 3D SDK (renderer and camera eye tracker), which no registry serves:
 * only the members this project calls; it renders and tracks nothing and logs what it is asked.
 */
package com.peldavex.sdk.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceView;

import com.peldavex.sdk.common.EDisplayMode;
import com.peldavex.sdk.common.ESourceType;
import com.peldavex.sdk.common.EViewPoint;
import com.peldavex.sdk.common.EWeave;
import com.peldavex.sdk.video.common.SurfaceCreatedCallback;
import com.peldavex.sdk.video.consts.SourceType;

public class VideoSurfaceView extends SurfaceView {
    public static final String TAG = "VideoSurfaceView";
    private EDisplayMode displayMode = EDisplayMode.M_3D;
    private SurfaceCreatedCallback callback;
    private SurfaceTexture surfaceTexture;

    public VideoSurfaceView(Context context) {
        super(context);
    }

    public VideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBase(SurfaceCreatedCallback callback, EDisplayMode mode, EWeave weave) {
        this.callback = callback;
        displayMode = mode;
        Log.d(TAG, "setBase " + mode + " " + weave);
        requestLayout();
    }

    /**
     * The view's surface exists once it is laid out in a window: the texture that video is
     * decoded into is made then, and the callback told.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (callback != null && surfaceTexture == null) {
            surfaceTexture = new SurfaceTexture(false);
            Log.d(TAG, "surface created " + (right - left) + "x" + (bottom - top));
            callback.created();
        }
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    public void setCameraXY(float x, float y) {
        Log.d(TAG, "setCameraXY " + x + " " + y);
    }

    public void setSlant(float slant) {
        Log.d(TAG, "setSlant " + slant);
    }

    public void setPitch(float pitch) {
        Log.d(TAG, "setPitch " + pitch);
    }

    public void setRGBMode(int rgbMode) {
        Log.d(TAG, "setRGBMode " + rgbMode);
    }

    public void setCenterView(float centerView) {
        Log.d(TAG, "setCenterView " + centerView);
    }

    public void setViewPoint(EViewPoint viewPoint) {
        Log.d(TAG, "setViewPoint " + viewPoint);
    }

    public void setDisplayMode(EDisplayMode mode) {
        displayMode = mode;
        Log.d(TAG, "setDisplayMode " + mode);
    }

    public EDisplayMode getEDisplayMode() {
        return displayMode;
    }

    public void setDisparity(int disparity) {
        Log.d(TAG, "setDisparity " + disparity);
    }

    public void setSourceType(ESourceType type) {
        Log.d(TAG, "setSourceType " + type);
    }

    public void setSourceType(SourceType type) {
        Log.d(TAG, "setSourceType " + type);
    }

    public void setParam(String key, String value) {
        Log.d(TAG, "setParam " + key + "=" + value);
    }

    public void setVideoSize(int width, int height) {
        Log.d(TAG, "setVideoSize " + width + "x" + height);
    }
}
