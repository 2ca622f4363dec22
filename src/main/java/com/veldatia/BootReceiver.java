package com.veldatia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.veldatia.loader.AppConstants;

/**
 * When the device has booted and 开机自动播放 is on, starts the launcher activity, whose own rules
 * then open the main screen or the last channel.
 */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())
                && context.getSharedPreferences("sp", Context.MODE_PRIVATE).getBoolean(AppConstants.prefBootPlay, false)) {
            context.startActivity(new Intent(context, VeldaTiaActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
