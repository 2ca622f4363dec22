package com.veldatia.bean;

/**
 * 直播频道
 */
public final class ChannelInfo {

    // Fields
    private String name;
    private String url;
    private String logo;
    private String banner;
    /**
     * iconUrl is a separate field from logo, banner and thumbnail, and setting one does not fill
     * the others.
     */
    private String iconUrl;
    private String thumbnail;

    public final String getName() {
        return name;
    }

    public final void setName(final String name) {
        this.name = name;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(final String url) {
        this.url = url;
    }

    public final String getLogo() {
        return logo;
    }

    public final void setLogo(final String logo) {
        this.logo = logo;
    }

    public final String getBanner() {
        return banner;
    }

    public final void setBanner(final String banner) {
        this.banner = banner;
    }

    public final String getIconUrl() {
        return iconUrl;
    }

    public final void setIconUrl(final String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public final void setThumbnail(final String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
