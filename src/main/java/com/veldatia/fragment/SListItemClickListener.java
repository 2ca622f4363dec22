/*
 * Click handler for SListFragment's settings rows; what a click does depends on pageType. On page
 * 3, each of rows 0 to 4 flips its item's enabled flag and stores the new value under a matching
 * preference key. On page 4, the clicked row becomes the only enabled item and its position is
 * saved as the font size scale. On every page, the click then shows the row's description and
 * refreshes the adapter.
 */
package com.veldatia.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.veldatia.loader.AppConstants;
import com.veldatia.playback.ToastHelper;

final class SListItemClickListener implements AdapterView.OnItemClickListener {
    final SListFragment fragment;

    SListItemClickListener(final SListFragment fragment) {
        this.fragment = fragment;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        switch (fragment.pageType) {
        case 3:
            switch (position) {
            case 0:
                // Each toggle writes the flipped value with commit, which saves synchronously, so
                // the stored preference already matches the row's flag when the next click
                // arrives.
                if (fragment.items.get(position).isEnabled()) {
                    fragment.items.get(position).setEnabled(false);
                    fragment.prefs.edit()
                            .putBoolean(AppConstants.prefOnlySelf, false)
                            .commit();
                } else {
                    fragment.items.get(position).setEnabled(true);
                    fragment.prefs.edit()
                            .putBoolean(AppConstants.prefOnlySelf, true)
                            .commit();
                }
                // Row 0 sets AppConstants.isFirstRun to true instead of showing the restart toast.
                AppConstants.isFirstRun = true;
                break;
            case 1:// 是否只播放
                if (fragment.items.get(position).isEnabled()) {
                    fragment.items.get(position).setEnabled(false);
                    fragment.prefs.edit()
                            .putBoolean(AppConstants.prefOnlyPlay, false)
                            .commit();
                } else {
                    fragment.items.get(position).setEnabled(true);
                    fragment.prefs.edit()
                            .putBoolean(AppConstants.prefOnlyPlay, true)
                            .commit();
                }
                // Rows 1 to 3 tell the user the change takes effect only after the app restarts.
                ToastHelper.showToast(fragment.context, "重启软件生效");
                break;
            case 2:// 程序启动时是否进入播放页面
                if (fragment.items.get(position).isEnabled()) {
                    fragment.items.get(position).setEnabled(false);
                    fragment.prefs.edit()
                            .putBoolean(AppConstants.prefGoPlayFirst, false)
                            .commit();
                } else {
                    fragment.items.get(position).setEnabled(true);
                    fragment.prefs.edit()
                            .putBoolean(AppConstants.prefGoPlayFirst, true)
                            .commit();
                }
                ToastHelper.showToast(fragment.context, "重启软件生效");
                break;
            case 3:// 是否开机自动启动播放
                if (fragment.items.get(position).isEnabled()) {
                    fragment.items.get(position).setEnabled(false);
                    fragment.prefs.edit()
                            .putBoolean(AppConstants.prefBootPlay, false)
                            .commit();
                } else {
                    fragment.items.get(position).setEnabled(true);
                    fragment.prefs.edit()
                            .putBoolean(AppConstants.prefBootPlay, true)
                            .commit();
                }
                ToastHelper.showToast(fragment.context, "重启软件生效");
                break;
            case 4:// 是否启用硬件解码
                if (fragment.items.get(position).isEnabled()) {
                    fragment.items.get(position).setEnabled(false);
                    fragment.prefs.edit()
                            .putBoolean(AppConstants.prefHardDecode, false)
                            .commit();
                } else {
                    fragment.items.get(position).setEnabled(true);
                    fragment.prefs.edit()
                            .putBoolean(AppConstants.prefHardDecode, true)
                            .commit();
                }
                // Row 4 saves its flag and shows no toast.
                break;
            default:
                // Rows beyond 4 on page 3 change no setting.
                break;
            }
            break;
        case 4:// 字体大小设置
            fragment.prefs.edit()
                    .putInt(AppConstants.prefFontSizeScale, position).commit();
            ToastHelper.showToast(fragment.context, "重启软件生效");
            // Makes the items act as a single-choice group. With 4 rows and position 2, only item
            // 2 ends up enabled.
            for (int i = 0; i < fragment.items.size(); i++) {
                if (position == i) {
                    fragment.items.get(i).setEnabled(true);
                } else {
                    fragment.items.get(i).setEnabled(false);
                }
            }
            break;
        // Other page types change no setting; the click only updates the description.
        default:
            break;
        }
        // Rows past the end of descriptions clear the text instead of indexing past the array.
        if (position < fragment.descriptions.length) {
            fragment.descView.setText(fragment.descriptions[position]);
        } else {
            fragment.descView.setText("");
        }
        // Redraws the rows so the changed enabled flags become visible.
        fragment.adapter.notifyDataSetChanged();
    }

}
