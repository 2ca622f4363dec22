/*
 * Main-thread handler for STypeListFragment that turns result codes into UI updates. Code 0 shows
 * the platforms list, 1 and 2 report whether a delete succeeded or failed, 3 refreshes the rows
 * after a change and resets the encrypt label, and 4 reports a failed change.
 */
package com.veldatia.fragment;

import android.os.Handler;
import android.os.Message;

import com.veldatia.adapter.TextAdapter;
import com.veldatia.playback.ToastHelper;

final class PlatformSettingsHandler extends Handler {
    final STypeListFragment fragment;

    PlatformSettingsHandler(final STypeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
            case 0:
                // A null or empty list still gets an adapter, after a toast saying the platform
                // list is empty.
                if (fragment.platforms == null || fragment.platforms.size() == 0) {
                    ToastHelper.showToast(fragment.context, "平台列表为空");
                }
                fragment.adapter = new TextAdapter(fragment.context, fragment.platforms);
                fragment.platformList.setAdapter(fragment.adapter);
                break;
            case 1:
                ToastHelper.showToast(fragment.context, "删除成功");
                fragment.adapter = new TextAdapter(fragment.context, fragment.platforms);
                fragment.platformList.setAdapter(fragment.adapter);
                fragment.platformList.requestFocus();
                if (fragment.platforms != null && fragment.platforms.size() > 0) {
                    // Clamps selectedIndex after a delete. For example, with 3 platforms left,
                    // selectedIndex 3 moves to row 2.
                    if (fragment.selectedIndex >= fragment.platforms.size()) {
                        fragment.selectedIndex = fragment.platforms.size() - 1;
                    }
                    fragment.platformList.setSelection(fragment.selectedIndex);
                } else {
                    // With no platforms left, the delete label is cleared.
                    fragment.deleteView.setText("");
                }
                break;
            case 2:
                ToastHelper.showToast(fragment.context, "删除失败");
                break;
            case 3:
                // Redraws the existing rows in place instead of building a new adapter.
                fragment.adapter.notifyDataSetChanged();
                fragment.encryptView.setText("加密");
                break;
            case 4:
                ToastHelper.showToast(fragment.context, "修改失败");
                break;
            default:
                break;
        }
    }

}
