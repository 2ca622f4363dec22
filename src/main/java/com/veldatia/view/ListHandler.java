/*
 * Applies list view state on the thread of its Looper: other code stores indices, lists and
 * messages in fields of PlayHuiboListView and sends a code here, and those fields are read when
 * the message is handled, not when it was sent. Codes 0 to 2 rebuild the channel, date and epg
 * lists, 4 and 5 toggle the loading indicator, and the rest forward to playback, reload, the view
 * listener or a ProgramLoaderThread. Unknown codes are ignored.
 */
package com.veldatia.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.veldatia.adapter.ChannelNumberAdapter;
import com.veldatia.adapter.EpgAdapter;
import com.veldatia.adapter.PlaybackDateAdapter;

/**
 * list handler
 */
final class ListHandler extends Handler {

    final PlayHuiboListView listView;

    ListHandler(PlayHuiboListView listView) {
        this.listView = listView;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        // Rebuilds all three lists and shows the view. dateIndex is used as the selected date
        // position.
        case 0:
            // Exceptions in cases 0 to 2 are printed and swallowed, so a failure midway leaves the
            // lists partly updated; later cases have no such guard.
            try {
                listView.channelAdapter =
                        new ChannelNumberAdapter(listView.context, listView.channels,
                            listView.channelIndex);

                listView.channelList.setAdapter(listView.channelAdapter);
                listView.channelList.setSelection(listView.channelIndex);
                // After setAdapter: it can hand the focus to the list, whose focus listener marks row 0.
                if (listView.channelAdapter != null) {
                    listView.channelAdapter.setSelectedIndex(listView.channelIndex);
                }

                // Marked before setAdapter, unlike the channel list, whose mark must follow it.
                listView.dateAdapter = new PlaybackDateAdapter(listView.context, listView.dates);
                if (listView.dateAdapter != null) {
                    listView.dateAdapter.setSelectedPosition(listView.dateIndex);
                }
                listView.dateList.setAdapter(listView.dateAdapter);
                listView.dateList.setFocusable(true);
                listView.dateList.setSelection(listView.dateIndex);

                listView.epgAdapter = new EpgAdapter(listView.context, listView.epgs);
                // The epg item is marked only when browsedChannelIndex equals channelIndex and
                // dateIndex equals browsedDateIndex. epgIndex still sets the scroll position
                // either way.
                if (listView.epgAdapter != null
                        && listView.browsedChannelIndex == listView.channelIndex
                        && listView.dateIndex == listView.browsedDateIndex) {
                    listView.epgAdapter.setSelectedPosition(listView.epgIndex);
                }
                listView.epgList.setAdapter(listView.epgAdapter);
                listView.epgList.setFocusable(true);
                listView.epgList.setSelection(listView.epgIndex);

                // The empty-list message shows for a null or empty epgs list; the loading
                // indicator is hidden in either case.
                if (listView.epgs == null || listView.epgs.size() == 0) {
                    listView.epgMsg.setVisibility(View.VISIBLE);
                } else {
                    listView.epgMsg.setVisibility(View.INVISIBLE);
                }

                listView.epgLoading.setVisibility(View.INVISIBLE);

                // The view becomes visible before the channel list takes focus, since a view
                // inside an invisible parent cannot take focus.
                listView.setVisibility(View.VISIBLE);
                listView.channelList.setFocusable(true);
                listView.channelList.requestFocus();
                // The selection is applied again after requestFocus, so channelIndex is the last
                // position set once the list holds focus.
                listView.channelList.setSelection(listView.channelIndex);
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        case 1:
            try {
                // Rebuilds only the epg list with the same marking rule as case 0, but sets no
                // scroll position and plays the layout animation instead.
                listView.epgAdapter = new EpgAdapter(listView.context, listView.epgs);
                if (listView.epgAdapter != null
                        && listView.dateIndex == listView.browsedDateIndex
                        && listView.browsedChannelIndex == listView.channelIndex) {
                    listView.epgAdapter.setSelectedPosition(listView.epgIndex);
                }
                listView.epgList.setAdapter(listView.epgAdapter);
                listView.epgList.setLayoutAnimation(PlayHuiboListView.createListAnimation());

                if (listView.epgs == null || listView.epgs.size() == 0) {
                    listView.epgMsg.setVisibility(View.VISIBLE);
                } else {
                    listView.epgMsg.setVisibility(View.INVISIBLE);
                }

                listView.epgLoading.setVisibility(View.INVISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        case 2:
            try {
                // Rebuilds only the date list, marking and scrolling to dateIndex.
                listView.dateAdapter = new PlaybackDateAdapter(listView.context, listView.dates);
                if (listView.dateAdapter != null) {
                    listView.dateAdapter.setSelectedPosition(listView.dateIndex);
                }
                listView.dateList.setAdapter(listView.dateAdapter);
                listView.dateList.setSelection(listView.dateIndex);
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        case 3:
            PlayHuiboListView.playSegment(listView, listView.channelIndex, listView.sourceIndex);
            break;
        case 4:
            // Shows the loading indicator and hides the empty message so the two never show
            // together; case 5 only hides the indicator.
            listView.epgLoading.setVisibility(View.VISIBLE);
            listView.epgMsg.setVisibility(View.INVISIBLE);
            break;
        case 5:
            listView.epgLoading.setVisibility(View.INVISIBLE);
            break;
        case 6:
        	if (listView.listener != null) {
        		listView.listener.onReset();
        	}
        	break;
        case 7:
        	if (listView.listener != null) {
        		listView.listener.hide();
        	}
        	break;
        case 8:
        	listView.reloadEpg();
        	break;
        case 9:
            // Both listener and toastMessage must be non-null, otherwise the message is dropped.
            if (listView.listener != null && listView.toastMessage != null) {
                listView.listener.showMessage(listView.toastMessage);
            }
        	break;
        case 10:
            listView.loadPlaySource(listView.channelIndex, listView.epgIndex);
            break;
        case 11:
            // Starts a new loader thread per message with the channel, date and epg indices as
            // they stand now; repeated code 11 messages start separate threads.
            new ProgramLoaderThread(listView, listView.channelIndex, listView.dateIndex, listView.epgIndex)
                .start();
            break;
        }
    }

}
