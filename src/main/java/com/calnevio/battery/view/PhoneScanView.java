/*
 * Draws a phone picture with a magnifier over it whose lens shows the same picture 1.2 times
 * larger. While scanning, it keeps moving the magnifier to random points. Scales, matrices, the
 * lens clip and the scan area are worked out on the first onDraw and kept. Each scan leg is a
 * ValueAnimator whose updates set animatedX/animatedY and redraw. When a leg ends, scanAnimator is
 * cleared and the next onDraw starts a new leg from where the last one stopped.
 */
package com.calnevio.battery.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.doctor.power.saver.R;

import java.util.Random;

public class PhoneScanView extends View implements ValueAnimator.AnimatorUpdateListener {

    public PhoneScanView(Context context) {
		this(context, null);
	}
    
	public PhoneScanView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		backgroundBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.phone_scan_bg);
		magnifierBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.magnifier);
	}
	
	//放大镜中的内容
    private Path clipPath = null;
    /**
     * zoomMatrix scales the picture to the full phone height; bgMatrix scales it to that height
     * divided by aspectFactor.
     */
    private Matrix zoomMatrix = null;
    private Matrix bgMatrix = null;
    private Matrix magnifierMatrix = null;
    private int lensRadius = 0;//放大镜中用于显示手机的圆形区域
    private float aspectFactor = 1.2f;
    
    private float heightRatio = 0.0f;//手机图占View高度的比例，默认为0.9
    private int centerX, centerY;
    /**
     * -1 means no animated position yet, so the magnifier sits at the view centre.
     */
    private int animatedX = -1;
    private int animatedY = -1;
    private Rect scanArea = null;//magnifier and phonebg intersect Rect
    public ValueAnimator scanAnimator = null;
    private Random random = new Random();
    
    /**
     * Start point and total offset of the current scan leg, read by onAnimationUpdate.
     */
    private int startX = -1;
    private int startY = -1;
    private int deltaX = -1;
    private int deltaY = -1;
    
    float bgOffsetX = 0;
    float bgOffsetY = 0;
    float bgWidth = 0;
    float bgHeight = 0;
    float zoomOffsetX = 0;
    float zoomOffsetY = 0;
    float zoomWidth = 0;
    float zoomHeight = 0;
    float zoomScale = 1f;
    float bgScale = 1f;
    /** 当手机在扫描时置true */
    public boolean scanning = false;
    
	public Bitmap backgroundBitmap;
	public Bitmap magnifierBitmap;
	
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float v = (Float) animation.getAnimatedValue();
		animatedX = (int) (startX + deltaX * v);
		animatedY = (int) (startY + deltaY * v);
		// The final update clears scanAnimator so the following onDraw can start another leg while
		// scanning.
		if (v == 1) {
			scanAnimator = null;
		}
		invalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		final int viewWidth = getWidth();
		final int viewHeight = getHeight();
		final int bgBmpWidth = backgroundBitmap.getWidth();
		final int bgBmpHeight = backgroundBitmap.getHeight();
		
		if (heightRatio <= 0) {
			heightRatio = 0.9f;
		}
		int phoneHeight = (int) (getHeight() * heightRatio);
		
		if (zoomMatrix == null) {
			zoomMatrix = new Matrix();
			// With view height 1000 and bitmap height 500, phoneHeight is 900, zoomScale 1.8 and
			// bgScale 1.5, so the background is 750 px tall and the lens content 900 px.
			zoomScale = phoneHeight / (bgBmpHeight + 0f);
			zoomMatrix.setScale(zoomScale, zoomScale);
			zoomHeight = phoneHeight;
			zoomWidth = bgBmpWidth * zoomScale;
		}
		if (bgMatrix == null) {
			bgMatrix = new Matrix();
			bgScale = phoneHeight / (bgBmpHeight * aspectFactor + 0f);
			bgMatrix.setScale(bgScale, bgScale);
			bgHeight = phoneHeight / aspectFactor;
			bgWidth = bgBmpWidth * bgScale;
		}
		bgOffsetX = (viewWidth - bgWidth) / 2f;
		bgOffsetY = (viewHeight - bgHeight) / 2f ;
		
		zoomOffsetX = (viewWidth - zoomWidth) / 2f;
		zoomOffsetY = (viewHeight - zoomHeight) / 2f;
		if (lensRadius <= 0) {
			// The radius is 98% of half the magnifier width; the clip circle uses 90% of that.
			lensRadius = (int) (magnifierBitmap.getWidth() / 2f * 0.98f);
		}
		if (magnifierMatrix == null) {
			magnifierMatrix = new Matrix();
		}
		if (clipPath == null) {
			clipPath = new Path();
			clipPath.addCircle(lensRadius, lensRadius, lensRadius * 0.9f ,Path.Direction.CW);
		}
		
		if (scanArea == null) {
			Rect area1 = new Rect(magnifierBitmap.getWidth()/2, magnifierBitmap.getHeight()/2, 
					viewWidth - magnifierBitmap.getWidth()/2, viewHeight - magnifierBitmap.getHeight()/2);
			Rect area2 = new Rect((int)bgOffsetX, (int)bgOffsetY, (int)(bgOffsetX+bgWidth), (int)(bgOffsetY+bgHeight));
			// The overlap of the phone picture with the region where the magnifier centre can go
			// while the whole magnifier stays in view.
			int left = area1.left > area2.left ? area1.left : area2.left;
			int top = area1.top > area2.top ? area1.top : area2.top;
			int right = area1.right > area2.right ? area2.right : area1.right;
			int bottom = area1.bottom > area2.bottom ? area2.bottom : area1.bottom;
			scanArea = new Rect(left, top, right, bottom);
		}
		
		if (animatedX >= 0 && animatedY >= 0) {
			centerX = animatedX;
			centerY = animatedY;
		} else {
			centerX = viewWidth / 2;  
			centerY = viewHeight / 2; 
		}
		
		//draw phone background
		canvas.save();
		canvas.translate(bgOffsetX, bgOffsetY);
		canvas.drawBitmap(backgroundBitmap, bgMatrix, null);//draw phone's background
		canvas.restore();
		//draw effect path
		canvas.save();
		// Translating to the lens corner centres the clip circle on the magnifier; translating
		// back restores view coordinates for the zoomed picture. The clip is applied only on
		// hardware-accelerated canvases.
		canvas.translate(centerX - lensRadius, centerY - lensRadius);
		if (canvas.isHardwareAccelerated()) {
			canvas.clipPath(clipPath);
		}
		canvas.translate(lensRadius - centerX, lensRadius - centerY);
		
		canvas.translate(zoomOffsetX, zoomOffsetY);
		canvas.drawBitmap(backgroundBitmap, zoomMatrix, null);
		canvas.restore();
		//draw magnifier
		final int magnifierLeft = centerX - magnifierBitmap.getWidth() / 2;
		final int magnifierTop = centerY - magnifierBitmap.getHeight() / 2;
		canvas.save();
		canvas.translate(magnifierLeft, magnifierTop);
		canvas.drawBitmap(magnifierBitmap, magnifierMatrix, null);
		canvas.restore();
		
		if (scanning) {
			if (scanAnimator == null) {
				int deltaX = scanArea.left - centerX;
				int deltaY = scanArea.top - centerY;
				
				// The bound reduces to scanArea.width(), so the target x lies in [left, right);
				// for example, left 100, right 300 and centre 200 give nextInt(200) - 100, an
				// offset from -100 to 99.
				int offsetX = random.nextInt(scanArea.right - centerX - deltaX) + deltaX;
				int offsetY = random.nextInt(scanArea.bottom - centerY - deltaY)  + deltaY;
				
				float xFactor = Math.abs(offsetX) / (scanArea.width() + 0f);
				float yFactor = Math.abs(offsetY) / (scanArea.height() + 0f);
				// The duration is 2000 ms times the larger offset fraction of the area's size; for
				// example, an offset of -100 over width 200 gives 1000 ms.
				final float duration = 2000f * (xFactor <= yFactor ? yFactor : xFactor);
				
				startX = centerX;
				startY = centerY;
				this.deltaX = offsetX;
				this.deltaY = offsetY;
				scanAnimator = ValueAnimator.ofFloat(0f, 1f);
				scanAnimator.setDuration((long) duration );
				scanAnimator.addUpdateListener(this);
				scanAnimator.start();
			}
		}
	}
	
}
