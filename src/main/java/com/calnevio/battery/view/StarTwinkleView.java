/*
 * Draws a white circle whose alpha rises and falls while twinkling. startTwinkling resets the
 * alpha and starts a handler that invalidates every 12 ms, and each draw moves the alpha one step.
 * stopTwinkling only clears the flag; the handler's next message redraws once more, at the base
 * alpha, and then stops posting.
 */
package com.calnevio.battery.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.calnevio.battery.trickle.ResourceIds;

public class StarTwinkleView extends View {

    boolean running = false;
    
    /**
     * Alpha moves from 0x30 (48) to 0x6C (108) in steps of 2. That is 30 frames each way, plus one
     * frame at each end to turn, about 0.37 s per half at 12 ms a frame.
     */
    private int alpha = 0x30;
    private int maxAlpha = 0x6C;
    private int minAlpha = 0x30;
    
    private int direction = 0;
    
    Paint paint = null;
    
    Handler handler = new StarTwinkleHandler(this, this);

    public StarTwinkleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        getContext().obtainStyledAttributes(attrs, ResourceIds.textAttrs).recycle();
    }
    
    /**
     * Always restarts from the dimmest alpha, heading brighter. Calling it while already running
     * adds a second handler loop.
     */
    public void startTwinkling() {
        running = true;
        
        alpha = minAlpha;
        direction = 0;
        handler.sendEmptyMessage(0);
    }
    
    public void stopTwinkling() {
        running = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final float width = getWidth();
        final float height = getHeight();
        
        if (running) {
            if (direction == 0) {
                if (alpha == maxAlpha) {
                    direction = 1;
                } else {
                    alpha += 2;
                }
            } else {
                if (alpha == minAlpha) {
                    direction = 0;
                } else {
                    alpha -= 2;
                }
            }
            
            paint.setColor(Color.argb(alpha, 255, 255, 255));
        } else {
            paint.setColor(Color.argb(minAlpha, 255, 255, 255));
        }
        
        paint.setAntiAlias(true);
        // The radius comes from the width alone and is 1 px less than half of it, so the circle
        // fits the view horizontally.
        canvas.drawCircle(width / 2f, height / 2f, width / 2f - 1f, paint);
    }

    /**
     * Sets the flag without posting a message, so no frame loop starts from here.
     */
    public void setRunning(boolean isRunning) {
        running = isRunning;
    }

}
