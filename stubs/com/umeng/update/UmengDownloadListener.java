// Stand-in for the Umeng update SDK: progress of the download started from the update dialog,
// called on the main thread.
package com.umeng.update;

public interface UmengDownloadListener {
	void OnDownloadStart();

	void OnDownloadUpdate(int percent);

	void OnDownloadEnd(int result, String file);
}
