/*
 * Sets the American Typewriter typeface from TypefaceCache on a text view after each of its three
 * constructors finishes the superclass setup, and turns on smoother text drawing.
 */
package org.bridedor.perspective.ui;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import org.bridedor.perspective.util.TypefaceCache;

public class AmericanTypewriterTextView extends AppCompatTextView {
    public AmericanTypewriterTextView(Context context) {
        super(context);
        applyFont();
    }

    public AmericanTypewriterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public AmericanTypewriterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont();
    }

    /**
     * Does nothing in the layout editor preview, where isInEditMode is true. OR-ing the flags
     * keeps the paint's existing flags and adds subpixel glyph positioning and anti-aliasing.
     */
    private void applyFont() {
        if(!isInEditMode()) {
            Typeface tf = TypefaceCache.getAmericanTypewriter(getContext());
            setTypeface(tf);
            setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
    }
}
