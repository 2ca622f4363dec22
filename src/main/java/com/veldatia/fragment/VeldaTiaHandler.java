package com.veldatia.fragment;

import android.os.Handler;
import android.os.Message;

import com.veldatia.adapter.CategoryListAdapter;
import com.veldatia.adapter.ChannelListAdapter;
import com.veldatia.adapter.TypeListAdapter;
import com.veldatia.loader.ChannelLoader;
import com.veldatia.playback.ToastHelper;

/**
 * Rebuilds the adapters of the fragment's three lists from its current data fields.
 */
final class VeldaTiaHandler extends Handler {
    final MVeldaTiaFragment fragment;

    VeldaTiaHandler(MVeldaTiaFragment mVeldaTiaFragment) {
        this.fragment = mVeldaTiaFragment;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                ToastHelper.showToast(this.fragment.context, this.fragment.lastPlatformName);
                return;
            // Message 1 rebuilds all three lists. Messages 2, 4 and 3 each rebuild one: platforms,
            // categories and channels.
            case 1:
                this.fragment.platformAdapter = new TypeListAdapter(this.fragment.context, this.fragment.platforms);
                if (this.fragment.platformAdapter != null) {
                    // The selected platform is applied before the adapter is attached to typeList.
                    this.fragment.platformAdapter.setSelectedPosition(this.fragment.selectedPlatform);
                }
                this.fragment.typeList.setAdapter(this.fragment.platformAdapter);
                this.fragment.typeAdapter = new CategoryListAdapter(this.fragment.context, this.fragment.typeItems);
                this.fragment.categoryList.setAdapter(this.fragment.typeAdapter);
                this.fragment.categoryAdapter = new ChannelListAdapter(this.fragment.context, this.fragment.channelItems);
                this.fragment.channelGrid.setAdapter(this.fragment.categoryAdapter);
                return;
            case 2:
                this.fragment.platformAdapter = new TypeListAdapter(this.fragment.context, this.fragment.platforms);
                if (this.fragment.platformAdapter != null) {
                    this.fragment.platformAdapter.setSelectedPosition(this.fragment.selectedPlatform);
                }
                this.fragment.typeList.setAdapter(this.fragment.platformAdapter);
                return;
            case 3:
                this.fragment.categoryAdapter = new ChannelListAdapter(this.fragment.context, this.fragment.channelItems);
                this.fragment.channelGrid.setAdapter(this.fragment.categoryAdapter);
                return;
            case 4:
                this.fragment.typeAdapter = new CategoryListAdapter(this.fragment.context, this.fragment.typeItems);
                this.fragment.categoryList.setAdapter(this.fragment.typeAdapter);
                return;
            // Message 5 is the delayed result of a category change. It filters categoryItems by
            // selectedChannel, then queues 3 before 7. Both are posted with zero delay, so the
            // grid adapter is replaced before 7 runs.
            case 5:
                this.fragment.channelItems = ChannelLoader.filterByCategory(this.fragment.categoryItems, this.fragment.selectedChannel);
                this.fragment.postMessageDelayed(3, 0);
                this.fragment.postMessageDelayed(7, 0);
                return;
            case 6:
                // Messages 6 and 7 delegate to the fragment's refresh methods without touching
                // adapters.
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
