package com.veldatia.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * 节目列表点击事件，记录选中位置并播放所选节目
 */
final class EpisodeClickListener implements AdapterView.OnItemClickListener {
    final PlayHuiboListView listView;

    EpisodeClickListener(final PlayHuiboListView view) {
        listView = view;
    }

    public final void onItemClick(AdapterView parent, View view, int position,
            long id) {
        // The browsing positions become the playing ones: the group row goes to channelIndex, the
        // sub-row to dateIndex and the clicked row to epgIndex, before loading and hiding.
        listView.browsedEpgIndex = position;
        listView.channelIndex = listView.browsedChannelIndex;
        listView.dateIndex = listView.browsedDateIndex;
        listView.epgIndex = listView.browsedEpgIndex;
        listView.sendMessage(6, 0);
        listView.epgAdapter.setSelectedPosition(listView.browsedDateIndex);
        listView.epgAdapter.notifyDataSetChanged();
        listView.loadPlaySource(listView.channelIndex, listView.epgIndex);
        listView.setVisibility(View.INVISIBLE);
    }
}
