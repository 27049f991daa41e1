/*
 * Gathers device and app facts for the stat code from the Context given to setContext:
 * identifiers, model, language, screen metrics, location, and channel and film settings read from
 * properties files. The identifier and location lookups check their runtime permission on Android
 * M and above, and return null when it is missing rather than asking for it. getIMEI falls back to
 * getMAC when no device id comes back, and getGps keeps the first location it finds in this
 * object. getFilmType reads the system build properties first and turns to the SD card config
 * files only when that value is blank.
 */
package com.peldavex.sdk.stat.bo;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.peldavex.mobile.common.DeviceId;
import com.peldavex.sdk.stat.common.LocationUtils;
import com.peldavex.sdk.stat.common.SDCard;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;

public final class PhoneInfo {
	private Context activity;
	private Object screen;
	private LocationManager loctionManager;
	/**
	 * First location found by getGps; once set, it is returned without a new lookup.
	 */
	private Location location;
	/**
	 * Number of lookups made by getGps; capped at one.
	 */
	private int reqTime = 0;
	private Location locationUpdate;

	public void setContext(Context c) {
		activity = c;
	}

	public Context getContext() {
		return activity;
	}

	/**
	 * Returns null without a context, or on M and above without READ_PHONE_STATE; otherwise
	 * returns the telephony device id, or getMAC's result when that id is null or refused.
	 */
	public String getIMEI() {
		if (this.activity == null) {
			return null;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// 先检查再调用
			if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
				return null;
			}
		}
		TelephonyManager tm = (TelephonyManager) this.activity
				.getSystemService(Context.TELEPHONY_SERVICE);

		String deviceId;
		try {
			deviceId = tm.getDeviceId();
		} catch (SecurityException e) {
			// Newer releases refuse the device id to an ordinary app even with the permission.
			deviceId = null;
		}
		if (deviceId == null) {
			return getMAC();
		}
		return deviceId;
	}

	public String getModel() {
		return Build.MODEL;
	}

	/**
	 * Any failure, including an unset context, is printed and yields null.
	 */
	public PackageInfo getPackageInfo() {
		PackageInfo pi = null;

		try {
			pi = getContext().getPackageManager().getPackageInfo(
					getContext().getPackageName(), 0);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return pi;
	}

	/**
	 * Returns the language code of the configuration locale, or null when the configuration has no
	 * locale.
	 */
	public String getLang() {
		Locale locale = getContext().getResources().getConfiguration().locale;
		return locale != null ? locale.getLanguage() : null;
	}

	/**
	 * Null without a context, without ACCESS_WIFI_STATE on M and above, or on any exception; an
	 * empty string when the Wi-Fi service is unavailable.
	 */
	public String getMAC() {
		try {
			if (this.activity == null) {
				return null;
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				// 先检查再调用
				if (activity
						.checkSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
					return null;
				}
			}

			WifiManager wifi = (WifiManager) this.activity
					.getSystemService(Context.WIFI_SERVICE);
			if (wifi == null) {
				return "";
			}
			WifiInfo info = wifi.getConnectionInfo();
			return info.getMacAddress();
		} catch (Exception e) {
			return null;
		}
	}

	public String getAppId() {
		return getContext() != null ? getContext().getPackageName() : null;
	}

	/**
	 * API level as a decimal string, e.g. level 23 gives "23".
	 */
	public String getSdkVer() {
		return Build.VERSION.SDK_INT + "";
	}

	public Location getGps() {
		try {
			if (this.activity == null) {
				return null;
			}
			// Both fine and coarse location permissions must be granted here.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				// 先检查再调用
				if (activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
					return null;
				}

				if (activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
					return null;
				}
			}

			this.loctionManager = ((LocationManager) this.activity
					.getSystemService(Context.LOCATION_SERVICE));
			if (this.loctionManager == null) {
				return null;
			}
			if (location != null) {
				return location;
			}
			// only one lookup attempt is made
			if (reqTime < 1) {
				location = LocationUtils.getLatestLocation(this.activity);
				reqTime++;
			}
			// If the single lookup found nothing, every later call on this object returns null.
			return location;
		} catch (Exception e) {

		}
		// Reached only when an exception was swallowed above.
		return null;
	}

	public String getDeviceId() {
		return DeviceId.getDeviceId(getContext());
	}

	public DisplayMetrics getScreen() {
		return getContext().getResources().getDisplayMetrics();
	}

	public String getSno() {
		return Build.SERIAL;
	}

	/**
	 * Returns an empty string when the file is absent or unreadable, and null when it lacks the
	 * channel key; the finally block closes the stream even after the early return.
	 */
	public String getChannelId() {
		File file = new File("/etc/k3dx.properties");
		Properties pro = null;
		FileInputStream fis = null;
		try {
			if (file.exists()) {
				fis = new FileInputStream(file);
				pro = new Properties();
				pro.load(fis);
				return pro.getProperty("channel");
			}
		} catch (Exception ex) {
			Log.d("", "No channel");
		} finally {
			closeIO(fis);
		}
		return "";
	}

	/**
	 * Empty string on an IO failure, null when the key is missing.
	 */
	public String getFilmId() {
		File file = new File("/system/build.prop");
		FileInputStream fis = null;
		Properties pro = new Properties();
		try {
			fis = new FileInputStream(file);
			pro.load(fis);
			return pro.getProperty("ro.sys.d3ds.filmid");
		} catch (IOException e) {
			Log.d("", "No filmId");
		} finally {
			closeIO(fis);
		}
		return "";
	}

	/**
	 * Ignores a null stream and prints close errors instead of throwing, so the callers' finally
	 * blocks never throw from here.
	 */
	void closeIO(InputStream io) {
		try {
			if (io != null) {
				io.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public String getFilmType() {
		File file = new File("/system/build.prop");
		FileInputStream fis = null;
		Properties pro = new Properties();
		String filmType = null;
		try {
			fis = new FileInputStream(file);
			pro.load(fis);
			filmType = pro.getProperty("ro.sys.d3ds.filmtype");
		} catch (IOException e) {
			Log.d("", "No FilmType:" + e);
		} finally {
			closeIO(fis);
		}

		// fall back to the config files on the SD card
		if (null == filmType || filmType.trim().isEmpty()) {
			String rootPath = SDCard.getSDCardPath() + File.separator + "K3DX"
					+ File.separator + "config";
			// A whitespace-only film_type counts as missing, so the hidden .3d.properties is tried
			// next; if both fail the result stays null, unlike getFilmId's empty string.
			filmType = read3DConfig(rootPath + File.separator + "3d.properties");
			if (null == filmType || filmType.trim().isEmpty()) {
				filmType = read3DConfig(rootPath + File.separator
						+ ".3d.properties");
			}
		}
		return filmType;
	}

	/**
	 * Returns film_type from the given file, or null when the file cannot be read or lacks the
	 * key.
	 */
	String read3DConfig(String filePath) {
		File file = new File(filePath);
		FileInputStream fis = null;
		Properties pro = new Properties();
		try {
			fis = new FileInputStream(file);
			pro.load(fis);
			return pro.getProperty("film_type");
		} catch (IOException e) {
			Log.d("", "No config filmType2:" + e);
		} finally {
			closeIO(fis);
		}
		return null;
	}

}
