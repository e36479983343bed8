package org.bridedor.perspective.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

import org.bridedor.perspective.constants.Timeouts;

/**
 * Control bar laid over the bottom of a video: play/pause, the position, a seek bar and a full
 * screen button. It is built in code from framework drawables, stays hidden until show() and hides
 * itself again a few seconds later.
 */
public class VideoController extends LinearLayout {
    private static final int SHOW_TIMEOUT_MS = 3000;

    private MediaPlayerControl player;
    private final ImageButton pauseButton;
    private final TextView positionText;
    private final SeekBar seekBar;
    private final ImageButton fullScreenButton;
    private boolean dragging = false;

    /**
     * Refreshes the bar every second while it is shown.
     */
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            // show() and hide() remove this before it runs again, which ends or restarts the loop.
            postDelayed(this, Timeouts.DEFAULT_DELAY_MS);
        }
    };

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    /**
     * The player the bar controls.
     */
    public interface MediaPlayerControl {
        void start();
        void pause();
        int getDuration();
        int getCurrentPosition();
        void seekTo(int pos);
        boolean isPlaying();
        int getBufferPercentage();
        boolean canPause();
        boolean canSeekBackward();
        boolean canSeekForward();

        /**
         * @return whether the player is full screen
         */
        boolean isFullScreen();

        /**
         * Called by the full screen button.
         */
        void openFullScreen();
    }

    public VideoController(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Black at alpha 0xCC, about 80% opaque.
        setBackgroundColor(0xCC000000);
        setVisibility(GONE);

        pauseButton = new ImageButton(context);
        pauseButton.setBackgroundColor(Color.TRANSPARENT);
        pauseButton.setImageResource(android.R.drawable.ic_media_play);
        pauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // player is not checked here: in this class only show() makes the bar visible, and
                // show() needs a player first.
                if (!player.isPlaying())
                    player.start();
                else if (player.canPause())
                    player.pause();
                // Tapping restarts the hide timer and refreshes the icon at once.
                show();
            }
        });
        addView(pauseButton);

        positionText = new TextView(context);
        positionText.setTextColor(Color.WHITE);
        addView(positionText);

        seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setProgress in updateProgress also calls this. Seeking on those calls would jump
                // the player back to the polled position, so only user drags seek.
                if (fromUser)
                    player.seekTo(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The bar stays up and its thumb is left alone while it is dragged.
                dragging = true;
                removeCallbacks(hideRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                dragging = false;
                show();
            }
        });
        // Zero width with weight 1 gives the seek bar all the width the buttons and text leave.
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        fullScreenButton = new ImageButton(context);
        fullScreenButton.setBackgroundColor(Color.TRANSPARENT);
        fullScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                player.openFullScreen();
            }
        });
        addView(fullScreenButton);
    }

    /**
     * The full screen button shows "close" for a player that is already full screen.
     */
    public void setMediaPlayer(MediaPlayerControl player) {
        this.player = player;
        // The icon is chosen once per player and does not follow a later change of the full screen
        // state.
        fullScreenButton.setImageResource(player.isFullScreen() ? android.R.drawable.ic_menu_close_clear_cancel : android.R.drawable.ic_menu_zoom);
        // When neither direction is allowed, the bar only shows the position.
        seekBar.setEnabled(player.canSeekBackward() || player.canSeekForward());
    }

    /**
     * Puts the bar along the bottom of anchor, a FrameLayout, taking it from any earlier anchor.
     */
    public void setAnchorView(View anchor) {
        // A view can have only one parent, so the bar leaves its old anchor first. anchor must be
        // a FrameLayout, or the cast throws.
        if (getParent() != null)
            ((ViewGroup) getParent()).removeView(this);
        ((FrameLayout) anchor).addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /**
     * Shows the bar for a few seconds, starting over if it is already shown. Does nothing before a
     * player is set.
     */
    public void show() {
        if (player == null)
            return;

        setVisibility(VISIBLE);
        // Removing before posting keeps one refresh loop however often show() is called. Posting
        // instead of running makes the first refresh happen on the next message.
        removeCallbacks(progressRunnable);
        post(progressRunnable);
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, SHOW_TIMEOUT_MS);
    }

    /**
     * Hides the bar and stops asking the player for its position.
     */
    public void hide() {
        setVisibility(GONE);
        removeCallbacks(progressRunnable);
        removeCallbacks(hideRunnable);
    }

    private void updateProgress() {
        int position = player.getCurrentPosition();
        int duration = player.getDuration();

        pauseButton.setImageResource(player.isPlaying() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        seekBar.setMax(duration);
        if (!dragging)
            seekBar.setProgress(position);
        // Dividing first keeps the product within int for long videos. A 12,345 ms video that is
        // 50% buffered shows 123 * 50 = 6,150 ms.
        seekBar.setSecondaryProgress(duration / 100 * player.getBufferPercentage());
        positionText.setText(formatTime(position) + " / " + formatTime(duration));
    }

    /**
     * For example, 83000 milliseconds is "1:23".
     */
    private static String formatTime(int milliseconds) {
        int seconds = milliseconds / 1000;
        // Minutes are not carried into hours: 3,723,000 ms is "62:03".
        return String.format(Locale.getDefault(), "%d:%02d", seconds / 60, seconds % 60);
    }
}
