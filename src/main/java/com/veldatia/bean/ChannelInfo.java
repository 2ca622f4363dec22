/*
 * Holds one programme's text fields (time, title, start, end, EPG id and thumbnail), all as
 * unparsed strings, so comparing or ordering times is left to callers. thumbnail is the only field
 * without a getter, so it can be set but not read back through this class.
 */
package com.veldatia.bean;

/**
 * 直播频道
 */
public final class ChannelInfo {

    // Fields
    private String time;
    private String title;
    /**
     * Stored as given; nothing here checks that it comes after start.
     */
    private String end;
    private String epgId;
    /**
     * start is a separate field from end, epgId and thumbnail, and setting one does not fill
     * the others.
     */
    private String start;
    private String thumbnail;

    public final String getTime() {
        return time;
    }

    public final void setTime(final String time) {
        this.time = time;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(final String title) {
        this.title = title;
    }

    public final String getEnd() {
        return end;
    }

    public final void setEnd(final String end) {
        this.end = end;
    }

    public final String getEpgId() {
        return epgId;
    }

    public final void setEpgId(final String epgId) {
        this.epgId = epgId;
    }

    public final String getStart() {
        return start;
    }

    public final void setStart(final String start) {
        this.start = start;
    }

    public final void setThumbnail(final String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
