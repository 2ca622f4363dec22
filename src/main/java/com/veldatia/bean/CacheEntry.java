package com.veldatia.bean;

/**
 * 简单缓存
 */
public final class CacheEntry {

    private String key;
    private String path;
    /**
     * loadEpg stores the EPG cache entry's size as the update time and its path as the md5 value.
     */
    private long size;
    private long updateTime;

    public final String getPath() {
        return this.path;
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

    public final void setPath(final String path) {
        this.path = path;
    }
}
