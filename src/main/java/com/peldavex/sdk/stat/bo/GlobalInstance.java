/*
 * Holds process-wide state for the stat client in one static instance: the PhoneInfo given to
 * setPhoneInfo, and the storage directory derived from its context.
 */
package com.peldavex.sdk.stat.bo;

import com.peldavex.sdk.stat.common.SDCard;

import java.io.File;

/**
 * 基本配置和常量
 */
public class GlobalInstance {
    /**
     * Single Object
     */
    static final GlobalInstance instance = new GlobalInstance();
    /**
     * The services batch the buffered user stats once this many are waiting.
     */
    public static final int DATA_REFRESH_COUNT = 4;
    public static final String K3DX_DIR = "K3DX" + File.separator + "stat";

    private String basePath;
    private PhoneInfo phoneInfo;

    public GlobalInstance() {
    }

    public static GlobalInstance getInstance() {
        return instance;
    }

    public void setPhoneInfo(PhoneInfo phoneInfo) {
        this.phoneInfo = phoneInfo;
    }

    public PhoneInfo getPhoneInfo() {
        return phoneInfo;
    }


    /**
     * setPhoneInfo must come first, since the package name is read from phoneInfo's context. When
     * SDCard.hasCDCard() is true and the package is com.example.app, the path is
     * <sdcard>/K3DX/stat/com.example.app, created on first use; otherwise the result is null.
     */
    public String getBasePath() {
        String packageName = phoneInfo.getContext().getPackageName();
        String sub_path = K3DX_DIR + File.separator + packageName;
        if (SDCard.hasCDCard()) {
            String sdcardPath = SDCard.getSDCardPath() + File.separator + sub_path;
            File sdcardFile = new File(sdcardPath);
            if (!sdcardFile.exists()) {
                sdcardFile.mkdirs();
            }
            return sdcardPath;
        }
        return null;
    }
}
