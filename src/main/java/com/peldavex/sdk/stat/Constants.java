/*
 * A fixed server address and the numeric command codes the stat client sends to it.
 */
package com.peldavex.sdk.stat;

/**
 * 请求参数
 */
public class Constants {
    public static final String URL = "http://stat-server.example:8091/k3dxapi";

    public static final int CMD_STAT_SYNC = 999;
    public static final int CMD_DEV_STAT = 1000;
    public static final int CMD_ADD_STAT = 1001;
}
