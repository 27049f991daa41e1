/*
 * Plain holder of film values with no behaviour beyond a toString that prints slant, pitch, cview,
 * distance and source.
 */
package com.mobile.sdk.configuration;

public class FilmCode {
    public String ver;
    public int rgbId;
    public float rgbMode;
    public float cview;
    public float slant;
    public float pitch;
    public float period;
    public float facewidth;
    public float thick;
    public float kpf;
    public float camY;
    public float camX;
    public float distance;
    public String vod;
    public String source;
    @Override
    public String toString() {
        return "slant:"+slant+" pitch:"+pitch+" cview:"+cview+" distance:"+distance+" "+source;
    }
}
