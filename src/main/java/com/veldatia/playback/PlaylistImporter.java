package com.veldatia.playback;

import com.veldatia.bean.Channel;
import com.veldatia.bean.ChannelCategory;
import com.veldatia.loader.ChannelListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a backup file's JSON, as ChannelLoader.saveChannels writes it, back into channels and
 * categories. A text that does not read gives empty lists.
 */
public final class PlaylistImporter {

    public static void parse(String content, ChannelListener listener) {
        List<Channel> channels = new ArrayList<Channel>();
        List<ChannelCategory> categories = new ArrayList<ChannelCategory>();
        try {
            if (content.length() > 0 && content.charAt(0) == '\uFEFF') {
                content = content.substring(1);
            }
            JsonParser.readJson(content, channels, categories);
        } catch (Exception e) {
            e.printStackTrace();
            channels = new ArrayList<Channel>();
            categories = new ArrayList<ChannelCategory>();
        }
        listener.onChannelsLoaded(channels, categories);
    }
}
