/*
 * Runs TypeActivity's UI work on the thread that created it, dispatching on what: 0 finishes, 1
 * binds categories and grid, 2 rebuilds only the grid, 3 and 4 show and hide the spinner, and 5
 * toasts the string resource whose id is in arg1. Other codes are ignored.
 */
package com.veldatia;

import android.os.Handler;
import android.os.Message;

import com.veldatia.playback.ToastHelper;

final class TypeHandler extends Handler {
    final TypeActivity activity;

    TypeHandler(TypeActivity typeActivity) {
        this.activity = typeActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                this.activity.finish();
                return;
            case 1:
                this.activity.bindCategories();
                return;
            case 2:
                this.activity.bindChannels();
                return;
            case 3:
                this.activity.showProgress();
                return;
            case 4:
                this.activity.hideProgress();
                return;
            case 5:
                ToastHelper.showToast(this.activity.context, this.activity.getString(message.arg1));
                return;
            default:
                return;
        }
    }
}
