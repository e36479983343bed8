/*
 * Sets the Avenir Black typeface from TypefaceCache on a button, with smoother text drawing, after
 * each constructor's superclass call.
 */
package org.bridedor.perspective.ui;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import org.bridedor.perspective.util.TypefaceCache;

public class AvenirBlackButton extends AppCompatButton {
    public AvenirBlackButton(Context context) {
        super(context);
        applyFont();
    }

    public AvenirBlackButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public AvenirBlackButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont();
    }

    /**
     * Skipped when isInEditMode reports the layout editor preview. The bitwise OR adds subpixel
     * positioning and anti-aliasing without clearing flags the paint already has.
     */
    private void applyFont() {
        if(!isInEditMode()) {
            Typeface tf = TypefaceCache.getAvenirBlack(getContext());
            setTypeface(tf);
            setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
    }
}
