/*
 * Startup screen: onCreate sets up the database, preferences, text scale, sign salt and default
 * categories, then starts StartupThread. That thread calls loadChannelList and, when online,
 * loadLocalChannels, both off the UI thread. loadChannelList fetches the server list of data
 * sources, stores it in the database and keeps it in channelTypes; loadLocalChannels decides
 * whether to resume the last played source. Results reach the UI only through postMessage codes,
 * which VeldaTiaHandler turns into navigation, the exit dialog or a toast.
 */
package com.veldatia;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veldatia.bean.ChannelCategory;
import com.veldatia.bean.DataSource;
import com.veldatia.loader.ApiClient;
import com.veldatia.loader.ChannelLoader;
import com.veldatia.loader.AppConstants;
import com.veldatia.database.YundanDatabase;
import com.veldatia.playback.JsonParser;
import com.veldatia.playback.PrefsHelper;
import com.veldatia.playback.StorageUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class VeldaTiaActivity extends Activity {
	Context context = this;
	private TextView disclaimerView;
	/**
	 * Read from preferences in loadLocalChannels and passed to PlayActivity when message 1 opens
	 * playback.
	 */
	int categoryIndex, channelIndex;
	private boolean goPlayFirst = false, onlyPlay = false;
	private Handler handler = new VeldaTiaHandler(this);
	/**
	 * Text for message 3; VeldaTiaHandler clears it after each toast, so a later post carries only
	 * text set after that.
	 */
	String errorMessage = "";
	DataSource selectedType;
	/**
	 * Filled by loadChannelList from the database, then extended by loadLocalChannels with the
	 * yundan and store sources.
	 */
	private List<DataSource> channelTypes;
	SharedPreferences prefs;
	ProgressBar progressBar;
	YundanDatabase channelDatabase;

   /**
    * Every message carries the errorMessage of that moment in obj, whatever its code.
    */
   private void postMessage(int what) {
        if (handler != null) {
            Message message = new Message();
            message.what = what;
            message.arg1 = 0;
            message.obj = errorMessage;
            handler.sendMessage(message);
        }
    }

	/**
	 * Called from StartupThread, so the network request does not block the UI thread. Returns
	 * false when offline.
	 */
	public final boolean loadChannelList() {
		// The network counts as available only when an active network exists and reports
		// connected; a missing service is treated as offline.
		ConnectivityManager connectivity = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean isNetWorkAvailable = false;
		if (connectivity != null) {
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			if ((info != null) && (info.isConnected())) {
				isNetWorkAvailable = true;
			}
		}
		// When offline this posts 2, which VeldaTiaHandler shows as an exit dialog.
		if (isNetWorkAvailable) {
			// updateTime and md5 are the values last saved under the key yuntvzhibo.txt; the
			// failure branch below resets them to 0 and an empty string.
			List list = new ArrayList();
			BasicNameValuePair clientName = new BasicNameValuePair("clientName", "yuntvzhibo");
			BasicNameValuePair method = new BasicNameValuePair("method", "getZhiboList");
			BasicNameValuePair version = new BasicNameValuePair("version", PrefsHelper.getVersionCode(context, "com.veldatia") + "");
			long updateTime = PrefsHelper.getUpdateTime(prefs, "yuntvzhibo.txt");
			BasicNameValuePair updateTimeParam = new BasicNameValuePair("updateTime", updateTime + "");
			BasicNameValuePair md5 = new BasicNameValuePair("md5", PrefsHelper.getMd5(prefs, "yuntvzhibo.txt"));
			// The sign is the md5 of the same updateTime sent above followed by AppConstants.signSalt.
			// For updateTime 0 and name X, the input is "0X".
			BasicNameValuePair sign = new BasicNameValuePair("sign", PrefsHelper.md5(updateTime + AppConstants.signSalt));
			list.add(clientName);
			list.add(method);
			list.add(version);
			list.add(updateTimeParam);
			list.add(md5);
			list.add(sign);
			// The reply text picks the branch: null or empty, a short status code, or a full list.
			String json = ApiClient.post(AppConstants.channelApiUrl, list);
			// With no reply at all, the playlists already stored in the database are used.
			if ((json == null) || ("".equals(json))) {
				channelTypes = channelDatabase.loadPlaylists();
			} else {
				// A reply under 20 characters is treated as a status code after trimming, so "-2"
				// with a trailing newline still matches. -2, -1 and 0 each set errorMessage and
				// post 3, other short replies post nothing here, and the stored playlists are used
				// in every case.
				if (json.length() < 20) {
					String code = json.trim();
					if ("-2".equals(code)) {
						errorMessage = "系统时间不正确";
						postMessage(3);
					} else if ("-1".equals(code)) {
						errorMessage = "方法不正确";
						postMessage(3);

					} else if ("0".equals(code)) {
						errorMessage = "直播源文件不存在";
						postMessage(3);

					}
					this.channelTypes = this.channelDatabase.loadPlaylists();
					// A non-empty stored list refreshes only the visit time, leaving md5 and
					// update time as they were.
					if ((this.channelTypes != null) && (this.channelTypes.size() > 0))
						PrefsHelper.saveVisitTime(this.prefs, "yuntvzhibo.txt");
				} else {
					// A longer reply is the full list: server playlists are cleared and each
					// parsed entry inserted.
					channelTypes = JsonParser.parse(json);
					if (channelTypes != null) {
						try {
							// A failed clear is only logged and insertion goes ahead.
							this.channelDatabase.clearServerPlaylists();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						for (int i = 0; i < channelTypes.size(); i++) {
							this.channelDatabase.insertPlaylist(channelTypes.get(i));
						}
						try {
							// The md5 and update time are taken from AppConstants.channelCache, not
							// from the reply text.
							PrefsHelper.saveMd5(this.prefs, "yuntvzhibo.txt", AppConstants.channelCache.getMd5());
							PrefsHelper.saveUpdateTime(this.prefs, "yuntvzhibo.txt", AppConstants.channelCache.getUpdateTime());
							PrefsHelper.saveVisitTime(this.prefs, "yuntvzhibo.txt");
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
					// Reloaded from the database even when parsing returned null, so channelTypes
					// reflects what is stored.
					this.channelTypes = this.channelDatabase.loadPlaylists();
				}
			}
			// An empty result from any branch resets update time and md5, so the next request
			// sends updateTime 0 and an empty md5, and the error is toasted.
			if ((this.channelTypes == null) || (this.channelTypes.size() == 0)) {
				PrefsHelper.saveUpdateTime(this.prefs, "yuntvzhibo.txt", 0L);
				PrefsHelper.saveMd5(this.prefs, "yuntvzhibo.txt", "");
				PrefsHelper.resetVisitTime(this.prefs, "yuntvzhibo.txt");
				errorMessage = getString(R.string.toast_get_main_channel_error);
				postMessage(3);

			}
		} else {
			postMessage(2);
		}
		// StartupThread calls loadLocalChannels only when this is true.
		return isNetWorkAvailable;
    }

	/**
	 * Decides where startup goes next: without goPlayFirst or onlyPlay, or with no saved last file
	 * name, it posts 0. Otherwise it appends the yundan and store sources, searches channelTypes
	 * for the one whose file name matches the last one played, and tries to refresh it before
	 * posting 1.
	 */
	public final void loadLocalChannels() {
		this.goPlayFirst = this.prefs.getBoolean(AppConstants.prefGoPlayFirst, false);
		this.onlyPlay = this.prefs.getBoolean(AppConstants.prefOnlyPlay, false);
		this.categoryIndex = this.prefs.getInt(AppConstants.prefLastCategoryId, 0);
		this.channelIndex = this.prefs.getInt(AppConstants.prefLastChannelId, 0);
		String lastFileName = this.prefs.getString(AppConstants.prefLastFileName, "");
		if (((!this.goPlayFirst) && (!this.onlyPlay)) || (lastFileName == null) || ("".equals(lastFileName))) {
			postMessage(0);
		} else {
			// loadChannelList can leave channelTypes null when a database read returns null.
			if (this.channelTypes == null)
				this.channelTypes = new ArrayList();
			this.channelTypes.add(ChannelLoader.createYundanSource(context, this.prefs, 0));
			this.channelTypes.add(ChannelLoader.createStoreSource(context, this.prefs, 1));
			for (int i = 0; i < this.channelTypes.size(); i++) {
				DataSource dataSource = this.channelTypes.get(i);
				// Only entries matching the last played file name are handled; a match that fails
				// to refresh lets the loop try any later match.
				if (!lastFileName.equals(dataSource.getFileName()))
					continue;

				this.selectedType = dataSource;
				// A source with a url is downloaded directly; one without uses refreshSource with
				// its backup url, or plays its stored data when it has neither.
				if ((this.selectedType.getUrl() != null) && (!"".equals(this.selectedType.getUrl()))) {
					String json = ApiClient.fetch(this.context, this.selectedType.getUrl());
					// Anything over 20 characters counts as content. The old private file is
					// replaced under the source's customFlag, and playback opens.
					if ((json != null) && (json.length() > 20)) {
						try {
							StorageUtils.deletePrivateFile(this.context, this.selectedType.getFileName());
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						StorageUtils.saveFile(this.context, this.selectedType.getFileName(), json, this.selectedType.getCustomFlag());
						postMessage(1);
						return;
					}
					// A null or short fetch falls through to the status codes; after any toast the
					// loop goes on, and the code after it picks between playback and the main
					// screen.
					String code = json != null ? json.trim() : "";
					if ("-2".equals(code)) {
						errorMessage = "系统时间不正确";
						postMessage(3);
					} else if ("-1".equals(code)) {
						errorMessage = "方法不正确";
						postMessage(3);
					} else if ("0".equals(code)) {
						errorMessage = "直播源文件不存在";
						postMessage(3);
					}					
				} else {
					// With no url and no backup url there is nothing to refresh, so the stored
					// data is played at once.
					if ((this.selectedType.getBackupUrl() == null) || ("".equals(this.selectedType.getBackupUrl()))) {
						postMessage(1);
						return;
					}
					// A refreshSource failure continues the loop, like a failed download.
					if (ChannelLoader.refreshSource(context, this.selectedType)) {
						postMessage(1);
						return;
					}
				}
			}
			// If nothing was refreshed, onlyPlay still opens playback on existing data.
			// Otherwise the main screen opens.
			if (this.onlyPlay)
				postMessage(1);
			else
				postMessage(0);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_veldatia);
		getWindow().setBackgroundDrawableResource(R.drawable.veldatia_bg);
		disclaimerView = (TextView) findViewById(R.id.a_veldatia_disclaimer);
		progressBar = (ProgressBar) findViewById(R.id.a_veldatia_progress);
		channelDatabase = new YundanDatabase(context);
		prefs = context.getSharedPreferences("sp",Context.MODE_PRIVATE);


		com.umeng.analytics.MobclickAgent.openActivityDurationTrack(false);
		// The font scale defaults to 2 and is applied before disclaimerView reads
		// AppConstants.textSizeMiddle.
		int size = prefs.getInt(AppConstants.prefFontSizeScale, 2); 
		ChannelLoader.applyTextScale(context, size);
		disclaimerView.setTextSize(AppConstants.textSizeMiddle);
		StorageUtils.initIconDir();
		// signSalt must be set before StartupThread starts, because loadChannelList appends it to
		// updateTime to build the sign.
		AppConstants.signSalt = getString(R.string.u_ename);
		// Categories are seeded only when the table is empty; each name from the category_type
		// array gets its array index as categoryId, so the third name gets id 2.
		int categoryCount = channelDatabase.countCategories();
		if (categoryCount <= 0) {
		   List<ChannelCategory> categories = new ArrayList();
			String[] categoryNames = context.getResources().getStringArray(R.array.category_type);
			for (int j = 0; j < categoryNames.length; j++) {
				ChannelCategory categoryBean = new ChannelCategory();
				categoryBean.setName(categoryNames[j]);
				categoryBean.setCategoryId(j);
				categories.add(categoryBean);
			}
			channelDatabase.insertCategories(categories);
		}
		// Started last, once the database, preferences and salt it reads are ready.
		new StartupThread(this).start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("VeldaTiaActivity");
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("VeldaTiaActivity");
		com.umeng.analytics.MobclickAgent.onResume(this);
		// Screen size is stored in AppConstants on each resume, where other code can read it.
		AppConstants.screenWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
		AppConstants.screenHeight = getWindow().getWindowManager().getDefaultDisplay().getHeight();
	}
	
}
