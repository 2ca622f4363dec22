/*
 * Serializable channel category with a display name, an index and the categoryId that
 * ChannelLoader compares against each Channel's categoryId. loadStoreChannels builds one with id 0
 * as its only category.
 */
package com.veldatia.bean;

import java.io.Serializable;

/**
 * 直播频道分类
 */
public final class ChannelCategory implements Serializable {

    private String name;
    private int index;
    private int categoryId;

    public final void setName(final String name) {
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }

    public final int getIndex() {
        return this.index;
    }

    public final void setIndex(final int index) {
        this.index = index;
    }

    public final int getCategoryId() {
        return this.categoryId;
    }

    public final void setCategoryId(final int categoryId) {
        this.categoryId = categoryId;
    }
}
