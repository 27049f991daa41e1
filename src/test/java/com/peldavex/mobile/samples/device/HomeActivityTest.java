/*
 * Tests the sample HomeActivity and MyService against Device3DService and WeaveModeSetting. The
 * params button lists the 32 device bytes eight to a line, or shows null with a toast when none
 * are stored. The mode button and the service log the viewpoint. The device service keeps exactly
 * 32 bytes and refuses a write when its package is not installed. Each test mounts storage and
 * clears ShadowD3DSPackageManager, so nothing is stored at the start.
 */
package com.peldavex.mobile.samples.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;
import android.widget.TextView;

import com.peldavex.mobile.config3d.ViewPoint;
import com.peldavex.mobile.config3d.WeaveModeSetting;
import com.peldavex.stubs.ShadowD3DSPackageManager;

import a.Device3DService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void mountStorageOnAPhoneWithNothingStored() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowD3DSPackageManager.clear();
    }

    /**
     * Makes 32 bytes that run from -16 at index 0 to 15 at index 31, so each of the four printed
     * lines can be checked by eye.
     */
    static Byte[] bytesFromMinus16() {
        Byte[] data = new Byte[32];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i - 16);
        }
        return data;
    }

    private HomeActivity open() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(message));
    }

    @Test
    public void opensItsLayout() {
        TextView params = open().findViewById(R.id.__arcore_continueButton);
        // Before any click, the params text shows a dash after its label.
        assertEquals("3d params: -", params.getText().toString());
    }

    @Test
    public void paramsButtonShowsTheDeviceBytesEightALine() {
        assertTrue(new Device3DService(context).Write3DParam(bytesFromMinus16()));
        HomeActivity activity = open();
        activity.findViewById(R.id.action_container).performClick();
        TextView params = activity.findViewById(R.id.__arcore_continueButton);
        // Each byte is followed by a space and each eighth byte by CRLF, so 32 bytes give four
        // lines after the label's own CRLF.
        assertEquals("3d params: \r\n"
                + "-16 -15 -14 -13 -12 -11 -10 -9 \r\n"
                + "-8 -7 -6 -5 -4 -3 -2 -1 \r\n"
                + "0 1 2 3 4 5 6 7 \r\n"
                + "8 9 10 11 12 13 14 15 \r\n", params.getText().toString());
    }

    @Test
    public void paramsButtonWithNothingStoredShowsNull() {
        HomeActivity activity = open();
        activity.findViewById(R.id.action_container).performClick();
        TextView params = activity.findViewById(R.id.__arcore_continueButton);
        // With no bytes stored, the text ends in null and a toast reports it.
        assertEquals("3d params: null", params.getText().toString());
        assertEquals("3d params is Null", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void modeButtonLogsTheViewpoint() {
        // The viewpoint is stored before the activity opens, so the mode button's log is expected
        // to name VP01.
        new WeaveModeSetting(context).setViewPoint(ViewPoint.VP01);
        open().findViewById(R.id.action0).performClick();
        assertTrue(logged("DataStore", "mode :VP01"));
    }

    @Test
    public void myServiceLogsTheViewpointThenSetsVP02() throws InterruptedException {
        new WeaveModeSetting(context).setViewPoint(ViewPoint.VP01);
        // The service is expected to log the viewpoint it finds, VP01, and then set VP02. The test
        // polls up to 100 times at 50 ms, about 5 seconds, for the change instead of expecting it
        // when startCommand returns.
        Robolectric.buildService(MyService.class).create().startCommand(0, 1);
        for (int i = 0; i < 100 && new WeaveModeSetting(context).getViewPoint() != ViewPoint.VP02; i++) {
            Thread.sleep(50);
        }
        assertEquals(ViewPoint.VP02, new WeaveModeSetting(context).getViewPoint());
        assertTrue(logged("DataStore", "mode===:VP01"));
    }

    @Test
    public void device3DServiceKeepsThirtyTwoBytesAndRefusesAnotherLengthOrAPhoneWithoutIt() {
        Device3DService device = new Device3DService(context);
        // A 31-element array is refused; only exactly 32 bytes are kept.
        assertFalse(device.Write3DParam(new Byte[31]));
        assertTrue(device.Write3DParam(bytesFromMinus16()));
        assertArrayEquals(bytesFromMinus16(), device.Read3DParam());
        // Once the package is marked not installed, even a valid 32-byte write is refused.
        ShadowD3DSPackageManager.installed = false;
        assertFalse(device.Write3DParam(bytesFromMinus16()));
    }
}
