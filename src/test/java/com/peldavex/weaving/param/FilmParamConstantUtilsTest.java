/*
 * Robolectric tests for FilmParamConstantUtils, which loads film and eye parameters from
 * 3d.properties and eye.properties, and for FileUtil.checkParam. For a slant film type, the
 * encoded fid and eid strings in those files are decoded and win over the plain keys; for other
 * types the plain keys are used. The parameters are cached until release, so each test mounts
 * storage and clears both the cache and eyeParm first.
 */
package com.peldavex.weaving.param;

import static com.peldavex.testing.ConfigFiles.configFile;
import static com.peldavex.testing.ConfigFiles.write;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.mobile.sdk.configuration.EyeParameter;
import com.mobile.sdk.configuration.FilmParameter;
import com.peldavex.encodelib.SeCode;
import com.peldavex.testing.ConfigFiles;
import com.peldavex.weaving.FileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class FilmParamConstantUtilsTest {

    @Before
    public void mountStorageAndForgetLoadedParameters() {
        ConfigFiles.mount();
        FilmParamConstantUtils.release();
        FilmParamConstantUtils.eyeParm = null;
    }

    private static void writeFiles(int filmType) throws IOException {
        // Both strings are encoded from KDXSNPattern's patterns, and the plain keys written beside
        // them hold different values, so each assertion shows which source won.
        String fid = SeCode.build().initParams(KDXSNPattern.getFidPattern()).day(12).version(1)
                .addParam("rgbmode", 2).addParam("slant", -0.25).addParam("pitch", 2.5)
                .addParam("cview", 10.5).addParam("vod", 300).encode();
        String eid = SeCode.build().initParams(KDXSNPattern.getEidPattern()).day(12).version(1)
                .addParam("fov", 61.5).addParam("near_h", 25).addParam("far_v", 70)
                .addParam("cam_x", 1000).addParam("cam_y", -52).encode();
        write(configFile("3d.properties"), "film_type=" + filmType, "slant=0.1", "pitch=0.2", "rgbmod=1", "fid=" + fid);
        write(configFile("eye.properties"), "CameraX=1", "fov=10", "ArcMode=TYPE2", "eid=" + eid);
    }

    @Test
    public void forASlantFilmTypeTheFidAndEidWinOverTheFilesValues() throws IOException {
        writeFiles(1);
        FilmParameter film = FilmParamConstantUtils.getFilmParameter();
        assertEquals(2f, film.rgbmod, 0);
        assertEquals(-0.25f, film.slant, 0);
        assertEquals(2.5f, film.pitch, 0);
        assertEquals(10.5f, film.ctview, 0);
        assertEquals(300f, film.vod, 0);

        EyeParameter eye = FilmParamConstantUtils.getEyeParameter();
        // arcMode is TYPE1 although the file says TYPE2. farH, nearV and the values after farV,
        // which neither the file nor the eid sets, take constant values.
        assertEquals("TYPE1", eye.arcMode);
        assertEquals(61.5f, eye.fov, 0);
        assertEquals(25, eye.nearH);
        assertEquals(60, eye.farH);
        assertEquals(30, eye.nearV);
        assertEquals(70, eye.farV);
        assertEquals(0.26777f, eye.Slant, 0);
        assertEquals(120.01f, eye.Period, 0);
        assertEquals(13.5f, eye.Offset, 0);
        assertEquals(0.00004261f, eye.PitchB, 0);
        assertEquals(64.8f, eye.DistanceX, 0);
        assertEquals(1000f, eye.CameraX, 0);
        assertEquals(-52f, eye.CameraY, 0);
        // PitchA is checked as a formula of PitchB, with a 1e-6 tolerance because the float
        // product is not exact.
        assertEquals(4.26251f - 0.00004261f * 65.55f, eye.PitchA, 1e-6);
    }

    @Test
    public void forAnotherFilmTypeTheyAreNotDecoded() throws IOException {
        writeFiles(0);
        // With film_type 0, the file's slant 0.1, CameraX 1 and ArcMode TYPE2 stand, so the fid
        // and eid are not used.
        assertEquals(0.1f, FilmParamConstantUtils.getFilmParameter().slant, 0);
        assertEquals(1f, FilmParamConstantUtils.getEyeParameter().CameraX, 0);
        assertEquals("TYPE2", FilmParamConstantUtils.getEyeParameter().arcMode);
    }

    @Test
    public void theParametersLoadOnceAndReloadAfterRelease() throws IOException {
        write(configFile("3d.properties"), "slant=0.1");
        FilmParameter first = FilmParamConstantUtils.getFilmParameter();
        write(configFile("3d.properties"), "slant=0.2");
        // A second call returns the same object, so the changed file is not read until release.
        assertSame(first, FilmParamConstantUtils.getFilmParameter());

        FilmParamConstantUtils.release();
        assertEquals(0.2f, FilmParamConstantUtils.getFilmParameter().slant, 0);
    }

    @Test
    public void theEyeTableFollowsTheModelAndAnUnknownOneTakesTheV5GValues() {
        ShadowBuild.setModel("See K600");
        FilmParamConstantUtils.getFilmParameter();
        // Loading the film parameters also fills eyeParm from the model's row of a table.
        assertArrayEquals(new float[]{65f, 0f, 5.5f, 33f, 2.8f, 2.2f}, FilmParamConstantUtils.eyeParm, 0);

        ShadowBuild.setModel("Unknown 3D");
        // Calling initInterlaceEyeParam directly refills eyeParm for the new model without a
        // release.
        FilmParamConstantUtils.initInterlaceEyeParam();
        assertArrayEquals(new float[]{70f, 0f, 6f, 33f, 2.6f, 2f}, FilmParamConstantUtils.eyeParm, 0);
    }

    @Test
    public void fileUtilCheckParamFailsWhenAnOkCopyHasNoFile() throws IOException {
        // checkParam looks at paths directly under the storage root, not under the K3DX/config
        // folder that configFile builds.
        File sdcard = ConfigFiles.mount();
        assertTrue(FileUtil.checkParam());
        write(new File(sdcard, ".3d.properties.ok"), "slant=0.1");
        // An .ok copy with no matching config/3d.properties fails the check, while having neither
        // file passes.
        assertFalse(FileUtil.checkParam());
        write(new File(sdcard, "config/3d.properties"), "slant=0.1");
        assertTrue(FileUtil.checkParam());
    }
}
