/*
 * Loads the custom share list on a background thread. It posts a signed getCustomShare request
 * carrying the app version and the cached file's update time and md5, then parses a usable
 * response into fragment.items and saves it as custom_share.txt. An unusable response makes it
 * parse the saved copy instead. Whenever parsing yields no items, the stored time and md5 are
 * reset, and the thread always ends by posting messages 2 and 0.
 */
package com.veldatia.fragment;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.veldatia.loader.ApiClient;
import com.veldatia.loader.AppConstants;
import com.veldatia.playback.JsonParser;
import com.veldatia.playback.PrefsHelper;
import com.veldatia.playback.StorageUtils;

/**
 * ShareListLoadThread
 * 
 * 自定义分享标题加载线程
 */
final class ShareListLoadThread extends Thread {
	final CustomShareFragment fragment;

	ShareListLoadThread(CustomShareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		Context context = fragment.context;
		// These "sp" preferences supply the update time and md5 that the request sends.
		SharedPreferences preferences = context.getSharedPreferences(
                "sp", Context.MODE_PRIVATE);
		
		List<NameValuePair> queryList = new ArrayList<NameValuePair>();
		NameValuePair clientName = new BasicNameValuePair("clientName",
				"CLIENT_NAME");
		NameValuePair method = new BasicNameValuePair("method",
				"getCustomShare");
		NameValuePair version = new BasicNameValuePair("version", ""
				+ PrefsHelper.getVersionCode(context, "com.veldatia"));
		NameValuePair fileName = new BasicNameValuePair("fileName",
                "custom_share.txt");
		// The same utime goes into updateTime and into the sign, which is the md5 of utime
		// followed by signSalt; for utime 0 the signed text is "0" plus the salt.
		long utime = PrefsHelper.getUpdateTime(preferences,
                "custom_share.txt");
		NameValuePair updateTime = new BasicNameValuePair("updateTime",
				"" + utime);
		NameValuePair md5 = new BasicNameValuePair("md5", ""
				+ PrefsHelper.getMd5(preferences, "custom_share.txt"));
		NameValuePair sign = new BasicNameValuePair("sign", PrefsHelper
				.md5(utime + AppConstants.signSalt));
		queryList.add(clientName);
		queryList.add(method);
		queryList.add(version);
		queryList.add(fileName);
		queryList.add(updateTime);
		queryList.add(md5);
		queryList.add(sign);
		
		String content = ApiClient.post(AppConstants.shareApiUrl, queryList);
		// A null or empty reply, or one shorter than 20 characters, is treated as unusable and
		// falls back to the saved file.
		if (content != null && !"".equals(content) && content.length() >= 20) {
			fragment.items = JsonParser.parseShareList(content);
			if (fragment.items != null && fragment.items.size() > 0) {
				// The raw reply becomes the new cache copy, and its time and md5 are taken from
				// storeCache. If saving them fails, the exception is printed and the parsed items
				// are kept.
				StorageUtils.saveFile(fragment.context, "custom_share.txt", content, 0);
				
				try {
					PrefsHelper.saveUpdateTime(fragment.preferences,
                            "custom_share.txt",
							AppConstants.storeCache.getUpdateTime());
					PrefsHelper.saveMd5(fragment.preferences,
                            "custom_share.txt",
							AppConstants.storeCache.getMd5());
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// A reply that parses to no items resets the stored time to 0 and the md5 to
				// empty.
				PrefsHelper.saveUpdateTime(fragment.preferences, "custom_share.txt", 0L);
				PrefsHelper.saveMd5(fragment.preferences, "custom_share.txt", "");
			}
		} else {
			// 解析Json文件
			content = StorageUtils.readPrivateFile(fragment.context, "custom_share.txt", AppConstants.defaultCharset, 0);
			fragment.items = JsonParser.parseShareList(content);

			// The same reset applies when the saved copy yields no items.
			if (fragment.items == null || fragment.items.size() == 0) {
				PrefsHelper.saveUpdateTime(fragment.preferences, "custom_share.txt", 0L);
				PrefsHelper.saveMd5(fragment.preferences, "custom_share.txt", "");
			}
		}

		// 隐藏进度条
		fragment.postMessage(2);
		// Message 2 hides the loading bar, and message 0 then binds fragment.items to the list,
		// which may be null or empty at this point.
		fragment.postMessage(0);
		super.run();
	}
}
