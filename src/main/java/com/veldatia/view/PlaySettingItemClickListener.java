/*
 * Click handler for the PlaySettingView list, whose first two rows are checkable toggles. A click
 * first calls the matching PlaySettingView action and then flips the row's flag. It then rebuilds
 * the adapter from items and selects the clicked row again, so the redrawn list shows the new
 * state. Any exception is printed and swallowed; if the action itself throws, the flag is left
 * unchanged.
 */
package com.veldatia.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import com.veldatia.adapter.SettingValueListAdapter;

/**
 * Rows 0 and 1 toggle, using each item's isChecked flag as the on/off state. Other rows are
 * ignored.
 */
final class PlaySettingItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * The view whose items, valueAdapter, valueList, channel and selectedChannel fields this
     * listener reads and replaces directly.
     */
    final PlaySettingView settingView;
    private final Context context;

    PlaySettingItemClickListener(PlaySettingView view, Context context) {
        this.settingView = view;
        this.context = context;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        switch (position) {
            case 0: {
                try {
                    // Row 0: if on, removeFromYundan drops selectedChannel; if off,
                    // addToYundanAsync adds it with selectedSourceIndex.
                    if (settingView.items.get(0).isChecked()) {
                        settingView.removeFromYundan(settingView.selectedChannel);
                        settingView.items.get(0).setChecked(false);
                        // A new adapter is built from items instead of refreshing the old one, and
                        // setSelection then puts focus back on row 0.
                        settingView.valueAdapter = new SettingValueListAdapter(context,
                                settingView.items);
                        settingView.valueList.setAdapter(settingView.valueAdapter);
                        settingView.valueList.setSelection(0);
                    } else {
                        settingView.addToYundanAsync(settingView.selectedChannel,
                                settingView.selectedSourceIndex);
                        // The flag is set on the item in items, which the next line hands to the
                        // new adapter.
                        settingView.items.get(0).setChecked(true);
                        settingView.valueAdapter = new SettingValueListAdapter(context,
                                settingView.items);
                        settingView.valueList.setAdapter(settingView.valueAdapter);
                        settingView.valueList.setSelection(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Without this break, a click on row 0 would fall into the row 1 case and toggle
                // the favorite as well.
                break;
            }
            case 1: {
                try {
                    // Row 1 acts on channel rather than selectedChannel. It uses deleteFavorite
                    // when on and saveFavorite when off.
                    if (settingView.items.get(1).isChecked()) {
                        settingView.deleteFavorite(settingView.channel);
                        settingView.items.get(1).setChecked(false);
                        settingView.valueAdapter = new SettingValueListAdapter(context,
                                settingView.items);
                        settingView.valueList.setAdapter(settingView.valueAdapter);
                        // Row 1 is selected again after the rebuild, so focus stays on the toggled
                        // row.
                        settingView.valueList.setSelection(1);
                    } else {
                        settingView.saveFavorite(settingView.channel);
                        settingView.items.get(1).setChecked(true);
                        settingView.valueAdapter = new SettingValueListAdapter(context,
                                settingView.items);
                        settingView.valueList.setAdapter(settingView.valueAdapter);
                        settingView.valueList.setSelection(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
