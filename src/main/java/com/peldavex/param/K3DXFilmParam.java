/*
 * A mutable holder for six film values, an integer rgb_id and five floats, that K3DXCrypt.Decrypt
 * fills from JSON and K3DXCrypt.Encrypt reads back under the same key names. A fresh instance
 * holds zero in every field, which is also what Decrypt leaves for keys it cannot find.
 */
package com.peldavex.param;

public class K3DXFilmParam {
    private int rgb_id;
    private float slant;
    private float pitch;
    private float cview;
    private float distance;
    private float thick;

    public int getRgb_id() {
        return rgb_id;
    }

    public void setRgb_id(int rgb_id) {
        this.rgb_id = rgb_id;
    }

    public float getSlant() {
        return slant;
    }

    public void setSlant(float slant) {
        this.slant = slant;
    }

    public float getPitch() {
        return pitch;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    public float getCview() {
        return cview;
    }

    public void setCview(float cview) {
        this.cview = cview;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public float getThick() {
        return thick;
    }

    public void setThick(float thick) {
        this.thick = thick;
    }

    @Override
    public String toString() {
        // Lists all six fields by name, in declaration order.
        return "K3DXFilmParam{" +
                "rgb_id=" + rgb_id +
                ", slant=" + slant +
                ", pitch=" + pitch +
                ", cview=" + cview +
                ", distance=" + distance +
                ", thick=" + thick +
                '}';
    }
}
