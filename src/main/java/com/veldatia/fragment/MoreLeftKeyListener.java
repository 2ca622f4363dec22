package com.veldatia.fragment;

import android.view.KeyEvent;
import android.view.View;

import com.veldatia.playback.ToastHelper;

/**
 * The left key returns to the list at the row stored in selectedIndex. The key is consumed, so default
 * focus search does not move focus a second time.
 */
final class MoreLeftKeyListener implements View.OnKeyListener {
    final SMoreFragment fragment;
    MoreLeftKeyListener(final SMoreFragment fragment) {
        this.fragment = fragment;
    }

    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {// 根据按下的键值判断
            // 让选项列表恢复选中位置
            fragment.listView.setSelection(fragment.selectedIndex);
            // The selection is set before focusing, so the list regains focus on the stored row.
            ToastHelper.focusView(fragment.listView);
            return true;
        } else {
            return false;
        }
    }
}
