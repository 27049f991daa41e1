/*
 * Tests that ExoPlayer3d starts ExoPlayer3dActivity for a file, that the activity plays the file
 * until it is ready on the decoder's surface and follows pause, resume and destroy, that its exit
 * image finishes it, and that the path helpers name and copy files as expected. Before each test
 * the @Before step mounts the test storage, releases the film parameters, installs a fake H.264
 * decoder with Robolectric, and builds a plain activity to launch the player from. The fake
 * decoder writes the surface it is configured with into a shared one-slot array, and the playback
 * test then checks that surface.
 */
package com.dalnovan.lib.exoplayer3d;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaFormat;
import android.os.Environment;
import android.os.Looper;
import android.view.Surface;
import android.view.View;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.peldavex.testing.ConfigFiles;
import com.peldavex.weaving.param.FilmParamConstantUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.MediaCodecInfoBuilder.CodecCapabilitiesBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ExoPlayer3dTest {
    /**
     * Written by the fake decoder's onConfigured and read by the playback test, which uses it to
     * check that video went to a valid surface.
     */
    private final Surface[] decoderSurface = new Surface[1];
    private Activity home;

    /**
     * The phone's H.264 decoder: Robolectric's codec list and codec, which pass the samples through.
     */
    @Before
    public void mountStorageAndInstallTheDecoder() {
        ConfigFiles.mount();
        FilmParamConstantUtils.release();
        // The codec list entry is a decoder, not an encoder, for AVC at High profile and level 3.1
        // with flexible YUV 420 output, so a player that asks for an H.264 decoder finds it.
        MediaFormat avc = new MediaFormat();
        avc.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_AVC);
        CodecProfileLevel high = new CodecProfileLevel();
        high.profile = CodecProfileLevel.AVCProfileHigh;
        high.level = CodecProfileLevel.AVCLevel31;
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("avc.decoder")
                .setCapabilities(CodecCapabilitiesBuilder.newBuilder().setMediaFormat(avc).setIsEncoder(false)
                        .setProfileLevels(new CodecProfileLevel[]{high})
                        .setColorFormats(new int[]{CodecCapabilities.COLOR_FormatYUV420Flexible}).build())
                .build());
        // The codec is registered under the same name as the list entry, with 64 KiB input and
        // output buffers.
        ShadowMediaCodec.addDecoder("avc.decoder", new ShadowMediaCodec.CodecConfig(64 * 1024, 64 * 1024,
                new ShadowMediaCodec.CodecConfig.Codec() {
                    @Override
                    public void process(ByteBuffer in, ByteBuffer out) {
                        // Each input buffer is copied to the output unchanged, so nothing is
                        // really decoded.
                        out.put(in);
                    }

                    @Override
                    public void onConfigured(MediaFormat format, Surface surface,
                                             android.media.MediaCrypto crypto, int flags) {
                        // Robolectric calls this when the player configures the codec, so after
                        // playback starts the array holds the surface the video was sent to.
                        decoderSurface[0] = surface;
                    }
                }));
        // setup() takes the activity through create, start and resume, so it can start other
        // activities.
        home = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Starts the player the way an app would, checks that the next started intent names
     * ExoPlayer3dActivity and carries the file in EXTRA_FILENAME, then builds that activity from
     * the same intent and returns its controller so a test can drive its lifecycle.
     */
    private ActivityController<ExoPlayer3dActivity> play(String file) {
        ExoPlayer3d.play(home, file);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ExoPlayer3dActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(file, started.getStringExtra(ExoPlayer3dActivity.EXTRA_FILENAME));
        return Robolectric.buildActivity(ExoPlayer3dActivity.class, started).setup();
    }

    @Test
    public void playPlaysTheFileOntoThe3DViewsSurface() throws InterruptedException {
        // getAssestsPath copies the sample asset into the files directory, so the player is given
        // the path of a real file.
        ActivityController<ExoPlayer3dActivity> controller = play(ExoPlayer3d.getAssestsPath(home, "sample.mp4"));
        ExoPlayer3dActivity activity = controller.get();
        Player player = ((PlayerView) activity.findViewById(R.id.videoFullScreenPlayer)).getPlayer();
        // Polls at most 500 times; each round moves the paused main looper 10 ms forward and
        // sleeps 5 ms of real time so the player's own threads can run. That adds up to 5 seconds
        // of looper time and 2.5 seconds of sleep.
        for (int i = 0; i < 500 && player.getPlaybackState() != Player.STATE_READY; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        assertEquals(Player.STATE_READY, player.getPlaybackState());
        // Once the player is ready, the loading spinner is expected to be gone.
        assertEquals(View.GONE, activity.findViewById(R.id.spinnerVideoDetails).getVisibility());
        assertTrue(decoderSurface[0].isValid());

        // Pausing the activity is expected to clear play-when-ready, and resuming it to set it
        // again.
        controller.pause();
        assertFalse(player.getPlayWhenReady());
        controller.resume();
        assertTrue(player.getPlayWhenReady());
        // After the full teardown the player is expected to be back in the idle state.
        controller.pause().stop().destroy();
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
    }

    @Test
    public void aSurfaceThatComesAfterDestroyPlaysNothing() {
        // The file does not have to exist, because this test never waits for playback.
        Intent intent = new Intent(home, ExoPlayer3dActivity.class).putExtra(ExoPlayer3dActivity.EXTRA_FILENAME, "/sdcard/none.mp4");
        ActivityController<ExoPlayer3dActivity> controller = Robolectric.buildActivity(ExoPlayer3dActivity.class, intent).create().start().resume();
        // Layout gives the surface view a size, and the main looper is idled only after destroy,
        // so any callbacks queued by the layout run against a destroyed activity. The test passes
        // if they throw nothing.
        controller.get().findViewById(R.id.surface).layout(0, 0, 64, 64);
        controller.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isDestroyed());
    }

    @Test
    public void theExitImageFinishesThePlayer() {
        ExoPlayer3dActivity activity = play("/sdcard/none.mp4").get();
        // Clicking the exit image is expected to finish the activity, even though its file does
        // not exist.
        activity.findViewById(R.id.imageViewExit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pathHelpersNameTheMoviesAndDataFoldersAndCopyAnAssetOrAFile() throws IOException {
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES) + "/a.mp4",
                ExoPlayer3d.getExternalStoragePath(home, "a.mp4"));
        assertEquals(home.getDataDir() + "/a.mp4", ExoPlayer3d.getDataPath(home, "a.mp4"));

        // An asset name is expected to be copied, byte for byte, to a file of the same name in the
        // files directory.
        String copy = ExoPlayer3d.getAssestsPath(home, "sample.mp4");
        assertEquals(new File(home.getFilesDir(), "sample.mp4").getPath(), copy);
        try (InputStream asset = home.getAssets().open("sample.mp4")) {
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(new File(copy).toPath()));
        }

        // This is the path of a file in the public Movies folder that the test writes itself.
        String movie = ExoPlayer3d.getExternalStoragePath(home, "clip.mp4");
        ConfigFiles.write(new File(movie), "movie");
        // An existing file path is expected to give back a path that can be read to the same
        // content.
        assertEquals("movie", new String(Files.readAllBytes(new File(ExoPlayer3d.getAssestsPath(home, movie)).toPath())));

        // This phone path is not there in the test storage. The helper is expected to find the
        // file again under the data directory's Android/data/Movies folder, where the next line
        // puts it.
        String onPhone = "/storage/emulated/0/Movies/clip.mp4";
        File moved = new File(home.getDataDir(), "Android/data/Movies/clip.mp4");
        ConfigFiles.write(moved, "clip");
        assertEquals("clip", new String(Files.readAllBytes(new File(ExoPlayer3d.getAssestsPath(home, onPhone)).toPath())));

        // A name that is neither an asset nor an existing file gives null.
        assertNull(ExoPlayer3d.getAssestsPath(home, "missing.mp4"));
    }
}
