/*
 * Handles clicks in CustomLocalFragment's file browser. A readable directory with entries opens in
 * place, and an empty one gives a toast. Anything else becomes the selected file, whose path is
 * stored before it is passed to CustomLocalFragment.loadSelectedFile.
 */
package com.veldatia.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.veldatia.playback.ToastHelper;

final class LocalFileItemClickListener implements OnItemClickListener {
    final CustomLocalFragment fragment;

    LocalFileItemClickListener(CustomLocalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // A directory whose listFiles returns null, as when it cannot be read, falls through
            // to the file branch.
            if (fragment.files[position].isDirectory() && (fragment.files[position].listFiles() != null)) {
                if (fragment.files[position].listFiles().length == 0) {
                    ToastHelper.showToast(fragment.context, "该文件夹为空");
                } else {
                    fragment.currentDir = fragment.files[position];
                    fragment.files = fragment.files[position].listFiles();
                    fragment.showFileList();
                }
            } else {
                fragment.selectedFile = fragment.files[position];
                // filePath holds the absolute path before loadSelectedFile runs.
                fragment.filePath = fragment.selectedFile.getAbsolutePath();
                CustomLocalFragment.loadSelectedFile(fragment);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
