/*
 * Stand-in for the 3D SDK (renderer and camera eye tracker), which no registry serves:
 * only the members this project calls; it renders and tracks nothing and logs what it is asked.
 */
package com.peldavex.sdk.eye.model;

public class K3DEyeLocateSlantParam {
    private float cameraX, cameraY, offset, period, pitchA, pitchB, slant, distanceX;
    private K3DEyeLocateType arcMode;

    public void setCameraX(float cameraX) {
        this.cameraX = cameraX;
    }

    public void setCameraY(float cameraY) {
        this.cameraY = cameraY;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }

    public void setPeriod(float period) {
        this.period = period;
    }

    public void setPitchA(float pitchA) {
        this.pitchA = pitchA;
    }

    public void setPitchB(float pitchB) {
        this.pitchB = pitchB;
    }

    public void setSlant(float slant) {
        this.slant = slant;
    }

    public void setDistanceX(float distanceX) {
        this.distanceX = distanceX;
    }

    public void setArcMode(K3DEyeLocateType arcMode) {
        this.arcMode = arcMode;
    }

    @Override
    public String toString() {
        return "slant cameraX=" + cameraX + " cameraY=" + cameraY + " offset=" + offset + " period=" + period
                + " pitchA=" + pitchA + " pitchB=" + pitchB + " slant=" + slant + " distanceX=" + distanceX
                + " arcMode=" + arcMode;
    }
}
