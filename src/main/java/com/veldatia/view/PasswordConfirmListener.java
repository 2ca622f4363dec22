/*
 * Confirm-button handler for a password dialog that guards a DataSource. It compares the typed
 * text with the source's password; on a match it switches the PlayListView to that type, starting
 * at its first category, and otherwise it shows a toast. The dialog is dismissed in both cases.
 */
package com.veldatia.view;

import android.content.DialogInterface;
import android.widget.EditText;
import com.veldatia.bean.DataSource;
import com.veldatia.playback.ToastHelper;

final class PasswordConfirmListener implements DialogInterface.OnClickListener {
    final PlayListView listView;
    private final EditText passwordField;
    private final DataSource type;
    private final int typeIndex;

    PasswordConfirmListener(PlayListView playListView, EditText passwordField,
                            DataSource dataSource, int typeIndex) {
        this.listView = playListView;
        this.passwordField = passwordField;
        this.type = dataSource;
        this.typeIndex = typeIndex;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // All spaces are stripped first, so typing "12 34" matches a stored "1234".
        String password = this.passwordField.getEditableText().toString().replace(" ", "");
        if (password.equals(type.getPassword())) {
            listView.selectedTypeIndex = typeIndex;
            listView.selectedCategoryIndex = 0;
            listView.loadSelectedType();
        } else {
            ToastHelper.showToast(listView.context, "密码错误");
        }

        dialogInterface.dismiss();
    }
}
