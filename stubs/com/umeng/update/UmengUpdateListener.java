// Stand-in for the Umeng update SDK: result callback of UmengUpdateAgent.update/forceUpdate
// (0 = newer version, 1 = none, 3 = no answer), called on the main thread.
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
