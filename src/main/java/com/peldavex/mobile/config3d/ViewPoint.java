/*
 * Names the two view points. FileStore and DataStore store VP01 as 0 and VP02 as 1.
 */
package com.peldavex.mobile.config3d;

public enum ViewPoint {
    /**
     * 左视角1：仅限左图像
     */
    VP01,
    /**
     * 左视角2：仅限右图像
     */
    VP02
}
