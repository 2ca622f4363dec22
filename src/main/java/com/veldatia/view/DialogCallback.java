package com.veldatia.view;

/**
 * dialog click callback interface
 */
public interface DialogCallback {
    /**
     * Called only from button clicks, never from a back-key cancel.
     */
    public void onConfirm();

    public void onCancel();
}
