/*
 * One entry of the replay programme list that JsonParser.parseEpg returns to
 * ChannelLoader.loadEpg, with a numeric id, a display name, a code string and two replay ints.
 * Every field is a plain mutable value that stays null or 0 until set.
 */
package com.veldatia.bean;

/**
 * 回播节目单条目
 */
public final class EpgItem {

    private String name;
    private String code;

    /**
     * id is independent of replayChannelId; setting one leaves the other unchanged.
     */
    private int id;

    /**
     * replayFlag and replayChannelId are plain ints; code is kept separately as text.
     */
    private int replayFlag;
    private int replayChannelId;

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

    public final String getCode() {
        return code;
    }

    public final void setCode(final String code) {
        this.code = code;
    }

    public final int getReplayFlag() {
        return replayFlag;
    }

    public final void setReplayFlag(final int replayFlag) {
        this.replayFlag = replayFlag;
    }

    public final int getReplayChannelId() {
        return replayChannelId;
    }

    public final void setReplayChannelId(final int replayChannelId) {
        this.replayChannelId = replayChannelId;
    }
}
