package com.veldatia.fragment;

import com.veldatia.view.DialogCallback;
import com.veldatia.view.DialogHelper;

final class StoreDeleteConfirmCallback implements DialogCallback {

    final StoreDeleteClickListener owner;

    StoreDeleteConfirmCallback(final StoreDeleteClickListener owner) {
        this.owner = owner;
    }

    /**
     * The thread reads selectedIndex when it runs, so the row removed is the one selected at that
     * moment.
     */
    public final void onConfirm() {
        new StoreDeleteThread(this).start();
        DialogHelper.dismissDialog();
    }

    public final void onCancel() {
        DialogHelper.dismissDialog();
    }
}
