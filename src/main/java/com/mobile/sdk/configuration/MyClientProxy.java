/*
 * Steps a MediaScannerConnection through a list of paths one at a time. When the connection is
 * ready, onMediaScannerConnected scans the first path. Each onScanCompleted forwards to the
 * optional listener and then scans the next path, so paths are handled in array order. After the
 * last path it disconnects and drops the listener and context. mConnection must be assigned before
 * connect, because scanNextPath uses it.
 */
package com.mobile.sdk.configuration;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

    public class MyClientProxy implements MediaScannerConnection.MediaScannerConnectionClient{

            final String[] mPaths;
            /**
             * When non-null, this needs one entry per path, indexed by mNextPath alongside mPaths.
             */
            final String[] mMimeTypes;
            MediaScannerConnection.OnScanCompletedListener mClient;
            MediaScannerConnection mConnection;
            public Context context;
            /**
             * Index of the next path to scan; starts at 0.
             */
            int mNextPath;
            MyClientProxy(String[] paths, String[] mimeTypes,
                         MediaScannerConnection.OnScanCompletedListener client) {
                mPaths = paths;
                mMimeTypes = mimeTypes;
                mClient = client;
            }
            @Override
            public void onMediaScannerConnected() {
                scanNextPath();

            }
            @Override
            public void onScanCompleted(String path, Uri uri) {
                if (mClient != null) {
                    mClient.onScanCompleted(path, uri);
                }
                scanNextPath();
            }
    ScanFinishListener scanFinishListener;
    public void setScanFinishListener(ScanFinishListener scanFinishListener){
        this.scanFinishListener=scanFinishListener;
    }
            // scans the paths one at a time, disconnecting after the last one
            void scanNextPath() {
                // With an empty paths array, this branch runs on the first callback and
                // disconnects without scanning.
                if (mNextPath >= mPaths.length) {
                    mConnection.disconnect();
                    mClient = null;
                    context =null;
                    Log.d("","scan file disconnect");
                    return;
                }
                String mimeType = mMimeTypes != null ? mMimeTypes[mNextPath] : null;
                mConnection.scanFile(mPaths[mNextPath], mimeType);
                mNextPath++;
            }
}
