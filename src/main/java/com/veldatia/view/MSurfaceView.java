/*
 * Video SurfaceView that measures itself from the size given to setVideoSize and the mode given to
 * setMode. Mode 0 keeps the size the layout offers, mode 1 caps each side at the video's size, and
 * modes 2 and 3 shrink one side to fit 4:3 or 16:9. Until both video dimensions are positive, the
 * layout size is used unchanged.
 */
package com.veldatia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * 播放器窗口
 */
public class MSurfaceView extends SurfaceView {

	private int videoWidth;
	private int videoHeight;
	private int mode = 0;

	public MSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * <dt><b>Description:</b></dt>
	 * <dd>获取显示模式</dd>
	 */
	public final int getMode() {
		return mode;
	}

	/**
	 * 
	 * <dt><b>Description:</b></dt>
	 * <dd>设置显示模式</dd>
	 * 
	 * @param mode
	 *            0 默认，1 不超过视频原始尺寸，2 4:3，3 16:9
	 */
	public final void setMode(int mode) {

		if (mode != this.mode) {
			this.mode = mode;
			// With no known video size there is nothing to apply yet, so the new mode takes effect
			// at the next measure.
			if (videoWidth > 0 && videoHeight > 0) {
				getHolder().setFixedSize(videoWidth, videoHeight);
				requestLayout();
			}
		}
	}

	/**
	 * 设置视频尺寸
	 * 
	 * @param width
	 * @param height
	 */
	public final void setVideoSize(int width, int height) {
		// Only stores the size; onMeasure reads it on the next measure pass.
		this.videoWidth = width;
		this.videoHeight = height;

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize returns the spec's size for AT_MOST and EXACTLY and the video size only
		// for UNSPECIFIED.
		int width = getDefaultSize(videoWidth, widthMeasureSpec);
		int height = getDefaultSize(videoHeight, heightMeasureSpec);
		if (videoWidth > 0 && videoHeight > 0) {

			switch (mode) {
			case 0:
				break;

			case 1: {
				if (width > videoWidth) {
					width = videoWidth;
				}
				if (height > videoHeight) {
					height = videoHeight;
				}
				break;
			}
			case 2: {
				// The test is cross-multiplied to avoid division: 1920x1080 gives 5760 > 4320, so
				// width becomes 1080*4/3 = 1440.
				if (width * 3 > height * 4) {
					width = height * 4 / 3;
				} else {
					height = width * 3 / 4;
				}
				break;
			}
			case 3: {
				// For 1920x1200, 17280 is not above 19200, so height becomes 1920*9/16 = 1080.
				if (width * 9 > height * 16) {
					width = height * 16 / 9;
				} else {
					height = width * 9 / 16;
				}
				break;
			}

			default:
				break;

			}
			setMeasuredDimension(width, height);
		} else {
			setMeasuredDimension(width, height);
		}

	}

}
