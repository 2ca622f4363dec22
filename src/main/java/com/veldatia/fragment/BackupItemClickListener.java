/*
 * Handles a tap on the backup file list. A directory only shows a toast saying a folder was
 * tapped. A file becomes the fragment's selectedFile and is highlighted in the adapter, the action
 * buttons are enabled with focus on recoverButton, and a "choose an operation" hint is set before
 * message 3 goes to the fragment.
 */
package com.veldatia.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.veldatia.playback.ToastHelper;

/**
 * 本地备份与恢复
 * 备份文件列表点击事件
 */
final class BackupItemClickListener implements AdapterView.OnItemClickListener {
    final CustomBackupFragment fragment;

    BackupItemClickListener(CustomBackupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position indexes fragment.files directly, so the row order must match that array.
        if(fragment.files[position].isDirectory()){
            ToastHelper.showToast(fragment.context, "你点击的是文件夹");
        } else {
            fragment.selectedFile = fragment.files[position];
            fragment.adapter.setSelectedPosition(position);
            fragment.adapter.notifyDataSetChanged();
            CustomBackupFragment.enableActionButtons(fragment);
            fragment.recoverButton.requestFocus();
            fragment.hint = "请选择操作";
            CustomBackupFragment.sendMessage(fragment, 3);
        }
    }
}
