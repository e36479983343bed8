package org.bridedor.perspective.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws one circle for each page of its ViewPager, side by side one radius apart, with the current
 * page's circle in the fill colour and the others in the page colour. The pager must also be given
 * this view as a page change listener, since setViewPager does not register it.
 */
public class CustomCirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ViewPager viewPager;
    private int currentPage;
    private boolean centered;
    private float radius;

    public CustomCirclePageIndicator(Context context) {
        super(context);
        init();
    }

    public CustomCirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomCirclePageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        pagePaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Read once here; after this only onPageSelected moves it.
        currentPage = viewPager.getCurrentItem();
        // The measured width depends on the page count, so a new pager needs a new measure, not
        // just a redraw.
        requestLayout();
        invalidate();
    }

    /**
     * Centres the row of circles horizontally; otherwise it starts at the left padding.
     */
    public void setCentered(boolean centered) {
        this.centered = centered;
        invalidate();
    }

    /**
     * Outlines the other pages' circles in the fill colour; 0 draws no outline.
     */
    public void setStrokeWidth(float strokeWidth) {
        strokePaint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    public void setFillColor(int fillColor) {
        fillPaint.setColor(fillColor);
        strokePaint.setColor(fillColor);
        invalidate();
    }

    public void setPageColor(int pageColor) {
        pagePaint.setColor(pageColor);
        invalidate();
    }

    /**
     * @param radius each circle's radius, in pixels
     */
    public void setRadius(float radius) {
        this.radius = radius;
        requestLayout();
        invalidate();
    }

    private int getPageCount() {
        return (viewPager == null || viewPager.getAdapter() == null) ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        // Circles are a diameter wide with a radius between them: 3 radii a page, less the last gap.
        int width = (int) Math.ceil(getPaddingLeft() + getPaddingRight() + Math.max(0, count * 3 * radius - radius) + 1);
        int height = (int) Math.ceil(getPaddingTop() + getPaddingBottom() + 2 * radius + 1);

        // resolveSize lets an exact or at-most spec from the parent override these sizes.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int count = getPageCount();
        if (count == 0)
            return;

        float rowWidth = count * 3 * radius - radius;
        float left = getPaddingLeft();
        if (centered)
            left += (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;

        for (int i = 0; i < count; i++) {
            // The third circle (i = 2) of radius 5 is centred at left + 5 + 30.
            float cx = left + radius + i * 3 * radius;

            // A currentPage at or beyond the count, as after the adapter shrinks, fills no circle.
            if (i == currentPage) {
                canvas.drawCircle(cx, cy, radius, fillPaint);
            } else {
                canvas.drawCircle(cx, cy, radius, pagePaint);
                if (strokePaint.getStrokeWidth() > 0)
                    canvas.drawCircle(cx, cy, radius - strokePaint.getStrokeWidth() / 2, strokePaint);
            }
        }
    }

    /**
     * Scrolling is ignored, so the fill jumps to the new page when it is selected instead of
     * sliding.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
