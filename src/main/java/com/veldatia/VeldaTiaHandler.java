/*
 * Carries out VeldaTiaActivity's startup results on the thread that created it; the handler is
 * built in a field initialiser, so that is the thread that constructs the activity. Navigation
 * codes hide the progress bar first, and the exit dialog's two listeners get this handler so they
 * can finish the activity.
 */
package com.veldatia;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.veldatia.playback.ToastHelper;
import com.veldatia.view.DialogHelper;

final class VeldaTiaHandler extends Handler {
	final VeldaTiaActivity activity;
	VeldaTiaHandler(VeldaTiaActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		// 0 opens MainActivity and 1 opens PlayActivity with the selected source. Both finish this
		// screen so it leaves the back stack. 2 is the offline exit dialog and 3 toasts
		// the errorMessage that was posted with it.
		switch (msg.what) {
		case 0:
			activity.progressBar.setVisibility(View.INVISIBLE);
			Intent mainIntent = new Intent();
			mainIntent.setClass(activity.context, MainActivity.class);
			activity.startActivity(mainIntent);
			activity.overridePendingTransition(R.anim.activity_go_enter,
					R.anim.activity_go_exit);
			activity.finish();
			break;
		case 1:
			activity.progressBar.setVisibility(View.INVISIBLE);
			try {
				Intent playIntent = new Intent();
				playIntent.setClass(activity.context, PlayActivity.class);
				// selectedType holds the last source that matched the saved file name in
				// loadLocalChannels, or null when none matched.
				playIntent.putExtra("type", activity.selectedType);
				playIntent.putExtra("categorySelect", activity.categoryIndex);
				playIntent.putExtra("channelSelect", activity.channelIndex);
				// Only this launch path adds intentFrom; ChannelClickListener opens PlayActivity
				// without it.
				playIntent.putExtra("intentFrom", "fromVeldaTia");
				activity.startActivity(playIntent);
				activity.overridePendingTransition(R.anim.activity_go_enter,
						R.anim.activity_go_exit);
				activity.finish();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			break;
		case 2:
			activity.progressBar.setVisibility(View.INVISIBLE);
			DialogHelper.showConfirmDialog(activity.context,
					R.string.exit, new ExitDialogListener(this),
					new ExitCancelListener(this));
			break;
		case 3:
			// msg.obj holds errorMessage as it was when the message was posted.
			ToastHelper.showToast(activity.context,
					(String) msg.obj);
			activity.errorMessage = "";
			break;
		}
		super.handleMessage(msg);
	}
}
