package com.veldatia.view;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import com.veldatia.adapter.SettingValueAdapter;

/**
 * Key handler for PlayHuiboSettingView. Left and right change the value of the selected row. Mute
 * and the volume keys always act on row 1, whatever row is selected.
 */
final class HuiboKeyListener implements View.OnKeyListener {
    final PlayHuiboSettingView huiboView;
    private final Context context;

    HuiboKeyListener(PlayHuiboSettingView huiboSettingView, Context context) {
        this.huiboView = huiboSettingView;
        this.context = context;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down is acted on, so a press changes a value once rather than on both down and
        // up.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                int position2 = huiboView.valueList.getSelectedItemPosition();
                // A row with one item or fewer has nothing to step through, but the key is still
                // consumed.
                if (huiboView.settingValues.get(position2).getItems().length > 1) {
                    // Only row 1 changes a value. For other rows the adapter is still rebuilt,
                    // with the values left as they were.
                    switch (position2) {
                        case 1: {
                            boolean value = huiboView.settingValues.get(position2).movePrevious();
                            if (!value) // already at start
                                return true;

                            PlayHuiboSettingView.setVolume(huiboView, huiboView.settingValues.get(position2).getIndex());
                            break;
                        }
                    }
                    // A fresh adapter makes the list show the new value. setSelection then puts
                    // the selection back on the same row after the reset.
                    huiboView.valueAdapter = new SettingValueAdapter(context,
                            huiboView.settingValues);
                    huiboView.valueList.setAdapter(huiboView.valueAdapter);
                    huiboView.valueList.setSelection(position2);
                }

                return true; // handle
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                int position2 = huiboView.valueList.getSelectedItemPosition();
                if (huiboView.settingValues.get(position2).getItems().length > 1) {
                    switch (position2) {
                        case 1: {
                            boolean value = huiboView.settingValues.get(position2).moveNext();
                            if (!value) // already at end
                                return true;

                            PlayHuiboSettingView.setVolume(huiboView, huiboView.settingValues.get(position2).getIndex());
                            break;
                        }
                    }
                    huiboView.valueAdapter = new SettingValueAdapter(context,
                            huiboView.settingValues);
                    huiboView.valueList.setAdapter(huiboView.valueAdapter);
                    huiboView.valueList.setSelection(position2);
                }

                return true; // handle
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_MUTE) {
                // Mute puts row 1 back to index 0. It is not consumed, so it reaches the return
                // false below.
                huiboView.settingValues.get(1).setIndex(0);
                PlayHuiboSettingView.setVolume(huiboView, huiboView.settingValues.get(1).getIndex());
                huiboView.valueAdapter = new SettingValueAdapter(context,
                        huiboView.settingValues);
                huiboView.valueList.setAdapter(huiboView.valueAdapter);
                huiboView.valueList.setSelection(1);
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
                // Volume down steps row 1 like left does. At the start it is consumed with no
                // change; otherwise it returns false.
                boolean value = huiboView.settingValues.get(1).movePrevious();
                if (!value) // already at start
                    return true;

                PlayHuiboSettingView.setVolume(huiboView, huiboView.settingValues.get(1).getIndex());
                huiboView.valueAdapter = new SettingValueAdapter(context,
                        huiboView.settingValues);
                huiboView.valueList.setAdapter(huiboView.valueAdapter);
                huiboView.valueList.setSelection(1);
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
                // Volume up mirrors volume down, stopping at the end of row 1.
                boolean value = huiboView.settingValues.get(1).moveNext();
                if (!value) // already at end
                    return true;

                PlayHuiboSettingView.setVolume(huiboView, huiboView.settingValues.get(1).getIndex());
                huiboView.valueAdapter = new SettingValueAdapter(context,
                        huiboView.settingValues);
                huiboView.valueList.setAdapter(huiboView.valueAdapter);
                huiboView.valueList.setSelection(1);
            }
        }

        // Keys not consumed above, including mute and successful volume steps, are left to other
        // handlers.
        return false;
    }
}
