/*
 * Opens PlayActivity for the clicked grid cell, passing the source, the category index and the
 * clicked position.
 */
package com.veldatia;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class ChannelClickListener implements AdapterView.OnItemClickListener {
    final TypeActivity activity;

    ChannelClickListener(TypeActivity typeActivity) {
        this.activity = typeActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position is within the filtered list now shown in the grid, not within the full
        // channelList.
        this.activity.channelIndex = position;
        Intent intent = new Intent();
        intent.setClass(this.activity.context, PlayActivity.class);
        // These are the same extra keys VeldaTiaHandler uses when it opens playback.
        intent.putExtra("type", this.activity.typeBean);
        intent.putExtra("categorySelect", this.activity.categoryIndex);
        intent.putExtra("channelSelect", this.activity.channelIndex);
        this.activity.context.startActivity(intent);
    }
}
