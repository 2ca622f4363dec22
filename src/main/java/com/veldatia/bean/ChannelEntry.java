/*
 * Plain mutable holder of four strings for a channel entry: weekday, label, date path and play
 * date. No field is parsed or checked, so each stays null until its setter runs.
 */
package com.veldatia.bean;

/**
 * 直播频道条目
 */
public final class ChannelEntry {

    // Fields
    private String weekday;
    private String label;
    private String datePath;
    private String playDate;

    public final String getWeekday() {
        return weekday;
    }

    public final void setWeekday(final String weekday) {
        this.weekday = weekday;
    }

    public final String getLabel() {
        return label;
    }

    public final void setLabel(final String label) {
        this.label = label;
    }

    public final String getDatePath() {
        return datePath;
    }

    public final void setDatePath(final String datePath) {
        this.datePath = datePath;
    }

    public final String getPlayDate() {
        return playDate;
    }

    public final void setPlayDate(final String playDate) {
        this.playDate = playDate;
    }
}
