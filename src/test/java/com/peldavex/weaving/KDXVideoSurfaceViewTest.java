/*
 * Robolectric tests for KDXVideoSurfaceView that reuse the image view test's file writer, log
 * reader, tilt helpers and per-test reset of the static parameters and tracker. They check that
 * init hands the caller a Surface only after the view is laid out. They also check which
 * parameters reach the renderer for each film type, and how orientation changes reach the tracker
 * and the view.
 */
package com.peldavex.weaving;

import static com.peldavex.testing.ConfigFiles.configFile;
import static com.peldavex.testing.ConfigFiles.write;
import static com.peldavex.weaving.KDXImageSurfaceViewTest.accelerometer;
import static com.peldavex.weaving.KDXImageSurfaceViewTest.asked;
import static com.peldavex.weaving.KDXImageSurfaceViewTest.filmType;
import static com.peldavex.weaving.KDXImageSurfaceViewTest.tilt;
import static com.peldavex.weaving.KDXImageSurfaceViewTest.trackerOrientation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.os.Looper;
import android.view.Surface;

import com.peldavex.sdk.eye.message.MessageHub;
import com.peldavex.sdk.eye.model.K3DEyeTrackState;
import com.peldavex.weaving.track.EyeTrackUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KDXVideoSurfaceViewTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void mountStorage() {
        KDXImageSurfaceViewTest.mountStorageAndForgetTheTracker();
    }

    @Test
    public void initHandsTheCallerASurfaceOnceTheViewIsLaidOut() throws IOException {
        filmType(2);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KDXVideoSurfaceView view = new KDXVideoSurfaceView(activity);
        Surface[] handed = new Surface[1];
        // init answers 0 at once, but the callback has not run yet; the Surface comes only once
        // the view is attached.
        assertEquals(0, view.init(surface -> handed[0] = surface));
        assertNull(handed[0]);

        activity.setContentView(view);
        // Idling the main looper runs the layout and surface work that attaching the view queued;
        // without it handed[0] would still be null.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(handed[0].isValid());
        // Besides type 2's constant weave values, the video view also sets SRC_TYPE_SBS_HALF as
        // its source type.
        assertTrue(asked("VideoSurfaceView").containsAll(List.of("setSourceType SRC_TYPE_SBS_HALF",
                "setBase M_3D INTERLANCE_SUBPIXEL", "setSlant 0.0", "setPitch 2.0", "setRGBMode 1", "setCenterView 0.0")));
    }

    @Test
    public void initOnASlantTypeHandsOverTheParametersAndTracksWhenEnabled() throws IOException {
        filmType(1);
        KDXVideoSurfaceView view = new KDXVideoSurfaceView(context);
        // With no camera info registered, the slant-type init answers -1, yet the file's
        // parameters are expected to be logged anyway.
        assertEquals(-1, view.init(surface -> { }));
        assertTrue(asked("VideoSurfaceView").containsAll(List.of("setBase M_3D SLANT", "setCameraXY 960.0 -47.0",
                "setSlant 0.3", "setPitch 4.5", "setRGBMode 3", "setCenterView 12.5")));

        view.enableTrack(true);
        assertEquals(K3DEyeTrackState.STARTED, EyeTrackUtils.mK3DEyeTrack.getState());
        MessageHub.get().post(0.25f, 3.5f, 11f);
        view.enableTrack(false);
        assertEquals(K3DEyeTrackState.STOPPED, EyeTrackUtils.mK3DEyeTrack.getState());
        assertTrue(asked("VideoSurfaceView").containsAll(List.of("setSlant 0.25", "setPitch 3.5", "setCenterView 11.0")));
    }

    @Test
    public void aNewQuarterSetsTheOrientationAndAPairWithNoZero() throws IOException {
        filmType(1);
        // far_v=0 puts a zero in the near_v/far_v pair, and this eye file leaves out CameraX and
        // CameraY.
        write(configFile("eye.properties"), "fov=60", "near_h=30", "far_h=80", "near_v=20", "far_v=0");
        Sensor accelerometer = accelerometer(context);
        KDXVideoSurfaceView view = new KDXVideoSurfaceView(context);
        view.init(surface -> { });
        view.enableTrack(true);

        tilt(context, accelerometer, 0f, -9.8f);
        tilt(context, accelerometer, 0f, 9.8f);
        view.enableTrack(false);

        // Orientation 3 is followed by FOV 60 and the pair 30 80, but orientation 1 by nothing,
        // because its pair 20 0 has a zero. The view still gets setParam rlport for both.
        assertEquals(List.of("setOrientation 3", "setFOV 60.0", "setNearFar 30 80", "setOrientation 1"),
                trackerOrientation());
        assertTrue(asked("VideoSurfaceView").containsAll(List.of("setParam rlport=3", "setParam rlport=1")));
    }
}
