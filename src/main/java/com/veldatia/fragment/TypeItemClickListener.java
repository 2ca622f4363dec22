/*
 * Opens TypeActivity for a tapped platform in the type list and passes it as the "typeBean" extra.
 * A platform with a non-empty password goes to the fragment's password dialog instead.
 */
package com.veldatia.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.veldatia.TypeActivity;

final class TypeItemClickListener implements AdapterView.OnItemClickListener {
    final MTypeListFragment fragment;

    TypeItemClickListener(MTypeListFragment mTypeListFragment) {
        this.fragment = mTypeListFragment;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A null password and an empty one both mean the platform is open.
        if (this.fragment.platforms.get(position).getPassword() == null || "".equals(this.fragment.platforms.get(position).getPassword())) {
            Intent intent = new Intent();
            intent.setClass(this.fragment.context, TypeActivity.class);
            intent.putExtra("typeBean", this.fragment.platforms.get(position));
            this.fragment.startActivity(intent);
            return;
        }
        this.fragment.showPasswordDialog(this.fragment.platforms.get(position));
    }
}
