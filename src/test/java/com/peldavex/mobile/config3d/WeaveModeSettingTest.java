/*
 * Tests where WeaveModeSetting keeps the viewpoint and the nav flag. On the V5G model the
 * viewpoint goes into byte 0 of Device3DService's 3D params and also into the hidden
 * .3d.properties file under config. On other models, or when the device package is not installed,
 * it goes only into the file. Each test starts with storage mounted and ShadowD3DSPackageManager
 * cleared, so nothing is stored.
 */
package com.peldavex.mobile.config3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.Environment;

import com.peldavex.stubs.ShadowD3DSPackageManager;

import a.Device3DService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class WeaveModeSettingTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Device3DService device = new Device3DService(context);

    @Before
    public void mountStorageOnAPhoneWithNothingStored() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowD3DSPackageManager.clear();
    }

    /**
     * Reads the mode file straight from external storage, so the assertions see what is on disk
     * and not what a setting object holds.
     */
    private static Properties modeFile() throws IOException {
        Properties properties = new Properties();
        try (FileInputStream in = new FileInputStream(new File(Environment.getExternalStorageDirectory(),
                "K3DX/config/.3d.properties"))) {
            properties.load(in);
        }
        return properties;
    }

    @Test
    public void onAV5GModelTheViewpointGoesIntoByteZeroOfTheDevice() throws IOException {
        ShadowBuild.setModel("K3DX-V5G");
        WeaveModeSetting setting = new WeaveModeSetting(context);
        // On the V5G model with nothing stored, the new setting is expected to leave 1 in byte 0,
        // and that reads back as VP02.
        assertEquals(Byte.valueOf((byte) 1), device.Read3DParam()[0]);
        assertEquals(ViewPoint.VP02, setting.getViewPoint());

        setting.setViewPoint(ViewPoint.VP01);
        // VP01 is stored as 0, both in byte 0 and under viewpoint in the file, so the device byte
        // maps VP01 to 0 and VP02 to 1.
        assertEquals(Byte.valueOf((byte) 0), device.Read3DParam()[0]);
        assertEquals(ViewPoint.VP01, new WeaveModeSetting(context).getViewPoint());
        assertEquals("0", modeFile().getProperty("viewpoint"));
    }

    @Test
    public void onAnotherModelTheViewpointAndNavFlagGoIntoTheFile() throws IOException {
        ShadowBuild.setModel("Pixel");
        WeaveModeSetting setting = new WeaveModeSetting(context);
        setting.setViewPoint(ViewPoint.VP01);
        setting.write3DNavFlag(5);

        // On another model the device byte stays unset, so it reads back as null.
        assertNull(device.Read3DParam()[0]);
        assertEquals("0", modeFile().getProperty("viewpoint"));
        assertEquals("5", modeFile().getProperty("navflag"));
        assertEquals(ViewPoint.VP01, new WeaveModeSetting(context).getViewPoint());
        assertEquals(5, new WeaveModeSetting(context).read3DNavFlag());
    }

    @Test
    public void aV5GModelWhoseDeviceAnswersNothingFallsBackToTheFile() throws IOException {
        ShadowBuild.setModel("K3DX-V5G");
        // With the device package marked not installed, the V5G setting is expected to fall back
        // to the file alone.
        ShadowD3DSPackageManager.installed = false;
        new WeaveModeSetting(context).setViewPoint(ViewPoint.VP01);

        assertEquals("0", modeFile().getProperty("viewpoint"));
        assertEquals(ViewPoint.VP01, new WeaveModeSetting(context).getViewPoint());
    }
}
