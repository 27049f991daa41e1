/*
 * Full-screen activity that plays one local video file through ExoPlayer onto a
 * KDXVideoSurfaceView. onCreate reads the path from the intent, builds the player and then
 * registers for the surface. Media is prepared only when the surface callback has posted to the
 * main thread, so the path and player must already exist by then. Pause, resume and destroy drive
 * the player's play-when-ready flag and its release, and a spinner follows the buffering and ready
 * states.
 */
package com.dalnovan.lib.exoplayer3d;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.peldavex.weaving.KDXVideoSurfaceView;
import com.peldavex.weaving.api.IVideoSurfaceCreatedCallback;

public class ExoPlayer3dActivity extends Activity implements Player.EventListener {

    /**
     * Intent key for the video path; ExoPlayer3d.play fills it.
     */
    public static final String EXTRA_FILENAME = "extra_filename";
    PlayerView mVideoFullScreenPlayer;
    private AspectRatioFrameLayout mAspectRationFrameLayout;
    private ProgressBar mSpinnerVideoDetails;
    private SimpleExoPlayer mSimpleExoPlayer;
    private KDXVideoSurfaceView mKdxVideoSurfaceView;
    /**
     * Static, so all instances share it and each onCreate overwrites it; the posted surface
     * callback reads it later.
     */
    private static String mMovieFilePath;
    private ImageView mExitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this and the fullscreen
        // flags come first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        hideSystemUI();
        setContentView(R.layout.activity_exoplayer3d);

        mVideoFullScreenPlayer = this.findViewById(R.id.videoFullScreenPlayer);
        mAspectRationFrameLayout = this.findViewById(R.id.container);

        mSpinnerVideoDetails = this.findViewById(R.id.spinnerVideoDetails);

        mExitButton = this.findViewById(R.id.imageViewExit);
        mExitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExoPlayer3dActivity.this.finish();
            }
        });

        // Read before the player and surface are set up, because the surface callback may start
        // playback with this path.
        mMovieFilePath = getIntent().getStringExtra(EXTRA_FILENAME);

        // The player is built before the surface callback is registered; the callback returns
        // without playing when mSimpleExoPlayer is null.
        setupPlayer();
        setupSurface();
    }

    private void hideSystemUI() {

        View decorView = this.getWindow().getDecorView();
        decorView.setSystemUiVisibility(
                // Set the content to appear under the system bars so that the
                // content doesn't resize when the system bars hide and show.
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        // Hide the nav bar and status bar
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        // Bars shown by a swipe hide again on their own
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    private void setupSurface() {
        mKdxVideoSurfaceView = this.findViewById(R.id.surface);
        // Playback waits for this callback: the surface passed in is attached to the player, and
        // only then is the media prepared.
        mKdxVideoSurfaceView.init(new IVideoSurfaceCreatedCallback() {
            @Override
            public void created(final Surface surface) {
                // Posting to the main looper runs the attach and prepare on the UI thread,
                // whichever thread calls created.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // If the activity was destroyed before this runs, there is no player to play.
                        if (mSimpleExoPlayer == null) {
                            return;
                        }
                        mSimpleExoPlayer.setVideoSurface(surface);
                        try {
                            playSampleContent();
                        } catch (FileDataSource.FileDataSourceException e) {
                            Toast.makeText(ExoPlayer3dActivity.this, "Cannot open sample content", Toast.LENGTH_SHORT).show();
                            // After the toast, the exception is rethrown unchecked out of the
                            // posted run().
                            throw new RuntimeException(e);
                        }
                    }
                });
            }
        });
    }

    /**
     * Registers this activity as listener so state changes reach onPlayerStateChanged, and binds
     * the on-screen PlayerView to the same player.
     */
    private void setupPlayer() {

        mSimpleExoPlayer = ExoPlayerFactory.newSimpleInstance(this);
        mSimpleExoPlayer.setVideoSurfaceView(mKdxVideoSurfaceView);
        mSimpleExoPlayer.addListener(this);
        mVideoFullScreenPlayer.setPlayer(mSimpleExoPlayer);
    }

    /**
     * The factory hands back one shared FileDataSource for every request, and the movie path is
     * parsed as a URI for it. Play-when-ready is set before prepare, so playback starts once
     * enough is buffered.
     */
    private void playSampleContent() throws FileDataSource.FileDataSourceException {

        final FileDataSource datasource = new FileDataSource();
        DataSource.Factory dataSourceFactory = new DataSource.Factory() {
            @Override
            public DataSource createDataSource() {
                return datasource;
            }
        };
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory()).createMediaSource(Uri.parse(mMovieFilePath));

        mSimpleExoPlayer.setPlayWhenReady(true);
        mSimpleExoPlayer.prepare(mediaSource);
    }

    /**
     * Pausing only clears play-when-ready, so the prepared media and position survive until
     * onResume sets the flag again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        pausePlayer();
    }


    /**
     * Also runs on first start, before any media is prepared; the flag simply stays set until
     * prepare.
     */
    @Override
    protected void onResume() {
        super.onResume();
        resumePlayer();
    }

    /**
     * The player is released and nulled so that a surface callback posted after destruction finds
     * null and returns.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    private void releasePlayer() {
        if (mSimpleExoPlayer != null) {
            mSimpleExoPlayer.release();
            mSimpleExoPlayer = null;
        }
    }

    private void pausePlayer() {

        if (mSimpleExoPlayer != null) {
            mSimpleExoPlayer.setPlayWhenReady(false);
            mSimpleExoPlayer.getPlaybackState();
        }
    }

    private void resumePlayer() {

        if (mSimpleExoPlayer != null) {
            mSimpleExoPlayer.setPlayWhenReady(true);
            mSimpleExoPlayer.getPlaybackState();
        }
    }

    /**
     * These empty callbacks ignore their events; only the playback state is acted on.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    /**
     * The spinner shows on buffering and hides on ready; ended and idle leave it as it was, so a
     * stop while buffering keeps it visible.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

        switch (playbackState) {

            case Player.STATE_BUFFERING: {
                mSpinnerVideoDetails.setVisibility(View.VISIBLE);
                break;
            }
            case Player.STATE_ENDED: {
                break;
            }
            case Player.STATE_IDLE: {
                break;
            }
            case Player.STATE_READY: {
                mSpinnerVideoDetails.setVisibility(View.GONE);
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    /**
     * A playback error triggers nothing here; the spinner keeps its last visibility.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onSeekProcessed() {

    }
}
