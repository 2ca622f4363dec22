/*
 * Deletes the selected channel on a background thread.
 */
package com.veldatia.fragment;

/**
 * 频道删除线程
 * */
final class ChannelDeleteThread extends Thread {
    final ChannelDeleteConfirmCallback owner;

    ChannelDeleteThread(ChannelDeleteConfirmCallback callback) {
        this.owner = callback;
    }

    @Override
    public final void run() {
        if (owner.owner.fragment.dbHelper.deleteChannel(owner.owner.fragment.channels.
                get(owner.owner.fragment.selectedPosition))) {
            // On success the whole list is reloaded from the database, so message 1 rebuilds the
            // view from stored data; failure sends 2 and leaves channels untouched.
            owner.owner.fragment.channels = owner.owner.fragment.dbHelper.getChannels();
            owner.owner.fragment.handler.sendEmptyMessage(1);
        } else {
            owner.owner.fragment.handler.sendEmptyMessage(2);
        }
    }
}
