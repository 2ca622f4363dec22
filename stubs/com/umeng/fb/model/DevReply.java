// Stand-in for the Umeng feedback SDK: a developer's reply, as fetched from the content stand-in
// server's /feedback/replies.
package com.umeng.fb.model;

import java.util.Date;

public class DevReply extends Reply {
	public DevReply(String content, Date datetime, String status) {
		super(content, datetime, status);
	}
}
