/*
 * Applies on the handler's thread the view updates that channel loading and category selection
 * request by message code. Codes 1 to 4 rebuild adapters from the fragment's current lists: 1
 * rebuilds platforms, categories and channels, 2 only platforms, 3 only the channel grid and 4
 * only categories. Code 0 shows lastPlatformName in a toast, and 5 filters the channels again for
 * the selected category. Codes 6 and 7 show and hide the loading indicator, and other codes are
 * ignored.
 */
package com.veldatia.fragment;

import android.os.Handler;
import android.os.Message;

import com.veldatia.adapter.CategoryListAdapter;
import com.veldatia.adapter.ChannelListAdapter;
import com.veldatia.adapter.TypeListAdapter;
import com.veldatia.loader.ChannelLoader;
import com.veldatia.playback.ToastHelper;

final class VeldaTiaHandler extends Handler {
    final MVeldaTiaFragment fragment;

    VeldaTiaHandler(MVeldaTiaFragment mVeldaTiaFragment) {
        this.fragment = mVeldaTiaFragment;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // The toast shows whatever lastPlatformName holds when the message is handled, not
                // when it was posted.
                ToastHelper.showToast(this.fragment.context, this.fragment.lastPlatformName);
                return;
            case 1:
                // A new adapter is created for each message rather than updating the old one, so
                // the list views show the lists as they are when the message is handled.
                this.fragment.platformAdapter = new TypeListAdapter(this.fragment.context, this.fragment.platforms);
                if (this.fragment.platformAdapter != null) {
                    // The selected platform is applied before the adapter is attached to platformList.
                    this.fragment.platformAdapter.setSelectedPosition(this.fragment.selectedPlatform);
                }
                this.fragment.platformList.setAdapter(this.fragment.platformAdapter);
                this.fragment.categoryAdapter = new CategoryListAdapter(this.fragment.context, this.fragment.categories);
                this.fragment.categoryList.setAdapter(this.fragment.categoryAdapter);
                // The grid takes categoryChannels, the filtered subset, not the full channels
                // list.
                this.fragment.channelAdapter = new ChannelListAdapter(this.fragment.context, this.fragment.categoryChannels);
                this.fragment.channelGrid.setAdapter(this.fragment.channelAdapter);
                return;
            case 2:
                this.fragment.platformAdapter = new TypeListAdapter(this.fragment.context, this.fragment.platforms);
                if (this.fragment.platformAdapter != null) {
                    this.fragment.platformAdapter.setSelectedPosition(this.fragment.selectedPlatform);
                }
                this.fragment.platformList.setAdapter(this.fragment.platformAdapter);
                return;
            case 3:
                // Posted by the load callback and by code 5; it reads categoryChannels as last
                // assigned.
                this.fragment.channelAdapter = new ChannelListAdapter(this.fragment.context, this.fragment.categoryChannels);
                this.fragment.channelGrid.setAdapter(this.fragment.channelAdapter);
                return;
            case 4:
                this.fragment.categoryAdapter = new CategoryListAdapter(this.fragment.context, this.fragment.categories);
                this.fragment.categoryList.setAdapter(this.fragment.categoryAdapter);
                return;
            // Message 5 is the delayed result of a category change. It filters channels by
            // selectedCategoryId, then queues 3 before 7. Both are posted with zero delay, so the
            // grid adapter is replaced before 7 runs.
            case 5:
                this.fragment.categoryChannels = ChannelLoader.filterByCategory(this.fragment.channels, this.fragment.selectedCategoryId);
                this.fragment.postMessageDelayed(3, 0);
                this.fragment.postMessageDelayed(7, 0);
                return;
            case 6:
                MVeldaTiaFragment.showLoading(this.fragment);
                return;
            case 7:
                MVeldaTiaFragment.hideLoading(this.fragment);
                return;
            default:
                return;
        }
    }
}
