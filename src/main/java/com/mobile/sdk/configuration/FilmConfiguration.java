/*
 * Loads and saves a FilmParameter through its own ConfigWR, by default the 3d.properties file in
 * the default config directory. loadConfig reloads the file, builds a fresh FilmParameter bound to
 * that ConfigWR, fills its fields, and asks the media scanner to index the file. Edits become
 * durable through flush, which does nothing until loadConfig has produced a parameter object.
 */
package com.mobile.sdk.configuration;

import android.content.Context;

/**
 * @brief Film configuration.
 * @note attention, call in following order:
 * 1, setCustomeFile();
 * 2, loadConfig();
 * 3, call configuration method or modify the loaded parameters;
 * 4, flush();
 * 5, setCustomeFile() maybe needed.
 */
public class FilmConfiguration implements WZ3DConfiguration<FilmParameter> {
    private FilmParameter filmParameter;
    private ConfigWR configWR = new ConfigWR();
    private Context context;

    public FilmConfiguration() {
        configWR.setFilePath(configWR.getDefPath(), Resource.FilmFileName);
        // setFilePath marks the path as custom, so this reset is what lets getFile create missing
        // default files.
        configWR.setCustom(false);
    }

    @Override
    public void flush() {
        if (filmParameter != null) {
            ModelHelper.saveFilmParameters(filmParameter, configWR);
            configWR.flush();
        }
    }

    @Override
    public FilmParameter loadConfig() {
        configWR.loadProperties();
        filmParameter = new FilmParameter();
        filmParameter.setConfigWR(configWR);
        ModelHelper.initFilmParameters(filmParameter, configWR);
        // With no context set, sendIntent returns at once; call setContext before loadConfig to
        // get the scan.
        configWR.sendIntent(context);
        return filmParameter;
    }

    @Override
    public void setCustomeFile(String path, String fileName) {
        configWR.setFilePath(path,fileName);
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    final static String eid = "slant=0.26777#-8.5;pitch=4.26251#7.5;period=120.01#5.2;centerview=13.5#3.1;facewidth=65.55#5.2;kpf=0.00004261#9.8;eyedistance=64.8#3.1;cam_x=960#-4.0;cam_y=-47#-4.0";
    final static String fid = "Ver=0#1.0;Rgbmode=3#1.0;Slant=0.7655#-7.4;Pitch=1.2345#6.4;Cview=20.5#3.1;VOD=400#3.0";
}
