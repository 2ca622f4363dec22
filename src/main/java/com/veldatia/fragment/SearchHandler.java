/*
 * Runs the search screen's view updates on the handler's looper thread, chosen by message.what.
 * Code 0 runs startSearch with pendingKeyword, 1 rebuilds the result list adapter from results, 2
 * and 3 show and hide the search loading bar, and 4 and 5 play sourceUrl in the player. Background
 * threads such as SearchQueryThread send these codes so that view changes happen here rather than
 * on their own thread.
 */
package com.veldatia.fragment;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.veldatia.adapter.ListTextAdapter;

final class SearchHandler extends Handler {
	SearchHandler(CustomSearchFragment searchFragment) {
		fragment = searchFragment;
	}

	final CustomSearchFragment fragment;

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			CustomSearchFragment.startSearch(fragment, fragment.pendingKeyword);
			break;
		case 1:
			fragment.resultAdapter = new ListTextAdapter(fragment.context,
					fragment.results);
			if (fragment.resultAdapter != null) {
				fragment.resultAdapter.useWhiteText();
				fragment.resultAdapter.alignLeft();
			}
			fragment.resultList.setAdapter(fragment.resultAdapter);
			break;
		case 2:
			fragment.loadingBar.setVisibility(View.VISIBLE);
			break;
		case 3:
			fragment.loadingBar.setVisibility(View.INVISIBLE);
			break;
		case 4:
			// Nothing plays when player is missing or sourceUrl is null or empty. A running stream
			// is paused and stopped before the new URI is set.
			if (fragment.player != null && fragment.sourceUrl != null
					&& !"".equals(fragment.sourceUrl)) {
				if (fragment.player.isPlaying()) {
					fragment.player.pause();
					fragment.player.stopPlayback();
				}
				fragment.videoLoadingBar.setVisibility(View.VISIBLE);
				Uri uri = Uri.parse(fragment.sourceUrl);
				fragment.player.setVideoURI(uri);
				fragment.player.start();
				fragment.testStateText.setText(fragment.resultTitle + "第"
						+ fragment.connectCount + "次连接");
			}
			break;
		case 5:
			// connectCount counts attempts and is shown in the status text, e.g. "第2次连接" after one retry.
			// It increments even when the retry is skipped.
			fragment.connectCount++;
			if (fragment.player != null && fragment.sourceUrl != null
					&& !"".equals(fragment.sourceUrl)) {
				if (fragment.player.isPlaying()) {
					fragment.player.pause();
					fragment.player.stopPlayback();
				}
				fragment.videoLoadingBar.setVisibility(View.VISIBLE);
				Uri uri = Uri.parse(fragment.sourceUrl);
				fragment.player.setVideoURI(uri);
				fragment.player.start();
				fragment.testStateText.setText(fragment.resultTitle + "第"
						+ fragment.connectCount + "次连接");
			}
			break;
		default:
			break;
		}
	}
}
