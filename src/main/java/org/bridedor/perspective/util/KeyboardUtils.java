package org.bridedor.perspective.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bridedor.perspective.MainApplication;

public class KeyboardUtils {

    /**
     * Hide the keyboard of the View given.
     *
     * @param view The view from which to hide the keyboard.
     */
    public static void hideKeyboard(Context context, View view) {
        // A null view is ignored, so callers may pass the current focus without checking it first.
        if (view == null) return;
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        } catch (NullPointerException e) {
            return;
        }
    }

    /**
     * Show the keyboard for the View given.
     *
     * @param view The view from which to show the keyboard.
     */
    public static void showKeyboard(View view) {
       if (view == null) return;
        // Uses the application instance rather than a caller context, so this works from places
        // that hold only a view.
        InputMethodManager imm = (InputMethodManager) MainApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Check validity of an email input
     */
    public static boolean isValidEmail(String email) {
        boolean isValid = false;
        String expression = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}";
        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(email);
        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
    }

}
