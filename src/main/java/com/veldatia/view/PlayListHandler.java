/*
 * Dispatcher for PlayListView. Listeners and worker threads post numbered messages through
 * PlayListView.postMessage, and this handler runs the matching step on the thread whose looper it
 * was created with. This keeps view changes and host callbacks in one place and in the order they
 * were posted.
 */
package com.veldatia.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Codes: 0 shows the panel, 1 refreshes channels, 2 plays the selected channel, 3 plays the source, 4 and 5
 * go previous and next, 6 and 7 show text.
 */
final class PlayListHandler extends Handler {
    final PlayListView listView;

    PlayListHandler(PlayListView playListView) {
        super();
        this.listView = playListView;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1: {
                listView.refreshChannelList();
                break;
            }
            case 0: {
                // The fromBackground flag chooses the source list, instead of the full lists, as
                // what appears when the panel opens.
                if (listView.fromBackground) {
                    listView.showSourceList();
                } else {
                    listView.showLists();
                }

                listView.setVisibility(View.VISIBLE);
                break;
            }
            case 2: {
                PlayListView.playSelectedChannel(listView);
                break;
            }
            case 3: {
                listView.playSource();
                break;
            }
            case 4: {
                // Codes 4 and 5 pass stepping to PlayListView's helpers; the previous and next
                // threads in turn report back with code 3, or with code 6 when no channel is
                // found.
                PlayListView.startPreviousChannelThread(listView);
                break;
            }
            case 5: {
                PlayListView.startNextChannelThread(listView);
                break;
            }
            case 6: {
                // Code 6 shows toastMessage through showError and code 7 shows errorMessage
                // through showNotice; each is skipped if the callback or the text is null.
                if (listView.callback != null && listView.toastMessage != null) {
                    listView.callback.showError(listView.toastMessage);
                }
                break;
            }

            case 7: {
                if (listView.callback != null && listView.errorMessage != null) {
                    listView.callback.showNotice(listView.errorMessage);
                }
                break;
            }
        }
    }
}
