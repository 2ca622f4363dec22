/*
 * Refilters TypeActivity's channel grid when the user moves to another category row, writing the
 * new selection and filtered list straight into the activity's fields.
 */
package com.veldatia;

import android.view.View;
import android.widget.AdapterView;

import com.veldatia.loader.ChannelLoader;

final class CategorySelectListener implements AdapterView.OnItemSelectedListener {
    final TypeActivity activity;

    CategorySelectListener(TypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Selecting the row already selected does nothing, so the list is refiltered and the grid
        // rebuilt only on a real change.
        if (this.activity.categoryIndex != position) {
            this.activity.categoryIndex = position;
            this.activity.channels = ChannelLoader.filterChannels(this.activity.channelList, this.activity.categoryBeans, this.activity.categoryIndex, this.activity.typeBean);
            // Message 2 makes TypeHandler rebuild the grid adapter on the UI thread from the
            // channels list assigned just above.
            this.activity.postMessage(2);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
