/*
 * Stand-in for the 3D SDK (renderer and camera eye tracker), which no registry serves:
 * only the members this project calls; it renders and tracks nothing and logs what it is asked.
 */
package com.peldavex.sdk.eye.model;

public class K3DEyeLocateInterlaceParam {
    private float fov, bias, screenCenter, bestDistance, ths1, ths2;

    public void setFov(float fov) {
        this.fov = fov;
    }

    public void setBias(float bias) {
        this.bias = bias;
    }

    public void setScreenCenter(float screenCenter) {
        this.screenCenter = screenCenter;
    }

    public void setBestDistance(float bestDistance) {
        this.bestDistance = bestDistance;
    }

    public void setThs1(float ths1) {
        this.ths1 = ths1;
    }

    public void setThs2(float ths2) {
        this.ths2 = ths2;
    }

    @Override
    public String toString() {
        return "interlace fov=" + fov + " bias=" + bias + " screenCenter=" + screenCenter
                + " bestDistance=" + bestDistance + " ths1=" + ths1 + " ths2=" + ths2;
    }
}
