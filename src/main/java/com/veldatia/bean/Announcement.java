/*
 * Holds an announcement's title, content and link as plain mutable strings; link can be set but
 * has no getter here, so it cannot be read back through this class.
 */
package com.veldatia.bean;

/**
 * 公告
 */
public final class Announcement {

    private String content;
    private String link;
    private String title;

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(final String title) {
        this.title = title;
    }

    public final String getContent() {
        return this.content;
    }

    public final void setContent(final String content) {
        this.content = content;
    }

    public final void setLink(final String link) {
        this.link = link;
    }
}
