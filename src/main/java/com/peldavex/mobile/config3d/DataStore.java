/*
 * Keeps the 3D view setting in a 32-byte device parameter block through Device3DService or, when
 * that block is not used, only in FileStore. Byte 0 of the block holds 0 for left/VP01 or 1 for
 * right/VP02; readers use it when valid and otherwise fall back to FileStore. Writers update the
 * block when it is in use and always mirror the value to FileStore. The navigation flag lives only
 * in FileStore.
 */
package com.peldavex.mobile.config3d;

import a.Device3DService;

import android.content.Context;
import android.os.Build;
import android.util.Log;

public class DataStore implements IMode {
    private FileStore fileStore;
    /**
     * True when FileStore is the sole source: on non-V5G models, or when the device block could
     * not be read or created.
     */
    private boolean useFile;
    private Byte[] filmData;
    private Context context;
    private Device3DService device3dService;

    public DataStore(Context context) {
        this.context = context;
        checkContext();
        fileStore = new FileStore();
        // Only models whose name contains "V5G" or "v5g" use the device block. All others get a
        // local block with byte 0 set to 1 and read from the file.
        if (Build.MODEL.indexOf("V5G") == -1 && Build.MODEL.indexOf("v5g") == -1) {
            useFile = true;
            filmData = new Byte[32];
            for (int i = 0; i < filmData.length; i++) {
                filmData[i] = (byte) 0;
            }
            filmData[0] = (byte) 1;
        } else {
            loadData();
        }
        Log.d("", "init config...." + useFile);
    }

    private void checkContext() {
    }

    public int getMode() {
        int m = -1;
        if (useFile || filmData[0] == null)
            return fileStore.getMode();

        // Byte 0 unboxes for the comparison. Values other than 0 or 1 leave m at -1 and defer to
        // the file.
        if (filmData[0] == 0)
            m = 0;
        else if (filmData[0] == 1)
            m = 1;
        if (m == -1)
            m = fileStore.getMode();
        return m;
    }

    @Override
    public ViewPoint getViewPoint() {
        ViewPoint v = null;
        if (useFile || filmData[0] == null)
            return fileStore.getViewPoint();

        if (filmData[0] == 0)
            v = ViewPoint.VP01;
        else if (filmData[0] == 1)
            v = ViewPoint.VP02;
        if (null == v)
            v = fileStore.getViewPoint();
        return v;
    }

    /**
     * Reads the device block. If none exists, it writes a default with byte 0 set to 1 and reads
     * again, switching to the file when the second read is still empty or any call throws. A null
     * context returns early without changing useFile.
     */
    public void loadData() {
        try {
            if (context == null) {
                Log.d("", "context is null.........");
                return;
            }
            if (device3dService == null)
                device3dService = new Device3DService(context);
            filmData = device3dService.Read3DParam();
            if (filmData == null || filmData[0] == null) {
                Log.d("DataStore", "no store any data");
                filmData = new Byte[32];
                for (int i = 0; i < filmData.length; i++) {
                    filmData[i] = (byte) 0;
                }
                filmData[0] = (byte) 1;
                device3dService.Write3DParam(filmData);
                filmData = device3dService.Read3DParam();
                if (filmData == null || filmData[0] == null)
                    useFile = true;
            }
        } catch (Exception e) {
            Log.d("DataStore", "has no nvrom:" + e);
            useFile = true;
        }
    }

    @Override
    public int read3DNavFlag() {
        // The navigation flag is never kept in the device block.
        return fileStore.read3DNavFlag();
    }

    /**
     * <pre>
     *  case 2: D201 3d 左
     *  case 3: D201 3d 右
     * </pre>
     */
    public void setMode(int mode) {
        // A mode other than RM_3D_L or RM_3D_R leaves byte 0 as it is but still rewrites the
        // block.
        if (!useFile) {
            if (mode == RM_3D_L)
                filmData[0] = (byte) 0;
            else if (mode == RM_3D_R)
                filmData[0] = (byte) 1;
            try {
                if (!device3dService.Write3DParam(filmData))
                    Log.d("DataStore", "unable to store data:" + mode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The file stores 0 for RM_3D_L and 1 for every other mode.
        int m = mode == RM_3D_L ? 0 : 1;
        fileStore.setMode(m);
    }

    @Override
    public void setViewPoint(ViewPoint viewPoint) {
        if (!useFile) {
            if (viewPoint == ViewPoint.VP01)
                filmData[0] = (byte) 0;
            else if (viewPoint == ViewPoint.VP02)
                filmData[0] = (byte) 1;
            try {
                if (!device3dService.Write3DParam(filmData))
                    Log.d("DataStore", "unable to store data:" + viewPoint);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The file copy is written whatever the device write returned.
        fileStore.setViewPoint(viewPoint);
    }

    @Override
    public void write3DNavFlag(int flag) {
        fileStore.write3DNavFlag(flag);
    }
}
