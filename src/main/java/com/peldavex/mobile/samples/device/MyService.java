/*
 * A started service that, on every start command, opens a WeaveModeSetting on a new background
 * thread, logs the current viewpoint and then sets it to VP02; it cannot be bound, since onBind
 * returns null.
 */
package com.peldavex.mobile.samples.device;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.peldavex.mobile.config3d.ViewPoint;
import com.peldavex.mobile.config3d.WeaveModeSetting;

public class MyService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        new Thread(new Runnable() {
            @Override
            public void run() {

                // The read comes before the write, so the log shows the value from before this
                // start.
                WeaveModeSetting setting = new WeaveModeSetting(MyService.this);
                String mode = ""+setting.getViewPoint();
                Log.d("DataStore","mode===:"+mode);
                setting.setViewPoint(ViewPoint.VP02);

            }
        }).start();


        return super.onStartCommand(intent, flags, startId);
    }
}
