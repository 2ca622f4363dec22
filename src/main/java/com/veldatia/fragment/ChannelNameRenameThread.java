package com.veldatia.fragment;

import android.widget.EditText;

import com.veldatia.bean.Channel;

/**
 * 频道名称修改线程
 * */
final class ChannelNameRenameThread extends Thread {
    final ChannelNameConfirmListener owner;
    private final EditText input;

    ChannelNameRenameThread(ChannelNameConfirmListener nameConfirmListener,
            EditText input) {
        this.owner = nameConfirmListener;
        this.input = input;
    }

    @Override
    public final void run() {
        String name = input.getText().toString();
        // Every space is removed, not only those at the ends; e.g. " a b c " becomes "abc".
        name = name.replace(" ", "").trim();
        if (!"".equals(name)) {
            // A name used by any channel (its spaces removed too) is refused, including the selected
            // channel's own name, so saving an unchanged name reports a duplicate.
            for (int i = 0; i < owner.owner.fragment.channels.size(); i++) {
                if (name.equals(owner.owner.fragment.channels.get(i)
                        .getName().replace(" ", ""))) {
                    owner.owner.fragment.handler.sendEmptyMessage(3);
                    return;
                }
            }
            Channel channel = owner.owner.fragment.channels.get(owner.owner.fragment.selectedPosition);
            String oldName = channel.getName();
            channel.setName(name);
            if (owner.owner.fragment.dbHelper.updateChannel(channel)) {
                owner.owner.fragment.channels.get(
                        owner.owner.fragment.selectedPosition).setName(name);
                owner.owner.fragment.handler.sendEmptyMessage(6);
            } else {
                // the channel keeps the name that is stored
                channel.setName(oldName);
                owner.owner.fragment.handler.sendEmptyMessage(5);
            }
        } else {
            // A name that is empty after removing spaces sends message 4.
            owner.owner.fragment.handler.sendEmptyMessage(4);
        }
    }
}
