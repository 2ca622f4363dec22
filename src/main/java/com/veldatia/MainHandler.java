/*
 * Applies infoText to MainActivity's infoView when message 0 arrives, so a background thread can
 * change that text through this handler's thread.
 */
package com.veldatia;

import android.os.Handler;
import android.os.Message;

final class MainHandler extends Handler {
    final MainActivity activity;

    MainHandler(MainActivity activity) {
       this.activity = activity;
    }

   @Override
   public final void handleMessage(Message message) {
       switch (message.what) {
           case 0:
               this.activity.infoView.setText(this.activity.infoText);
               return;
           default:
               return;
        }
   }
}
