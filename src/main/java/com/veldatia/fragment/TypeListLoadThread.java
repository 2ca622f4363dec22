package com.veldatia.fragment;

import com.veldatia.loader.AppConstants;
import com.veldatia.loader.ChannelLoader;

final class TypeListLoadThread extends Thread {
    final MTypeListFragment fragment;

    TypeListLoadThread(MTypeListFragment mTypeListFragment) {
        this.fragment = mTypeListFragment;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        // The stored flag, false by default, chooses which repository list is loaded.
        this.fragment.passwordChecked = this.fragment.preferences.getBoolean(AppConstants.prefOnlySelf, false);
        if (this.fragment.passwordChecked) {
            this.fragment.platforms = this.fragment.platformRepository.loadPlaylistItems();
        } else {
            this.fragment.platforms = this.fragment.platformRepository.loadPlaylists();
        }
        // Two fixed entries are appended, each given the list size at that moment. With 3 loaded
        // entries they receive 3, then 4.
        this.fragment.platforms.add(ChannelLoader.createYundanSource(this.fragment.context, this.fragment.preferences, this.fragment.platforms.size()));
        this.fragment.platforms.add(ChannelLoader.createStoreSource(this.fragment.context, this.fragment.preferences, this.fragment.platforms.size()));
        // The UI is notified only after both extra entries are added.
        MTypeListFragment.sendMessage(this.fragment, 12);
    }
}
