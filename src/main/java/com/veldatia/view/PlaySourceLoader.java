/*
 * Background thread that fetches the play source for one program of one channel, stores it in the
 * list view's playSource and reports the outcome through handler messages. It reads the shared
 * channels and epgs lists by the indices given at construction, so those lists must still hold
 * them when run executes. An empty result sets toastMessage and posts 9 then 7; a non-empty one
 * resets the source index and posts 3.
 */
package com.veldatia.view;

import com.veldatia.R;
import com.veldatia.loader.ApiClient;
import com.veldatia.loader.AppConstants;
import com.veldatia.playback.JsonParser;

/**
 * 获取播放源地址线程
 */
final class PlaySourceLoader extends Thread {
    private final int epgIndex;
    private final int channelIndex;
    final PlayHuiboListView listView;

    PlaySourceLoader(final PlayHuiboListView view, int epgIndex,
            int channelIndex) {
        super();
        listView = view;
        this.epgIndex = epgIndex;
        this.channelIndex = channelIndex;
    }

    public final void run() {
        // Any failure, such as an index outside epgs or channels or a failed request, is printed
        // and swallowed, and no message is posted after it.
        try {
            // A null or empty epgId means a source URL built from the channel's code plus the
            // program's start and end after the st and et keys; otherwise the epgId is passed
            // as epgid.
            if (listView.epgs.get(epgIndex).getEpgId() == null
                    || "".equals(listView.epgs.get(epgIndex)
                            .getEpgId())) {
                String cc = listView.context
                        .getString(R.string.u_c);
                String st = listView.context
                        .getString(R.string.u_st);
                String et = listView.context
                        .getString(R.string.u_et);
                String url = AppConstants.liveBackUrl + cc
                        + listView.channels.get(channelIndex)
                                .getCode() + "&" + st
                        + listView.epgs.get(epgIndex)
                                .getStart() + "&" + et
                        + listView.epgs.get(epgIndex).getEnd()
                        + AppConstants.webSourceParam;
                String response = ApiClient.httpGet(url);
                listView.playSource = JsonParser
                        .parseSourceInfo(response);
            } else {
                String url = AppConstants.replayServerUrl + "/playback/getsrc.action?epgid="
                        + listView.epgs.get(epgIndex)
                                .getEpgId();
                String response = ApiClient.httpGet(url);
                listView.playSource = JsonParser
                        .parsePlaySource(response);
            }
            // A source with a null or empty sample list is treated the same as no source at all.
            if (listView.playSource == null
                    || listView.playSource.getSamples() == null
                    || listView.playSource.getSamples().size() == 0) {
                // The toast text is written before message 9 is posted, so the handler reads this
                // text.
                listView.toastMessage = listView.context
                        .getString(R.string.toast_get_playsource_empty);
                listView.sendMessage(9,
                        0);
                listView.sendMessage(7,
                        0);
            } else {
                // resetSourceIndex runs before message 3 is sent, so the handler sees the new
                // source.
                PlayHuiboListView.resetSourceIndex(listView);
                listView.sendMessage(3, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
