/*
 * Handles a pick in the channel grid opened by ChannelSelectClickListener. Picking the current
 * channel (position equals channelPosition) only shows a toast and keeps the dialog open. Any
 * other pick starts a ChannelSwitchThread for that index and closes the dialog.
 */
package com.veldatia.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.veldatia.playback.ToastHelper;

final class ChannelPickItemClickListener implements
        OnItemClickListener {
    final ChannelSelectClickListener owner;
    private final Dialog dialog;

    ChannelPickItemClickListener(ChannelSelectClickListener owner,
            Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent,
            View view, int position, long id) {
        if (position == owner.fragment.channelPosition) {
            ToastHelper.showToast(owner.fragment.context, "您所选择的频道相同");
            return;
        } else {
            // The thread reports its result through the fragment's handler.
            new ChannelSwitchThread(this, position).start();
            dialog.dismiss();
        }
    }
    
    
}
