/*
 * Key, enabled flag and value for one option; value can be set but has no getter, so only key and
 * the flag can be read back.
 */
package com.veldatia.bean;

/**
 * 选项
 */
public final class Option {

    private String key;
    private boolean enabled;
    private String value;

    public final String getKey() {
        return this.key;
    }

    public final void setKey(final String key) {
        this.key = key;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public final void setValue(final String value) {
        this.value = value;
    }
}
