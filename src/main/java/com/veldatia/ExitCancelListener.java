/*
 * Finishes the startup screen when the exit dialog is dismissed without pressing a button.
 */
package com.veldatia;

import android.content.DialogInterface;

final class ExitCancelListener implements DialogInterface.OnCancelListener {
    final VeldaTiaHandler handler;

    ExitCancelListener(VeldaTiaHandler handler) {
        this.handler = handler;
    }

   @Override
   public final void onCancel(DialogInterface dialogInterface) {
       this.handler.activity.finish();
   }
}
