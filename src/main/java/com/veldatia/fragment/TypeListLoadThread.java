package com.veldatia.fragment;

import com.veldatia.bean.DataSource;
import com.veldatia.loader.AppConstants;
import com.veldatia.loader.ChannelLoader;

import java.util.List;

final class TypeListLoadThread extends Thread {
    final MTypeListFragment fragment;

    TypeListLoadThread(MTypeListFragment mTypeListFragment) {
        this.fragment = mTypeListFragment;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        // The stored flag, false by default, chooses which repository list is loaded.
        this.fragment.onlySelf = this.fragment.preferences.getBoolean(AppConstants.prefOnlySelf, false);
        // The list is built here and handed to the fragment whole: two loads may run at once
        // (see MTypeListFragment.onResume), and neither may add to the other's list.
        List<DataSource> platforms;
        if (this.fragment.onlySelf) {
            platforms = this.fragment.platformRepository.loadUserPlaylists();
        } else {
            platforms = this.fragment.platformRepository.loadPlaylists();
        }
        // Two fixed entries are appended, each given the list size at that moment. With 3 loaded
        // entries they receive 3, then 4.
        platforms.add(ChannelLoader.createYundanSource(this.fragment.context, this.fragment.preferences, platforms.size()));
        platforms.add(ChannelLoader.createStoreSource(this.fragment.context, this.fragment.preferences, platforms.size()));
        this.fragment.platforms = platforms;
        // The UI is notified only after both extra entries are added.
        MTypeListFragment.sendMessage(this.fragment, 12);
    }
}
