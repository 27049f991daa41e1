/*
 * Adds an init that takes the surface-ready callback, plus a setter for the video size.
 */
package com.peldavex.weaving.api;

public interface IVideoSurfaceView extends ISurfaceView{
    public int init(IVideoSurfaceCreatedCallback surfaceCreatedCallback);
    public void setVideoSize(int width, int height);
}
