/*
 * Key handler for the PlaySettingView value list that acts only on key-down events. Left and right
 * pass value stepping for the selected row to PlaySettingView's static helpers. Mute and the
 * volume keys always act on row 2: they apply its index through changeVolume, rebuild the adapter
 * from items and select row 2 again.
 */
package com.veldatia.view;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import com.veldatia.adapter.SettingValueListAdapter;

final class PlaySettingKeyListener implements View.OnKeyListener {
    final PlaySettingView settingView;
    private final Context context;

    PlaySettingKeyListener(PlaySettingView settingView, Context context) {
        this.settingView = settingView;
        this.context = context;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            try {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                    // Nothing here checks that a row is selected; the position goes to the helper
                    // unchanged.
                    int position = settingView.valueList.getSelectedItemPosition();
                    // Left and right pass the selected row to applyPreviousValue and applyNextValue, and are
                    // always consumed when no exception occurs.
                    PlaySettingView.applyPreviousValue(settingView, position);
                    return true; // handle
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    int position = settingView.valueList.getSelectedItemPosition();
                    PlaySettingView.applyNextValue(settingView, position);
                    return true; // handle
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_MUTE) {
                    // Mute resets row 2 to index 0 and passes that index to changeVolume. It is not
                    // consumed.
                    settingView.items.get(2).setIndex(0);
                    PlaySettingView.changeVolume(settingView, settingView.items.get(2).getIndex());
                    // Rebuilding the adapter redraws row 2 with its new value, and setSelection
                    // keeps focus on that row.
                    settingView.valueAdapter = new SettingValueListAdapter(context,
                            settingView.items);
                    settingView.valueList.setAdapter(settingView.valueAdapter);
                    settingView.valueList.setSelection(2);
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
                    // Volume down acts on row 2 whatever row is selected; at the first index it is
                    // consumed with no change.
                    boolean moved = settingView.items.get(2).movePrevious();
                    if (!moved) // already at start
                        return true;

                    // This is reached only after a real move, so changeVolume gets the new index;
                    // for example, stepping down from 6 passes 5.
                    PlaySettingView.changeVolume(settingView, settingView.items.get(2).getIndex());
                    settingView.valueAdapter = new SettingValueListAdapter(context,
                            settingView.items);
                    settingView.valueList.setAdapter(settingView.valueAdapter);
                    settingView.valueList.setSelection(2);
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
                    // At the last index moveNext returns false, so volume up is consumed and
                    // nothing is applied.
                    boolean moved = settingView.items.get(2).moveNext();
                    if (!moved) // already at end
                        return true;

                    PlaySettingView.changeVolume(settingView, settingView.items.get(2).getIndex());
                    settingView.valueAdapter = new SettingValueListAdapter(context,
                            settingView.items);
                    settingView.valueList.setAdapter(settingView.valueAdapter);
                    settingView.valueList.setSelection(2);
                }
            } catch (Exception e) {
                // Any exception from the helpers or the adapter rebuild is only printed, and the
                // method then returns false.
                e.printStackTrace();
            }
        }
        // Successful mute and volume changes also end here, so those keys are not consumed and
        // still reach default handling.
        return false;
    }
}
