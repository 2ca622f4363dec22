// Stand-in for the Umeng feedback SDK: addUserReply queues the user's text; sync, off the main
// thread, POSTs each queued text to FeedbackAgent.serverUrl + "/feedback/reply" (form content=...),
// GETs the developer replies from "/feedback/replies" (JSON array of {content, datetime (ms),
// status}), then tells the SyncListener on the main thread: the replies sent (texts that failed
// stay queued) and the developer replies (null when the server gave no answer).
package com.umeng.fb.model;

import android.os.Handler;
import android.os.Looper;

import com.umeng.fb.FeedbackAgent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Conversation {

	public interface SyncListener {
		void onReceiveDevReply(List<DevReply> replies);

		void onSendUserReply(List<Reply> replies);
	}

	private final List<String> queued = new ArrayList<String>();

	public void addUserReply(String content) {
		synchronized (queued) {
			queued.add(content);
		}
	}

	public void sync(final SyncListener listener) {
		new Thread() {
			public void run() {
				final List<Reply> sent = new ArrayList<Reply>();
				List<String> texts;
				synchronized (queued) {
					texts = new ArrayList<String>(queued);
					queued.clear();
				}
				for (String text : texts) {
					try {
						if ("1".equals(request("POST", "/feedback/reply", "content=" + URLEncoder.encode(text, "UTF-8")).trim())) {
							sent.add(new Reply(text, new Date(), "sent"));
							continue;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					addUserReply(text);
				}
				List<DevReply> devReplies = null;
				try {
					JSONArray array = new JSONArray(request("GET", "/feedback/replies", null));
					devReplies = new ArrayList<DevReply>();
					for (int i = 0; i < array.length(); i++) {
						JSONObject o = array.getJSONObject(i);
						devReplies.add(new DevReply(o.optString("content"), new Date(o.optLong("datetime")), o.optString("status")));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				final List<DevReply> received = devReplies;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						listener.onSendUserReply(sent);
						listener.onReceiveDevReply(received);
					}
				});
			}
		}.start();
	}

	private static String request(String method, String path, String form) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(FeedbackAgent.serverUrl + path).openConnection();
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(5000);
		try {
			conn.setRequestMethod(method);
			if (form != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				out.write(form.getBytes("UTF-8"));
				out.close();
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				body.write(buf, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
