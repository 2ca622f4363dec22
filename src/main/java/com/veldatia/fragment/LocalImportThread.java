package com.veldatia.fragment;

/**
 * Runs importSelectedFile off the UI thread. It is started by the import button once its checks
 * pass.
 */
final class LocalImportThread extends Thread {
    final LocalImportClickListener owner;

    LocalImportThread(LocalImportClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        CustomLocalFragment.importSelectedFile(owner.fragment);
    }
}
