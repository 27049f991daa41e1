/*
 * Robolectric tests that drive KDXImageSurfaceView through init, show, enableTrack and
 * setDisplayMode. They check what the renderer and tracker were asked by reading the log lines
 * written under their tags. Each test writes the parameter files with filmType, because the film
 * type decides which parameters init hands over and whether a tracker is made. The static helpers
 * here are shared with the video and tracker tests.
 */
package com.peldavex.weaving;

import static com.peldavex.testing.ConfigFiles.configFile;
import static com.peldavex.testing.ConfigFiles.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.peldavex.mobile.config3d.ViewPoint;
import com.peldavex.mobile.config3d.WeaveModeSetting;
import com.peldavex.sdk.common.EDisplayMode;
import com.peldavex.sdk.common.ESourceType;
import com.peldavex.sdk.eye.message.MessageHub;
import com.peldavex.sdk.eye.model.K3DEyeTrackState;
import com.peldavex.testing.ConfigFiles;
import com.peldavex.weaving.param.FilmParamConstantUtils;
import com.peldavex.weaving.track.EyeTrackUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;

import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class KDXImageSurfaceViewTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * A mounted card, with no parameters loaded and no tracker made yet.
     */
    public static void mountStorageAndForgetTheTracker() {
        ConfigFiles.mount();
        // Both the loaded parameters and the tracker are static, so without clearing them a test
        // would see the files and the tracker of the test before it.
        FilmParamConstantUtils.release();
        EyeTrackUtils.mK3DEyeTrack = null;
    }

    @Before
    public void mountStorage() {
        mountStorageAndForgetTheTracker();
    }

    /**
     * The 3D SDK stand-in's log under a tag: what the renderer or the tracker was asked to do.
     */
    public static List<String> asked(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    static void filmType(int filmType) throws IOException {
        // The slant, pitch, rgbmod, cview and eye values are the same for every type and only
        // film_type differs, so the tests show which types pass these values on and which replace
        // them.
        write(configFile("3d.properties"), "film_type=" + filmType, "slant=0.3", "pitch=4.5", "rgbmod=3", "cview=12.5");
        write(configFile("eye.properties"), "CameraX=960", "CameraY=-47", "fov=60", "near_h=30", "far_h=80",
                "near_v=20", "far_v=70");
    }

    @Test
    public void initOnASlantTypeHandsOverTheFilmAndEyeParameters() throws IOException {
        filmType(1);
        // With no camera registered, a slant-type init answers -1. Adding one camera info makes
        // the next view's init answer 0.
        assertEquals(-1, new KDXImageSurfaceView(context).init());
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        assertEquals(0, new KDXImageSurfaceView(context).init());

        List<String> asked = asked("ImageSurfaceView");
        assertTrue(asked.containsAll(List.of("setBase M_3D SLANT", "setCameraXY 960.0 -47.0", "setSlant 0.3",
                "setPitch 4.5", "setRGBMode 3", "setCenterView 12.5")));
        // The slant type is expected to send no viewpoint, unlike types 0 and 2.
        assertFalse(asked.stream().anyMatch(message -> message.startsWith("setViewPoint")));
    }

    @Test
    public void initOnTheSubPixelTypeSetsItsFixedWeaveAndTheViewpoint() throws IOException {
        filmType(2);
        new WeaveModeSetting(context).setViewPoint(ViewPoint.VP01);
        assertEquals(0, new KDXImageSurfaceView(context).init());
        // On type 2 the file's 0.3, 4.5, 3 and 12.5 are replaced by 0.0, 2.0, 1 and 0.0, in
        // exactly this order, and the viewpoint stored through WeaveModeSetting comes last.
        assertEquals(List.of("setBase M_3D INTERLANCE_SUBPIXEL", "setSlant 0.0", "setPitch 2.0", "setRGBMode 1",
                "setCenterView 0.0", "setViewPoint VP01"), asked("ImageSurfaceView"));
    }

    @Test
    public void initOnTheInterlacedTypeSetsOnlyTheViewpoint() throws IOException {
        filmType(0);
        new WeaveModeSetting(context).setViewPoint(ViewPoint.VP02);
        new KDXImageSurfaceView(context).init();
        // Type 0 sends only the base and the viewpoint, so the file's slant and pitch never reach
        // the renderer.
        assertEquals(List.of("setBase M_3D INTERLANCE", "setViewPoint VP02"), asked("ImageSurfaceView"));
    }

    @Test
    public void showAsksTheRendererToWeaveWithTheSwitchsNumbers() throws IOException {
        filmType(0);
        KDXImageSurfaceView view = new KDXImageSurfaceView(context);
        view.init();
        Bitmap left = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        Bitmap right = Bitmap.createBitmap(6, 2, Bitmap.Config.ARGB_8888);
        view.show("/sdcard/a.png");
        view.show(left);
        view.show(ESourceType.SRC_TYPE_BT, EDisplayMode.M_2D, left, right);
        view.show(ESourceType.SRC_TYPE_LRTwo, EDisplayMode.M_3D, left, right);

        // A path is logged as is. The other calls log two numbers and each bitmap's size, and the
        // expected lines pin those numbers: a lone bitmap gives 0 1, SRC_TYPE_BT with M_2D gives 3
        // 0, and SRC_TYPE_LRTwo with M_3D gives 7 1.
        assertEquals(List.of("weavingImage /sdcard/a.png", "weavingImage 0 1 4x2", "weavingImage 3 0 4x2 6x2",
                "weavingImage 7 1 4x2 6x2"),
                asked("ImageSurfaceView").stream().filter(m -> m.startsWith("weaving")).collect(Collectors.toList()));
    }

    @Test
    public void onASlantTypeTrackingFollowsEnableTrackAndTheDisplayModeAndReadingsReachTheView() throws IOException {
        filmType(1);
        KDXImageSurfaceView view = new KDXImageSurfaceView(context);
        view.init();
        view.enableTrack(true);
        assertEquals(K3DEyeTrackState.STARTED, EyeTrackUtils.mK3DEyeTrack.getState());
        // While tracking, a reading posted on the hub reaches the view as slant, pitch and center
        // view, in the order of the post's arguments.
        MessageHub.get().post(0.25f, 3.5f, 11f);
        assertTrue(asked("ImageSurfaceView").containsAll(List.of("setSlant 0.25", "setPitch 3.5", "setCenterView 11.0")));

        view.setDisplayMode(EDisplayMode.M_2D);
        assertEquals(K3DEyeTrackState.STOPPED, EyeTrackUtils.mK3DEyeTrack.getState());
        view.setDisplayMode(EDisplayMode.M_3D);
        assertEquals(K3DEyeTrackState.STARTED, EyeTrackUtils.mK3DEyeTrack.getState());

        view.enableTrack(false);
        assertEquals(K3DEyeTrackState.STOPPED, EyeTrackUtils.mK3DEyeTrack.getState());
        // The log is cleared so the check below sees only what the second post caused; after
        // enableTrack(false) that reading must not reach the view.
        ShadowLog.clear();
        MessageHub.get().post(0.5f, 3.5f, 11f);
        assertFalse(asked("ImageSurfaceView").contains("setSlant 0.5"));
    }

    @Test
    public void onAnotherTypeNothingIsTracked() throws IOException {
        filmType(0);
        KDXImageSurfaceView view = new KDXImageSurfaceView(context);
        view.init();
        view.enableTrack(true);
        view.setDisplayMode(EDisplayMode.M_3D);
        // On type 0 neither enableTrack nor 3D mode makes a tracker, so the static stays null from
        // the reset.
        assertNull(EyeTrackUtils.mK3DEyeTrack);
    }

    @Test
    public void aNewQuarterSetsTheTrackersOrientationAndThatOrientationsNearFarPair() throws IOException {
        filmType(1);
        Sensor accelerometer = accelerometer(context);
        KDXImageSurfaceView view = new KDXImageSurfaceView(context);
        view.init();
        view.enableTrack(true);

        tilt(context, accelerometer, 9.8f, 0f);
        // A small change within the same quarter asks the tracker nothing, so the expected list
        // has one group per quarter change, not one per event.
        tilt(context, accelerometer, 9.8f, 0.1f);
        tilt(context, accelerometer, 0f, 9.8f);
        ShadowBuild.setModel("AOSP on angler");
        // After the model change, the view is told orientation 2 but the tracker is told 0, still
        // with the near_v/far_v pair 20 70.
        tilt(context, accelerometer, -9.8f, 0f);
        view.enableTrack(false);

        // Traced: x=9.8 gives orientation 0 with near_h/far_h 30 80, and y=9.8 gives 1 with
        // near_v/far_v 20 70. FOV 60 is resent with each change.
        assertEquals(List.of("setOrientation 0", "setFOV 60.0", "setNearFar 30 80",
                "setOrientation 1", "setFOV 60.0", "setNearFar 20 70",
                "setOrientation 0", "setFOV 60.0", "setNearFar 20 70"),
                trackerOrientation());
        assertTrue(asked("ImageSurfaceView").containsAll(List.of("setOrientation 0", "setOrientation 1", "setOrientation 2")));
    }

    /**
     * The phone's accelerometer, which the views' orientation listeners read.
     */
    static Sensor accelerometer(Context context) {
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // Registering the sensor with the shadow SensorManager lets the views find it; each
        // tilting test adds it before making the view.
        shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
        return accelerometer;
    }

    static void tilt(Context context, Sensor accelerometer, float x, float y) {
        // The event's values are x, y and z, with z always 0, so only x and y decide the quarter.
        shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[]{x, y, 0f}).setTimestamp(1).build());
    }

    /**
     * What the tracker was asked of orientation, FOV and near/far, in order.
     */
    static List<String> trackerOrientation() {
        // Only these three kinds of lines are kept, so start, stop and other tracker calls don't
        // disturb the order compared.
        return asked("K3DEyeTrack").stream().filter(m -> m.startsWith("setOrientation") || m.startsWith("setFOV")
                || m.startsWith("setNearFar")).collect(Collectors.toList());
    }
}
