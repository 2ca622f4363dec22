/*
 * Serializable live-channel record holding ids, a name, an icon URL, a list position and its
 * stream sources. addSource recreates the list if setSources stored null, so adding a source does
 * not fail on a nulled list. ChannelLoader.saveChannels writes every field except position, and
 * filterByCategory and filterChannels select channels by comparing categoryId.
 */
package com.veldatia.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 直播频道
 */
public final class Channel implements Serializable {

    private List<StreamSource> sources = new ArrayList<StreamSource>();
    private String name;
    private String iconUrl;
    private int categoryId;
    private int channelId;
    private int position;
    private int cid;

    /**
     * position has no getter here; it is set and carried over by copy but not read in this class.
     */
    public final void setPosition(final int position) {
        this.position = position;
    }

    public final int getChannelId() {
        return channelId;
    }

    public final void setChannelId(final int channelId) {
        this.channelId = channelId;
    }

    public final int getCategoryId() {
        return categoryId;
    }

    public final void setCategoryId(final int categoryId) {
        this.categoryId = categoryId;
    }

    public final String getName() {
        return name;
    }

    public final void setName(final String name) {
        this.name = name;
    }

    public final String getIconUrl() {
        return iconUrl;
    }

    public final void setIconUrl(final String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public final List<StreamSource> getSources() {
        return sources;
    }

    public final void setSources(final List<StreamSource> sources) {
        this.sources = sources;
    }

    public final void addSource(final StreamSource source) {
        if (this.sources == null) {
            this.sources = new ArrayList<StreamSource>();
        }

        this.sources.add(source);
    }

    public final int getCid() {
        return cid;
    }

    public final void setCid(final int cid) {
        this.cid = cid;
    }

    /**
     * Copies every scalar field but gives the new channel the same sources list object, so a
     * source added through either channel shows up in both.
     */
    public final Channel copy() {
        Channel channel = new Channel();
        channel.categoryId = this.categoryId;
        channel.channelId = this.channelId;
        channel.cid = this.cid;
        channel.iconUrl = this.iconUrl;
        channel.position = this.position;
        channel.name = this.name;
        channel.sources = this.sources;

        return channel;
    }
}
