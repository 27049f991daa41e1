package com.peldavex.weaving.api;

import com.peldavex.sdk.common.EDisplayMode;
import com.peldavex.sdk.common.ESourceType;
import com.peldavex.sdk.common.EViewPoint;

/**
 * Shared controls for the image and video weaving surfaces.
 */
public interface ISurfaceView {
    /**
     * 设置视点，在设置模式时不必调用
     * @param enum_view_point
     */
    public void setViewPoint(EViewPoint enum_view_point);

    /**
     * 设置显示模式，3D or 2D
     * @param mode
     */
    public void setDisplayMode(EDisplayMode mode);
    /**
     * 开启或关闭跟眼
     * @param enable
     */
    public void enableTrack(boolean enable);

    /**
     * 设置左右视图的偏移值
     * @param disparity
     */
    public void setDisparity(int disparity);
    /**
     * 设置资源类型
     * @param type
     */
    public void setSourceType(ESourceType type);
}
