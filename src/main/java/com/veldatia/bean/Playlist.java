/*
 * Keeps an array of item strings, a current index kept within the array's bounds, and a checked
 * flag. setItems must run before setIndex or moveNext, because both read items.length.
 */
package com.veldatia.bean;

/**
 * 直播列表
 */
public final class Playlist {

    private int index;
    private String[] items;
    private boolean checked = false;

    public final int getIndex() {
        return index;
    }

    public final void setIndex(final int index) {
        // Clamps instead of rejecting: with three items, -2 becomes 0 and 7 becomes 2.
        if (index < 0) {
            this.index = 0;
        } else if (index >= this.items.length) {
            this.index = this.items.length - 1;
        } else {
            this.index = index;
        }
    }

    public final void setChecked(final boolean checked) {
        this.checked = checked;
    }

    public final void setItems(final String[] items) {
        this.items = items;
    }

    public final String[] getItems() {
        return this.items;
    }

    public final boolean isChecked() {
        return this.checked;
    }

    /**
     * Never wraps. At the first item it stays at 0 and returns false.
     */
    public final boolean movePrevious() {
        boolean result = true;
        this.index--;

        if (this.index < 0) {
            this.index = 0;
            result = false;
        }

        return result;
    }

    /**
     * Mirror of movePrevious: at the last item the index stays there and the method returns false,
     * so callers can tell the end was reached.
     */
    public final boolean moveNext() {
        boolean result = true;
        this.index++;

        if (this.index >= this.items.length) {
            this.index = this.items.length - 1;
            result = false;
        }

        return result;
    }
}
