/*
 * Routes D-pad presses in SMoreFragment's feedback area. Up moves focus into the feedback input
 * and asks the input method to show the soft keyboard. Left sends focus back to the option list.
 */
package com.veldatia.fragment;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class FeedbackKeyListener implements View.OnKeyListener {
    final SMoreFragment fragment;

    FeedbackKeyListener(final SMoreFragment fragment) {
        this.fragment = fragment;
    }

    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {// 根据按下的键值判断
            // 设置输入框获取焦点
            fragment.feedbackInput.requestFocus();
            // 显示输入法
            InputMethodManager imm = (InputMethodManager) fragment.context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // getSystemService can return null, and in that case the keyboard request is skipped
            // instead of throwing.
            if (imm != null) {
                imm.showSoftInput(fragment.feedbackInput, 0);
            }
            return true;
        } else if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            // 让选项列表获取焦点
            fragment.listView.requestFocus();
            return true;
        } else {
            // Other keys and all key-up events are not consumed, so default focus handling still
            // runs for them.
            return false;
        }
    }
}
