/*
 * Checks two configuration files on external storage against marker files. For each pair,
 * getFileMD5 digests the marker file and the config file, and checkParam compares the two hex
 * strings. A missing marker skips that pair. A marker whose config file is absent fails the check.
 */
package com.peldavex.weaving;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public class FileUtil {

	/**
	 * Both pairs are checked independently, so a failure in the first still lets the second run. A
	 * null digest from a marker turns off that pair's comparison, so the pair passes.
	 */
	public static boolean checkParam() {

		File config_3d_ok = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + File.separator + "" + File.separator
				+ ".3d.properties" + ".ok");

		File config_3d = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + File.separator + "" + File.separator
				+ "config/3d.properties");

		File config_eye_ok = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + File.separator + "" + File.separator
				+ ".eye.properties" + ".ok");

		File config_eye = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + File.separator + "" + File.separator
				+ "config/eye.properties");

		boolean ok = true;

		if (config_3d_ok.exists()) {
			if (config_3d.exists()) {
				String md5_ok = getFileMD5(config_3d_ok);

				if (md5_ok != null) {
					String md5 = getFileMD5(config_3d);

					if (md5_ok.compareTo(md5) != 0) {
						ok = false;
					}
				}

			} else {
				ok = false;
			}
		}

		if (config_eye_ok.exists()) {
			if (config_eye.exists()) {
				String md5_ok = getFileMD5(config_eye_ok);

				if (md5_ok != null) {
					String md5 = getFileMD5(config_eye);

					if (md5_ok.compareTo(md5) != 0) {
						ok = false;
					}
				}
			} else {
				ok = false;
			}
		}

		if (!ok)
			Log.d("FileUtil", "3d param error.");

		return ok;
	}

	/**
	 * Reads the file in 8192-byte chunks into the digest and returns the result as hex. Returns
	 * null for a path that is not a regular file, or when any exception is caught.
	 */
	public static String getFileMD5(File file) {
		if (!file.isFile()) {
			return null;
		}
		MessageDigest digest = null;
		FileInputStream in = null;
		byte buffer[] = new byte[8192];
		int len;
		try {
			digest = MessageDigest.getInstance("");
			in = new FileInputStream(file);
			while ((len = in.read(buffer)) != -1) {
				digest.update(buffer, 0, len);
			}
			// Signum 1 makes the digest bytes a non-negative number, so toString(16) drops leading
			// zeros; e.g. bytes 00 0F print as f, not 000f.
			BigInteger bigInt = new BigInteger(1, digest.digest());
			return bigInt.toString(16);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
}
