/*
 * Loads favorites off the main thread, stores them on the fragment, then sends message 0 so the
 * handler rebuilds the list on the main thread.
 */
package com.veldatia.fragment;

final class StoreLoadThread extends Thread {
    final SStoreFragment fragment;

    StoreLoadThread(final SStoreFragment fragment) {
        this.fragment = fragment;
    }

    public final void run() {
        fragment.favorites = fragment.dataManager.loadFavorites(fragment.context);
        fragment.handler.sendEmptyMessage(0);
    }
}
