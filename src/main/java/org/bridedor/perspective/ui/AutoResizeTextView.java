package org.bridedor.perspective.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * Text view that shrinks its text, one pixel at a time from the maximum size, until the text fits
 * inside the view's padding, but not below eight scaled pixels. It fits again whenever its text
 * changes or it is laid out.
 */
public class AutoResizeTextView extends AppCompatTextView {
    private static final float MIN_TEXT_SIZE_SP = 8;

    private float maxTextSize;
    private float minTextSize;

    public AutoResizeTextView(Context context) {
        super(context);
        init();
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Until setMaxTextSize is called, the size from the layout is the largest one used.
        maxTextSize = getTextSize();
        // The minimum is given in sp and turned into pixels once, here, so it follows the user's
        // font scale.
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP, getResources().getDisplayMetrics());
    }

    /**
     * @param maxTextSize the largest text size, in pixels
     */
    public void setMaxTextSize(float maxTextSize) {
        this.maxTextSize = maxTextSize;
        // Before the view is laid out this does nothing; onLayout fits the text then.
        resizeText();
    }

    /**
     * Sets the largest text size at which the text fits. Does nothing before the view has a size.
     */
    public void resizeText() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        CharSequence text = getText();

        // The superclass constructor sets the text before init has run, while the size is still 0.
        if (width <= 0 || height <= 0 || text.length() == 0)
            return;

        // Sizes are tried on a copy, so the view's own paint changes only through setTextSize
        // below.
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;

        // Each pass builds a new layout, so a wide gap between the maximum and the minimum means
        // many layouts for one fit.
        while (size > minTextSize && !fits(text, paint, size, width, height))
            size -= 1;

        // Pixels, since both bounds are in pixels; the default unit is sp and would scale them
        // again. If nothing fits, the loop can step just below the minimum: with a maximum of 40.5
        // px and a minimum of 16 px it stops at 15.5, and this sets 16.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(size, minTextSize));
    }

    /**
     * A single-line view must also keep the text on one line, since it would not wrap it.
     */
    @SuppressWarnings("deprecation")
    private boolean fits(CharSequence text, TextPaint paint, float size, int width, int height) {
        paint.setTextSize(size);
        // Line spacing is taken from the view, so the measured height matches the view's own.
        StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), true);

        return layout.getHeight() <= height && (getMaxLines() != 1 || layout.getLineCount() == 1);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Each change starts again from the maximum, so text that gets shorter grows back.
        resizeText();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Setting the same size again does not lay the view out again, so this does not loop.
        resizeText();
    }
}
