/*
 * Draws a loading indicator on a translucent surface placed on top: a spinning loading bitmap, a
 * TV bitmap centered over it and a progress text. The constructor computes sizes and positions,
 * sets up paints and loads scaled bitmaps. surfaceCreated sets surfaceReady and starts a
 * ProgressDrawThread that receives this view. setProgress and setProgressText change the text
 * between frames. surfaceDestroyed and visibility changes clear the text.
 */
package com.veldatia.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.veldatia.R;
import com.veldatia.loader.AppConstants;
import com.veldatia.playback.BitmapUtils;

public class ViewProgresser extends SurfaceView implements SurfaceHolder.Callback {
	private Context context;

	SurfaceHolder holder;
	/**
	 * Set in surfaceCreated and cleared in surfaceDestroyed.
	 */
	boolean surfaceReady;

	private ProgressDrawThread loadingThread;
	private Paint bitmapPaint;
	private Paint shadowPaint;
	private Paint textPaint;
	private Paint percentPaint;

	private String progressText = "";
	private String pendingText = "";

	private Matrix rotateMatrix;
	/**
	 * Angle in degrees for the next frame, stepped by 30 in drawFrame.
	 */
	private int rotation = 0;
	private Bitmap loadingBitmap;

	private int loadingWidth;
	private int loadingHeight;

	private int frameWidth;
	private int frameHeight;

	private int tvWidth;
	private int tvHeight;
	private Bitmap tvBitmap;

	private int textX;
	private int textY;

	private Paint blackPaint;

	private int centerX;
	private int centerY;

	public ViewProgresser(Context context, AttributeSet attrs) {
		super(context, attrs);

		if (this.context == null) {
			loadingWidth = (int) context.getResources().getDimension(
					R.dimen.dp_150);
			loadingHeight = (int) context.getResources().getDimension(
					R.dimen.dp_150);

			frameWidth = (int) context.getResources()
					.getDimension(R.dimen.dp_400);
			frameHeight = (int) context.getResources().getDimension(
					R.dimen.dp_200);
			
			tvWidth = (int) context.getResources().getDimension(R.dimen.dp_120);
			tvHeight = (int) context.getResources().getDimension(R.dimen.dp_120);
			
			
			int textMargin = (int) context.getResources().getDimension(R.dimen.dp_30);

			// With Align.CENTER, the text is centered horizontally. For example, a 400 by 200
			// frame with a 30 margin puts the baseline at (200, 170).
			textX = frameWidth / 2;
			textY = frameHeight - textMargin;

			centerX = frameWidth / 2;
			centerY = frameHeight - frameHeight / 6;

			this.context = context;

			bitmapPaint = new Paint();
			bitmapPaint.setAntiAlias(true);
			bitmapPaint.setColor(Color.WHITE);
			

			blackPaint = new Paint();
			blackPaint.setAntiAlias(true);
			blackPaint.setColor(Color.BLACK);
			
			

			shadowPaint = new Paint();
			shadowPaint.setAntiAlias(true);
			shadowPaint.setColor(Color.argb(150, 0, 0, 0));

			textPaint = new Paint();
			textPaint.setAntiAlias(true);
			textPaint.setColor(Color.WHITE);
			textPaint.setTextSize(AppConstants.textSizeSmall);
			textPaint.setTextAlign(Paint.Align.CENTER);

			percentPaint = new Paint();
			percentPaint.setAntiAlias(true);
			percentPaint.setColor(Color.WHITE);
			percentPaint.setTextSize(AppConstants.textSizeMiddle);
			percentPaint.setTextAlign(Paint.Align.CENTER);

			// Both bitmaps are decoded once here and scaled to the loading and TV sizes computed
			// above.
			loadingBitmap = BitmapUtils
					.scaleBitmap(
							BitmapUtils.decodeRawResource(context,
									R.drawable.loading), loadingWidth,
							loadingHeight, true);

			tvBitmap = BitmapUtils
					.scaleBitmap(
							BitmapUtils.decodeRawResource(context,
									R.drawable.loading_tv), tvWidth,
							tvHeight, true);

		}

		this.holder = this.getHolder();
		// surfaceReady is still false at this point; surfaceCreated later puts the surface on top.
		this.setZOrderOnTop(surfaceReady);
		this.holder.addCallback(this);
	}

	/**
	 * Formats a number as percent text, so 42 becomes "42%".
	 */
	public final void setProgress(int progress) {
		this.progressText = progress + "%";
	}

	protected final void drawFrame(Canvas canvas) {
		if (canvas == null || BitmapUtils.isInvalid(loadingBitmap)) {
			return;
		}

		if (canvas == null) {
			return;
		}
		// Clears the whole canvas to transparent so the previous frame does not remain.
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		if (rotateMatrix == null) {
			rotateMatrix = new Matrix();
		}
		rotateMatrix.reset();
		// The angle runs 0, 30, up to 360, and the next call resets it to 0, giving 13 frames per
		// turn.
		if (rotation > 360) {
			rotation = 0;
		}
		// Rotates about the bitmap's own center, then shifts it right to center it across the
		// frame width; the spinner sits at the top.
		rotateMatrix.postRotate(rotation, loadingWidth / 2f, loadingHeight / 2f);
		rotateMatrix.postTranslate(((frameWidth - loadingWidth) / 2), 0);
		rotation += 30;
		canvas.drawBitmap(loadingBitmap, rotateMatrix, bitmapPaint);
		// The TV bitmap is centered within the spinner's square; with sizes 150 and 120 it sits 15
		// px in from each side.
		canvas.drawBitmap(tvBitmap, (frameWidth - tvWidth) / 2f, (loadingHeight - tvHeight) / 2f, bitmapPaint);
		// Nothing is drawn for null or empty text, which is what surfaceDestroyed and
		// onVisibilityChanged leave behind.
		if (progressText == null || "".equals(progressText)) {

		} else {
			canvas.drawText(progressText, textX, textY, percentPaint);
		}
	}

	public final void setProgressText(String progressText) {
		this.progressText = progressText;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Size changes to zero width or height are ignored.
		if ((w == 0) || (h == 0))
			return;

		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		setZOrderOnTop(true);
		surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
		// Drops any old thread reference and starts a new thread on each surface creation.
		if (loadingThread != null) {
			loadingThread = null;
		}
		surfaceReady = true;
		loadingThread = new ProgressDrawThread(this);
		loadingThread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceReady = false;
		if (loadingThread != null) {
			loadingThread = null;
		}
		// Both texts become null, so drawFrame draws no text until one is set again.
		pendingText = null;
		progressText = null;

	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		progressText = "";
	}

}
