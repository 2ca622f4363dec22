package com.veldatia.fragment;

import android.view.KeyEvent;
import android.view.View;

final class LeftKeyListener implements View.OnKeyListener {
    final MVeldaTiaFragment fragment;

    LeftKeyListener(MVeldaTiaFragment mVeldaTiaFragment) {
        this.fragment = mVeldaTiaFragment;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Consumes only a key-down of DPAD left while the channel adapter has items.
        // Unlike the right key, the grid's selection is left as is.
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN || keyEvent.getKeyCode() != KeyEvent.KEYCODE_DPAD_LEFT || this.fragment.channelAdapter == null || this.fragment.channelAdapter.getCount() <= 0) {
            return false;
        }
        this.fragment.channelGrid.requestFocus();
        return true;
    }
}
