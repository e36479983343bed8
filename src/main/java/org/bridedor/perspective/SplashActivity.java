/*
 * Shows the splash layout and clears any stored game. After 1.5 seconds it opens MainActivity with
 * a fade, at the tour on first launch and at game setup otherwise, then finishes. The delayed step
 * is posted on a Handler owned by the activity and removed in onDestroy.
 */
package org.bridedor.perspective;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import org.bridedor.perspective.constants.Screens;
import org.bridedor.perspective.game.GameStorage;
import org.bridedor.perspective.util.PreferenceUtils;

public class SplashActivity extends BaseActivity {

    private static final int SPLASH_DELAY_MS = 1500;

    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        // The stored game is set to null on every start of the splash, so the main screen opens
        // without one.
        GameStorage.getInstance().setGame(this, null);

        handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                boolean wasFirstLaunch = PreferenceUtils.isFirstLaunch(
                        SplashActivity.this);

                Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                mainIntent.putExtra(MainActivity.DEFAULT_MAIN_MENU_ITEM_EXTRA,
                        wasFirstLaunch ? Screens.Screen.TOUR : Screens.Screen.GAME_SETUP);
                SplashActivity.this.startActivity(mainIntent);

                // The fade is set right after startActivity so that it replaces the default
                // transition.
                SplashActivity.this.overridePendingTransition(R.anim.anim_fade_in,
                        R.anim.anim_fade_out);
                SplashActivity.this.finish();
            }
        }, SPLASH_DELAY_MS);
    }

    /**
     * A splash left during the delay, by back or a rotation, opens nothing; a rotated one posts
     * its own delay again.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
