/*
 * Key handler for the value list of a PlayHuiboSettingView that acts only on key-down events. Left
 * and right step the selected row's value backward or forward, but only row 1 actually changes,
 * and changing it also applies the new index through PlayHuiboSettingView.setVolume. Mute and the
 * volume keys always act on row 1, whichever row is selected. After each change the adapter is
 * rebuilt from settingValues and the affected row is selected again, so the list redraws with the
 * new value.
 */
package com.veldatia.view;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import com.veldatia.adapter.SettingValueAdapter;

final class HuiboKeyListener implements View.OnKeyListener {
    final PlayHuiboSettingView settingView;
    private final Context context;

    HuiboKeyListener(PlayHuiboSettingView huiboSettingView, Context context) {
        this.settingView = huiboSettingView;
        this.context = context;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                // A row must be selected, because this position goes straight into
                // settingValues.get.
                int position = settingView.valueList.getSelectedItemPosition();
                // Rows with only one item have nothing to step through, so the key is consumed
                // with no change.
                if (settingView.settingValues.get(position).getItems().length > 1) {
                    // Only row 1 moves a value; any other row with several items still gets the
                    // adapter rebuild below, but nothing changes.
                    switch (position) {
                        case 1: {
                            boolean moved = settingView.settingValues.get(position).movePrevious();
                            if (!moved) // already at start
                                return true;

                            // This is reached only after a real move, so setVolume gets the new
                            // index; for example, stepping from index 4 passes 3.
                            PlayHuiboSettingView.setVolume(settingView, settingView.settingValues.get(position).getIndex());
                            break;
                        }
                    }
                    // A new adapter is built instead of refreshing the old one, and setSelection
                    // afterwards keeps focus on the edited row once the list is rebound.
                    settingView.valueAdapter = new SettingValueAdapter(context,
                            settingView.settingValues);
                    settingView.valueList.setAdapter(settingView.valueAdapter);
                    settingView.valueList.setSelection(position);
                }

                // Left is consumed whether or not anything changed, so this key never reaches
                // default focus navigation.
                return true; // handle
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                int position = settingView.valueList.getSelectedItemPosition();
                if (settingView.settingValues.get(position).getItems().length > 1) {
                    switch (position) {
                        case 1: {
                            boolean moved = settingView.settingValues.get(position).moveNext();
                            if (!moved) // already at end
                                return true;

                            PlayHuiboSettingView.setVolume(settingView, settingView.settingValues.get(position).getIndex());
                            break;
                        }
                    }
                    settingView.valueAdapter = new SettingValueAdapter(context,
                            settingView.settingValues);
                    settingView.valueList.setAdapter(settingView.valueAdapter);
                    settingView.valueList.setSelection(position);
                }

                return true; // handle
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_MUTE) {
                // Mute puts row 1 at index 0 and applies it, then falls through to return false,
                // so the key is not consumed.
                settingView.settingValues.get(1).setIndex(0);
                PlayHuiboSettingView.setVolume(settingView, settingView.settingValues.get(1).getIndex());
                settingView.valueAdapter = new SettingValueAdapter(context,
                        settingView.settingValues);
                settingView.valueList.setAdapter(settingView.valueAdapter);
                settingView.valueList.setSelection(1);
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
                // Volume down steps row 1 back whatever row is selected; at the first index it is
                // consumed with no change.
                boolean moved = settingView.settingValues.get(1).movePrevious();
                if (!moved) // already at start
                    return true;

                PlayHuiboSettingView.setVolume(settingView, settingView.settingValues.get(1).getIndex());
                settingView.valueAdapter = new SettingValueAdapter(context,
                        settingView.settingValues);
                settingView.valueList.setAdapter(settingView.valueAdapter);
                settingView.valueList.setSelection(1);
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
                // Volume up works the same way with moveNext; at the last index the key is
                // consumed unchanged.
                boolean moved = settingView.settingValues.get(1).moveNext();
                if (!moved) // already at end
                    return true;

                PlayHuiboSettingView.setVolume(settingView, settingView.settingValues.get(1).getIndex());
                settingView.valueAdapter = new SettingValueAdapter(context,
                        settingView.settingValues);
                settingView.valueList.setAdapter(settingView.valueAdapter);
                settingView.valueList.setSelection(1);
            }
        }

        // Key-up events, other keys, and mute or volume keys that made a change all end here, so
        // those keys also reach default handling.
        return false;
    }
}
