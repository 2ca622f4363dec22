package com.veldatia.view;

import android.os.Handler;
import android.os.Message;

/**
 * menu view control handler
 */
final class MenuHandler extends Handler {

    final MenuView menuView;

    MenuHandler (MenuView menuView) {
        this.menuView = menuView;
    }

	@Override
	public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
        	// Cleared first so the render thread stops drawing animation frames before the
        	// loop is stopped and the thread is dropped.
        	menuView.animating = false;
            MenuView.stopRunning(menuView);
            MenuView.clearAnimationThread(menuView);
            break;
        default:
        	break;
        }
    }
}
