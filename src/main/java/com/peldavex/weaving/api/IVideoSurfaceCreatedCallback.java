/*
 * Receives the Surface that a video view creates once its surface is ready.
 */
package com.peldavex.weaving.api;

import android.view.Surface;

public interface IVideoSurfaceCreatedCallback {
    public void created(Surface surface);
}
