/*
 * Holds a global switch that updateTrack checks before it enables orientation listening.
 */
package com.peldavex.weaving;

public class Config {
	/*=========是否启用屏幕方向检测====*/
	public static boolean isDetectOrientation = true;
}
