/*
 * Runs the instructions training screen: an inline player for a video bundled as a raw resource,
 * plus links to the tour, the full instructions, training videos and FAQs. Tapping play disables
 * the button, creates a MediaPlayer and shows the SurfaceView. Creating the surface attaches the
 * display and starts asynchronous preparation, and onPrepared hooks up the VideoController and
 * starts playback. The fragment serves as the controller's MediaPlayerControl, so start, pause and
 * seek all act on the shared mediaPlayer field. resetPlayer returns to the placeholder after
 * completion or a hand-off to full screen, and onDestroyView releases the player.
 */
package org.bridedor.perspective.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;

import org.bridedor.perspective.FullScreenVideoActivity;
import org.bridedor.perspective.R;
import org.bridedor.perspective.listener.MainActivityListener;
import org.bridedor.perspective.ui.VideoController;

public class TrainingVideoFragment extends BaseFragment
        implements MediaPlayer.OnPreparedListener, SurfaceHolder.Callback,
        VideoController.MediaPlayerControl {

    private MainActivityListener mainListener;

    /**
     * Null until the first play and again after onDestroyView; after resetPlayer it stays
     * allocated but reset, until the next play releases it.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Created with each view and anchored to surfaceLayout only once the video is prepared.
     */
    private VideoController mediaController;

    private FrameLayout surfaceLayout;
    private SurfaceView surfaceView;
    private ImageView placeholderImage;
    private ImageButton playButton;
    private TextView quickTutorialText;
    private TextView fullInstructionsText;
    private TextView videosText;
    private TextView faqsText;
    /**
     * Built once in onCreate and shared by the inline player and the full-screen hand-off.
     */
    private Uri videoUri;

    // Create a factory method to follow proper Fragment pattern
    public static TrainingVideoFragment newInstance() {
        Bundle args = new Bundle();

        TrainingVideoFragment fragment = new TrainingVideoFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // This makes sure that the container activity has implemented the callback interface. If not,
        // it throws an exception
        try {
            mainListener = (MainActivityListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.getClass().getSimpleName() + " must implement MainActivityListener.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The android.resource form of package name plus raw resource id lets both MediaPlayer and
        // the full-screen activity open the bundled video by URI.
        videoUri = Uri.parse("android.resource://" + getActivity().getPackageName() + "/" + R.raw.what_is_perspective);
        // This flag makes onCreateOptionsMenu run, where the menu button and title are set.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (mainListener != null) {
            mainListener.showMenuButton();
            mainListener.setTitleResource(R.string.toolbar_instructions_training_title, R.color.orange);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_instructions_training, container, false);

        // Initialize views
        surfaceLayout = (FrameLayout) view.findViewById(R.id.training_video_surface_layout);
        surfaceView = (SurfaceView) view.findViewById(R.id.training_video_surface);
        placeholderImage = (ImageView) view.findViewById(R.id.training_video_placeholder_image_view);
        playButton = (ImageButton) view.findViewById(R.id.training_video_play_button);
        quickTutorialText = (TextView) view.findViewById(R.id.training_quick_tutorial_text_view);
        fullInstructionsText = (TextView) view.findViewById(R.id.training_full_instructionstext_view);
        videosText = (TextView) view.findViewById(R.id.training_videos_text_view);
        faqsText = (TextView) view.findViewById(R.id.training_faqs_text_view);

        // Initialize the controller
        mediaController = new VideoController(getActivity());

        // Set the size of the placeholder image
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // The placeholder height is 9/16 of the screen width in integer steps: a width of 1080
        // gives 1080 / 16 = 67, then 9 × 67 = 603 pixels, a little under the exact 607.5 because
        // the division truncates first.
        int width = size.x / 16;
        ViewGroup.LayoutParams params = placeholderImage.getLayoutParams();
        params.height = 9 * width;
        placeholderImage.setLayoutParams(params);

        // Set up the listeners
        surfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                // Any touch on the video brings up the controller; returning false leaves the
                // touch unconsumed.
                mediaController.show();
                return false;
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Disable the button
                v.setEnabled(false);
                // The button stays off until resetPlayer turns it back on, so further taps cannot
                // start another player while one is preparing or playing.
                v.setClickable(false);

                // Add a callback to the new surface
                surfaceView.getHolder().addCallback(TrainingVideoFragment.this);

                // Initialize the media player, releasing the one the last play left reset
                if (mediaPlayer != null) mediaPlayer.release();
                mediaPlayer = new MediaPlayer();

                // Set it up!
                try {
                    // The data source and listeners are set before the surface is shown, because
                    // showing it leads to surfaceCreated, which calls prepareAsync on this player.
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setDataSource(getActivity(), videoUri);
                    mediaPlayer.setOnPreparedListener(TrainingVideoFragment.this);
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            // At the end of the video the view returns to the placeholder with the
                            // play button enabled.
                            resetPlayer();
                        }
                    });
                } catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
                    e.printStackTrace();
                }

                // Show the surface
                surfaceView.setVisibility(View.VISIBLE);
            }
        });
        quickTutorialText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (mainListener != null) {
                    // The tour and the full instructions are opened by the host activity through
                    // the listener.
                    mainListener.showTour();
                }
            }
        });
        fullInstructionsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (mainListener != null) {
                    mainListener.showFullInstructions();
                }
            }
        });
        videosText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The training videos and FAQ links open their URLs from string resources in
                // whichever app handles ACTION_VIEW.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(getString(R.string.training_training_videos_url)));
                startActivity(intent);
            }
        });
        faqsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(getString(R.string.training_faq_url)));
                startActivity(intent);
            }
        });

        return view;
    }

    /**
     * Both start and pause check isPlaying first, so a start while playing or a pause while
     * stopped does nothing.
     */
    @Override
    public void start() {
        if (!isPlaying()) {
            mediaPlayer.start();
        }
    }

    @Override
    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * Duration, position and seeking pass straight through to mediaPlayer.
     */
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
        mediaPlayer.seekTo(pos);
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        // Always reports 0 buffered.
        return 0;
    }

    @Override
    public boolean canPause() {
        // The controller may pause and seek in both directions; isFullScreen reports false for
        // this inline view.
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
        return false;
    }

    @Override
    public void onPause() {
        // Only pauses without releasing, so the player and its position last until onDestroyView.
        super.onPause();
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    /**
     * The player goes with the view it plays on; a view made again on return starts with none.
     */
    @Override
    public void onDestroyView() {
        mediaController.hide();
        // Setting the field to null makes onPause skip its pause and the next play skip its
        // release.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroyView();
    }

    /**
     * Playback starts as soon as preparation finishes, unless the screen was left meanwhile; the
     * controller's play button then starts it. The controller is attached to the surface layout
     * first.
     */
    @Override
    public void onPrepared(MediaPlayer player) {
        // Set up the media controller
        mediaController.setMediaPlayer(this);
        mediaController.setAnchorView(surfaceLayout);
        if (isResumed()) mediaPlayer.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // Called if the orientation of the video changes
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        try {
            // setDisplay comes before prepareAsync so the video renders onto this surface;
            // prepareAsync returns at once and onPrepared follows when the player is ready.
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.prepareAsync();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing to do here: resetPlayer hides the surface after resetting the player, and
     * onDestroyView releases it.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

    }

    /**
     * The current position is passed along so full screen can resume from it, paused or not.
     */
    @Override
    public void openFullScreen() {
        Intent intent = new Intent(getActivity(), FullScreenVideoActivity.class);

        intent.putExtra(FullScreenVideoActivity.EXTRA_URI_KEY, videoUri);
        // The position is read before resetPlayer below, since reset returns the player to its
        // idle state.
        intent.putExtra(FullScreenVideoActivity.SEEK_POSITION_EXTRA_KEY, getCurrentPosition());
        startActivity(intent);

        // The inline view goes back to its placeholder while the full-screen activity plays the
        // video.
        resetPlayer();
    }

    /**
     * This returns the view to its idle state. It is called on completion and after opening full
     * screen. reset keeps the MediaPlayer instance until the next play releases it and creates a
     * new one.
     */
    public final void resetPlayer() {
        mediaController.hide();
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
        // Hiding the surface destroys it, so the next play's visibility change creates it again
        // and surfaceCreated runs for the new player.
        surfaceView.setVisibility(View.GONE);
        playButton.setEnabled(true);
        playButton.setClickable(true);
    }
}
