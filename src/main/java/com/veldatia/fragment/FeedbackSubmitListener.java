/*
 * Submit button handler: it trims the feedback input and passes non-empty text to the fragment's
 * sendFeedback, and otherwise shows a toast asking the user to type feedback first.
 */
package com.veldatia.fragment;

import android.view.View;

import com.veldatia.playback.ToastHelper;

final class FeedbackSubmitListener implements View.OnClickListener {
    final SMoreFragment fragment;

    FeedbackSubmitListener(final SMoreFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        // 提交反馈
        String fbContent = fragment.feedbackInput.getText().toString().trim();
        if (fbContent != null && !"".equals(fbContent)) {
            fragment.sendFeedback(fbContent);
        } else {
            ToastHelper.showToast(fragment.context, "请在输入框中输入你要反馈的信息");
        }
    }
}
