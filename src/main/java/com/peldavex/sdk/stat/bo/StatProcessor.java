/*
 * Process-wide singleton that turns stat calls into commands for MobStatService. The plain methods
 * pack type, value and a command code into an Intent and start the service through the stored
 * Context. The V2 methods build the same Intent but pass it straight to the HMobStatService
 * object's onStartCommand, and return without sending when no Context is set. A Context is set
 * through getInstance(Context) or setContext; Clear and ClearV2 drop it together with the
 * instance.
 */
package com.peldavex.sdk.stat.bo;

import android.content.Context;
import android.content.Intent;

import com.peldavex.sdk.stat.Constants;
import com.peldavex.sdk.stat.service.HMobStatService;
import com.peldavex.sdk.stat.service.MobStatService;

import java.util.Map;

public final class StatProcessor {

	private Context context;
	private PhoneInfo phoneInfo;
	static StatProcessor instance;

	private StatProcessor() {
	}

	/**
	 * The Context is stored only when none is held, so a later call with another Context keeps the
	 * first one.
	 */
	public synchronized static StatProcessor getInstance(Context con) {
		if (instance == null) {
			instance = new StatProcessor();
		}
		if (instance.context == null) {
			instance.setContext(con);
		}
		return instance;
	}

	/**
	 * Does not set a Context; callers must have done so before sending.
	 */
	public synchronized static StatProcessor getInstance() {
		if (instance == null) {
			instance = new StatProcessor();
		}
		return instance;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void addMobStat(String type, String value) {
		sendCmd(type, value, Constants.CMD_ADD_STAT);
	}

	/**
	 * A missing or blank value becomes "N/A", e.g. a width of " " gives "N/A".
	 */
	static String getVal(Map<String, String> map, String key) {
		String v = map.get(key);
		if (null == v || v.trim().isEmpty()) {
			v = "N/A";
		}
		return v;
	}

	/**
	 * A null or empty map sends nothing. Keys are renamed as they are packed, e.g. a map holding
	 * only cat=5 gives
	 * "cat:5|mod:N/A|flag:N/A|len:N/A|w:N/A|h:N/A|net:N/A|duration:N/A|voice:N/A|grid:N/A".
	 */
	public synchronized void addMobStat(String type, Map<String, String> map,
			boolean isUsing4G) {
		if (map != null && !map.isEmpty()) {
			System.err.println("map values:" + map);
			String value = "cat:" + getVal(map, "cat") + "|";// category number
			value += "mod:" + getVal(map, "mod") + "|";// mode
			value += "flag:" + getVal(map, "flag") + "|";
			value += "len:" + getVal(map, "length") + "|";// video length
			value += "w:" + getVal(map, "width") + "|";// video width
			value += "h:" + getVal(map, "height") + "|";// video height
			value += "net:" + getVal(map, "network") + "|";
			value += "duration:" + getVal(map, "duration") + "|";
			value += "voice:" + getVal(map, "voice") + "|";
			value += "grid:" + getVal(map, "grid");
			sendCmdAllNet(type, value, Constants.CMD_ADD_STAT,
					isUsing4G);
		}
	}

	public void addDevStat(String t, String v) {
		sendCmd(t, v, Constants.CMD_DEV_STAT);
	}

	void sendCmd(String t, String v, int cmd) {
		Intent intent = new Intent(context, MobStatService.class);
		intent.putExtra("t", t);
		intent.putExtra("v", v);
		intent.putExtra("cmd", cmd);
		context.startService(intent);
	}

	/**
	 * The network flag travels as the string "1" or "-1", not as a boolean.
	 */
	void sendCmdAllNet(String t, String v, int cmd, boolean isUsing4G) {
		Intent intent = new Intent(context, MobStatService.class);
		intent.putExtra("t", t);
		intent.putExtra("v", v);
		if (isUsing4G) {
			intent.putExtra("4g", "1");
		} else {
			intent.putExtra("4g", "-1");
		}
		intent.putExtra("cmd", cmd);
		context.startService(intent);
	}

	/**
	 * Synchronized on the class, like the getInstance methods; ClearV2 does the same work without
	 * that lock.
	 */
	public synchronized static void Clear() {
		if (instance != null) {
			instance.setContext(null);
		}
		instance = null;
	}

	public void sync() {
		Intent intent = new Intent(context, MobStatService.class);
		intent.putExtra("cmd", Constants.CMD_STAT_SYNC);
		context.startService(intent);
	}

	/**
	 * 不使用systemService版本
	 */
	void sendCmdV2(String t, String v, int cmd) {
		if (context == null) {
			return;
		}
		Intent intent = new Intent(context, MobStatService.class);
		intent.putExtra("t", t);
		intent.putExtra("v", v);
		intent.putExtra("cmd", cmd);
		// The Context is handed to HMobStatService before each command.
		HMobStatService.getMobStatService().setContext(context);
		HMobStatService.getMobStatService().onStartCommand(intent);
	}

	public void addDevStatV2(String t, String v) {
		sendCmdV2(t, v, Constants.CMD_DEV_STAT);
	}

	public void addMobStatV2(String type, String value) {
		sendCmdV2(type, value, Constants.CMD_ADD_STAT);
	}

	/**
	 * Unlike sendCmdV2, this does not pass the Context to HMobStatService.
	 */
	public void syncV2() {
		if (context == null) {
			return;
		}
		Intent intent = new Intent(context, MobStatService.class);
		intent.putExtra("cmd", Constants.CMD_STAT_SYNC);
		HMobStatService.getMobStatService().onStartCommand(intent);
	}

	public static void ClearV2() {
		if (instance != null) {
			instance.setContext(null);
		}
		instance = null;
	}
}
