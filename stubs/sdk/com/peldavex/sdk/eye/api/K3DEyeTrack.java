/*
 * Stand-in for the 3D SDK (renderer and camera eye tracker), which no registry serves:
 * only the members this project calls; it renders and tracks nothing and logs what it is asked.
 */
package com.peldavex.sdk.eye.api;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;

import com.peldavex.sdk.eye.model.K3DEyeLocateInterlaceParam;
import com.peldavex.sdk.eye.model.K3DEyeLocateSlantParam;
import com.peldavex.sdk.eye.model.K3DEyeTrackState;
import com.peldavex.sdk.eye.model.K3DEyeTrackType;
import com.peldavex.sdk.eye.model.K3DModelType;

/**
 * The camera tracker: start and stop settle their state at once; readings reach the listeners
 * through MessageHub.
 */
public class K3DEyeTrack {
    private static final String TAG = "K3DEyeTrack";
    private final K3DEyeTrackType type;
    private final K3DModelType model;
    private K3DEyeTrackState state = K3DEyeTrackState.STOPPED;

    K3DEyeTrack(K3DEyeTrackType type, K3DModelType model) {
        this.type = type;
        this.model = model;
    }

    public K3DEyeTrackState getState() {
        return state;
    }

    public void start(Context context) {
        state = K3DEyeTrackState.STARTED;
        Log.d(TAG, "start " + model);
    }

    public void stop() {
        state = K3DEyeTrackState.STOPPED;
        Log.d(TAG, "stop " + model);
    }

    public void setOrientation(int orientation) {
        Log.d(TAG, "setOrientation " + orientation);
    }

    public void setEC(int ec) {
        Log.d(TAG, "setEC " + ec);
    }

    public String getVersion() {
        return "stand-in " + type + " " + model;
    }

    public void setParam(K3DEyeLocateInterlaceParam param) {
        Log.d(TAG, "setParam " + param);
    }

    public void setParam(K3DEyeLocateSlantParam param) {
        Log.d(TAG, "setParam " + param);
    }

    public void setFOV(float fov) {
        Log.d(TAG, "setFOV " + fov);
    }

    public void setNearFar(int near, int far) {
        Log.d(TAG, "setNearFar " + near + " " + far);
    }

    /**
     * Tracking needs a camera.
     */
    public boolean isSupported() {
        return Camera.getNumberOfCameras() > 0;
    }
}
