/*
 * Dialog callback for CustomShareFragment in which both confirm and cancel only dismiss the
 * current dialog through DialogHelper, leaving the fragment and activity as they are.
 */
package com.veldatia.fragment;

import com.veldatia.view.DialogCallback;
import com.veldatia.view.DialogHelper;

/**
 * ShareDialogDismissListener
 * 
 * 退出提示弹窗监听器
 */
final class ShareDialogDismissListener implements DialogCallback {
	final CustomShareFragment fragment;
	
	ShareDialogDismissListener(CustomShareFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public final void onConfirm() {
		DialogHelper.dismissDialog();
	}

	@Override
	public final void onCancel() {
		DialogHelper.dismissDialog();
	}
}
