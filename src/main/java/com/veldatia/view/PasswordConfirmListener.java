package com.veldatia.view;

import android.content.DialogInterface;
import android.widget.EditText;
import com.veldatia.bean.DataSource;
import com.veldatia.playback.ToastHelper;

final class PasswordConfirmListener implements DialogInterface.OnClickListener {
    final PlayListView listView;
    private final EditText passwordField;
    private final DataSource channel;
    private final int channelIndex;

    PasswordConfirmListener(PlayListView playListView, EditText passwordField,
                            DataSource dataSource, int channelIndex) {
        this.listView = playListView;
        this.passwordField = passwordField;
        this.channel = dataSource;
        this.channelIndex = channelIndex;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Spaces are removed before comparing, so "12 34" matches "1234". A null stored password
        // never matches.
        String password = this.passwordField.getEditableText().toString().replace(" ", "");
        if (password.equals(channel.getPassword())) {
            // On a match, the guarded type becomes the selected one and browsing restarts at
            // category 0.
            listView.selectedTypeIndex = channelIndex;
            listView.previousCategoryIndex = 0;
            listView.loadCurrentChannel();
        } else {
            ToastHelper.showToast(listView.context, "密码错误");
        }

        // The dialog closes whether or not the password matched.
        dialogInterface.dismiss();
    }
}
