/*
 * Reads and writes typed values in one private SharedPreferences file whose name can be swapped at
 * runtime, and stores the current game as a Gson JSON string under currentGameKey. Every accessor
 * looks the file up by the current name on each call. All writes except the string set commit
 * synchronously. A first-launch flag that defaults to true lives in the same file.
 */
package org.bridedor.perspective.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Set;

import org.bridedor.perspective.session.AssessmentPages;

public class PreferenceUtils {

    public static final String firstLaunchKey = "FIRST_LAUNCH_KEY";
    public static final String currentGameKey = "CURRENT_GAME_KEY";

    /**
     * Volatile, so a name set on one thread is seen by the next lookup on any thread; after a
     * switch, later calls use a different file, and values saved under the old name stay there.
     */
    private static volatile String preferencesName = "PERSPECTIVE_CARD_PREFERENCES";

    /**
     * Fetched anew on each call by the current preferencesName, with MODE_PRIVATE limiting access
     * to this app.
     */
    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
    }
    private static SharedPreferences.Editor getEditor(Context context) {
        return getPreferences(context).edit();
    }

    public static void setPreferencesName(String name) {
        PreferenceUtils.preferencesName = name;
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }
    public static float getFloat(Context context, String key, float defaultValue) {
        return getPreferences(context).getFloat(key, defaultValue);
    }
    public static int getInt(Context context, String key, int defaultValue) {
        return getPreferences(context).getInt(key, defaultValue);
    }
    public static long getLong(Context context, String key, long defaultValue) {
        return getPreferences(context).getLong(key, defaultValue);
    }
    public static String getString(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }
    public static Set<String> getStringSet(Context context, String key, Set<String> defaultValue) {
        return getPreferences(context).getStringSet(key, defaultValue);
    }
    /**
     * commit() writes to disk on the calling thread before returning, and its success flag is
     * dropped.
     */
    public static void putBoolean(Context context, String key, boolean value) {
        getEditor(context).putBoolean(key, value).commit();
    }
    public static void putFloat(Context context, String key, float value) {
        getEditor(context).putFloat(key, value).commit();
    }
    public static void putInt(Context context, String key, int value) {
        getEditor(context).putInt(key, value).commit();
    }
    public static void putLong(Context context, String key, long value) {
        getEditor(context).putLong(key, value).commit();
    }
    public static void putString(Context context, String key, String value) {
        getEditor(context).putString(key, value).commit();
    }
    /**
     * Removes every key in the current file, including the saved game and the first-launch flag,
     * so isFirstLaunch reports true again afterwards.
     */
    public static void clear(Context context) {
        getEditor(context).clear().commit();
    }
    public static void putStringSet(Context context, String key, Set<String> values) {
        // Unlike the other setters, this uses apply(), which updates the in-memory values at once
        // and writes to disk in the background.
        getEditor(context).putStringSet(key, values).apply();
    }

    /********************************
     * Common preferences
     ********************************/
    public static void saveCurrentGame(Context context, AssessmentPages assessmentPages) {
        // save the assessment as a json string
        Gson gson = new GsonBuilder().create();
        // Gson serializes the fields of the pages object reflectively, so the stored JSON follows
        // that class's field layout.
        String json = gson.toJson(assessmentPages);
        getEditor(context).putString(currentGameKey, json).commit();
    }
    public static AssessmentPages getCurrentGame(Context context) {
        String json = getPreferences(context).getString(currentGameKey, "");
        Gson gson = new GsonBuilder().create();
        try {
            return gson.fromJson(json, AssessmentPages.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }
    public static void setFirstLaunch(Context context, boolean launch) {
        putBoolean(context, firstLaunchKey, launch);
    }
    public static boolean isFirstLaunch(Context context) {
        // Defaults to true, so a fresh install or a cleared file counts as a first launch until
        // setFirstLaunch(false) is stored.
        return getBoolean(context, firstLaunchKey, true);
    }


}
