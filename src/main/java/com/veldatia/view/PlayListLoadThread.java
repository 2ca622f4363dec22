/*
 * Worker that loads the channels for one DataSource through ChannelLoader.loadSource. It passes a
 * PlayListDataCallback, which applies the result to the view according to the three flags kept
 * here.
 */
package com.veldatia.view;

import com.veldatia.bean.DataSource;
import com.veldatia.loader.ChannelLoader;

final class PlayListLoadThread extends Thread {
    final PlayListView listView;
    DataSource type;
    boolean reloadList = false;
    boolean keepIndex = false;
    boolean showOnLoad = false;

    public PlayListLoadThread(PlayListView playListView, DataSource type,
                              boolean reloadList, boolean keepIndex, boolean showOnLoad) {
        super();
        this.listView = playListView;
        this.type = type;
        this.reloadList = reloadList;
        this.keepIndex = keepIndex;
        this.showOnLoad = showOnLoad;
    }

    @Override
    public final void run() {
        // With no Runnable supplied, Thread.run does nothing, so loading is the whole job.
        super.run();
        ChannelLoader.loadSource(listView.context, type, new PlayListDataCallback(this));
    }
}
