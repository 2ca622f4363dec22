package com.veldatia;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

final class UpdateListener implements UmengUpdateListener {
    final MainActivity activity;

   UpdateListener(MainActivity activity) {
       this.activity = activity;
   }

   @Override
   public final void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
       // Status 0 reveals the update notice, since setVisibility(0) is View.VISIBLE. Other
       // statuses leave the notice as it is.
       switch (updateStatus) {
           case 0:
               this.activity.updateNoticeView.setText("发现软件更新，请到设置中更新软件");
               this.activity.updateNoticeView.setVisibility(0);
               return;
           default:
               return;
       }
   }
}
