/*
 * Receives a loaded channel list with its categories, stores both on the fragment and asks the
 * fragment's handler to refresh the views. The reload flag chooses the messages. True posts 1,
 * which rebuilds the platform, category and channel adapters. False posts 4 and then 3, which
 * rebuild only the category and channel adapters. Message 7 then hides the loading indicator.
 */
package com.veldatia.fragment;

import com.veldatia.bean.Channel;
import com.veldatia.bean.ChannelCategory;
import com.veldatia.loader.ChannelListener;
import com.veldatia.loader.ChannelLoader;

import java.util.List;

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
            this.fragment.channels = channels;
            this.fragment.categories = categories;
            // selectedCategory must index into the new category list. Otherwise the catch swallows the
            // error and nothing is posted.
            this.fragment.selectedCategoryId = this.fragment.categories.get(this.fragment.selectedCategory).getCategoryId();
            // Only the channels of the selected category go to categoryChannels, which the channel
            // grid displays.
            this.fragment.categoryChannels = ChannelLoader.filterByCategory(channels, this.fragment.selectedCategoryId);
            if (this.reloadFlag) {
                this.fragment.postMessageDelayed(1, 0);
            } else {
                this.fragment.postMessageDelayed(4, 0);
                this.fragment.postMessageDelayed(3, 0);
            }
            this.fragment.postMessageDelayed(7, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
