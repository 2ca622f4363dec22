// Stand-in for the Umeng update SDK: the newer version found by UmengUpdateAgent.
package com.umeng.update;

public class UpdateResponse {
	public final int version;

	public UpdateResponse(int version) {
		this.version = version;
	}
}
