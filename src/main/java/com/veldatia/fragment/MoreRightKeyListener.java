package com.veldatia.fragment;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The right key moves into the feedback input only while selectedIndex is 1, the feedback row. In every
 * other case the key is not consumed, and normal focus handling runs.
 */
final class MoreRightKeyListener implements View.OnKeyListener {
    final SMoreFragment fragment;

    MoreRightKeyListener(final SMoreFragment fragment) {
        this.fragment = fragment;
    }

    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT
                && fragment.selectedIndex == 1) {// 根据按下的键值判断
            // 设置edittext获取焦点
            fragment.feedbackInput.requestFocus();
            // 设置显示输入法
            InputMethodManager imm = (InputMethodManager) fragment.context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // If the input method service is unavailable, focus still moves to the input but no
            // keyboard is shown.
            if (imm != null) {
                imm.showSoftInput(fragment.feedbackInput, 0);
            }
            return true;
        } else {
            return false;
        }
    }
}
