/*
 * Starts media-scanner scans for a list of paths. send uses the static
 * MediaScannerConnection.scanFile and logs each finished path. scanFile and scanFile2 each build a
 * MyClientProxy and a new connection, and wire the connection into the proxy before connect so the
 * proxy can scan once connected. scanFile also registers itself as the finish listener and keeps
 * the connection and context in fields, while scanFile2 hands the context to the proxy. Both
 * return on a null context and log exceptions instead of throwing them.
 */
package com.mobile.sdk.configuration;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

public class ScanFile implements ScanFinishListener {
     public Context context;

     /**
      * Overwritten on each scanFile call, so only the latest connection is kept.
      */
     MediaScannerConnection connection = null;
    public static void send(Context context,String[] paths){
        MediaScannerConnection.scanFile(context,
                paths, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("TAG-acme", "Finished scanning " + path);
                    }
                });
    }
    public void release(){
        Log.d("","leak finish");
    }
    public void scanFile(Context context,String[] paths, String[] mimeTypes,
                  MediaScannerConnection.OnScanCompletedListener client){
        if (context == null)
            return;
        try {
            Log.d("","scan file sendIntent111");
            MyClientProxy myClientProxy = new MyClientProxy(paths, mimeTypes, client);
            myClientProxy.setScanFinishListener(this);
            connection = new MediaScannerConnection(context,
                    myClientProxy);

            // This must come before connect, since onMediaScannerConnected calls scanNextPath,
            // which uses mConnection.
            myClientProxy.mConnection= connection;
            this.context=context;
            connection.connect();

        }catch (Exception e){
            Log.d("","scan file sendIntent111 error:"+e);

        }
    }
    @Override
    public void finish() {
    }
    public void scanFile2(Context context,String[] paths, String[] mimeTypes,
                          MediaScannerConnection.OnScanCompletedListener client){
        if (context == null)
            return;
        try {
            Log.d("","scan file sendIntent111");
            MyClientProxy myClientProxy = new MyClientProxy(paths, mimeTypes, client);
            MediaScannerConnection mconnection = new MediaScannerConnection(context,
                    myClientProxy);

            myClientProxy.mConnection= mconnection;
            myClientProxy.context=context;
            mconnection.connect();

        }catch (Exception e){
            Log.d("","scan file sendIntent111 error:"+e);

        }
    }
}
