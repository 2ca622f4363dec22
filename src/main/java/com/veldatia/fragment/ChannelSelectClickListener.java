/*
 * Opens a dialog with every channel name of SYundanSourceFragment in a two-column grid, so the
 * current source can be moved to another channel. Picks go to a ChannelPickItemClickListener that
 * holds the same dialog.
 */
package com.veldatia.fragment;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridView;

import com.veldatia.R;
import com.veldatia.adapter.StringArrayAdapter;

final class ChannelSelectClickListener implements OnClickListener {
    final SYundanSourceFragment fragment;

    ChannelSelectClickListener(SYundanSourceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Grid positions match indexes in fragment.channels; ChannelPickItemClickListener and
        // ChannelSwitchThread rely on this when they compare or look up a channel.
        String[] nameArray = new String[fragment.channels.size()];
        for (int i = 0; i < nameArray.length; i++) {
            nameArray[i] = fragment.channels.get(i).getName();
        }
        StringArrayAdapter adapter = new StringArrayAdapter(
                fragment.context, nameArray);
        Dialog dialog = new Dialog(fragment.context);
        dialog.setTitle("选择所属频道");
        GridView gridView = new GridView(fragment.context);
        gridView.setBackgroundResource(R.drawable.alert_background);
        gridView.setNumColumns(2);
        gridView.setVerticalSpacing(10);
        gridView.setAdapter(adapter);
        // The listener gets the dialog so it can dismiss it after a valid pick.
        gridView.setOnItemClickListener(new ChannelPickItemClickListener(
                this, dialog));
        gridView.setAdapter(new StringArrayAdapter(fragment.context,
                nameArray));
        dialog.setContentView(gridView);
        dialog.show();
    }
}
