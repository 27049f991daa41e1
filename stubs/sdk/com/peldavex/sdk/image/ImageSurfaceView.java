/*
 * Stand-in for the 3D SDK (renderer and camera eye tracker), which no registry serves:
 * only the members this project calls; it renders and tracks nothing and logs what it is asked.
 */
package com.peldavex.sdk.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.peldavex.sdk.common.EDisplayMode;
import com.peldavex.sdk.common.ESourceType;
import com.peldavex.sdk.common.EViewPoint;
import com.peldavex.sdk.common.EWeave;
import com.peldavex.sdk.video.common.SurfaceCreatedCallback;

public class ImageSurfaceView extends View {
    private static final String TAG = "ImageSurfaceView";
    private EDisplayMode displayMode = EDisplayMode.M_3D;

    public ImageSurfaceView(Context context) {
        super(context);
    }

    public ImageSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBase(SurfaceCreatedCallback callback, EDisplayMode mode, EWeave weave) {
        displayMode = mode;
        Log.d(TAG, "setBase " + mode + " " + weave);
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

    public void setOrientation(int orientation) {
        Log.d(TAG, "setOrientation " + orientation);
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

    public void weavingImage(String path) {
        Log.d(TAG, "weavingImage " + path);
    }

    public void weavingImage(int srcType, int displayMode, Bitmap img) {
        Log.d(TAG, "weavingImage " + srcType + " " + displayMode + " " + size(img));
    }

    public void weavingImage(int srcType, int displayMode, Bitmap left, Bitmap right) {
        Log.d(TAG, "weavingImage " + srcType + " " + displayMode + " " + size(left) + " " + size(right));
    }

    private static String size(Bitmap bitmap) {
        return bitmap == null ? "null" : bitmap.getWidth() + "x" + bitmap.getHeight();
    }
}
