/*
 * Holds a replay programme's descriptive fields (name, description, author, time) alongside
 * several addresses: url, backupUrl, link, iconUrl and image, plus a file name and a tag. Each
 * value is set and read through its own accessor and none is derived from another. tag has a
 * setter but no getter, so it cannot be read back through this class.
 */
package com.veldatia.bean;

/**
 * 回播节目详情
 */
public final class ProgramDetail {

    /**
     * Replay programme detail. Every field, including time and backupUrl, is kept as the received
     * String, so nothing here parses or range-checks them.
     */
    private String iconUrl;
    private String name;
    /**
     * fileName is separate from url; setting one does not fill the other.
     */
    private String fileName;
    private String description;
    private String author;
    private String time;
    /**
     * url and backupUrl are independent, and either may be null, so a caller choosing between them
     * has to check each.
     */
    private String url;
    private String tag;
    /**
     * link is a third address separate from url and backupUrl, with its own getter and setter.
     */
    private String link;
    private String image;
    private String backupUrl;

    public final String getIconUrl() {
        return iconUrl;
    }

    public final void setIconUrl(final String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public final String getName() {
        return name;
    }

    public final void setName(final String name) {
        this.name = name;
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(final String description) {
        this.description = description;
    }

    public final String getAuthor() {
        return author;
    }

    public final void setAuthor(final String author) {
        this.author = author;
    }

    public final String getTime() {
        return time;
    }

    public final void setTime(final String time) {
        this.time = time;
    }

    public final void setTag(final String tag) {
        this.tag = tag;
    }

    public final String getLink() {
        return this.link;
    }

    public final void setLink(final String link) {
        this.link = link;
    }

    public final String getImage() {
        return image;
    }

    public final void setImage(final String image) {
        this.image = image;
    }

    public final String getBackupUrl() {
        return backupUrl;
    }

    public final void setBackupUrl(final String backupUrl) {
        this.backupUrl = backupUrl;
    }

    public final String getFileName() {
        return fileName;
    }

    public final void setFileName(final String fileName) {
        this.fileName = fileName;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(final String url) {
        this.url = url;
    }
}
