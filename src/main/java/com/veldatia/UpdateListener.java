/*
 * Handles the result of an update check for MainActivity, turning a returned status into a visible
 * notice on its updateNoticeView.
 */
package com.veldatia;

import android.view.View;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

final class UpdateListener implements UmengUpdateListener {
    final MainActivity activity;

   UpdateListener(MainActivity activity) {
       this.activity = activity;
   }

   @Override
   public final void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
       // Status 0 reveals the update notice. Other statuses leave the notice as it is.
       switch (updateStatus) {
           case 0:
               // The text is set before the view is shown, so the notice never appears with other
               // text.
               this.activity.updateNoticeView.setText("发现软件更新，请到设置中更新软件");
               this.activity.updateNoticeView.setVisibility(View.VISIBLE);
               return;
           default:
               return;
       }
   }
}
