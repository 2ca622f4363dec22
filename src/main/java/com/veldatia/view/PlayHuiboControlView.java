/*
 * Replay playback overlay: inflates p_huiboinfo, shows channel and programme text from
 * setPlayInfo, and keeps the position, total and percent from setProgress. setProgress leaves the
 * widget update to message 0 on uiHandler. The bar's secondary progress acts as a seek marker. The
 * first LEFT or RIGHT places it at the current progress, later presses move it by 2, and CENTER or
 * ENTER turns it into a position for the SeekListener. Key presses and showing the view refresh
 * lastActionTime, showing it starts a ControlHideThread, and hiding it clears the marker.
 */
package com.veldatia.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veldatia.R;
import com.veldatia.bean.EpgItem;
import com.veldatia.loader.AppConstants;

/**
 * 回看播放控制视图
 */
public class PlayHuiboControlView extends LinearLayout {
	/** 上下文 */
	private Context context;
	/** 控制监听器 */
	PlayControlCallback controlListener;
	/** 进度条 */
	ProgressBar progressBar;
	/** 节目控制 */
	private TextView nameView, numberView, playNowView, playNextView, okView,
			menuView;
	/** 时长 */
	TextView durationView;
	/** 当前位置 */
	double position;
	/** 当前总长度 */
	double total;
	/** 百分比 */
	int percent = 0;
	/** 最后一次事件操作 */
	long lastActionTime = 0;
	/** 主线程Handler */
	Handler uiHandler = new PlayControlHandler(this);
	/** 快进监听 */
	SeekListener seekListener;
	/** 是否在快进中 */
	boolean seeking = false;
	/** 控制界面是否显示 */
	boolean controlsVisible = true;

	/**
	 * Inflates the same child views as the AttributeSet constructor.
	 */
	public PlayHuiboControlView(Context context) {
		this(context, null);
	}

	public PlayHuiboControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Inflating with attachToRoot true adds the layout's views as children of this
		// LinearLayout; the text sizes come from AppConstants rather than from the layout.
		View view = LayoutInflater.from(context).inflate(R.layout.p_huiboinfo,
				this, true);
		nameView = (TextView) view.findViewById(R.id.p_huiboinfo_name);
		nameView.setTextSize(AppConstants.textSizeLargeSuper);
		numberView = (TextView) view.findViewById(R.id.p_huiboinfo_num);
		numberView.setTextSize(AppConstants.textSizeLargeSuper2);
		playNowView = (TextView) view.findViewById(R.id.p_huiboinfo_playnow);
		playNowView.setTextSize(AppConstants.textSizeMiddle);
		playNextView = (TextView) view.findViewById(R.id.p_huiboinfo_playnext);
		playNextView.setTextSize(AppConstants.textSizeMiddle);
		okView = (TextView) view.findViewById(R.id.p_huiboinfo_ok_tv);
		okView.setTextSize(AppConstants.textSizeSmall);
		menuView = (TextView) view.findViewById(R.id.p_huiboinfo_menu_tv);
		menuView.setTextSize(AppConstants.textSizeSmall);
		okView.setOnClickListener(new ControlOkClickListener(this));
		menuView.setOnClickListener(new ControlMenuClickListener(this));
		progressBar = (ProgressBar) view
				.findViewById(R.id.p_huiboinfo_playstate);
		// Taps on the OK and menu texts and touches on the bar go to helper listeners that each
		// hold this view.
		progressBar.setOnTouchListener(new ControlTouchListener(this));
		durationView = (TextView) view.findViewById(R.id.p_huiboinfo_duration);
		durationView.setTextSize(AppConstants.textSizeSmall);
	}

	/**
	 * 标记控制界面已隐藏
	 */
	static void hideControls(PlayHuiboControlView view) {
		view.controlsVisible = false;
	}

	/**
	 * 退出快进状态
	 */
	static void stopSeeking(PlayHuiboControlView view) {
		view.seeking = false;
	}

	/**
	 * 设置播放进度
	 * 
	 * @param current
	 *            当前位置
	 * @param total
	 *            总长度
	 */
	public final void setProgress(double current, double total) {
		this.position = current;
		this.total = total;
		// A zero total leaves percent at its last value, but the message is still sent. Otherwise
		// the cast truncates: 59.9 of 120 gives 49.
		if (total != 0)
			this.percent = (int) (100.0 * current / total);
		uiHandler.sendEmptyMessage(0);
	}

	/**
	 * 设置播放信息
	 * 
	 * @param channel
	 *            当前节目信息
	 * @param nowName
	 *            正在播放片名
	 * @param nextName
	 *            即将播放片名
	 */
	public final void setPlayInfo(EpgItem channel, String nowName, String nextName) {
		// An exception, such as one from a null channel, is caught and printed, and any fields
		// already set keep their new text.
		try {
			nameView.setText(channel.getName());
			numberView.setText(String.valueOf(channel.getId()));
			playNowView.setText("正在播放：" + nowName);
			playNextView.setText("即将播放：" + nextName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置快进监听器
	 * 
	 * @param listener
	 */
	public final void setSeekListener(SeekListener listener) {
		this.seekListener = listener;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key refreshes lastActionTime, including keys this method returns as unhandled.
		lastActionTime = System.currentTimeMillis();
		// ProgressBar clamps the secondary progress between 0 and its max, so repeated presses
		// stop at either end. CENTER or ENTER reports the marker but leaves seeking set.
		if (seeking) {
			if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
				// 快退
				this.progressBar.setSecondaryProgress(this.progressBar
						.getSecondaryProgress() - 2);
				return true;
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
				// 快进
				this.progressBar.setSecondaryProgress(this.progressBar
						.getSecondaryProgress() + 2);
				return true;
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
					|| keyCode == KeyEvent.KEYCODE_ENTER) {
				// 确定当前位置
				double newPosition = total * this.progressBar.getSecondaryProgress() / 100.0;
				if (seekListener != null)
					seekListener.onSeek(newPosition);
				return true;
			}
		} else {
			if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
				// 快退
				seeking = true;
				// The first press only enters seeking and puts the marker on the current progress;
				// the marker moves on the next press.
				this.progressBar.setSecondaryProgress(this.progressBar
						.getProgress());
				return true;
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
				// 快进
				seeking = true;
				this.progressBar.setSecondaryProgress(this.progressBar
						.getProgress());
				return true;
			}
		}
		// Other keys, and CENTER or ENTER when not seeking, return false without reaching
		// LinearLayout.
		return false;
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		// Any visibility change cancels seeking, so the next LEFT or RIGHT places the marker again
		// from the current progress.
		seeking = false;
		// visibility belongs to changedView, which can be an ancestor rather than this view.
		if (visibility == View.VISIBLE) {
			controlsVisible = true;
			lastActionTime = System.currentTimeMillis();
			// A new ControlHideThread starts each time this branch runs, after lastActionTime is
			// reset.
			new ControlHideThread(this).start();
		} else {
			controlsVisible = false;
			// Zeroing the secondary progress removes the seek marker from the hidden bar.
			this.progressBar.setSecondaryProgress(0);
		}
		super.onVisibilityChanged(changedView, visibility);
	}
}
