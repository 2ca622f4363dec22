/*
 * Starts a BackupSaveThread for the picked list position whenever an entry is clicked, then
 * dismisses the dialog right after the thread starts, without waiting for the save to finish.
 */
package com.veldatia.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

final class BackupTypeItemClickListener implements
		AdapterView.OnItemClickListener {
	final BackupFileClickListener owner;
	private final Dialog dialog;// 对话框

	BackupTypeItemClickListener(BackupFileClickListener backupListener,
			Dialog dialog) {
		this.owner = backupListener;
		this.dialog = dialog;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		new BackupSaveThread(this, position, dialog).start();
		dialog.dismiss();// 取消对话框
	}
}
