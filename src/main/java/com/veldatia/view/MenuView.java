/*
 * Horizontal menu drawn on its own surface: text items in a row, with the selected one in a larger
 * font over a highlight bitmap. Selection changes come from selectItem, D-pad keys or taps; each
 * one notifies the KeyEventHandler, sets a direction and calls restartAnimation. That call starts
 * a MenuRenderThread when none is alive and re-posts message 0 to the handler. drawItems works out
 * one frame at a time: the highlight slides by moveStep toward the selected item, fades with
 * focus, and the focused font grows back to full size. setItems has to run first, because it
 * builds the paints and bitmap that the other methods use.
 */
package com.veldatia.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.veldatia.R;
import com.veldatia.loader.AppConstants;
import com.veldatia.playback.BitmapUtils;
import com.veldatia.playback.ToastHelper;

/**
 * <p>
 * Title: 主菜单按钮组视图,通过图片和文字组成效果
 * </p>
 * 
 */
public class MenuView extends SurfaceView implements SurfaceHolder.Callback {
	/** 菜单的选项 */
	String[] items;
	/** 菜单选择事件监听响应 */
	KeyEventHandler listener;
	/** 当前选中的选项 */
	int selectedIndex = 0;
	/** 选中部分X坐标 */
	int selectX = 0;
	/** 选中Item的Y坐标 */
	int itemY = 0;
	/** 选中动画移动方向 */
	int direction = 0;
	/** 选中动作步进长度 */
	int moveStep = 50;
	/** 画笔 */
	Paint focusPaint, normalPaint, alphaPaint;
	/** 最前面的文字画笔 */
	private Paint secondaryPaint;
	/** 选中部分宽度 */
	int selectWidth;
	/** 选中的宽度 */
	int selectHeight;
	/** 第一个选项的X坐标 */
	int firstItemX;
	/** 焦点文字大小 */
	int focusTextSize;
	/** 普通文字大小 */
	private int normalTextSize;
	/** Item之前的距离 */
	int itemWidth;
	/** 选中位图 */
	Bitmap selectBitmap;
	/** 选中部分延伸的目标X坐标 */
	int selectedTargetX;
	/** 是否处于动画状态 */
	protected boolean animating;
	/** 绘制线程 */
	MenuRenderThread animationThread;
	/** 控制绘制循环 */
	volatile boolean running = false;
	/** 动画绘制帧数 */
	int frame = 0;
	/** 上下文 */
	private Context context;
	/** 所持有的SurfaceHolder */
	SurfaceHolder holder;
	/** 时间 */
	protected long lastTime = 0;
	/** 消息处理 */
	protected Handler handler;

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param attrs
	 */
	public MenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		holder = getHolder(); // 获取SurfaceHolder对象
		holder.addCallback(this); // 注册回调函数
		// Keeping the surface on top with a translucent format lets its transparent pixels show
		// the window content behind the menu.
		setZOrderOnTop(true);
		holder.setFormat(PixelFormat.TRANSLUCENT);

		handler = new MenuHandler(this);
	}

	/**
	 * 重新开始动画
	 */
	private void restartAnimation() {
		// Any pending message 0 is removed and then re-posted 200 ms later, so a quick run of
		// calls leaves a single pending message.
		if (handler != null)
			handler.removeMessages(0);
		running = true;
		animating = true;
		frame = 0;
		// A render thread starts only when none is running; a running one draws the restarted
		// animation.
		if (animationThread == null || !animationThread.isAlive()) {
			animationThread = new MenuRenderThread(this);
			animationThread.start();
		}
		if (handler != null)
			handler.sendEmptyMessageDelayed(0, 200);
	}

	/**
	 * 绘制一帧菜单：选中项的背景位图、透明度和字号逐帧向目标值变化
	 * 
	 * @param view
	 * @param canvas
	 */
	static void drawItems(MenuView view, Canvas canvas) {
		// Does nothing when items or the canvas are missing; otherwise it both advances the
		// animation state and draws the frame, so each call moves it one step.
		if (view.items != null && view.items.length != 0 && canvas != null) {
			for (int i = 0; i < view.items.length; i++) {
				// Items sit at fixed intervals: with firstItemX 150 and itemWidth 180, item 2 is
				// centred at 150 + 360 = 510.
				int itemX = view.firstItemX + view.itemWidth * i;
				if (view.selectedIndex == i) {
					view.selectedTargetX = itemX;
					// While the view has focus, the highlight's alpha rises by 50 per frame and is
					// capped at 250, so 0 reaches 250 in five frames. Without focus it falls by 50
					// per frame down to 0, so 30 becomes 0.
					if (view.isFocused() && view.alphaPaint.getAlpha() < 250) {
						int alpha = view.alphaPaint.getAlpha() + 50;
						if (alpha > 250) {
							alpha = 250;
						}
						view.alphaPaint.setAlpha(alpha);
					} else if (!view.isFocused()
							&& view.alphaPaint.getAlpha() > 0) {
						int alpha = view.alphaPaint.getAlpha() - 50;
						if (alpha < 0) {
							alpha = 0;
						}
						view.alphaPaint.setAlpha(alpha);
					}
					// With direction 1 and moveStep 50, moving from 150 to 330 goes 200, 250, 300,
					// and then 350 is clamped to 330. Direction 0 snaps to the target at once and
					// restores moveStep to 50.
					if (view.direction == -1) {
						if (view.selectX > view.selectedTargetX) {
							view.selectX -= view.moveStep;
						}
						if (view.selectX <= view.selectedTargetX) {
							view.selectX = view.selectedTargetX;
						}
					} else if (view.direction == 1) {
						if (view.selectX < view.selectedTargetX) {
							view.selectX += view.moveStep;
						}
						if (view.selectX >= view.selectedTargetX) {
							view.selectX = view.selectedTargetX;
						}
					} else {
						view.selectX = view.selectedTargetX;
						view.moveStep = 50;
					}
					// After a move resets focusPaint to the normal size, the focused text grows by
					// 2 per frame and is clamped at focusTextSize.
					if (view.focusPaint.getTextSize() < view.focusTextSize) {
						view.focusPaint.setTextSize(view.focusPaint
								.getTextSize() + 2.0F);
						if (view.focusPaint.getTextSize() > view.focusTextSize) {
							view.focusPaint.setTextSize(view.focusTextSize);
						}
					}
					// The highlight stays visible while the view has focus and while it fades out
					// after losing focus.
					if (view.selectBitmap != null
							&& !view.selectBitmap.isRecycled()
							&& (view.isFocused() || view.alphaPaint.getAlpha() > 0)) {
						// The bitmap is centred on selectX, shifted 10 pixels right, and centred
						// vertically on itemY, which is the text baseline.
						canvas.drawBitmap(view.selectBitmap, view.selectX
								- view.selectWidth / 2 + 10, view.itemY
								- view.selectHeight / 2, view.alphaPaint);
					}
					canvas.drawText(view.items[i], itemX, view.itemY,
							view.focusPaint);
				} else {
					canvas.drawText(view.items[i], itemX, view.itemY,
							view.normalPaint);
				}
			}
		}
	}

	/**
	 * 停止绘制循环
	 */
	static void stopRunning(MenuView view) {
		view.running = false;
	}

	/**
	 * 释放绘制线程引用
	 */
	static void clearAnimationThread(MenuView view) {
		view.animationThread = null;
	}

	/**
	 * 设置菜单选择事件监听响应
	 * 
	 * @param listener
	 */
	public final void setListener(KeyEventHandler listener) {
		this.listener = listener;
	}

	/**
	 * 设置选项卡
	 * 
	 * @param items
	 */
	public final void setItems(String[] items) {
		// Resets the selection to item 0 and reads every position and size from dimension
		// resources. It creates the paints and the scaled highlight bitmap, which drawing, key and
		// selectItem handling all depend on.
		this.items = items;
		this.selectedIndex = 0;
		itemY = (int) context.getResources().getDimension(R.dimen.dp_80);
		focusTextSize = (int) AppConstants.textSizeLargeSuper;
		normalTextSize = (int) AppConstants.textSizeMiddle;
		firstItemX = (int) context.getResources().getDimension(R.dimen.dp_150);
		itemWidth = (int) context.getResources().getDimension(R.dimen.dp_180);
		selectWidth = (int) context.getResources()
				.getDimension(R.dimen.dp_200);
		selectHeight = (int) context.getResources().getDimension(R.dimen.dp_50);
		focusPaint = new Paint();
		focusPaint.setAntiAlias(true);
		focusPaint.setTextSize(this.focusTextSize);
		focusPaint.setColor(0xFFFFFFFF);
		focusPaint.setTextAlign(Align.CENTER);
		alphaPaint = new Paint();
		alphaPaint.setAntiAlias(true);
		alphaPaint.setTextSize(this.focusTextSize);
		alphaPaint.setColor(0xFFFFFFFF);
		alphaPaint.setTextAlign(Align.CENTER);

		normalPaint = new Paint();
		normalPaint.setAntiAlias(true);
		normalPaint.setTextSize(this.normalTextSize);
		normalPaint.setColor(Color.argb(0xFF, 150, 170, 180));
		normalPaint.setTextAlign(Align.CENTER);
		secondaryPaint = new Paint();
		secondaryPaint.setAntiAlias(true);
		secondaryPaint.setTextSize(this.focusTextSize);
		secondaryPaint.setColor(0xFFFFFFFF);
		secondaryPaint.setTextAlign(Align.CENTER);
		Bitmap bit = BitmapFactory.decodeResource(getResources(),
				R.drawable.m_menu_select);
		selectBitmap = BitmapUtils.scaleBitmap(bit, selectWidth, selectHeight,
				true);
	}

	/**
	 * 选中某个值
	 * 
	 * @param index
	 *            设置选中位置
	 * @return 始终返回true
	 */
	public final boolean selectItem(int index) {
		// With no listener set, or with index equal to the current one, nothing changes; every
		// path returns true. The listener is called before selectedIndex takes the new value.
		boolean flag = true;
		if (listener != null) {

			if (index > selectedIndex) { // 向右移动
				listener.handleKeyDown(index);
				// A jump of any size takes the same number of frames. With itemWidth 180, one step
				// at 50 reaches the target in 4 frames, and a three-item jump at 150 per frame
				// also covers 540 in 4 frames.
				if (Math.abs(selectedIndex - index) > 0)// 这里设置特定为移动指定位置
					moveStep = Math.abs(selectedIndex - index) * 50;

				selectedIndex = index;
				direction = 1;
				focusPaint.setTextSize(normalTextSize);
				restartAnimation();
				flag = true;

			} else if (index < selectedIndex) { // 向左移动
				listener.handleKeyUp(index);
				if (Math.abs(selectedIndex - index) > 0)// 这里设置特定为移动指定位置
					moveStep = Math.abs(selectedIndex - index) * 50;

				selectedIndex = index;
				direction = -1;
				focusPaint.setTextSize(normalTextSize);
				restartAnimation();
				flag = true;
			}
		}

		return flag;
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		if (gainFocus) {
			restartAnimation();
		}
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Every key, handled here or not, restarts the animation before it is looked at.
		restartAnimation();
		switch (keyCode) {

		case KeyEvent.KEYCODE_DPAD_LEFT: {
			if (items != null && items.length > 0) {
				// At index 0 the decrement goes to -1 and is set back to 0, which leaves direction
				// unchanged and skips the listener. Key moves keep the current moveStep, which a
				// selectItem jump may have raised.
				selectedIndex--;
				if (selectedIndex < 0) {
					selectedIndex = 0;
				} else {
					direction = -1;
					focusPaint.setTextSize(normalTextSize);
					if (listener != null) {
						listener.handleKeyUp(selectedIndex);
					}
				}
			}
			break;
		}
		case KeyEvent.KEYCODE_DPAD_RIGHT: {
			if (items != null && items.length > 0) {
				if (selectedIndex < items.length - 1) {
					selectedIndex++;
					direction = 1;
					focusPaint.setTextSize(normalTextSize);
					if (listener != null) {
						listener.handleKeyDown(selectedIndex);
					}

				}
			}
			break;
		}
		case KeyEvent.KEYCODE_DPAD_CENTER: {
			// 确认键被消费，不通知监听器
			break;
		}
		default: {
			result = super.onKeyDown(keyCode, event);
		}
		}

		return result;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Clearing direction makes the next frame snap the highlight to its target and reset
		// moveStep to 50.
		direction = 0;
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * 设置焦点，始终可获得焦点
	 */
	@Override
	public void setFocusable(boolean focusable) {
		// The argument is ignored, so passing false still leaves the view focusable.
		super.setFocusable(true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (!isFocused())
				ToastHelper.focusView(this);
			for (int i = 0; i < items.length; i++) {
				// Each item owns a band itemWidth wide, centred on its x. With 150 and 180, item 0
				// spans 60 to 240 and item 1 spans 240 to 420, ends excluded, so a tap exactly at
				// 240 falls through to super.
				if (event.getX() > firstItemX - itemWidth / 2 + itemWidth * i
						&& event.getX() < (firstItemX - itemWidth / 2 + itemWidth
								* (i + 1))) {
					// A touch changes the selection only when a listener is set; it sets no
					// direction, and restarts the animation so the highlight moves.
					if (listener != null) {

						if (i > selectedIndex) { // 向右移动
							listener.handleKeyDown(i);
							selectedIndex = i;
							restartAnimation();

						} else if (i < selectedIndex) { // 向左移动
							listener.handleKeyUp(i);
							selectedIndex = i;
							restartAnimation();
						}
					}
					return true;
				}
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		// Clearing the reference makes restartAnimation start a fresh render thread for the new
		// surface; the text sizes are read again from AppConstants.
		animationThread = null;
		focusTextSize = (int) AppConstants.textSizeLargeSuper;
		normalTextSize = (int) AppConstants.textSizeMiddle;
		restartAnimation();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		// With the flags cleared and the reference dropped, the next restartAnimation starts a new
		// render thread.
		animating = false;
		running = false;
		animationThread = null;
	}
}
