/*
 * Common base for the menu fragments, holding only a package-visible SettingsCallback field.
 */
package com.veldatia.fragment;

import android.support.v4.app.Fragment;

public class MyFragment extends Fragment {
	
	SettingsCallback presenter;

}
