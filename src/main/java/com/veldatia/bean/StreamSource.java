package com.veldatia.bean;

import java.io.Serializable;

/**
 * 直播源
 */
public final class StreamSource implements Serializable {

    private String url;
    private String name;
    /**
     * The three-argument constructor always sets sid to 1 and leaves id at 0. The no-arg
     * constructor leaves sid at 0.
     */
    private int sid;
    private int channelId;
    private int id;

    public StreamSource() {

    }

    /**
     * saveChannels writes only url, name and sid, so channelId and id set here are not saved.
     */
    public StreamSource(final String url, final String name, final int channelId) {
        this.sid = 1;
        this.url = url;
        this.name = name;
        this.channelId = channelId;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(final String url) {
        this.url = url;
    }

    public final String getName() {
        return name;
    }

    public final void setName(final String name) {
        this.name = name;
    }

    public final int getChannelId() {
        return channelId;
    }

    public final void setChannelId(final int channelId) {
        this.channelId = channelId;
    }

    public final int getSid() {
        return sid;
    }

    public final void setSid(final int sid) {
        this.sid = sid;
    }

    public final int getId() {
        return id;
    }

    public final void setId(final int id) {
        this.id = id;
    }
}
