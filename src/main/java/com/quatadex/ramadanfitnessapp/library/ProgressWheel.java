/*
 * A custom View that draws three layers on each onDraw: a gray ring, a green arc, and a text
 * centered inside the ring. The green arc either shows the progress from 12 o'clock or, while
 * spinning, is a 60° segment whose start moves on each frame, so that each frame schedules the
 * next one. Any call to setProgress, including through incrementProgress, ends the spinning.
 */
package com.quatadex.ramadanfitnessapp.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A wheel that draws an arc of the progress, in degrees out of 360, with a text in its middle.
 * spin() turns a short arc round until incrementProgress() or setProgress() is called.
 */
public class ProgressWheel extends View {

    /**
     * The stroke width is given in pixels, not density-independent units.
     */
    private static final int BAR_WIDTH = 12;
    /**
     * The length of the spinning segment in degrees.
     */
    private static final int SPIN_LENGTH = 60;

    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * Measured in degrees, not percent, and not clamped. A sweep of 360 or more draws the full
     * circle.
     */
    private int progress = 0;
    private int spinStart = 0;
    private boolean spinning = false;
    private String text = "";

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(BAR_WIDTH);
        rimPaint.setColor(Color.LTGRAY);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(BAR_WIDTH);
        barPaint.setColor(Color.rgb(0x2e, 0x7d, 0x32));
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(48);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int progress) {
        // Setting the progress stops the spinning; the next onDraw then draws the progress arc and
        // posts no further frame.
        spinning = false;
        this.progress = progress;
        invalidate();
    }

    public void incrementProgress() {
        setProgress(progress + 1);
    }

    public void spin() {
        spinning = true;
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rectangle is inset by a full stroke width inside the padding, so the half of the
        // stroke that lies outside the arc's path stays within the view.
        bounds.set(getPaddingLeft() + BAR_WIDTH, getPaddingTop() + BAR_WIDTH,
                getWidth() - getPaddingRight() - BAR_WIDTH, getHeight() - getPaddingBottom() - BAR_WIDTH);
        canvas.drawArc(bounds, 0, 360, false, rimPaint);
        if (spinning) {
            // Android measures angles from 3 o'clock, so subtracting 90 starts the arc at 12
            // o'clock.
            canvas.drawArc(bounds, spinStart - 90, SPIN_LENGTH, false, barPaint);
            spinStart = (spinStart + 10) % 360;
            // Advancing 10° every 16 ms means a full turn takes 36 frames, about 0.6 s.
            postInvalidateDelayed(16);
        } else {
            canvas.drawArc(bounds, -90, progress, false, barPaint);
        }
        // ascent is negative, so (descent + ascent) / 2 is half the text height with its sign
        // reversed; subtracting it lowers the baseline so the text is vertically centered.
        canvas.drawText(text, bounds.centerX(), bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
