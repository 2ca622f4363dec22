/*
 * Renames a source off the UI thread using the dialog's text. An empty result sends message 1.
 * Otherwise the new name is set and written with updateSource, which sends 6 and 7 on success, or
 * restores the old name and sends 8 on failure.
 */
package com.veldatia.fragment;

import android.widget.EditText;

import com.veldatia.bean.StreamSource;

final class SourceRenameThread extends Thread {
    final SourceRenameOkListener owner;
    private final EditText editText;
    private final StreamSource source;

    SourceRenameThread(SourceRenameOkListener owner,
            EditText editText, StreamSource source) {
        this.owner = owner;
        this.editText = editText;
        this.source = source;
    }

    @Override
    public final void run() {
        // All spaces are removed, not only those at the ends: " my source " becomes "mysource",
        // and text of only spaces becomes empty.
        String name = editText.getText().toString().replace(" ", "")
                .trim();
        if (!"".equals(name)) {
            String oldName = source.getName();
            source.setName(name);
            // The renamed source keeps its new name only after the database update succeeds.
            // Failure gives it back its stored name and sends message 8.
            if (owner.owner.fragment.dbHelper.updateSource(source)) {
                owner.owner.fragment.handler.sendEmptyMessage(6);
                owner.owner.fragment.handler.sendEmptyMessage(7);
                return;
            }
            source.setName(oldName);
            owner.owner.fragment.handler.sendEmptyMessage(8);
            return;
        }
        owner.owner.fragment.handler.sendEmptyMessage(1);
    }
}
