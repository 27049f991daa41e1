/*
 * Film settings as public fields, filled by ModelHelper.initFilmParameters and saved by
 * saveFilmParameters. get prefers the attached ConfigWR over the local map, and set writes into
 * both.
 */
package com.mobile.sdk.configuration;

import java.io.Serializable;
import java.util.HashMap;

public class FilmParameter implements Parameter, Serializable {
    private static final long serialVersionUID = 1L;

    public int enable;
    public int filmType;
    public int fps;
    public String id;
    public String eid;

    public float rgbmod;
    public float vod;
    public float slant;
    public float pitch;
    public float ctview;

    private ConfigWR configWR;
    private HashMap<String, String> map = new HashMap<String, String>();

    @Override
    public String get(String id) {
        String value = null;
        if (configWR != null) value = configWR.getValue(id);
        if (value == null)
            return map.get(id);
        return value;
    }

    /**
     * Returns the live map, so changes made through it alter what get falls back to.
     */
    protected HashMap<String, String> getMap() {
        return map;
    }

    @Override
    public void set(String name, String value) {
        map.put(name, value);
        if (configWR != null) configWR.setParam(name, value);
    }

    protected void setConfigWR(ConfigWR configWR) {
        this.configWR = configWR;
    }

    @Override
    public String toString() {
        return "slant:" + slant + " " + pitch;
    }
}
