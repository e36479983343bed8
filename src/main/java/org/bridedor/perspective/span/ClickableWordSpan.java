package org.bridedor.perspective.span;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Draws the words it covers in the given typeface, so they stand out from the rest of the text.
 */
public class ClickableWordSpan extends MetricAffectingSpan {
    private final Typeface typeface;

    public ClickableWordSpan(Typeface typeface) {
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setTypeface(typeface);
    }

    /**
     * Measuring with the same typeface keeps line breaks and widths in step with the glyphs drawn
     * in updateDrawState.
     */
    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTypeface(typeface);
    }
}
