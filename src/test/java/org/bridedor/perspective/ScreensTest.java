/*
 * Opens drawer screens on the main activity and checks what each starts or shows. These cover
 * inline training video playback and its hand-off to FullScreenVideoActivity, the training and
 * resource links and shares, the about and connect screens, and a few single checks of UserSession
 * dates, progress dialog recreation, email validation and text auto-resize. Started intents are
 * read back one at a time from the activity's shadow. Playback is only checked after createSurface
 * has reported the video surface as created.
 */
package org.bridedor.perspective;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;

import org.bridedor.perspective.constants.Screens;
import org.bridedor.perspective.fragment.ConnectFragment;
import org.bridedor.perspective.fragment.ProgressDialogFragment;
import org.bridedor.perspective.fragment.TextContentFragment;
import org.bridedor.perspective.fragment.TourFragment;
import org.bridedor.perspective.fragment.TrainingVideoFragment;
import org.bridedor.perspective.ui.AutoResizeTextView;
import org.bridedor.perspective.ui.VideoController;
import org.bridedor.perspective.util.KeyboardUtils;
import org.bridedor.perspective.util.UserSession;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * The training, about, resources and connect screens, reached from the drawer menu.
 */
public class ScreensTest extends AppTestBase {

    private Intent nextIntent() {
        // Each call takes the next started intent off the shadow's queue, or null when none was
        // started.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The host's part: the fake surface reports that it was created. */
    private static void createSurface(SurfaceView surface) {
        // Robolectric's fake surface never reports itself created, so every registered callback is
        // told so here with the view's real holder.
        SurfaceHolder holder = surface.getHolder();
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
    }

    private static VideoController controllerIn(ViewGroup layout) {
        // Returns the first VideoController child of the layout, or null if there is none.
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof VideoController) return (VideoController) layout.getChildAt(i);
        }
        return null;
    }

    @Test
    public void trainingPlaysInlineThenFullScreen() {
        start(Screens.Screen.GAME_SETUP);
        activity.onMenuItemSelected(Screens.Screen.INSTRUCTIONS_TRAINING);
        idle();
        TrainingVideoFragment training = (TrainingVideoFragment) top();
        click(R.id.training_video_play_button);
        createSurface((SurfaceView) training.getView().findViewById(R.id.training_video_surface));
        idle();
        // Playback has started only after the play click, the surface report and an idle, in that
        // order.
        assertTrue(training.isPlaying());

        VideoController controller = controllerIn((ViewGroup) training.getView().findViewById(R.id.training_video_surface_layout));
        controller.show();
        // The controller's first child toggles between pause and play.
        controller.getChildAt(0).performClick();
        assertFalse(training.isPlaying());
        controller.getChildAt(0).performClick();
        assertTrue(training.isPlaying());
        // Idling lets playback advance, so the position handed to full screen below is above zero.
        idle();
        controller.getChildAt(0).performClick(); // paused mid-video, full screen goes on from there

        // The controller's last child opens full screen, passing the current position as an extra.
        controller.getChildAt(controller.getChildCount() - 1).performClick();
        Intent fullScreen = nextIntent();
        assertEquals(FullScreenVideoActivity.class.getName(), fullScreen.getComponent().getClassName());
        assertTrue(fullScreen.getIntExtra(FullScreenVideoActivity.SEEK_POSITION_EXTRA_KEY, 0) > 0);
        // The play button is enabled again once playback has moved to full screen.
        assertTrue(training.getView().findViewById(R.id.training_video_play_button).isEnabled());
        MediaPlayer first = ReflectionHelpers.getField(training, "mediaPlayer");
        click(R.id.training_video_play_button); // a new play releases the last player
        // The END state shows the first player was released when play was pressed again.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());

        // The full screen activity is built from the very intent the training screen started.
        ActivityController<FullScreenVideoActivity> screen = Robolectric.buildActivity(FullScreenVideoActivity.class, fullScreen).setup();
        FullScreenVideoActivity video = screen.get();
        MediaPlayer player = ReflectionHelpers.getField(video, "mediaPlayer");
        // As on a device, a call in the wrong state throws.
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        SurfaceView surface = video.findViewById(R.id.full_screen_video_surface);
        createSurface(surface);
        idle();
        assertTrue(video.isPlaying());
        // Leaving and coming back makes the surface again.
        screen.pause().stop().restart().start().resume();
        // The surface is reported again after resuming, as the callbacks need it to be recreated.
        createSurface(surface);
        idle();
        VideoController close = controllerIn((ViewGroup) video.findViewById(R.id.full_screen_video_surface_layout));
        // Here the controller's last child closes the screen instead of opening full screen.
        close.getChildAt(close.getChildCount() - 1).performClick();
        assertTrue(video.isFinishing());
        screen.pause().stop().destroy();
        // Destroying the activity releases its player, putting it in the END state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());

        // A video that can't be read closes the screen.
        Uri missing = Uri.parse("content://videos/missing");
        // Makes setting this URI as a data source throw an IOException.
        ShadowMediaPlayer.addException(DataSource.toDataSource(activity, missing), new IOException());
        fullScreen.putExtra(FullScreenVideoActivity.EXTRA_URI_KEY, missing);
        // The screen is already finishing right after setup.
        assertTrue(Robolectric.buildActivity(FullScreenVideoActivity.class, fullScreen).setup().get().isFinishing());
    }

    @Test
    public void trainingLinks() {
        start(Screens.Screen.GAME_SETUP);
        activity.onMenuItemSelected(Screens.Screen.INSTRUCTIONS_TRAINING);
        idle();
        click(R.id.training_videos_text_view);
        // Each link opens its exact URL from the string resources.
        assertEquals(Uri.parse(activity.getString(R.string.training_training_videos_url)), nextIntent().getData());
        click(R.id.training_faqs_text_view);
        assertEquals(Uri.parse(activity.getString(R.string.training_faq_url)), nextIntent().getData());
        click(R.id.training_full_instructionstext_view);
        assertTrue(top() instanceof TextContentFragment);
        activity.onBackPressed();
        idle();
        click(R.id.training_quick_tutorial_text_view);
        assertTrue(top() instanceof TourFragment);
    }

    @Test
    public void aboutOpensPolicyAndTerms() {
        start(Screens.Screen.GAME_SETUP);
        activity.onMenuItemSelected(Screens.Screen.ABOUT);
        idle();
        TextView title = activity.findViewById(R.id.main_toolbar_titletext_view);
        assertEquals(activity.getString(R.string.toolbar_about_title), title.getText().toString());
        click(R.id.about_privacy_policy_text_view);
        // The privacy policy opens in a view intent, while the terms open inside the app.
        assertEquals(Intent.ACTION_VIEW, nextIntent().getAction());
        click(R.id.about_terms_text_view);
        assertTrue(top() instanceof TextContentFragment);
    }

    @Test
    public void resourcesLinkAndShares() {
        start(Screens.Screen.GAME_SETUP);
        activity.onMenuItemSelected(Screens.Screen.RESOURCES);
        idle();
        click(R.id.resources_view_articles_text_view);
        assertEquals(Uri.parse(activity.getString(R.string.resources_articles_url)), nextIntent().getData());
        // A tablet with no messaging app says so.
        click(R.id.resources_share_sms_button);
        // Nothing handles the SMS intent yet, so no activity starts and a toast is shown instead.
        assertNull(nextIntent());
        assertEquals(activity.getString(R.string.alert_no_sharing_app_installed), ShadowToast.getTextOfLatestToast());
        handled(new Intent(Intent.ACTION_SEND).setType("message/rfc822"));
        // Registering the sms: view intent lets the second SMS click go through.
        handled(new Intent(Intent.ACTION_VIEW, Uri.parse("sms:")));
        click(R.id.resources_share_email_button);
        Intent email = nextIntent();
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals(activity.getString(R.string.resources_share_email_body), email.getStringExtra(Intent.EXTRA_TEXT));
        click(R.id.resources_share_sms_button);
        // The SMS text travels in the "sms_body" extra, not in EXTRA_TEXT.
        assertEquals(activity.getString(R.string.resources_share_sms_body), nextIntent().getStringExtra("sms_body"));
    }

    @Test
    public void connectShowsItsTitledTextScreen() {
        start(Screens.Screen.GAME_SETUP);
        activity.onMenuItemSelected(Screens.Screen.CONNECT);
        idle();
        assertTrue(top() instanceof ConnectFragment);
        TextView title = activity.findViewById(R.id.main_toolbar_titletext_view);
        // Only a non-empty title and a visible back button are checked, not the title's text.
        assertTrue(title.getText().length() > 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_toolbar_back_button).getVisibility());
    }

    @Test
    public void sessionDatesReadBackOrNull() {
        assertTrue(UserSession.formatDate(UserSession.getTimestamp()).length() > 0);
        // Text that does not parse gives null, and so does null.
        assertNull(UserSession.formatDate("not a date"));
        assertNull(UserSession.formatDate(null));
    }

    @Test
    public void progressDialogWithoutTitleOrFlagSurvivesRecreation() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // No title and no flag are given, only the message resource.
        ProgressDialogFragment.newInstance(null, R.string.general_start, null)
                .show(main.get().getSupportFragmentManager(), "PROGRESS");
        idle();
        main.recreate();
        idle();
        DialogFragment dialog = (DialogFragment) main.get().getSupportFragmentManager().findFragmentByTag("PROGRESS");
        // After the activity is recreated, the restored dialog is still showing.
        assertTrue(dialog.getDialog().isShowing());
    }

    @Test
    public void emailCheckTakesOnlyAWholeAddress() {
        assertTrue(KeyboardUtils.isValidEmail("ann@example.com"));
        // An address inside other text fails, so the whole string must be the address.
        assertFalse(KeyboardUtils.isValidEmail("write to ann@example.com"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void autoResizeShrinksTextToFit() {
        AutoResizeTextView view = new AutoResizeTextView(Robolectric.setupActivity(android.app.Activity.class));
        view.setMaxLines(1);
        view.setText("a rather long line of text for a narrow card");
        // The view is given an exact 200 by 100 box, with one line, so the long text cannot fit.
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 100);
        // Setting the maximum after layout makes the text resize, ending below 60.
        view.setMaxTextSize(60);
        assertTrue(view.getTextSize() < 60);
        float shrunk = view.getTextSize();
        view.setText("ok");
        // Shorter text grows back above the shrunk size.
        assertTrue(view.getTextSize() > shrunk);
    }
}
