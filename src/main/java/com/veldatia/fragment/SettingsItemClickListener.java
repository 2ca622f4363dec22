/*
 * Opens FragmentsActivity for a tapped settings entry. It passes the entry's position as the
 * "type" extra and its menu label as "title", then applies the forward transition animations.
 */
package com.veldatia.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.veldatia.FragmentsActivity;
import com.veldatia.R;

final class SettingsItemClickListener implements AdapterView.OnItemClickListener {
    final MSettingsFragment fragment;

    SettingsItemClickListener(MSettingsFragment mSettingsFragment) {
        this.fragment = mSettingsFragment;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(this.fragment.context, FragmentsActivity.class);
        // Positions 0 to 7 map to the same type number; any other position adds no "type" extra
        // but still reads menuItems at that position.
        switch (position) {
            case 0:
                intent.putExtra("type", 0);
                break;
            case 1:
                intent.putExtra("type", 1);
                break;
            case 2:
                intent.putExtra("type", 2);
                break;
            case 3:
                intent.putExtra("type", 3);
                break;
            case 4:
                intent.putExtra("type", 4);
                break;
            case 5:
                intent.putExtra("type", 5);
                break;
            case 6:
                intent.putExtra("type", 6);
                break;
            case 7:
                intent.putExtra("type", 7);
                break;
        }
        // menuItems needs an entry for every position the list can report, or this line throws.
        intent.putExtra("title", this.fragment.menuItems[position]);
        this.fragment.startActivity(intent);
        // overridePendingTransition is called right after startActivity so that it applies to this
        // transition.
        this.fragment.getActivity().overridePendingTransition(R.anim.activity_go_enter, R.anim.activity_go_exit);
    }
}
