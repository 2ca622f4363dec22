/*
 * Finishes the startup screen whichever button of the exit dialog is pressed, so the offline
 * prompt always closes the app screen.
 */
package com.veldatia;

import com.veldatia.view.DialogCallback;

final class ExitDialogListener implements DialogCallback {
    final VeldaTiaHandler handler;

   ExitDialogListener(VeldaTiaHandler handler) {
       this.handler = handler;
   }

   @Override
   public final void onConfirm() {
       this.handler.activity.finish();
   }

   @Override
   public final void onCancel() {
       this.handler.activity.finish();
   }
}
