/*
 * Horizontal charging gauge view. onDraw paints a background and a fill from the left whose width
 * follows progressValue over maxValue. While animating, it also paints a 32dp translucent band
 * that slides across the fill. The animation is a Handler loop: startAnimation posts message 0,
 * and each message redraws and reposts itself every 33 ms while animating is set. Each redraw
 * advances the band, and stopAnimation only clears the flag, so the loop ends at the next message.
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
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.calnevio.battery.trickle.ChargeTimeCalculator;
import com.calnevio.battery.trickle.ResourceIds;

public class ChargingProgressBar extends View {
    private float maxValue;
    private float progressValue;
    private int lowColor;
    private int normalColor;
    private Bitmap chargingBitmap, backgroundBitmap;
    boolean animating;
    private float animationStep;
    private float gradientOffset;
    /**
     * Created without a Looper argument, so messages run on the thread that built the view.
     */
    Handler animationHandler;

    public ChargingProgressBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        maxValue = 100;
        progressValue = 50;
        lowColor = Color.rgb(230, 30, 35);
        normalColor = Color.rgb(50, 190, 30);
        animationStep = 4.0F;
        animationHandler = new Handler() {

            public void handleMessage(Message message) {
                switch (message.what) {
					case 0: {
						// Dropping queued ticks first keeps a single chain of messages even if
						// startAnimation is called while one is pending.
						removeMessages(0);
	                    invalidate();
	                    // keep redrawing roughly every frame while animating
	                    if (animating) {
	                        sendEmptyMessageDelayed(0, 33L);
	                    }
	                    break;
					}
					default:
						break;
				}
                super.handleMessage(message);
            }
        };
        gradientOffset = 0.0F;
        getContext().obtainStyledAttributes(attributeSet, ResourceIds.textAttrs).recycle();
        gradientOffset = -ChargeTimeCalculator.dpToPx(getContext(), 32);
    }

    public boolean isAnimating() {
        return animating;
    }

    public void startAnimation() {
        animating = true;
        // Each start places the band 16dp left of the fill start.
        gradientOffset = -ChargeTimeCalculator.dpToPx(getContext(), 16);
        animationHandler.sendEmptyMessage(0);
    }

    public void stopAnimation() {
        animating = false;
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
        if (chargingBitmap != null) {
            canvas.drawBitmap(backgroundBitmap, new Rect(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getWidth()), new RectF(0.0F, 0.0F, width, height), paint);
        } else {
            paint.setColor(getResources().getColor(android.R.color.transparent));
            canvas.drawRoundRect(rectf, ChargeTimeCalculator.dpToPx(getContext(), 8), ChargeTimeCalculator.dpToPx(getContext(), 8), paint);
        }
        paint.setColor(getResources().getColor(android.R.color.transparent));
        canvas.drawRoundRect(rectf, ChargeTimeCalculator.dpToPx(getContext(), 8), ChargeTimeCalculator.dpToPx(getContext(), 8), paint);
        paint = new Paint();
        if (chargingBitmap != null) {
            // Source and destination are cut to the same fraction; for example, progress 25 of 100
            // shows the left quarter of the bitmap over the left quarter of the view.
            canvas.drawBitmap(chargingBitmap, new Rect(0, 0, (int)(chargingBitmap.getWidth() * progressValue / maxValue), chargingBitmap.getHeight()), new RectF(0.0F, 0.0F, progressValue * width / maxValue, height), paint);
        } else {
            // The fill is red at 20 or below and green above it.
            if (progressValue > 20F) {
                paint.setColor(normalColor);
            } else {
                paint.setColor(lowColor);
            }
            canvas.drawRoundRect(new RectF(0.0F, 0.0F, progressValue * width / maxValue, height), ChargeTimeCalculator.dpToPx(getContext(), 8), ChargeTimeCalculator.dpToPx(getContext(), 8), paint);
        }
        if (animating) {
            // The band wraps back to -32dp once its left edge reaches the fill end. Below 50% the
            // step shrinks with the level: progress 30 gives 4 * (1 - 0.2) = 3.2 px per frame, and
            // at 50% or more it is the full 4 px.
            if (gradientOffset >= progressValue * width / maxValue) {
                gradientOffset = -ChargeTimeCalculator.dpToPx(getContext(), 32);
            } else if (progressValue < 50F) {
                gradientOffset = (float)(gradientOffset + animationStep * (1.0D - (50F - progressValue) * 0.01D));
            } else {
            	gradientOffset += animationStep;
            }
            // The right edge is 32dp past the left edge, clamped to the fill end so the band never
            // shows beyond the charge.
            float bandEnd = ChargeTimeCalculator.dpToPx(getContext(), 32) + gradientOffset;
            if (bandEnd >= progressValue * width / maxValue) {
                bandEnd = width * progressValue / maxValue;
            }
            // Goes from transparent to alpha-102 white across the band's width.
            LinearGradient lineargradient = new LinearGradient(gradientOffset, height, bandEnd, height, Color.argb(0, 255, 255, 255), Color.argb(102, 255, 255, 255), android.graphics.Shader.TileMode.CLAMP);
            paint = new Paint();
            paint.setShader(lineargradient);
            canvas.drawRoundRect(new RectF(gradientOffset, 0.0F, bandEnd, height), ChargeTimeCalculator.dpToPx(getContext(), 8), ChargeTimeCalculator.dpToPx(getContext(), 8), paint);
        }
    }

    public void setMaxProgress(float max) {
        maxValue = max;
    }

    /**
     * Values above maxValue are ignored; anything else is stored and redrawn.
     */
    public void setProgress(float progress) {
        if (progress <= maxValue) {
            progressValue = progress;
            invalidate();
        }
    }

}
