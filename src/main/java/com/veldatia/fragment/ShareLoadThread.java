package com.veldatia.fragment;

import com.veldatia.bean.DataSource;
import com.veldatia.bean.ProgramDetail;
import com.veldatia.loader.ApiClient;
import com.veldatia.loader.AppConstants;
import com.veldatia.playback.JsonParser;
import com.veldatia.playback.StorageUtils;

/**
 * ShareLoadThread
 * 
 * 加载或下载线程
 */
final class ShareLoadThread extends Thread {
	final CustomShareFragment fragment;
	ProgramDetail item;
	boolean play;

	public ShareLoadThread(CustomShareFragment fragment, ProgramDetail item,
			boolean play) {
		this.fragment = fragment;
		this.item = item;
		this.play = play;
	}

	/**
	 * Runs off the UI thread and changes views only through posted messages. The platform is
	 * replaced before the network call, so message 5 opens this item.
	 */
	@Override
	public final void run() {
		// 显示进度条
		fragment.postMessage(1);
		// The name becomes the title; the file name and the backup url carry over.
		fragment.platform = new DataSource();
		fragment.platform.setCharset(AppConstants.defaultCharset);
		fragment.platform.setFileName(item.getFileName());
		fragment.platform.setCustomFlag(1);
		fragment.platform.setTitle(item.getName());
		fragment.platform.setType("normal");
		fragment.platform.setBackupUrl(item.getBackupUrl());
		fragment.platform.setUrl(item.getUrl());
		
		String url = item.getUrl();
		String content = ApiClient.fetch(fragment.context, url);
		if (content != null && !"".equals(content)) {
			// A reply of "1" saves no file. In download mode, an existing entry gives message 8;
			// otherwise the entry is inserted.
			if ("1".equals(content)) {
				if (!play) {
					if (fragment.platformRepository
							.contains(fragment.platform)) {
						fragment.postMessage(8);
					} else {
						if (fragment.platformRepository
								.insertPlaylist(fragment.platform)) {
							fragment.postMessage(3);
						} else {
							fragment.postMessage(4);
						}
					}
				}
			} else {
				// Only items whose link is "shafa" have their content passed through decodeShareContent.
				if (item.getLink() != null && "shafa".equals(item.getLink())) {
					content = JsonParser.decodeShareContent(content);
				}
				if (!play) {
					// In download mode, an existing entry is updated, otherwise a new one is inserted.
					// Both report 3 on success and 4 on failure.
					if (fragment.platformRepository.contains(fragment.platform)) {//判断数据库中是否已经存在,如果存在的话。则更新，否则的话，插入到数据库中
						// 更新数据库中的数据
						if (fragment.platformRepository.updateSource(fragment.platform)) {
							fragment.postMessage(3);
						} else {
							fragment.postMessage(4);
						}
					} else {
						// 向数据库添加数据
						if (fragment.platformRepository.insertPlaylist(fragment.platform)) {
							fragment.postMessage(3);
						} else {
							fragment.postMessage(4);
						}
					}
				}
				// 保存获取的文件
				StorageUtils.saveFile(fragment.context, fragment.platform.getFileName(),
						content, 1);
				// the time of this copy: the next fetch of the url asks whether it changed since
				fragment.preferences.edit().putLong(url, System.currentTimeMillis()).commit();
			}

			// Message 5 is posted before 2, so the player opens before the bar hides. Play mode
			// leaves the repository unchanged.
			if (play) {
				fragment.postMessage(5);
			}
			// 隐藏进度条
			fragment.postMessage(2);
			super.run();
		} else {
			// 加载数据失败
			fragment.postMessage(7);
			// On a null or empty reply, the failure toast is shown and then the bar hides.
			fragment.postMessage(2);
		}
	}
}
