/*
 * Opens the player for a tapped channel and passes the current platform, the category index and
 * the channel position as intent extras.
 */
package com.veldatia.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.veldatia.PlayActivity;

final class ChannelItemClickListener implements AdapterView.OnItemClickListener {
    final MVeldaTiaFragment fragment;

    ChannelItemClickListener(MVeldaTiaFragment mVeldaTiaFragment) {
        this.fragment = mVeldaTiaFragment;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The clicked position is kept as selectedChannel and sent as "channelSelect".
        // "categorySelect" carries selectedCategory.
        this.fragment.selectedChannel = position;
        Intent intent = new Intent();
        intent.setClass(this.fragment.context, PlayActivity.class);
        // The "type" extra is the platform object at selectedPlatform, so platforms must hold that
        // index.
        intent.putExtra("type", this.fragment.platforms.get(this.fragment.selectedPlatform));
        intent.putExtra("categorySelect", this.fragment.selectedCategory);
        intent.putExtra("channelSelect", this.fragment.selectedChannel);
        // The player receives the raw grid position; nothing here checks it against
        // categoryChannels.
        this.fragment.context.startActivity(intent);
    }
}
