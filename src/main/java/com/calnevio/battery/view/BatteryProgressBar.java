/*
 * Vertical battery gauge view. onDraw paints a background, then a fill rising from the bottom
 * whose height follows progressValue over maxValue, then a translucent white gradient band.
 * Bitmaps are drawn when progressBitmap is set; otherwise it draws rounded rectangles with 8dp
 * corners. Callers set the range with setMaxProgress and the level with setProgress, which
 * triggers the redraw.
 */
package com.calnevio.battery.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.calnevio.battery.trickle.ChargeTimeCalculator;
import com.calnevio.battery.trickle.ResourceIds;

public class BatteryProgressBar extends View {
    private float maxValue;
    private float progressValue;
    private int alertColor;
    private int normalColor;
    private Bitmap progressBitmap, backgroundBitmap;
    private float animationStep;
    private float gradientOffset;

    public BatteryProgressBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        maxValue = 100;
        progressValue = 50;
        alertColor = Color.argb(255, 230, 30, 35);
        normalColor = Color.argb(255, 107, 192, 34);
        animationStep = 4.0F;
        gradientOffset = 0.0F;
        getContext().obtainStyledAttributes(attributeSet, ResourceIds.textAttrs).recycle();
        // The highlight band starts 32dp left of the origin.
        gradientOffset = -ChargeTimeCalculator.dpToPx(getContext(), 32);
    }

    public float getMaxProgress() {
        return maxValue;
    }

    public float getProgress() {
        return progressValue;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        RectF rectf = new RectF(0.0F, 0.0F, width, height);
        Paint paint = new Paint();
        if (progressBitmap != null) {
            canvas.drawBitmap(backgroundBitmap, new Rect(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight()), new RectF(0.0F, 0.0F, width, height), paint);
        } else {
            paint.setColor(getResources().getColor(android.R.color.transparent));
            canvas.drawRoundRect(rectf, ChargeTimeCalculator.dpToPx(getContext(), 8), ChargeTimeCalculator.dpToPx(getContext(), 8), paint);
        }
        paint = new Paint();
        if (progressBitmap != null) {
            // Fill top is (100 - progress) * height / max; with max 100, progress 30 and height
            // 200 it is 140, leaving the lower 60 px filled.
            canvas.drawBitmap(progressBitmap, new Rect(0, (int)((100F - progressValue) * height / maxValue), progressBitmap.getWidth(), progressBitmap.getHeight()), new RectF(0.0F, (100F - progressValue) * height / maxValue, width, height), paint);
        } else {
            paint.setColor(normalColor);
            canvas.drawRoundRect(new RectF(0.0F, (100F - progressValue) * height / maxValue, width, height), ChargeTimeCalculator.dpToPx(getContext(), 8), ChargeTimeCalculator.dpToPx(getContext(), 8), paint);
        }
        // The band is 32dp wide from gradientOffset, clamped to progress * height / max; with the
        // initial -32dp offset it ends at 0.
        float bandEnd = ChargeTimeCalculator.dpToPx(getContext(), 32) + gradientOffset;
        if (bandEnd >= progressValue * height / maxValue) {
            bandEnd = progressValue * height / maxValue;
        }
        // Goes from fully transparent white to white at alpha 102 (about 40%), clamped outside the
        // band.
        LinearGradient lineargradient = new LinearGradient(gradientOffset, width, bandEnd, width, Color.argb(0, 255, 255, 255), Color.argb(102, 255, 255, 255), android.graphics.Shader.TileMode.CLAMP);
        paint = new Paint();
        paint.setShader(lineargradient);
        canvas.drawRoundRect(new RectF(gradientOffset, 0.0F, bandEnd, width), ChargeTimeCalculator.dpToPx(getContext(), 8), ChargeTimeCalculator.dpToPx(getContext(), 8), paint);
    }

    public void setMaxProgress(float max) {
        maxValue = max;
    }

    /**
     * Values above maxValue are ignored and keep the last progress; smaller or negative values are
     * stored and redrawn.
     */
    public void setProgress(float progress) {
        if (progress <= maxValue) {
            progressValue = progress;
            invalidate();
        }
    }
}
