package com.veldatia;

import com.veldatia.view.KeyEventHandler;

final class RemoteKeyHandler implements KeyEventHandler {
    final MainActivity activity;

    RemoteKeyHandler(MainActivity activity2) {
        activity = activity2;
    }

    /**
     * Key-down and key-up both forward the same code, so handleKey sees each press twice. The
     * event is always reported as consumed.
     */
    @Override
    public final boolean handleKeyDown(int i) {
        activity.handleKey(i);
        return true;
    }

    @Override
    public final boolean handleKeyUp(int i) {
        activity.handleKey(i);
        return true;
    }
}
