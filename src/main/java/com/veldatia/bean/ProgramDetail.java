package com.veldatia.bean;

/**
 * 回播节目详情
 */
public final class ProgramDetail {

    /**
     * Replay programme detail. Every field, including date and rating, is kept as the received
     * String, so nothing here parses or range-checks them.
     */
    private String title;
    private String subtitle;
    private String cover;
    private String description;
    private String date;
    private String author;
    private String url;
    private String tag;
    private String link;
    private String image;
    private String rating;

    public final String getTitle() {
        return title;
    }

    public final void setTitle(final String title) {
        this.title = title;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final void setSubtitle(final String subtitle) {
        this.subtitle = subtitle;
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(final String description) {
        this.description = description;
    }

    public final String getDate() {
        return date;
    }

    public final void setDate(final String date) {
        this.date = date;
    }

    public final String getAuthor() {
        return author;
    }

    public final void setAuthor(final String author) {
        this.author = author;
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

    public final String getRating() {
        return rating;
    }

    public final void setRating(final String rating) {
        this.rating = rating;
    }

    public final String getCover() {
        return cover;
    }

    public final void setCover(final String cover) {
        this.cover = cover;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(final String url) {
        this.url = url;
    }
}
