/*
 * A static entry point for app statistics that forwards each call to the StatProcessor singleton.
 * The lifecycle methods record the canonical class name of the given context under a fixed code
 * per callback: init as a device record and the rest as app records. onExit sends what is buffered
 * and then clears the processor. A parallel V2 set does the same through StatProcessor's V2
 * methods, and onExitV2 also clears HMobStatService.
 */
package com.peldavex.sdk.stat;

import android.content.Context;

import com.peldavex.sdk.stat.bo.StatProcessor;
import com.peldavex.sdk.stat.service.HMobStatService;

import java.util.Map;

/**
 * 工具类，用来记录应用状态
 */
public final class MobAppAgent {
    /**
     * Private, so the class is used only through its static methods; the context argument is
     * ignored.
     */
    private MobAppAgent(Context context) {
    }

    public static void init(Context context) {
        StatProcessor.getInstance(context).addDevStat("101", context.getClass().getCanonicalName());
    }

    public static void onCreate(Context context) {
        StatProcessor.getInstance(context).addMobStat("102", context.getClass().getCanonicalName());
    }


    public static void onResume(Context context) {
        StatProcessor.getInstance(context).addMobStat("103", context.getClass().getCanonicalName());
    }

    public static void onPause(Context context) {
        StatProcessor.getInstance(context).addMobStat("104", context.getClass().getCanonicalName());
    }

    public static void onStop(Context context) {
        StatProcessor.getInstance(context).addMobStat("105", context.getClass().getCanonicalName());
    }

    public static void onExit(Context context) {
        // sync is called first, so buffered records are handed to it before Clear runs.
        StatProcessor.getInstance(context).sync();
        StatProcessor.Clear();
    }

    public static void addMobStat(String key, String value) {
        // Unlike the lifecycle methods, this overload passes no context to getInstance.
        StatProcessor.getInstance().addMobStat(key, value);
    }

    public static void addMobStat(String key, Map<String, String> map, boolean wrap) {
        StatProcessor.getInstance().addMobStat(key, map, wrap);
    }


    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////STAT V2 SYNC/////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public static void initV2(Context context) {
        StatProcessor.getInstance(context).addDevStatV2("101", context.getClass().getCanonicalName());
    }

    public static void onCreateV2(Context context) {
        StatProcessor.getInstance(context).addMobStatV2("102", context.getClass().getCanonicalName());
    }

    public static void onResumeV2(Context context) {
        StatProcessor.getInstance(context).addMobStatV2("103", context.getClass().getCanonicalName());
    }

    public static void onPauseV2(Context context) {
        StatProcessor.getInstance(context).addMobStatV2("104", context.getClass().getCanonicalName());
    }

    public static void onStopV2(Context context) {
        StatProcessor.getInstance(context).addMobStatV2("105", context.getClass().getCanonicalName());
    }

    public static void onExitV2(Context context) {
        StatProcessor.getInstance(context).syncV2();
        StatProcessor.ClearV2();

        // Besides the V2 processor state, this path also clears the HMobStatService singleton,
        // which the V1 onExit leaves alone.
        HMobStatService.getMobStatService().Clear();
    }

    public static void addMobStatV2(String key, String value) {
        StatProcessor.getInstance().addMobStatV2(key, value);
    }


}
