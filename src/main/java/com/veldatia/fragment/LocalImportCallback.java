package com.veldatia.fragment;

import com.veldatia.bean.Channel;
import com.veldatia.bean.ChannelCategory;
import com.veldatia.bean.DataSource;
import com.veldatia.loader.ChannelListener;
import com.veldatia.playback.StorageUtils;

import java.util.List;

// 频道加载完成后保存文件，成功则更新或添加平台
final class LocalImportCallback implements ChannelListener {

    final CustomLocalFragment fragment;
    private final String fileName;
    private final DataSource platform;

    LocalImportCallback(CustomLocalFragment fragment, String fileName, DataSource platform) {
        this.fragment = fragment;
        this.fileName = fileName;
        this.platform = platform;
    }

    @Override
    public final void onChannelsLoaded(List<Channel> channels, List<ChannelCategory> categories) {
        // A null or empty channel list sends message 2 and returns before anything is saved, so
        // the platforms stay unchanged.
        if (channels == null || channels.size() <= 0) {
            fragment.sendMessage(2);
            return;
        }
        // The row is updated or added only after the save succeeds; a failed save sends 2 and
        // returns, so message 1 always means both steps happened.
        if (StorageUtils.saveFile(fragment.context, fileName, fragment.fileContent, 1)) {
            if (fragment.playlistDao.contains(platform)) {
                fragment.playlistDao.updateSource(platform);
            } else {
                fragment.playlistDao.insertPlaylist(platform);
            }
        } else {
            fragment.sendMessage(2);
            return;
        }
        fragment.sendMessage(1);
    }
}
