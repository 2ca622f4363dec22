/*
 * Sync listener that ignores sent user replies and turns received developer replies into the
 * fragment's feedbackText.
 */
package com.veldatia.fragment;

import com.umeng.fb.model.Conversation.SyncListener;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;

import java.util.List;

final class FeedbackSyncListener implements SyncListener {
    final SMoreFragment fragment;

    FeedbackSyncListener(final SMoreFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Nothing happens for sent replies here.
     */
    public final void onSendUserReply(final List<Reply> replies) {
    }

    public final void onReceiveDevReply(final List<DevReply> replies) {
        fragment.replies = replies;
        if (fragment.replies != null && fragment.replies.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < fragment.replies.size(); i++) {
                // Each reply adds three lines: the datetime value as StringBuffer appends it, the
                // status, then the content. A null or empty list leaves feedbackText unchanged.
                sb.append("回复时间：").append(fragment.replies.get(i).getDatetime())
                        .append("\n");
                sb.append("状态：").append(fragment.replies.get(i).getStatus())
                        .append("\n");
                sb.append("回复内容：").append(fragment.replies.get(i).getContent())
                        .append("\n");
            }
            fragment.feedbackText = sb.toString();
        }
    }

}
