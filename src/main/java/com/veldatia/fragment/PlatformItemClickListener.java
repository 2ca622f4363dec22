/*
 * Opens a tapped platform at once when it has no password, and otherwise asks for the password
 * first through the fragment's dialog; a null or empty password counts as none.
 */
package com.veldatia.fragment;

import android.view.View;
import android.widget.AdapterView;

final class PlatformItemClickListener implements AdapterView.OnItemClickListener {
    final MVeldaTiaFragment fragment;

    PlatformItemClickListener(MVeldaTiaFragment mVeldaTiaFragment) {
        this.fragment = mVeldaTiaFragment;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // System.gc() is only a request, which the runtime may ignore.
        System.gc();
        if (this.fragment.platforms.get(position).getPassword() == null || "".equals(this.fragment.platforms.get(position).getPassword())) {
            MVeldaTiaFragment.selectPlatform(this.fragment, position);
        } else {
            MVeldaTiaFragment.showPasswordDialog(this.fragment, this.fragment.platforms.get(position));
        }
    }
}
