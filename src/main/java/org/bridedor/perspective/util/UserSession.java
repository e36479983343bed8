package org.bridedor.perspective.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Game codes and note names are the time they were made, in milliseconds, as a string; the format
 * methods turn such a string back into a date to show.
 */
public class UserSession {

    /**
     * A new game's code.
     */
    public static String getSessionId() {
        // Two codes made in the same millisecond are equal strings.
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * A new note's name.
     */
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static String getCurrent() {
        return getTimestamp();
    }

    /**
     * The date a code or note name was made, for example "Mar 4, 2016", or null when the string is
     * not such a time.
     */
    public static String formatDate(String time) {
        try {
            // Uses the device's time zone, so one code can show different days in different zones.
            // Long.parseLong(null) also throws NumberFormatException, so a null string gives null
            // too.
            return new SimpleDateFormat("MMM d, yyyy", Locale.getDefault()).format(new Date(Long.parseLong(time)));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static String format(String time) {
        return formatDate(time);
    }
}
