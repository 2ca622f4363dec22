// Stand-in for the Umeng feedback SDK: one message of a conversation (text, time, status).
package com.umeng.fb.model;

import java.util.Date;

public class Reply {
	private final String content;
	private final Date datetime;
	private final String status;

	public Reply(String content, Date datetime, String status) {
		this.content = content;
		this.datetime = datetime;
		this.status = status;
	}

	public String getContent() {
		return content;
	}

	public Date getDatetime() {
		return datetime;
	}

	public String getStatus() {
		return status;
	}
}
