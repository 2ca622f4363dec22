/*
 * Applies source-screen events to the views and the player, keyed by message number. Case 0
 * rebuilds the channel list and the current channel's sources, 3 reloads those sources, 4 and 5
 * start playback of sourceUrl, 6 redraws a reordered source list, and the rest only show toasts.
 * The loading bar shown at playback start stays visible until SourcePreparedListener hides it.
 */
package com.veldatia.fragment;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.veldatia.R;
import com.veldatia.adapter.ChannelAdapter;
import com.veldatia.adapter.ItemTextAdapter;
import com.veldatia.playback.ToastHelper;

final class SourceFragmentHandler extends Handler {
	SourceFragmentHandler(SYundanSourceFragment yundanSourceFragment) {
		fragment = yundanSourceFragment;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		// With no channels, the list is cleared, actions are disabled and any playing stream is
		// stopped; an empty sourceUrl returns early, skipping the stop.
		case 0:
			// 刷新listview
			if ((fragment.channels == null)
					|| (fragment.channels.size() == 0)) {
				fragment.channelAdapter = new ChannelAdapter(
						fragment.context, fragment.channels);
				fragment.channelList.setAdapter(fragment.channelAdapter);
				fragment.disableActions();
				if (fragment.player != null) {
					if ((fragment.sourceUrl == null)
							|| ("".equals(fragment.sourceUrl))) {
						return;
					}
					if (fragment.player.isPlaying()) {
						fragment.player.pause();
						fragment.player.stopPlayback();
					}
				}
			} else {
				fragment.channelAdapter = new ChannelAdapter(
						fragment.context, fragment.channels);
				// Otherwise channelPosition is clamped to the last row, e.g. 4 with 4 channels
				// becomes 3, and channelName and sources follow the clamped channel.
				if (fragment.channelPosition >= fragment.channels.size()) {
					fragment.channelPosition = fragment.channels.size() - 1;
				}
				if (fragment.channelAdapter != null) {
					fragment.channelAdapter.resetTextColor();
					fragment.channelAdapter
							.setHighlightColor(fragment.context.getResources().getColor(
									R.color.green_dark));
					fragment.channelAdapter.enableWeightLayout();
					fragment.channelAdapter.setHighlightPosition(fragment.channelPosition);
				}
				fragment.channelList.setAdapter(fragment.channelAdapter);
				fragment.channelList.setSelection(fragment.channelPosition);
				fragment.channelName = fragment.channels.get(fragment.channelPosition).getName();
				fragment.sources = fragment.channels.get(
						fragment.channelPosition).getSources();
				fragment.sourceAdapter = new ItemTextAdapter(
						fragment.context, fragment.sources);
				fragment.sourceList.setAdapter(fragment.sourceAdapter);
				fragment.channelList.requestFocus();
			}
			break;
		case 1:
			ToastHelper.showToast(fragment.context, "直播源名称不能为空");
			break;
		case 2:
			ToastHelper.showToast(fragment.context, "修改频道号成功");
			break;
		// Refreshes channelName and the source list from the channel at channelPosition without
		// touching the channel list.
		case 3:
			fragment.channelName = fragment.channels.get(fragment.channelPosition).getName();
			fragment.sources = fragment.channels.get(
					fragment.channelPosition).getSources();
			fragment.sourceAdapter = new ItemTextAdapter(
					fragment.context, fragment.sources);
			fragment.sourceList.setAdapter(fragment.sourceAdapter);
			break;
		// Plays sourceUrl from the start: any current playback is stopped first, the loading bar
		// is shown, and the status text reports the connect count unchanged.
		case 4:
			if (fragment.player != null) {
				if ((fragment.sourceUrl == null)
						|| ("".equals(fragment.sourceUrl))) {
					return;
				}
				if (fragment.player.isPlaying()) {
					fragment.player.pause();
					fragment.player.stopPlayback();
				}
				fragment.loadingBar.setVisibility(View.VISIBLE);
				Uri sourceUri = Uri.parse(fragment.sourceUrl);
				fragment.player.setVideoURI(sourceUri);
				fragment.player.start();
				fragment.testStateText
						.setText(fragment.channelName + "第"
								+ fragment.connectCount + "次连接");
			}
			break;
		case 5:
			// A retry: the count goes up before the same start sequence as case 4, so a count of 2
			// is shown as 3.
			fragment.connectCount++;
			if (fragment.player != null) {
				if ((fragment.sourceUrl == null)
						|| ("".equals(fragment.sourceUrl))) {
					return;
				}
				if (fragment.player.isPlaying()) {
					fragment.player.pause();
					fragment.player.stopPlayback();
				}
				fragment.loadingBar.setVisibility(View.VISIBLE);
				Uri sourceUri = Uri.parse(fragment.sourceUrl);
				fragment.player.setVideoURI(sourceUri);
				fragment.player.start();
				fragment.testStateText
						.setText(fragment.channelName + "第"
								+ fragment.connectCount + "次连接");
			}
			break;
		case 6:
			// 顺序重排
			fragment.sourceAdapter = new ItemTextAdapter(fragment.context,
					fragment.sources);
			fragment.sourceList.setAdapter(fragment.sourceAdapter);
			// Clamps sourcePosition after the list changed, e.g. 5 with 5 sources becomes 4,
			// before selecting and focusing it.
			if (fragment.sourcePosition >= fragment.sources.size()) {
				fragment.sourcePosition = fragment.sources.size() - 1;
			}
			fragment.sourceList.setSelection(fragment.sourcePosition);
			fragment.sourceList.requestFocus();
			ToastHelper.showToast(fragment.context, "修改成功");
			break;
		case 7:
			ToastHelper.showToast(fragment.context, "操作成功");
			break;
		case 8:
			ToastHelper.showToast(fragment.context, "操作失败");
			break;
		}
	}

	private final SYundanSourceFragment fragment;
}
