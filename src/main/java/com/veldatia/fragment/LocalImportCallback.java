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
    private final String mediaKey;
    private final DataSource favorite;

    LocalImportCallback(CustomLocalFragment fragment, String mediaKey, DataSource favorite) {
        this.fragment = fragment;
        this.mediaKey = mediaKey;
        this.favorite = favorite;
    }

    @Override
    public final void onChannelsLoaded(List<Channel> channels, List<ChannelCategory> list) {
        // A null or empty channel list sends message 2 and returns before anything is saved, so
        // favorites stay unchanged.
        if (channels == null || channels.size() <= 0) {
            fragment.sendMessage(2);
            return;
        }
        CustomLocalFragment outer = fragment;
        String playName = fragment.pendingUrl;
        // The row is updated or added only after the save succeeds; a failed save sends 2 and
        // returns, so message 1 always means both steps happened.
        if (StorageUtils.saveFile(outer.context, mediaKey, playName, 1)) {
            if (fragment.playlistDao.contains(favorite)) {
                fragment.playlistDao.updateSource(favorite);
            } else {
                fragment.playlistDao.insertPlaylist(favorite);
            }
        } else {
            fragment.sendMessage(2);
            return;
        }
        fragment.sendMessage(1);
    }
}
