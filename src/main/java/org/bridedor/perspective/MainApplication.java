package org.bridedor.perspective;

import android.app.Application;

/**
 * The application; keeps its instance for code that holds no context.
 */
public class MainApplication extends Application {

    /**
     * Null until onCreate runs, so anything calling getInstance earlier gets null.
     */
    private static MainApplication instance;

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
