/*
 * Tests FilmConfiguration and EyeConfiguration. Loading makes any missing properties file and its
 * hidden copy, fields are read from their own keys or from def. fallback keys, flush writes
 * changed fields and keeps keys that no field reads, a custom file is read and written without
 * copies, and a context set beforehand makes loading send media broadcasts. Each test starts with
 * storage mounted by ConfigFiles, whose configFile, read and write helpers resolve and access the
 * files the configurations use.
 */
package com.mobile.sdk.configuration;

import static com.peldavex.testing.ConfigFiles.configFile;
import static com.peldavex.testing.ConfigFiles.read;
import static com.peldavex.testing.ConfigFiles.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.peldavex.testing.ConfigFiles;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class ConfigurationTest {
    private File sdcard;

    @Before
    public void mountStorage() {
        sdcard = ConfigFiles.mount();
    }

    @Test
    public void loadConfigMakesTheMissingFileWithItsHiddenCopy() {
        FilmParameter parameter = new FilmConfiguration().loadConfig();
        new EyeConfiguration().loadConfig();

        for (String name : new String[]{"3d.properties", ".3d.properties", "eye.properties", ".eye.properties"}) {
            // Loading both configurations is expected to create four files: the film and eye files
            // plus a hidden dot-copy of each.
            assertTrue(name, configFile(name).isFile());
        }
        // With nothing on disk, filmType is 0 and a raw lookup such as slant gives null.
        assertEquals(0, parameter.filmType);
        assertNull(parameter.get("slant"));
    }

    @Test
    public void filmFieldsComeFromTheirKeysOrTheFallbackKeys() throws IOException {
        // slant is present but empty, so def.slant's 0.5 is used. pitch has its own 1.25, so
        // def.pitch's 9 is ignored. ctview exists only as def.ctview, so 12.5 is taken from there.
        write(configFile("3d.properties"), "slant=", "def.slant=0.5", "pitch=1.25", "def.pitch=9",
                "def.ctview=12.5", "film_type=2", "def.vod=400", "rgbmod=3", "eid=E1", "id=F1", "fps=30", "enable=1");
        FilmParameter parameter = new FilmConfiguration().loadConfig();

        assertEquals(0.5f, parameter.slant, 0);
        assertEquals(1.25f, parameter.pitch, 0);
        assertEquals(12.5f, parameter.ctview, 0);
        assertEquals(2, parameter.filmType);
        assertEquals(400f, parameter.vod, 0);
        assertEquals(3f, parameter.rgbmod, 0);
        assertEquals("E1", parameter.eid);
        assertEquals(30, parameter.fps);
        assertEquals(1, parameter.enable);
    }

    @Test
    public void flushWritesChangedFieldsAndRawValuesWithTheOkCopy() throws IOException {
        // other is a key that no field reads, and flush is expected to keep it as it is.
        write(configFile("3d.properties"), "slant=", "def.slant=0.5", "pitch=1.25", "film_type=1", "other=kept");
        FilmConfiguration configuration = new FilmConfiguration();
        FilmParameter parameter = configuration.loadConfig();
        // slant was loaded through def.slant, so the flush is expected to write the new value
        // under def.slant, not slant.
        parameter.slant = 0.75f;
        parameter.pitch = 2.5f;
        parameter.filmType = 2;
        // set stores a raw value under any key, even one that no field uses.
        parameter.set("fid", "ABC");
        configuration.flush();

        Properties saved = read(configFile("3d.properties"));
        assertEquals("0.75", saved.getProperty("def.slant"));
        assertEquals("2.5", saved.getProperty("pitch"));
        assertEquals("2", saved.getProperty("film_type"));
        assertEquals("ABC", saved.getProperty("fid"));
        assertEquals("kept", saved.getProperty("other"));
        // The .ok copy in the storage folder is expected to hold exactly the same properties as
        // the main file.
        assertEquals(saved, read(new File(sdcard, "K3DX/.3d.properties.ok")));

        // A fresh configuration reads back the flushed values, which shows that flush wrote to the
        // same file that loadConfig reads.
        FilmParameter reloaded = new FilmConfiguration().loadConfig();
        assertEquals(0.75f, reloaded.slant, 0);
        assertEquals(2, reloaded.filmType);
        assertEquals("ABC", reloaded.get("fid"));
    }

    @Test
    public void eyeFieldsLoadAndChangedOnesSurviveAFlush() throws IOException {
        // The keys near_h and far_v fill the fields nearH and farV.
        write(configFile("eye.properties"), "CameraX=960", "CameraY=-47", "ArcMode=TYPE2", "ec=65",
                "eyetrack_debug=1", "fov=58.5", "near_h=30", "far_v=60");
        EyeConfiguration configuration = new EyeConfiguration();
        EyeParameter parameter = configuration.loadConfig();
        assertEquals(960f, parameter.CameraX, 0);
        assertEquals(-47f, parameter.CameraY, 0);
        assertEquals("TYPE2", parameter.arcMode);
        // The text TYPE2 is kept in arcMode, while the int field ArcMode stays 0.
        assertEquals(0, parameter.ArcMode);
        assertEquals(65, parameter.getEc());
        assertEquals(1, parameter.getEyetrackDebug());
        assertEquals(30, parameter.nearH);
        assertEquals(60, parameter.farV);

        // Only fov and nearV change, and the reload checks that arcMode and CameraX, which were
        // not touched, survive the flush.
        parameter.fov = 70f;
        parameter.nearV = 25;
        configuration.flush();
        EyeParameter reloaded = new EyeConfiguration().loadConfig();
        assertEquals(70f, reloaded.fov, 0);
        assertEquals(25, reloaded.nearV);
        assertEquals("TYPE2", reloaded.arcMode);
        assertEquals(960f, reloaded.CameraX, 0);
    }

    @Test
    public void aCustomFileIsReadAndWrittenWithoutCopies() throws IOException {
        File dir = new File(sdcard, "custom");
        write(new File(dir, "film.properties"), "pitch=3.5");
        FilmConfiguration configuration = new FilmConfiguration();
        // setCustomeFile points the configuration at a directory and file name chosen by the
        // caller.
        configuration.setCustomeFile(dir.getPath(), "film.properties");
        FilmParameter parameter = configuration.loadConfig();
        assertEquals(3.5f, parameter.pitch, 0);

        parameter.pitch = 4.5f;
        configuration.flush();
        assertEquals("4.5", read(new File(dir, "film.properties")).getProperty("pitch"));
        // For a custom file, flush is expected to make neither the hidden dot-copy next to it nor
        // an .ok copy in the storage folder.
        assertFalse(new File(dir, ".film.properties").exists());
        assertFalse(new File(sdcard, "K3DX/.film.properties.ok").exists());

        // A missing custom file loads with no values and, unlike the default files, is not
        // created.
        configuration.setCustomeFile(dir.getPath(), "missing.properties");
        assertNull(configuration.loadConfig().get("pitch"));
        assertFalse(new File(dir, "missing.properties").exists());
    }

    @Test
    public void withAContextLoadConfigSendsTheScanBroadcasts() {
        Application application = RuntimeEnvironment.getApplication();
        EyeConfiguration configuration = new EyeConfiguration();
        // With a context set, loadConfig is expected to send three broadcasts in order: a scan of
        // eye.properties, then two media-mounted broadcasts, the last of them for the storage
        // root.
        configuration.setContext(application);
        configuration.loadConfig();

        List<Intent> sent = shadowOf(application).getBroadcastIntents();
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, sent.get(0).getAction());
        assertEquals(configFile("eye.properties").getPath(), sent.get(0).getData().getPath());
        assertEquals(Intent.ACTION_MEDIA_MOUNTED, sent.get(1).getAction());
        assertEquals(Intent.ACTION_MEDIA_MOUNTED, sent.get(2).getAction());
        assertEquals(sdcard.getPath(), sent.get(2).getData().getPath());
    }
}
