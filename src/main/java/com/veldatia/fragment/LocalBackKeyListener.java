/*
 * Makes the back key walk up the directory tree in CustomLocalFragment's file browser: each press
 * moves currentDir to its parent, lists it again and redraws the list.
 */
package com.veldatia.fragment;

import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;

final class LocalBackKeyListener implements OnKeyListener {
    final CustomLocalFragment fragment;

    LocalBackKeyListener(CustomLocalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean handled = false;
        // Only key-down counts, so one press moves one level; currentDir and sdcardDir must both
        // be set.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)
                && (fragment.currentDir != null) && (fragment.sdcardDir != null)) {
            if (fragment.currentDir.getParentFile() != null) {
                fragment.currentDir = fragment.currentDir.getParentFile();
                fragment.files = fragment.currentDir.listFiles();
                fragment.showFileList();
                handled = true;
            }
        }
        // Returning false when there is no parent leaves the back key to other handlers.
        return handled;
    }
}
