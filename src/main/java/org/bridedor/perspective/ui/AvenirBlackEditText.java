/*
 * Builds on FontEditText and sets the Avenir Black typeface from TypefaceCache after each
 * constructor's superclass call, with smoother text drawing.
 */
package org.bridedor.perspective.ui;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import org.bridedor.perspective.util.TypefaceCache;

public class AvenirBlackEditText extends FontEditText {
    public AvenirBlackEditText(Context context) {
        super(context);
        applyFont();
    }

    public AvenirBlackEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public AvenirBlackEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont();
    }

    /**
     * Runs only outside the layout editor preview. OR-ing the flags keeps existing paint flags
     * while adding subpixel positioning and anti-aliasing.
     */
    private void applyFont() {
        if(!isInEditMode()) {
            Typeface tf = TypefaceCache.getAvenirBlack(getContext());
            setTypeface(tf);
            setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
    }
}
