/*
 * Plays a stream with android.media.MediaPlayer on this surface. surfaceCreated marks the surface
 * alive, sets up the player and starts a PlayerProgressThread. prepareMediaPlayer and
 * startPlayback both defer through postMessage and PlayerHandler while the surface or the player
 * is not ready. Listener objects are created once as fields and reattached after every reset. They
 * and the handler receive this instance, whose package-visible flags and counters hold the shared
 * playback state.
 */
package com.veldatia.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import com.veldatia.loader.AppConstants;

public class VeldaTiaPlayer extends MSurfaceView implements SurfaceHolder.Callback, PlayerControl {
	private Context context;

	MediaPlayer mediaPlayer;

	private SurfaceHolder holder;

	PlayViewCallback playerListener;

	boolean surfaceAlive = false;

	String dataPath = "";

	/**
	 * Position given to playAt; resetStartPosition sets it back to 0.
	 */
	int startPosition = 0;

	private Handler messageHandler;

	/**
	 * Gate checked by startPlayback. It is set by prepareMediaPlayer, markReady, stopPlayback and
	 * startPlayback itself after ten deferrals.
	 */
	boolean ready = false;

	boolean preparing = false;

	int preparingSeconds = 0;

	/**
	 * Counts deferred startPlayback calls; no method in this class resets it.
	 */
	private int retryCount = 0;

	SharedPreferences prefs;

	boolean stopped = false;

	boolean buffering = false;

	int bufferingSeconds = 0;

	int restartCount = 0;

	MediaPlayer.OnPreparedListener preparedListener = new PlayerPreparedListener(
			this);
	MediaPlayer.OnInfoListener infoListener = new PlayerInfoListener(this);
	MediaPlayer.OnErrorListener errorListener = new PlayerErrorListener(this);
	MediaPlayer.OnCompletionListener completionListener = new PlayerCompletionListener(
			this);
	MediaPlayer.OnSeekCompleteListener seekListener = new PlayerSeekCompleteListener(
			this);
	MediaPlayer.OnBufferingUpdateListener bufferingListener = new PlayerBufferingListener(
			this);

	public VeldaTiaPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.prefs = context.getSharedPreferences("sp", Context.MODE_PRIVATE);
		this.holder = getHolder();
		this.holder.addCallback(this);
		this.holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		messageHandler = new PlayerHandler(this);
	}

	static void markReady(VeldaTiaPlayer player) {
		player.ready = true;
	}

	/**
	 * Removes any pending message with the same what before queuing, so repeated calls move the
	 * one delayed message instead of stacking them. Does nothing if the handler is null.
	 */
	final void postMessage(int what, int delay) {
		if (messageHandler != null) {
			Message message = new Message();
			message.what = what;
			message.arg1 = 0;

			messageHandler.removeMessages(what);
			messageHandler.sendMessageDelayed(message, delay);

		}
	}

	static void clearPreparing(VeldaTiaPlayer player) {
		player.preparing = false;
	}

	static void resetStartPosition(VeldaTiaPlayer player) {
		player.startPosition = 0;
	}

	/**
	 * Called from surfaceCreated. Once the surface is alive, it resets the player, attaches the
	 * display and all six listeners, and sets ready so startPlayback stops deferring.
	 */
	final void prepareMediaPlayer() {

		try {
			if (mediaPlayer == null) {
				mediaPlayer = new MediaPlayer();
			}
			if (!surfaceAlive) {
				// surface not ready yet, try again shortly
				postMessage(0, 100);
				return;
			} else {
				try {
					mediaPlayer.reset();
				} catch (Exception e) {
					e.printStackTrace();
					try {
						if (mediaPlayer != null) {
							mediaPlayer.stop();
							mediaPlayer.release();
							mediaPlayer = null;
						}
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mediaPlayer.setDisplay(holder);
				mediaPlayer.setScreenOnWhilePlaying(true);
				mediaPlayer.setOnPreparedListener(preparedListener);
				mediaPlayer.setOnInfoListener(infoListener);
				mediaPlayer.setOnErrorListener(errorListener);
				mediaPlayer.setOnCompletionListener(completionListener);
				mediaPlayer.setOnSeekCompleteListener(seekListener);
				mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
				ready = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public final void setPlayerListener(PlayViewCallback playerListener) {
		this.playerListener = playerListener;
	}

	public final void startPlayback(String path) {
		try {
			// The path is stored before the ready check, so it is kept even when this call defers.
			// While not ready, calls 1 to 9 each queue message 1 after 100 ms and return; the
			// tenth sets ready and goes on.
			dataPath = path;
			if (!ready) {
				retryCount++;
				if (retryCount < 10) {
					// player not ready yet, retry up to 10 times
					postMessage(1, 100);
					return;
				} else {
					ready = true;
				}
			}

			try {
				if (mediaPlayer == null) {
					mediaPlayer = new MediaPlayer();

				}
				mediaPlayer.reset();
			} catch (Exception e) {
				try {
					if (mediaPlayer != null) {
						mediaPlayer.stop();
						mediaPlayer.release();
						mediaPlayer = null;
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}

				mediaPlayer = new MediaPlayer();
			}
			// A new or reset player needs the display and listeners again, so they are set on
			// every start.
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setDisplay(holder);
			mediaPlayer.setScreenOnWhilePlaying(true);
			mediaPlayer.setOnPreparedListener(preparedListener);
			mediaPlayer.setOnInfoListener(infoListener);
			mediaPlayer.setOnErrorListener(errorListener);
			mediaPlayer.setOnCompletionListener(completionListener);
			mediaPlayer.setOnSeekCompleteListener(seekListener);
			mediaPlayer.setOnBufferingUpdateListener(bufferingListener);

			mediaPlayer.setDataSource(path);
			// Preparation is asynchronous; preparing stays true until clearPreparing clears it.
			mediaPlayer.prepareAsync();

			preparing = true;
			ready = true;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void playAt(String playUrl, int position) {
		// The position is stored first so it is in place before preparation begins.
		startPosition = position;
		startPlayback(playUrl);
	}

	public final void pausePlayback() {
		// Pausing only happens when there is a player whose reported duration is above 2 ms.
		if (mediaPlayer != null && mediaPlayer.getDuration() > 2) {
			mediaPlayer.pause();
		}
	}

	
	public final void seekPlayback(int offset) {
		if (mediaPlayer != null)
			mediaPlayer.seekTo(offset);
	}


	public final void resumePlayback() {
		if (mediaPlayer != null && mediaPlayer.getDuration() > 2) {
			mediaPlayer.start();
		}
	}

	/**
	 * Applies the mode and saves it under prefScreenMode in the "sp" file.
	 */
	public final void saveAspectMode(int mode) {
		setMode(mode);
		this.prefs.edit().putInt(AppConstants.prefScreenMode, mode).commit();
	}

	public final void stopPlayback() {

		try {
			// ready is set so a later startPlayback runs without deferring; the player is released
			// and nulled, so the next start builds a new one.
			ready = true;
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void markStopped() {
		stopped = true;
	}

	public final double getPositionSeconds() {
		double ret = 0;
		try {
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				// Converts milliseconds to seconds, so 83500 gives 83.5. Returns 0 when there is
				// no player or it is not playing.
				ret = mediaPlayer.getCurrentPosition() / 1000.0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public final double getDurationSeconds() {
		double ret = 0;
		try {
			// Likewise, returns 0 unless a player exists and is playing.
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				try {
					ret = mediaPlayer.getDuration() / 1000.0;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		// Each surface creation starts another PlayerProgressThread.
		surfaceAlive = true;
		prepareMediaPlayer();
		new PlayerProgressThread(this).start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing surfaceAlive makes prepareMediaPlayer defer until the surface is created again.
		surfaceAlive = false;
		try {
			// The player is released only when isPlaying is true, and then dropped.
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
