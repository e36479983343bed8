/*
 * Loads each app font from the assets/fonts folder on first request and keeps it in a static
 * field. Later calls in the same process reuse that one Typeface instead of parsing the file
 * again. The getters are independent, and each pairs one field with one asset file.
 */
package org.bridedor.perspective.util;

import android.content.Context;
import android.graphics.Typeface;

public class TypefaceCache {

    /**
     * Each field stays null until its getter is first called and then holds its font for as long
     * as the class stays loaded.
     */
    private static Typeface avenirBook;
    private static Typeface avenirBlack;
    private static Typeface avenirRoman;
    private static Typeface avenirMedium;
    private static Typeface avenirHeavy;

    private static Typeface pointySolid;
    private static Typeface americanTypewriter;

    public static Typeface getAvenirBook(Context context) {

        // The context is only used for this first load; later calls ignore it, so any context may
        // be passed once the font is cached.
        if (avenirBook == null) {
            avenirBook = Typeface.createFromAsset(context.getAssets(), "fonts/Avenir-Book.ttf");
        }

        return avenirBook;
    }

    public static Typeface getAvenirBlack(Context context) {

        if (avenirBlack == null){
            avenirBlack = Typeface.createFromAsset(context.getAssets(), "fonts/Avenir-Black.ttf");
        }

        return avenirBlack;
    }

    public static Typeface getAvenirRoman(Context context) {
        if (avenirRoman == null) {
            avenirRoman = Typeface.createFromAsset(context.getAssets(), "fonts/Avenir-Roman.ttf");
        }

        return avenirRoman;
    }

    public static Typeface getAvenirMedium(Context context) {
        if (avenirMedium == null) {
            avenirMedium = Typeface.createFromAsset(context.getAssets(), "fonts/Avenir-Medium.ttf");
        }

        return avenirMedium;
    }

    public static Typeface getAvenirHeavy(Context context) {
        if (avenirHeavy == null) {
            avenirHeavy = Typeface.createFromAsset(context.getAssets(), "fonts/Avenir-Heavy.ttf");
        }

        return avenirHeavy;
    }

    public static Typeface getPointySolid(Context context) {
        // Same lazy load as the Avenir getters above, reading its own asset file.
        if (pointySolid == null) {
            pointySolid = Typeface.createFromAsset(context.getAssets(), "fonts/PointySolidNoKerning.ttf");
        }
        return pointySolid;
    }

    public static Typeface getAmericanTypewriter(Context context) {
        if (americanTypewriter == null) {
            americanTypewriter = Typeface.createFromAsset(context.getAssets(), "fonts/AmericanTypewriter.ttf");
        }

        return americanTypewriter;
    }
}
