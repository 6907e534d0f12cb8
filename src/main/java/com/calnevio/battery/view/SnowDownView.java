/*
 * Draws a snowfall animation. A reset frame gives each of the ten flakes a random size, alpha,
 * fall duration, start delay and fixed column, then starts a ValueAnimator per flake that runs
 * from 0 to the view's height. Every later frame while running draws each active flake at its
 * animator's value and invalidates again, so drawing continues for as long as running stays true.
 * A reset frame must run before any drawing while running, because that is where the animators are
 * created.
 */
package com.calnevio.battery.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.doctor.power.saver.R;

import java.util.Random;

/**
 * Ten flakes fall from top to bottom, restarting whenever firstFrame is set while running.
 */
public class SnowDownView extends View {
    public Bitmap flakeBitmap = null;
    public boolean running = false;
    boolean paused = false;

    private float[] flakeScales = new float[10];
    private long[] flakeDurations = new long[10];
    private float[] flakeAlphas = new float[10];
    private long[] flakeDelays = new long[10];
    private int[] flakeX = new int[10];
    private Matrix[] flakeMatrices = new Matrix[10];
    private Paint[] flakePaints = new Paint[10];
    private ValueAnimator[] flakeAnimators = new ValueAnimator[10];
    private AnimationCallback callback;

    private Random random = null;

    public SnowDownView(Context context, AttributeSet attrs) {
        super(context,attrs);
        random = new Random();
        flakeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.snow_flake);

    }

    /**
     * Matches the 3000 ms window used in onDraw, where each flake's delay plus duration never
     * exceeds 3000.
     */
    public long getAnimationDuration() {
        return 3000;
    }

    public boolean firstFrame = false;

    @Override
    protected void onDraw(Canvas canvas) {
        final int width = getWidth();
        final int height = getHeight();

        if (firstFrame && running) {

            // Spaces the ten flakes width/11 apart, so they start at 0 through 9/11 of the width.
            final int xOffsetPerFlake = width / 11;
            for (int row = 0; row < 10; row++) {
                // All properties come from one random value, so larger flakes also fall slower and
                // are more opaque. For r = 0.5 the scale is 0.55, duration 1800 ms, alpha 0.6 and
                // delay 600 ms, so the flake ends at 2400 ms.
                float rand = random.nextFloat();
                flakeScales[row] = rand * 0.7f + 0.2f;
                flakeDurations[row] = (long) (600 + 2400 * rand);
                flakeAlphas[row] = 0.8f * rand + 0.2f;
                flakeDelays[row] = (long) ((3000 - flakeDurations[row]) * rand);
                flakeX[row] = row*xOffsetPerFlake;

                if (flakeMatrices[row] == null) {
                    flakeMatrices[row] = new Matrix();
                }
                if (flakePaints[row] == null) {
                    flakePaints[row] = new Paint();
                }
                // Alpha is set on every reset, so it follows the new size and duration.
                flakePaints[row].setAlpha((int) (flakeAlphas[row]*255));

                flakeMatrices[row].reset();
                flakeMatrices[row].setScale(flakeScales[row], flakeScales[row]);

                // The fall distance is the height at the moment of the reset, so a later resize
                // does not change it.
                flakeAnimators[row] = ValueAnimator.ofInt(0, height).setDuration(flakeDurations[row]);
                flakeAnimators[row].setStartDelay(flakeDelays[row]);
                flakeAnimators[row].start();
            }
            firstFrame = false;
        }

        if (running) {
            for (int row = 0; row < 10; row++) {
                // Flakes still in their start delay or already finished are not drawn, since
                // isRunning is false for both.
                if (!flakeAnimators[row].isRunning()) continue;
                int animatedValue = ((Integer) flakeAnimators[row].getAnimatedValue()).intValue();
                canvas.save();

                canvas.translate(flakeX[row], animatedValue);
                canvas.drawBitmap(flakeBitmap, flakeMatrices[row], flakePaints[row]);

                canvas.restore();
            }
            // Keeps the redraw loop going even after every flake has landed, until running is
            // cleared.
            invalidate();
        }
    }

    public void setCallback(AnimationCallback callback) {
        this.callback = callback;
    }
}
