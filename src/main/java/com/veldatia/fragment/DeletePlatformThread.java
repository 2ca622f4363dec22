/*
 * Deletes the selected platform on a background thread. Its database row goes first. Only if that
 * succeeds are its private file removed, a matching recommendation cleared, and the entry dropped
 * from platforms; message 1 then goes to the handler, and a failure sends 2.
 */
package com.veldatia.fragment;

import com.veldatia.loader.AppConstants;
import com.veldatia.playback.StorageUtils;

final class DeletePlatformThread extends Thread {
    final DeletePlatformCallback callback;

    DeletePlatformThread(DeletePlatformCallback callback) {
        super();
        this.callback = callback;
    }

    /**
     * 删除点播源的流程: 1.先把点播源从数据库中删除,2.然后删除相关文件,然后删除内存数据.
     */
    public void run() {
        // 从数据库中删除
        if (callback.clickListener.fragment.dataManager
                .deleteSource(callback.clickListener.fragment.platforms
                        .get(callback.clickListener.fragment.selectedIndex))) {
            // 从文件系统中删除相应的文件
            StorageUtils.deletePrivateFile(callback.clickListener.fragment.context,
                    callback.clickListener.fragment.platforms.get(callback.clickListener.fragment.selectedIndex).getFileName());
            // The recommendation is stored as a file name, so it is compared with the file name of
            // the entry being deleted. A match blanks both the preference and the field.
            if (callback.clickListener.fragment.recommendedPlatform
                    .equals(callback.clickListener.fragment.platforms
                            .get(callback.clickListener.fragment.selectedIndex).getFileName())) {
                // 删除的是推荐平台时清除推荐设置
                callback.clickListener.fragment.prefs
                        .edit()
                        .putString(
                                AppConstants.prefRecommendFileName,
                                "").commit();
                callback.clickListener.fragment.recommendedPlatform = "";
            }

            // 数据库操作完成之后再删除内存数据
            callback.clickListener.fragment.platforms
                    .remove(callback.clickListener.fragment.selectedIndex);
            callback.clickListener.fragment.handler.sendEmptyMessage(1);
        } else {
            callback.clickListener.fragment.handler.sendEmptyMessage(2);
        }
    }
}
