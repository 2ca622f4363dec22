package com.veldatia;

import android.content.DialogInterface;

final class ExitCancelListener implements DialogInterface.OnCancelListener {
    final VeldaTiaHandler activity;

    ExitCancelListener(VeldaTiaHandler handler) {
        this.activity = handler;
    }

   @Override
   public final void onCancel(DialogInterface dialogInterface) {
       // Dismissing the dialog without choosing also finishes the startup activity.
       this.activity.activity.finish();
   }
}
