/*
 * Applies the results of the share threads to CustomShareFragment's UI on the handler's thread.
 * Message 0 binds items to the list, 1 and 2 show and hide the loading bar, and 3 and 4 open the
 * add-success and download-failure dialogs. Message 5 starts playback, 6 finishes the activity,
 * and 7 and 8 show toasts.
 */
package com.veldatia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.veldatia.PlayActivity;
import com.veldatia.adapter.ProgramAdapter;
import com.veldatia.playback.ToastHelper;

final class ShareHandler extends Handler {
	final CustomShareFragment fragment;

	ShareHandler(CustomShareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:// 标题项目数据
			fragment.listAdapter = new ProgramAdapter(fragment.context, fragment.items);
			fragment.listView.setAdapter(fragment.listAdapter);
			break;
		case 1:// display the loading animation
			// The visibility checks make repeated show or hide messages harmless.
			if (fragment.loadingBar.getVisibility() == View.INVISIBLE) {
				fragment.loadingBar.setVisibility(View.VISIBLE);
			}
			break;
		case 2:// dismiss the loading animation
			if (fragment.loadingBar.getVisibility() == View.VISIBLE) {
				fragment.loadingBar.setVisibility(View.INVISIBLE);
			}
			break;
		case 3:// 添加成功
			CustomShareFragment.showAddSuccessDialog(fragment);
			break;
		case 4:// 添加失败
			CustomShareFragment.showDownloadFailDialog(fragment);
			break;
		case 5:// 跳转播放
			Intent spIntent = new Intent();
			spIntent.setClass(fragment.context, PlayActivity.class);
			// type carries the DataSource that ShareLoadThread built, and playback opens at
			// category 0 and channel 0.
			spIntent.putExtra("type", fragment.platform);
			spIntent.putExtra("categorySelect", 0);
			spIntent.putExtra("channelSelect", 0);
			fragment.startActivity(spIntent);
			break;
		case 6:// 退出Activity
			((Activity) fragment.context).finish();
			break;
		case 7://加载数据失败
			ToastHelper.showToast(fragment.context, "获取数据失败");
			break;
		case 8://已包含最新直播源
			ToastHelper.showToast(fragment.context, "直播平台包含该直播源并且是最新版");
			break;
		}
	}
}
