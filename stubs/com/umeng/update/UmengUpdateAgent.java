// Stand-in for the Umeng update SDK: asks the content stand-in server for the newest version code
// (GET serverUrl + "/update/version"), compares it with the app's versionCode and answers the
// registered UmengUpdateListener on the main thread with 0 (newer), 1 (none) or 3 (no answer).
// The update dialog's OK "downloads" serverUrl + "/files/update-VERSION.apk" into the cache folder
// and reports through the registered UmengDownloadListener (result 1 = saved, 0 = failed).
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UmengUpdateAgent {
	public static String serverUrl = "http://127.0.0.1:8080";

	static boolean updateOnlyWifi = true;
	static boolean updateAutoPopup = true;
	static UmengUpdateListener updateListener;
	static UmengDownloadListener downloadListener;

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
		updateOnlyWifi = onlyWifi;
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
		updateAutoPopup = autoPopup;
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	public static void setDownloadListener(UmengDownloadListener listener) {
		downloadListener = listener;
	}

	/**
	 * Both update and forceUpdate run the same check here, and the stored only-Wi-Fi and
	 * auto-popup flags are never read. The check therefore runs on any network and no dialog opens
	 * by itself, whereas the Umeng SDK honours both settings.
	 */
	public static void update(Context context) {
		check(context);
	}

	public static void forceUpdate(Context context) {
		check(context);
	}

	private static void check(Context context) {
		final UmengUpdateListener listener = updateListener;
		int current = 0;
		try {
			current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		final int appVersion = current;
		new Thread() {
			public void run() {
				int status = 3;
				UpdateResponse response = null;
				try {
					int newest = Integer.parseInt(new String(get(serverUrl + "/update/version"), "UTF-8").trim());
					if (newest > appVersion) {
						status = 0;
						response = new UpdateResponse(newest);
					} else {
						status = 1;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				final int s = status;
				final UpdateResponse r = response;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						if (listener != null) {
							listener.onUpdateReturned(s, r);
						}
					}
				});
			}
		}.start();
	}

	public static void showUpdateDialog(final Context context, final UpdateResponse response) {
		new AlertDialog.Builder(context).setTitle("发现新版本")
				.setMessage("最新版本：" + response.version + "，是否现在更新？")
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						download(new File(context.getCacheDir(), "update-" + response.version + ".apk"));
					}
				})
				.setNegativeButton("以后再说", null).show();
	}

	private static void download(final File file) {
		final UmengDownloadListener listener = downloadListener;
		if (listener != null) {
			listener.OnDownloadStart();
		}
		new Thread() {
			public void run() {
				int result = 0;
				try {
					byte[] apk = get(serverUrl + "/files/" + file.getName());
					FileOutputStream out = new FileOutputStream(file);
					out.write(apk);
					out.close();
					result = 1;
				} catch (Exception e) {
					e.printStackTrace();
				}
				final int r = result;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						if (listener != null) {
							listener.OnDownloadEnd(r, file.getPath());
						}
					}
				});
			}
		}.start();
	}

	static byte[] get(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(5000);
		try {
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				body.write(buf, 0, n);
			}
			in.close();
			return body.toByteArray();
		} finally {
			conn.disconnect();
		}
	}
}
