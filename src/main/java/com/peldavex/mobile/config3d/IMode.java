/*
 * Defines reading and writing of the 3D view point and a navigation flag. RM_3D_L and RM_3D_R are
 * the mode codes that DataStore stores as 0 and 1.
 */
package com.peldavex.mobile.config3d;

public interface IMode {

    /**
     * 3D右
     */
    public static final int RM_3D_R = 3;

    /**
     * 3D左
     */
    public static final int RM_3D_L = 2;

    public void setViewPoint(ViewPoint viewPoint);

    public ViewPoint getViewPoint();

    public void write3DNavFlag(int flag);

    public int read3DNavFlag();
}
