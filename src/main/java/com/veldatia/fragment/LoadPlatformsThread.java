/*
 * Loads the platform list on a background thread. It reads the recommended file name, loads the
 * playlists from the database, adds the yundan and store sources at the end, and sends message 0.
 */
package com.veldatia.fragment;

import java.util.ArrayList;

import com.veldatia.loader.AppConstants;
import com.veldatia.loader.ChannelLoader;

final class LoadPlatformsThread extends Thread {
    final STypeListFragment fragment;

    LoadPlatformsThread(STypeListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void run() {
        // 读取推荐的平台
        fragment.recommendedPlatform = fragment.prefs.getString(
                AppConstants.prefRecommendFileName, "");

        // 从数据库中加载点播源
        fragment.platforms = fragment.dataManager.loadPlaylists();
        // 没有数据时使用空列表
        if (fragment.platforms == null) {
            fragment.platforms = new ArrayList<>();
        }
        // 加入云单和收藏
        fragment.platforms.add(ChannelLoader
                .createYundanSource(fragment.context, fragment.prefs, fragment.platforms.size()));
        fragment.platforms.add(ChannelLoader.createStoreSource(fragment.context, fragment.prefs,
                fragment.platforms.size()));
        fragment.handler.sendEmptyMessage(0);
    }
}
