package com.veldatia.bean;

/**
 * 回播节目单条目
 */
public final class EpgItem {

    private String name;
    private String time;

    private int id;

    /**
     * start and end are plain ints with no check that start comes before end. time is kept
     * separately as text.
     */
    private int start;
    private int end;

    public final int getId() {
        return id;
    }

    public final void setId(final int id) {
        this.id = id;
    }

    public final String getName() {
        return name;
    }

    public final void setName(final String name) {
        this.name = name;
    }

    public final String getTime() {
        return time;
    }

    public final void setTime(final String time) {
        this.time = time;
    }

    public final int getStart() {
        return start;
    }

    public final void setStart(final int start) {
        this.start = start;
    }

    public final int getEnd() {
        return end;
    }

    public final void setEnd(final int end) {
        this.end = end;
    }
}
