/*
 * Opens a rename dialog for the source at sourcePosition: an EditText filled with the current
 * name, an OK button handled by SourceRenameOkListener and a cancel button handled by
 * SourceRenameCancelListener.
 */
package com.veldatia.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.veldatia.R;
import com.veldatia.bean.StreamSource;
import com.veldatia.loader.AppConstants;

final class SourceRenameClickListener implements OnClickListener {
    final SYundanSourceFragment fragment;

    SourceRenameClickListener(SYundanSourceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        StreamSource source = fragment.sources
                .get(fragment.sourcePosition);
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.context);
        EditText editText = new EditText(fragment.context);
        editText.setText(source.getName());
        editText.setTextSize(AppConstants.textSizeMiddle);
        builder.setTitle("请输入源名称");
        // The cursor is put after the last character so typing adds to the existing name.
        editText.setSelection(source.getName().length());
        builder.setView(editText);
        // The OK listener gets the same StreamSource object held in sources, so the rename changes
        // that instance directly.
        builder.setPositiveButton(R.string.ok, new SourceRenameOkListener(
                this, editText, source));
        builder.setNegativeButton(R.string.cancle,
                new SourceRenameCancelListener(this));
        builder.create().show();
    }
}
