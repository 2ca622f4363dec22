/*
 * Carries out UI work for the type list fragment by message code. Code 2 asks for confirmation
 * before finishing the activity, 5 shows a toast for the string resource in arg1, 7 starts a new
 * TypeListLoadThread and 12 shows the loaded platforms. Other codes are ignored.
 */
package com.veldatia.fragment;

import android.os.Handler;
import android.os.Message;

import com.veldatia.R;
import com.veldatia.adapter.PlatformGridAdapter;
import com.veldatia.view.DialogHelper;

final class TypeListHandler extends Handler {
    final MTypeListFragment fragment;

    TypeListHandler(MTypeListFragment mTypeListFragment) {
        this.fragment = mTypeListFragment;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 2:
                DialogHelper.showConfirmDialog(this.fragment.context, R.string.cancle, new TypeDialogCallback(this), null);
                return;
            case 5:
                MTypeListFragment.showToast(this.fragment, this.fragment.getString(message.arg1));
                return;
            case 7:
                // Each 7 creates a new thread and replaces loadThread, so an earlier load may
                // still be running.
                this.fragment.loadThread = new TypeListLoadThread(this.fragment);
                this.fragment.loadThread.start();
                return;
            case 12:
                MTypeListFragment.sendMessage(this.fragment, 1);
                this.fragment.platformAdapter = new PlatformGridAdapter(this.fragment.context, this.fragment.platforms);
                // gridView may be null; in that case the adapter is built but not attached.
                if (this.fragment.gridView != null) {
                    this.fragment.gridView.setAdapter(this.fragment.platformAdapter);
                    this.fragment.gridView.setNumColumns(4);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
