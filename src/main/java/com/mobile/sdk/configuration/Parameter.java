/*
 * String key and value access, implemented by EyeParameter and FilmParameter over their ConfigWR
 * and local map.
 */
package com.mobile.sdk.configuration;

public interface Parameter {
	String get(String id);
	void set(String id, String value);
}
