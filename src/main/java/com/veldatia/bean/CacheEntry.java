/*
 * Records a cached reply's key, md5, size and update time as mutable fields with no checks.
 * ChannelLoader.loadEpg reads the md5 and update time from AppConstants.epgCache and stores them
 * in preferences.
 */
package com.veldatia.bean;

/**
 * 简单缓存
 */
public final class CacheEntry {

    /**
     * key has a setter but no getter, so it cannot be read back through this class.
     */
    private String key;
    /**
     * The md5 value of the cached reply.
     */
    private String md5;
    private long size;
    private long updateTime;

    public final String getMd5() {
        return this.md5;
    }

    public final long getUpdateTime() {
        return this.updateTime;
    }

    public final void setUpdateTime(final long updateTime) {
        this.updateTime = updateTime;
    }

    public final void setKey(final String key) {
        this.key = key;
    }

    public final long getSize() {
        return this.size;
    }

    public final void setSize(final long size) {
        this.size = size;
    }

    public final void setMd5(final String md5) {
        this.md5 = md5;
    }
}
