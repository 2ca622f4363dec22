package com.veldatia;

import com.veldatia.view.KeyEventHandler;

final class RemoteKeyHandler implements KeyEventHandler {
    final MainActivity activity;

    RemoteKeyHandler(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Key-down and key-up both forward the same index, so showTab sees each press twice. The
     * event is always reported as consumed.
     */
    @Override
    public final boolean handleKeyDown(int index) {
        activity.showTab(index);
        return true;
    }

    @Override
    public final boolean handleKeyUp(int index) {
        activity.showTab(index);
        return true;
    }
}
