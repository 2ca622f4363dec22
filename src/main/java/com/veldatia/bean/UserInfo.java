package com.veldatia.bean;

/**
 * 用户信息
 */
public final class UserInfo {

    /**
     * name, thumbUrl and url are plain mutable fields with no validation, so any of them may be
     * null.
     */
    private String name;
    private String thumbUrl;
    private String url;

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getThumbUrl() {
        return thumbUrl;
    }

    public final void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }
}
