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
        	// Cleared first so the render thread stops drawing animation frames before the item is
        	// set and redrawn.
        	menuView.animating = false;
            menuView.setCurrentItem();
            menuView.initDraw();
            break;
        default:
        	break;
        }
    }
}
