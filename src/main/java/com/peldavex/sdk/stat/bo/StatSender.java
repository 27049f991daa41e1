/*
 * Posts one DiskStat's data to the stat server on a background thread and reports the outcome
 * through ICallback. send wraps the DiskStat and callback in a new StatSender and queues it on
 * ThreadExecutor. run reads the whole response, logs it decoded by Encryptor, and calls back with
 * 0 on success or -1 when any exception is thrown.
 */
package com.peldavex.sdk.stat.bo;

import android.util.Log;

import com.peldavex.mobile.common.Encryptor;
import com.peldavex.sdk.stat.common.IOUtils;
import com.peldavex.sdk.stat.common.ThreadExecutor;
import com.peldavex.sdk.stat.http.HttpClient;
import com.peldavex.sdk.stat.model.DiskStat;
import com.peldavex.sdk.stat.service.ICallback;

import java.io.InputStream;

public class StatSender implements Runnable {

	/**
	 * The system property that points the sender at a stat server; unset, it posts to the
	 * address written below.
	 */
	public static final String STAT_URL_PROPERTY = "com.peldavex.sdk.stat.url";

	private ICallback callBack;
	private DiskStat diskStat;

	public void setDiskStat(DiskStat d) {
		this.diskStat = d;
	}

	public void setCallBack(ICallback callBack) {
		this.callBack = callBack;
	}

	@Override
	public void run() {
		Log.d("StatSender", "send data now........" + diskStat.data);
		try {
			if (diskStat != null && diskStat.data != null) {
				// The server comes from the system property when set, else from the default given
				// here.
				String host = System.getProperty(STAT_URL_PROPERTY, "http://app.stat-host.example:8091/k3dxapi/mobStat");
				InputStream res = new HttpClient().requestPOST(host,
						diskStat.data);
				byte[] bs = IOUtils.readInputStreamByte(res);
				String rs = new String(bs);
				Log.d("StatSender", "send data end........" + rs);
				Encryptor encryptor = new Encryptor();
				Log.d("StatSender", "send data res........" + encryptor.decode(rs));
				// Code 0 is reported only after decoding; a decode failure is caught below and
				// reported as -1.
				if (callBack != null) {
					callBack.result(diskStat, 0);
				}
			} else {
				// No callback is made when there is no data to send.
				Log.d("StatSender", "diskStat is null");
			}
		} catch (Exception e) {
			Log.d("StatSender", "send error:" + e);
			if (callBack != null) {
				callBack.result(diskStat, -1);
			}
		}
	}

	/**
	 * A null DiskStat is ignored; the callback may be null.
	 */
	public static void send(DiskStat diskStatCache, ICallback callback) {
		if (diskStatCache == null) {
			return;
		}
		Log.d("StatSender", "add execute task:" + diskStatCache);
		StatSender sender = new StatSender();
		sender.setCallBack(callback);
		sender.setDiskStat(diskStatCache);
		ThreadExecutor.execute(sender);
	}

}
