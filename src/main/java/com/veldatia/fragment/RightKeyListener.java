package com.veldatia.fragment;

import android.view.KeyEvent;
import android.view.View;

final class RightKeyListener implements View.OnKeyListener {
    final MVeldaTiaFragment fragment;

    RightKeyListener(MVeldaTiaFragment mVeldaTiaFragment) {
        this.fragment = mVeldaTiaFragment;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Consumes only a key-down of DPAD right while the channel adapter has items.
        // Otherwise it returns false so default focus handling runs.
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN || keyEvent.getKeyCode() != KeyEvent.KEYCODE_DPAD_RIGHT || this.fragment.channelAdapter == null || this.fragment.channelAdapter.getCount() <= 0) {
            return false;
        }
        this.fragment.channelGrid.requestFocus();
        // Focus lands on the first channel.
        this.fragment.channelGrid.setSelection(0);
        return true;
    }
}
