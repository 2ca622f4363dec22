/*
 * Callback that receives the loaded channels together with their categories once a ChannelLoader
 * loading path has finished.
 */
package com.veldatia.loader;

import com.veldatia.bean.Channel;
import com.veldatia.bean.ChannelCategory;

import java.util.List;

/**
 * 频道加载监听器
 */
public interface ChannelListener {

    void onChannelsLoaded(List<Channel> channels, List<ChannelCategory> categories);
}
