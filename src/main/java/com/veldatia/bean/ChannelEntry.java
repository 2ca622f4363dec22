package com.veldatia.bean;

/**
 * 直播频道条目
 */
public final class ChannelEntry {

    // Fields
    private String name;
    private String url;
    private String logo;
    /**
     * group holds the category label as a plain string, and nothing here links it to a
     * ChannelCategory id.
     */
    private String group;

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

    public final String getGroup() {
        return group;
    }

    public final void setGroup(final String group) {
        this.group = group;
    }
}
