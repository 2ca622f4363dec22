/*
 * OK-button handler of the rename dialog: it hands the EditText and the source to a
 * SourceRenameThread, which reads the text and updates the database off the UI thread.
 */
package com.veldatia.fragment;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.widget.EditText;

import com.veldatia.bean.StreamSource;

final class SourceRenameOkListener implements OnClickListener {
    final SourceRenameClickListener owner;
    private final EditText editText;
    private final StreamSource source;

    SourceRenameOkListener(SourceRenameClickListener owner,
            EditText editText, StreamSource source) {
        this.owner = owner;
        this.editText = editText;
        this.source = source;
    }

    @Override
    public final void onClick(DialogInterface dialog,
            int which) {
        new SourceRenameThread(this, editText, source).start();
    }
}
