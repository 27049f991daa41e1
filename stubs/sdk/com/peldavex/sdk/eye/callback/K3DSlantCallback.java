/*
 * Stand-in for the 3D SDK (renderer and camera eye tracker), which no registry serves:
 * only the members this project calls; it renders and tracks nothing and logs what it is asked.
 */
package com.peldavex.sdk.eye.callback;

import android.util.Log;

public class K3DSlantCallback {
    public void onMessage(float slant, float pitch, float centerView) {
        Log.d("K3DSlantCallback", "onMessage " + slant + " " + pitch + " " + centerView);
    }
}
