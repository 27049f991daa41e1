/*
 * Buffers Stat records in an in-memory ICache keyed by string, stamping each with its add time and
 * a send date. refreshToDisk sorts the buffered stats newest first and passes each one that is not
 * of type "101" through mobStatData and encodeData, then empties the cache; removeBatchList also
 * empties it. statListToReadyData hands the current list to DataTransfer to build a DiskStat.
 */
package com.peldavex.sdk.stat.bo;

import android.content.Context;
import android.util.Log;

import com.peldavex.sdk.stat.cache.ICache;
import com.peldavex.sdk.stat.cache.MMCache;
import com.peldavex.sdk.stat.common.Utils;
import com.peldavex.sdk.stat.model.DiskStat;
import com.peldavex.sdk.stat.model.Stat;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StatBo {

	private Context context;

	private ICache<Stat> mmCacheTemp = null;
	{
		mmCacheTemp = new MMCache();
	}

	public void setContext(Context c) {
		context = c;
	}

	/**
	 * The key is the add time in milliseconds, "_" and the current count, e.g. a stat added at
	 * time t with three stats buffered gets "t_3"; count reenters the same monitor.
	 */
	public synchronized void addMobStat(String type, String value) {
		Log.d("MobStatService", "mmCacheTemp.addMobStat>>>" + type + " time:"
				+ System.currentTimeMillis());
		Stat s = new Stat();
		s.type = type;
		s.value = value;
		s.addDate = new Date();
		s.sendData = Utils.format(s.addDate);
		// stats added within one millisecond each keep their own key
		mmCacheTemp.put(s.addDate.getTime() + "_" + count(), s);
	}

	/**
	 * Zero when the cache returns no list.
	 */
	public synchronized int count() {
		List<Stat> data = mmCacheTemp.getList();
		return data != null ? data.size() : 0;
	}

	public synchronized void refreshToDisk(List<Stat> statsToSaveList,
			String sendDate) {
	}

	/**
	 * Keeps the caller's sendData as given and keys the stat by the current time in milliseconds
	 * alone, with no count suffix.
	 */
	public synchronized void addMobStat(String statType, String value,
			String sendData) {
		Stat s = new Stat();
		s.type = statType;
		s.value = value;
		s.addDate = new Date();
		s.sendData = sendData;
		mmCacheTemp.put("" + System.currentTimeMillis(), s);
	}

	public synchronized void refreshToDisk() {
		List<Stat> statsToSaveList = mmCacheTemp.getList();
		// newest first
		Collections.sort(statsToSaveList, new Comparator<Stat>() {

			@Override
			public int compare(Stat arg0, Stat arg1) {
				return Long.compare(arg1.addDate.getTime(), arg0.addDate.getTime());
			}
		});

		// Set by the first "101" met in newest-first order; that entry and every later "101" are
		// left out of encoding.
		boolean foundLastPauseLog = false;
		for (Stat stat : statsToSaveList) {
			try {
				// only the newest "101" entry is taken into account
				if (!(foundLastPauseLog && stat.type.equalsIgnoreCase("101"))) {

					if (stat.type.equalsIgnoreCase("101")) {
						foundLastPauseLog = true;
					} else {
						encodeData(mobStatData(stat).toString());
					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The cache is emptied after the loop even when some stats failed with a JSON error.
		mmCacheTemp.clear();
	}

	JSONObject mobStatData(Stat data) throws JSONException {
		JSONObject c = new JSONObject();
		return c;
	}

	String encodeData(String value) {
		return null;
	}

	/**
	 * Returns null when DataTransfer throws a JSON error.
	 */
	public DiskStat statListToReadyData() {
		try {
			return DataTransfer.toReadyData(list());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public List<Stat> list() {
		return mmCacheTemp.getList();
	}

	public void removeBatchList() {
		Log.d("",
				"mmCacheTemp.getList()>>>" + mmCacheTemp.getList());
		mmCacheTemp.clear();
	}

	public String extratData() {
		return null;
	}
}
