/*
 * Runs on the handler's thread the UI updates that the background list and download threads
 * request by message code. Code 0 builds the grid adapter from the loaded backgrounds, and 1
 * persists and marks a finished download. Codes 2 and 3 hide or show the loading bar with a toast,
 * and 4 and 5 show and hide it around the list load. Unknown codes are ignored.
 */
package com.veldatia.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.veldatia.adapter.BackgroundGridAdapter;
import com.veldatia.loader.AppConstants;
import com.veldatia.playback.ToastHelper;

final class BackgroundHandler extends Handler {
    final SBackgroundFragment fragment;

    BackgroundHandler(SBackgroundFragment sBackgroundFragment) {
        this.fragment = sBackgroundFragment;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // Relies on the list thread assigning backgrounds before it posts 0.
                this.fragment.backgroundAdapter = new BackgroundGridAdapter(this.fragment.context, this.fragment.backgrounds);
                this.fragment.backgroundAdapter.setSelectedId(this.fragment.savedBackground);
                this.fragment.gridView.setAdapter(this.fragment.backgroundAdapter);
                return;
            case 1:
                // commit() writes the preference synchronously on this thread, before the adapter
                // and the callback see the new selection.
                this.fragment.preferences.edit().putString(AppConstants.prefBackground, this.fragment.savedBackground).commit();
                this.fragment.backgroundAdapter.setSelectedId(this.fragment.savedBackground);
                this.fragment.backgroundAdapter.notifyDataSetChanged();
                // The callback is optional; without it the selection is still saved and shown.
                if (this.fragment.callback != null) {
                    this.fragment.callback.onBackgroundChanged(this.fragment.savedBackground);
                }
                // View.INVISIBLE keeps the bar's layout space.
                this.fragment.loadingBar.setVisibility(View.INVISIBLE);
                return;
            case 2:
                this.fragment.loadingBar.setVisibility(View.INVISIBLE);
                ToastHelper.showToast(this.fragment.context, "下载背景皮肤失败");
                return;
            case 3:
                this.fragment.loadingBar.setVisibility(View.VISIBLE);
                ToastHelper.showToast(this.fragment.context, "开始下载背景皮肤");
                return;
            case 4:
                this.fragment.loadingBar.setVisibility(View.VISIBLE);
                return;
            case 5:
                this.fragment.loadingBar.setVisibility(View.INVISIBLE);
                return;
            default:
                return;
        }
    }
}
