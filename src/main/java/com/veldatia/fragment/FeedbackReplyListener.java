/*
 * Sync listener for the feedback conversation. A sent user reply clears the input and shows a
 * thank-you dialog. Received developer replies are stored on the fragment and flattened into
 * feedbackText, which the More screen shows for its feedback row.
 */
package com.veldatia.fragment;

import com.umeng.fb.model.Conversation.SyncListener;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;
import com.veldatia.R;
import com.veldatia.view.DialogHelper;

import java.text.DateFormat;
import java.util.List;

final class FeedbackReplyListener implements SyncListener {
    final SMoreFragment fragment;

    FeedbackReplyListener(final SMoreFragment fragment) {
        this.fragment = fragment;
    }

    public final void onSendUserReply(final List<Reply> replies) {
        fragment.feedbackInput.setText("");
        DialogHelper.showMessageDialog(fragment.context, "反馈信息已提交，感谢你的参与，过几天你可以再该界面收到开发者的回复信息",
                R.string.ok, R.string.cancle,
                new FeedbackConfirmCallback(this));
    }

    public final void onReceiveDevReply(final List<DevReply> replies) {

        // The list is stored even when it is null or empty; in that case feedbackText is left
        // unchanged, so any earlier text stays.
        fragment.replies = replies;
        if (fragment.replies != null && fragment.replies.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < fragment.replies.size(); i++) {
                // Each reply adds two lines: its time in the locale's default date-time format,
                // then its content.
                sb.append("回复时间：").append(DateFormat.getDateTimeInstance().format(fragment.replies.get(i).getDatetime()))
                        .append("\n");
                sb.append("回复内容：").append(fragment.replies.get(i).getContent())
                        .append("\n");
            }
            fragment.feedbackText = sb.toString();
        }
    }

}
