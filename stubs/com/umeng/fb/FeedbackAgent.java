// Stand-in for the Umeng feedback SDK: gives the app's one default conversation, which talks to the
// content stand-in server at serverUrl (see model.Conversation).
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;

public class FeedbackAgent {
	public static String serverUrl = "http://127.0.0.1:8080";

	private static final Conversation defaultConversation = new Conversation();

	public FeedbackAgent(Context context) {
	}

	public Conversation getDefaultConversation() {
		return defaultConversation;
	}
}
