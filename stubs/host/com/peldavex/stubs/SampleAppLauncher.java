/*
 * The start of the sample app, with Robolectric as the phone: it mounts the external storage as
 * the phone has it, builds HomeActivity as the launcher would (create, start, resume, visible)
 * and prints what the screen's text views show. No test of the app; run it with
 * mvn test -Dtest=SampleAppLauncher
 */
package com.peldavex.stubs;

import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldavex.mobile.samples.device.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SampleAppLauncher {

    @Test
    public void start() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).create().start().resume().visible().get();
        System.out.println("== " + activity.getTitle());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view instanceof TextView && view.getId() != View.NO_ID) {
            System.out.println(view.getResources().getResourceEntryName(view.getId()) + ": "
                    + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
