/*
 * Takes the loaded channels and categories, stores them on CustomBackupFragment and writes every
 * category to the database before restoring any channel. It then restores channels one by one,
 * sending message 3 with the progress text in hint, and ends with message 3 carrying the total
 * followed by message 4.
 */
package com.veldatia.fragment;

import java.util.List;

import com.veldatia.bean.Channel;
import com.veldatia.bean.ChannelCategory;
import com.veldatia.database.YundanDatabase;
import com.veldatia.loader.ChannelListener;

/**
 * BackupRestoreCallback
 * 
 * 频道监听器
 */
final class BackupRestoreCallback implements ChannelListener {
	final CustomBackupFragment fragment;
	private final YundanDatabase store;

	BackupRestoreCallback(CustomBackupFragment fragment, YundanDatabase store) {
		this.fragment = fragment;
		this.store = store;
	}

	@Override
	public final void onChannelsLoaded(List<Channel> channels,
			List<ChannelCategory> categories) {
		fragment.channels = channels;
		fragment.categories = categories;
		
		for(int i = 0;i < fragment.categories.size();i++){
			store.addCategory(fragment.categories.get(i));
		}
		
		for(int i = 0 ;i < fragment.channels.size();i++){
			fragment.restoreChannel(fragment.channels.get(i));
			// Progress goes out for every third index starting at 0. For 7 channels the hints read
			// 0, 3 and 6 of 7, and only the closing hint reports the full count.
			if(i % 3 == 0){
				fragment.hint = "已完成: "+i+" / "+fragment.channels.size();
				CustomBackupFragment.sendMessage(fragment, 3);
			}
		}
		fragment.hint = "恢复完成，恢复电视台总数："+fragment.channels.size();
		CustomBackupFragment.sendMessage(fragment,3);
		CustomBackupFragment.sendMessage(fragment, 4);
	}
}
