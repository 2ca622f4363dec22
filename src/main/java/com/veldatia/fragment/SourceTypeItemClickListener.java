/*
 * Opens FragmentsActivity for the clicked settings entry, passing a screen type and the entry's
 * title as extras and playing a custom transition.
 */
package com.veldatia.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.veldatia.FragmentsActivity;
import com.veldatia.R;

/**
 * 列表项点击监听
 * */
final class SourceTypeItemClickListener implements AdapterView.OnItemClickListener {
    final SYundanFragment fragment;

    SourceTypeItemClickListener(SYundanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        Intent intent = new Intent();
        intent.setClass(fragment.context, FragmentsActivity.class);
        // Positions 0, 1 and 2 map to types 8, 9 and 10; any other position adds no type extra,
        // though the title is still read from settingItems at that index.
        switch (position) {
            case 0:
                intent.putExtra("type", 8);
                break;
            case 1:
                intent.putExtra("type", 9);
                break;
            case 2:
                intent.putExtra("type", 10);
                break;
        }
        intent.putExtra("title", fragment.settingItems[position]);
        fragment.startActivity(intent);
        fragment.getActivity().overridePendingTransition(R.anim.activity_go_enter, R.anim.activity_go_exit);
    }
}
