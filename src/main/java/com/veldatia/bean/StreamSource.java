package com.veldatia.bean;

import java.io.Serializable;

/**
 * 直播源
 */
public final class StreamSource implements Serializable {

    private String url;
    private String name;
    /**
     * The three-argument constructor always sets sid to 1 and leaves quality at 0. The no-arg
     * constructor leaves sid at 0.
     */
    private int sid;
    private int order;
    private int quality;

    public StreamSource() {

    }

    /**
     * saveChannels writes only url, name and sid, so order and quality set here are not saved.
     */
    public StreamSource(final String url, final String name, final int order) {
        this.sid = 1;
        this.url = url;
        this.name = name;
        this.order = order;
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

    public final int getOrder() {
        return order;
    }

    public final void setOrder(final int order) {
        this.order = order;
    }

    public final int getSid() {
        return sid;
    }

    public final void setSid(final int sid) {
        this.sid = sid;
    }

    public final int getQuality() {
        return quality;
    }

    public final void setQuality(final int quality) {
        this.quality = quality;
    }
}
