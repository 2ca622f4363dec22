package com.veldatia.fragment;

import com.veldatia.bean.Channel;
import com.veldatia.bean.ChannelCategory;
import com.veldatia.loader.ChannelListener;
import com.veldatia.loader.ChannelLoader;

import java.util.List;

/**
 * Stores loaded channels and categories, then rebuilds the lists that need it.
 */
final class ChannelLoadCallback implements ChannelListener {
    final MVeldaTiaFragment fragment;
    private final boolean reloadFlag;

    ChannelLoadCallback(MVeldaTiaFragment mVeldaTiaFragment, boolean reloadFlag) {
        this.fragment = mVeldaTiaFragment;
        this.reloadFlag = reloadFlag;
    }

    @Override // com.veldatia.loader.ChannelListener
    public final void onChannelsLoaded(List<Channel> channels, List<ChannelCategory> categories) {
        try {
            this.fragment.categoryItems = channels;
            this.fragment.typeItems = categories;
            // selectedType must index into the new category list. Otherwise the catch swallows the
            // error and nothing is posted.
            this.fragment.selectedChannel = this.fragment.typeItems.get(this.fragment.selectedType).getCategoryId();
            this.fragment.channelItems = ChannelLoader.filterByCategory(channels, this.fragment.selectedChannel);
            // A reload rebuilds all three lists with 1. Otherwise only categories, then channels.
            if (this.reloadFlag) {
                this.fragment.postMessageDelayed(1, 0);
            } else {
                this.fragment.postMessageDelayed(4, 0);
                this.fragment.postMessageDelayed(3, 0);
            }
            // Message 7 is always queued last when loading succeeds.
            this.fragment.postMessageDelayed(7, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
