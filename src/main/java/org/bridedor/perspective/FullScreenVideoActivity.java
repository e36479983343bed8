/*
 * Plays one video full screen on a MediaPlayer drawn into a SurfaceView, with a VideoController
 * overlay. The URI and start position come from the launching intent's extras. onCreate sets the
 * data source, surfaceCreated starts asynchronous preparation, and onPrepared attaches the
 * controller, starts playback and seeks to the start position. The activity is itself the
 * controller's MediaPlayerControl and forwards each call to the one shared player. Closing full
 * screen resets the player and finishes the screen.
 */
package org.bridedor.perspective;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.io.IOException;

import org.bridedor.perspective.ui.VideoController;

public class FullScreenVideoActivity extends BaseActivity
        implements MediaPlayer.OnPreparedListener, SurfaceHolder.Callback, VideoController.MediaPlayerControl {

    public static final String EXTRA_URI_KEY = "EXTRA_URI";
    public static final String SEEK_POSITION_EXTRA_KEY = "EXTRA_SEEK_POSITION_KEY";

    private FrameLayout surfaceLayout;
    private SurfaceView surfaceView;

    private MediaPlayer mediaPlayer;
    private VideoController videoController;
    private Uri videoUri;
    private int seekPosition = 0;
    private boolean prepareStarted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title removal and the fullscreen flag come before super.onCreate and setContentView,
        // since window features can't be requested once content is installed.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_full_screen_video);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            videoUri = extras.getParcelable(EXTRA_URI_KEY);
            // Without extras, or without the seek key, playback starts from position 0.
            seekPosition = extras.getInt(SEEK_POSITION_EXTRA_KEY, 0);
        }

        surfaceLayout = (FrameLayout) findViewById(R.id.full_screen_video_surface_layout);
        surfaceView = (SurfaceView) findViewById(R.id.full_screen_video_surface);
        surfaceView.getHolder().addCallback(this);

        mediaPlayer = new MediaPlayer();
        videoController = new VideoController(this);

        // A video that can't be set up closes the screen, since the player has nothing to prepare.
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(this, videoUri);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Reset returns the player to idle, so isPlaying is false afterwards.
                    mediaPlayer.reset();
                }
            });
        }
        catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
            finish();
        }

        surfaceView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                videoController.show();
                // Returning false leaves the touch unconsumed, so the surface's other touch
                // handling still runs.
                return false;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback stops whenever the screen leaves the foreground, and nothing in this class
        // resumes it, so the user restarts it through the controller.
        mediaPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        // The controller stops asking the player for its position before the player is released.
        videoController.hide();
        mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        // The controller is wired only once the player is prepared, so its duration and position
        // queries never reach an unprepared player.
        videoController.setMediaPlayer(this);
        videoController.setAnchorView(surfaceLayout);

        mediaPlayer.start();
        // Seeking right after start moves playback from 0 to the position passed in the extras;
        // for example, 12000 ms resumes twelve seconds in.
        mediaPlayer.seekTo(seekPosition);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Preparing waits until a display surface exists; onPrepared then starts playback. A
        // surface created again, on a return to the screen, only gets the display.
        mediaPlayer.setDisplay(surfaceHolder);
        if (!prepareStarted) {
            prepareStarted = true;
            mediaPlayer.prepareAsync();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) { /*Ignore*/ }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) { /*Ignore*/ }

    @Override
    public void pause() {
        // Pausing only while playing makes repeated pause requests from the controller harmless.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public int getDuration() {
        return mediaPlayer.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public void seekTo(int pos) {
        this.mediaPlayer.seekTo(pos);
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        // No buffering progress is reported, so the controller always sees 0 percent.
        return 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public void start() {
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    /**
     * Here the full-screen action leaves full screen: it hides the controller, resets the player
     * and finishes the screen.
     */
    @Override
    public void openFullScreen() {
        this.videoController.hide();
        this.mediaPlayer.reset();
        this.finish();
    }
}
