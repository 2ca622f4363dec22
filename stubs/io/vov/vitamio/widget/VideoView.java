// Stand-in for the Vitamio player library's VideoView (a native decoder and renderer that cannot
// load here): a SurfaceView that draws nothing. setVideoPath/setVideoURI open the source off the
// main thread (http(s): GET and read the first bytes; a file path or file: URI: the file must exist
// and be readable) and then report, on the main thread, onPrepared (and buffering done, 100 %) or
// onError(mp, 1, 0). Playing, buffering, layout, chroma and buffer size are plain state.
package io.vov.vitamio.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceView;

import io.vov.vitamio.MediaPlayer;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class VideoView extends SurfaceView {
	public static final int VIDEO_LAYOUT_ORIGIN = 0;
	public static final int VIDEO_LAYOUT_SCALE = 1;
	public static final int VIDEO_LAYOUT_STRETCH = 2;
	public static final int VIDEO_LAYOUT_ZOOM = 3;

	private final MediaPlayer mediaPlayer = new MediaPlayer();
	private MediaPlayer.OnPreparedListener preparedListener;
	private MediaPlayer.OnErrorListener errorListener;
	private MediaPlayer.OnBufferingUpdateListener bufferingListener;
	private int openCount;
	private boolean prepared;
	private boolean buffering;
	private boolean wantPlaying;
	private int bufferSize;
	private int videoChroma;
	private int videoLayout;
	private float aspectRatio;

	public VideoView(Context context) {
		super(context);
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setVideoURI(Uri uri) {
		setVideoPath(uri.toString());
	}

	public void setVideoPath(final String path) {
		final int open = ++openCount;
		prepared = false;
		buffering = true;
		new Thread() {
			public void run() {
				final boolean ok = canOpen(path);
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						if (open != openCount) {
							return;
						}
						buffering = false;
						if (ok) {
							prepared = true;
							if (preparedListener != null) {
								preparedListener.onPrepared(mediaPlayer);
							}
							if (bufferingListener != null) {
								bufferingListener.onBufferingUpdate(mediaPlayer, 100);
							}
						} else if (errorListener != null) {
							errorListener.onError(mediaPlayer, 1, 0);
						}
					}
				});
			}
		}.start();
	}

	private static boolean canOpen(String path) {
		try {
			if (path.startsWith("http://") || path.startsWith("https://")) {
				HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(10000);
				try {
					InputStream in = conn.getInputStream();
					boolean read = in.read(new byte[188]) > 0;
					in.close();
					return read;
				} finally {
					conn.disconnect();
				}
			}
			if (path.startsWith("file:")) {
				path = Uri.parse(path).getPath();
			} else if (path.contains("://")) {
				return false;
			}
			File file = new File(path);
			return file.isFile() && file.canRead();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * start and pause only set a flag that isPlaying combines with prepared; nothing is decoded or
	 * drawn, unlike Vitamio's VideoView, which plays the opened stream.
	 */
	public void start() {
		wantPlaying = true;
	}

	public void pause() {
		wantPlaying = false;
	}

	public boolean isPlaying() {
		return prepared && wantPlaying;
	}

	public void stopPlayback() {
		openCount++;
		prepared = false;
		buffering = false;
		wantPlaying = false;
	}

	public boolean isBuffering() {
		return buffering;
	}

	public void setBufferSize(int size) {
		bufferSize = size;
	}

	public void setVideoChroma(int chroma) {
		videoChroma = chroma;
	}

	public void setVideoLayout(int layout, float aspectRatio) {
		videoLayout = layout;
		this.aspectRatio = aspectRatio;
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
		preparedListener = listener;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
		errorListener = listener;
	}

	public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
		bufferingListener = listener;
	}
}
