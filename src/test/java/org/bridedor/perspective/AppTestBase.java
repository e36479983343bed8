package org.bridedor.perspective;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import java.lang.reflect.Field;
import java.time.Duration;

import org.bridedor.perspective.constants.Screens;
import org.bridedor.perspective.game.GameStorage;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts MainActivity as the splash screen does and reaches its screens as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Set by start(). Every helper below reads it, so start() comes first.
     */
    protected MainActivity activity;

    @Before
    public void giveMediaInfo() throws Exception {
        // The host's part: Robolectric decodes no media, so every source gets a duration.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Users tap, so the window is in touch mode (where clearing focus moves it nowhere).
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // Runs before every test, so a game cached by an earlier test never leaks into the next.
        newProcess();
    }

    /** GameStorage caches the game in a static, which only a new process starts without. */
    protected static void newProcess() throws Exception {
        // Looked up by name. Renaming the static in GameStorage makes every subclass fail here
        // with NoSuchFieldException.
        Field instance = GameStorage.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Opens MainActivity with the start screen SplashActivity passes (null: no extra). */
    protected MainActivity start(Screens.Screen screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (screen != null) intent.putExtra(MainActivity.DEFAULT_MAIN_MENU_ITEM_EXTRA, screen);
        // setup() takes the activity through create, start, resume and visible, as a launch does.
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** Runs what the main looper has queued, delays included. */
    protected void idle() {
        // Two seconds of looper time covers app delays up to 2 s. Anything posted later stays
        // queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The fragment shown in the main container. */
    protected Fragment top() {
        View container = activity.findViewById(R.id.main_container_layout);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Only a fragment whose view sits directly in the main container counts. Dialogs and
            // fragments nested elsewhere are skipped.
            if (fragment.isVisible() && fragment.getView() != null
                    && fragment.getView().getParent() == container) return fragment;
        }
        return null;
    }

    /** An app on the device handles this kind of intent. */
    protected void handled(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        // Any name will do. The entry only has to make the intent resolve.
        info.activityInfo.packageName = info.activityInfo.name = "org.example.Share";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /** Clicks a view of the shown screen (or of the activity) and lets the app react. */
    protected void click(int id) {
        // Falls back to the activity for views outside the screen, such as the toolbar or drawer.
        // If neither has the id, performClick throws.
        View view = top() != null ? top().getView().findViewById(id) : null;
        if (view == null) view = activity.findViewById(id);
        view.performClick();
        idle();
    }
}
