/*
 * A new Dialog and GridView are built on every click, filled from the add_backup_list string
 * array, and shown at once. Nothing is kept between clicks.
 */
package com.veldatia.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;

import com.veldatia.R;
import com.veldatia.adapter.StringArrayAdapter;

/**
 * Shows the backup file names from resources in a two-column grid dialog.
 * BackupTypeItemClickListener handles a pick and also receives the dialog.
 */
final class BackupFileClickListener implements View.OnClickListener {
    final CustomBackupFragment fragment;

    BackupFileClickListener(CustomBackupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 获取可备份的文件列表
        String[] backupTypes = fragment.context.getResources().getStringArray(
                R.array.add_backup_list);
        final Dialog dialog = new Dialog(fragment.context);
        dialog.setTitle("选择要备份的文件");
        GridView gridView = new GridView(fragment.context);

        gridView.setBackgroundResource(R.drawable.alert_background);
        // Items fill the grid row by row across two columns, so five names take three rows and the
        // last row holds one item.
        gridView.setNumColumns(2);
        gridView.setVerticalSpacing(10);
        gridView.setAdapter(fragment.adapter);
        // The dialog is passed here because the grid is its only content, and the item listener
        // has no other way to reach it.
        gridView.setOnItemClickListener(new BackupTypeItemClickListener(this, dialog));
        gridView.setAdapter(new StringArrayAdapter(fragment.context,
                backupTypes));
        dialog.setContentView(gridView);
        dialog.show();
    }
}
