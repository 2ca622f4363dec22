/*
 * Asks before deleting the current source: it opens a message dialog with OK and cancel, and its
 * callback, SourceDeleteConfirmListener, does the deletion on a background thread.
 */
package com.veldatia.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import com.veldatia.R;
import com.veldatia.view.DialogHelper;

final class SourceDeleteClickListener implements OnClickListener {
	final SYundanSourceFragment fragment;

	SourceDeleteClickListener(SYundanSourceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		DialogHelper.showMessageDialog(fragment.context,
				"确定要删除该直播源?", R.string.ok, R.string.cancle,
				new SourceDeleteConfirmListener(this));
	}
}
