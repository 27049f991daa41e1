/*
 * Image view contract adding an init step and three show overloads: a left/right bitmap pair shown
 * in a given source type and display mode, a single bitmap, or an image loaded from a path.
 */
package com.peldavex.weaving.api;

import android.graphics.Bitmap;

import com.peldavex.sdk.common.EDisplayMode;
import com.peldavex.sdk.common.ESourceType;

public interface IImageSurfaceView extends ISurfaceView{

    public int init();

    /**
     * 在设置模式下(setDisplayMode)进行显示
     * @param img_half_left
     * @param img_half_right
     */
    public void show(ESourceType type, EDisplayMode mode, Bitmap img_half_left, Bitmap img_half_right);

    /**
     * 显示侧边的2d图片
     * @param img
     */
    public void show(Bitmap img);

    /**
     * 显示full_2d图片
     * @param path
     */
    public void show(String path);
}
