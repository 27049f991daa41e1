/*
 * Robolectric tests for EyeTrackUtils. init picks the tracker's model from the film type in
 * 3d.properties and hands it parameters, and start and stop drive the one static tracker. Each
 * test resets storage, the loaded parameters and the tracker, then reads what the tracker was
 * asked from its log tag.
 */
package com.peldavex.weaving.track;

import static com.peldavex.testing.ConfigFiles.configFile;
import static com.peldavex.testing.ConfigFiles.write;
import static com.peldavex.weaving.KDXImageSurfaceViewTest.asked;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.peldavex.sdk.eye.api.K3DEyeTrack;
import com.peldavex.sdk.eye.model.K3DEyeTrackState;
import com.peldavex.weaving.KDXImageSurfaceViewTest;
import com.peldavex.weaving.param.FilmParamConstantUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class EyeTrackUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void mountStorage() {
        KDXImageSurfaceViewTest.mountStorageAndForgetTheTracker();
    }

    @Test
    public void filmTypeZeroTakesTheInterlaceModelWithTheModelsTable() throws IOException {
        ShadowBuild.setModel("X1");
        write(configFile("3d.properties"), "film_type=0");
        EyeTrackUtils.init();
        // Type 0 takes the interlace model, and the logged parameters come from the table row for
        // model X1, not from eye.properties.
        assertEquals("stand-in E3D_TYPE_WZD E3D_MODEL_INTERLACE", EyeTrackUtils.getVersion());
        assertTrue(asked("K3DEyeTrack").contains(
                "setParam interlace fov=58.0 bias=0.0 screenCenter=9.9 bestDistance=33.0 ths1=2.8 ths2=2.2"));
    }

    @Test
    public void anotherTypeTakesTheSlantModelAndKeepsTheFirstTracker() throws IOException {
        write(configFile("3d.properties"), "film_type=1");
        write(configFile("eye.properties"), "CameraX=960", "Slant=0.25", "ArcMode=E3D_LOC_TYPE2");
        EyeTrackUtils.init();
        K3DEyeTrack tracker = EyeTrackUtils.mK3DEyeTrack;
        assertEquals("stand-in E3D_TYPE_WZD E3D_MODEL_SLANT", EyeTrackUtils.getVersion());
        assertTrue(asked("K3DEyeTrack").contains("setEC 65"));
        // Keys missing from eye.properties are expected as 0.0, while distanceX is 65, the same as
        // the setEC value.
        assertTrue(asked("K3DEyeTrack").contains("setParam slant cameraX=960.0 cameraY=0.0 offset=0.0 period=0.0"
                + " pitchA=0.0 pitchB=0.0 slant=0.25 distanceX=65.0 arcMode=E3D_LOC_TYPE2"));

        FilmParamConstantUtils.release();
        write(configFile("3d.properties"), "film_type=0");
        EyeTrackUtils.init();
        // A second init, even after release and a switch to type 0, keeps the tracker the first
        // init made.
        assertSame(tracker, EyeTrackUtils.mK3DEyeTrack);
    }

    @Test
    public void startAndStopFollowTheTrackersStateAndAnswerMinusOneBeforeInit() throws IOException {
        // Before init there is no tracker, so both calls answer -1.
        assertEquals(-1, EyeTrackUtils.start(context));
        assertEquals(-1, EyeTrackUtils.stop());

        write(configFile("3d.properties"), "film_type=1");
        EyeTrackUtils.init();
        // Stopping a tracker that was never started still answers 0.
        assertEquals(0, EyeTrackUtils.stop());
        assertEquals(0, EyeTrackUtils.start(context));
        assertEquals(K3DEyeTrackState.STARTED, EyeTrackUtils.mK3DEyeTrack.getState());
        assertEquals(0, EyeTrackUtils.start(context));
        EyeTrackUtils.setOrientation(2);
        EyeTrackUtils.setEC(64);
        assertEquals(0, EyeTrackUtils.stop());
        assertEquals(K3DEyeTrackState.STOPPED, EyeTrackUtils.mK3DEyeTrack.getState());
        // The second start on a started tracker answers 0 without sending the tracker a second
        // start.
        assertEquals(1, asked("K3DEyeTrack").stream().filter(m -> m.startsWith("start")).count());
        assertTrue(asked("K3DEyeTrack").containsAll(java.util.List.of("setOrientation 2", "setEC 64")));
    }
}
