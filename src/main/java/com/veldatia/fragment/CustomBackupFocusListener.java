/*
 * Reloads the backup file list in the owning CustomBackupFragment each time the watched view gains
 * focus; losing focus does nothing.
 */
package com.veldatia.fragment;

import android.view.View;

final class CustomBackupFocusListener implements View.OnFocusChangeListener {
    final CustomBackupFragment fragment;

    CustomBackupFocusListener(final CustomBackupFragment fragment) {
        this.fragment = fragment;
    }

    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // 获取到焦点时重新加载备份文件列表
            fragment.loadBackupFiles();
        }

    }
}
