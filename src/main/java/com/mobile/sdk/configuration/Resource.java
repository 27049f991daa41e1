/*
 * File names that EyeConfiguration and FilmConfiguration use for their default property files.
 */
package com.mobile.sdk.configuration;

public interface Resource {
	public static final String EyeFileName = "eye.properties";
	public static final String FilmFileName = "3d.properties";
}
