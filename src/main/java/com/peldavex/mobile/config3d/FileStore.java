/*
 * Persists the 3D settings in a properties file under the SD card, with keys "viewpoint" and
 * "navflag". Every getter reloads the file before reading, and every setter stores the whole
 * property set back at once. Mode and view point share the "viewpoint" key: 0 for left/VP01 and 1
 * for right/VP02. Without an SD card, configFile stays null, so getters return defaults (1, VP02,
 * 0) and setters do nothing.
 */
package com.peldavex.mobile.config3d;

import android.util.Log;

import com.peldavex.sdk.stat.common.SDCard;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * 3D配置的文件存储
 */
public final class FileStore implements IMode {

    private Properties properties;

    /**
     * Set only after a load succeeds. Setters treat null as an unusable file and skip writing.
     */
    private Set<Map.Entry<Object, Object>> entries;

    private File configFile;

    /**
     * Starts relative. The constructor prefixes the SD card root and then appends the file name,
     * so setters write to this full path.
     */
    private String path = "K3DX" + File.separator + "config";

    public FileStore() {
        if (SDCard.hasCDCard()) {
            path = SDCard.getSDCardPath() + File.separator + path;
            Log.d("", "path-path:" + path);
            configFile = new File(path);
            // Creates the directory and an empty file first so the first load succeeds and sets
            // entries.
            if (!configFile.exists()) {
                configFile.mkdirs();
            }
            path += File.separator + ".3d.properties";
            configFile = new File(path);
            if (!configFile.exists()) {
                try {
                    configFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            loadFile();
        }
    }

    /**
     * Replaces properties with a fresh copy on each call, so memory matches the file. A failed
     * read leaves an empty set, and entries keeps its earlier value.
     */
    private void loadFile() {
        properties = new Properties();
        FileInputStream inSteram = null;
        try {
            if (configFile.exists()) {
                inSteram = new FileInputStream(configFile);
                properties.load(inSteram);
                entries = properties.entrySet();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inSteram != null) {
                try {
                    inSteram.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public int getMode() {
        loadFile();
        int result = 1;
        try {
            // A missing key yields "1", and a non-numeric value is caught and also gives 1.
            result = Integer.parseInt(properties.getProperty("viewpoint", "1"));
        } catch (Exception e) {
            result = 1;
        }
        return result;
    }

    public void setMode(int mode) {
        if (entries == null) {
            return;
        }
        properties.setProperty("viewpoint", String.valueOf(mode));
        FileOutputStream out = null;
        try {
            File file = new File(path);
            // Recreates the file if it was removed after construction.
            if (!file.exists())
                file.createNewFile();
            out = new FileOutputStream(file);
            // store overwrites the whole file, with a timestamp comment line.
            properties.store(out, "EXAMPLECO:" + new Date());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 左视角1：仅限左图像；左视角2：仅限右图像
     */
    @Override
    public void setViewPoint(ViewPoint viewPoint) {
        int result = 0;
        // A null viewPoint makes the enum switch throw NullPointerException before any write.
        switch (viewPoint) {
            case VP01:
                result = 0;
                break;
            case VP02:
                result = 1;
                break;
            default:
                break;
        }
        // The check comes after mapping, so with no usable file the call does nothing.
        if (entries == null)
            return;
        properties.setProperty("viewpoint", String.valueOf(result));
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(path));
            properties.store(out, "EXAMPLECO:" + new Date());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public ViewPoint getViewPoint() {
        String key = "viewpoint";
        loadFile();
        // VP02 is the result for a missing key, unparsable text and any number other than 0 or 1.
        ViewPoint v = ViewPoint.VP02;
        try {
            int result = Integer.parseInt(properties.getProperty(key, "1"));
            switch (result) {
                case 0:
                    v = ViewPoint.VP01;
                    break;
                case 1:
                    v = ViewPoint.VP02;
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            v = ViewPoint.VP02;
        }
        return v;
    }

    /**
     * 写入特殊标记
     */
    @Override
    public void write3DNavFlag(int flag) {
        // The flag is stored beside "viewpoint" in the same file, so saving it also rewrites the
        // view setting held in memory.
        if (entries == null)
            return;
        properties.setProperty("navflag", String.valueOf(flag));
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(path));
            properties.store(out, "EXAMPLECO:" + new Date());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public int read3DNavFlag() {
        loadFile();
        int result = 0;
        try {
            // Missing or non-numeric values give 0.
            result = Integer.parseInt(properties.getProperty("navflag", "0"));
        } catch (Exception e) {
            result = 0;
        }
        return result;
    }

}
