/*
 * Dialog callback for CustomShareFragment. Confirming only dismisses the dialog, while cancelling
 * posts message 6, the finish-activity case in ShareHandler.
 */
package com.veldatia.fragment;

import com.veldatia.view.DialogCallback;
import com.veldatia.view.DialogHelper;

/**
 * ShareDialogCallback
 * 推出弹窗监听器
 * 
 */
final class ShareDialogCallback implements DialogCallback {
	final CustomShareFragment fragment;
	
	ShareDialogCallback(CustomShareFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public final void onConfirm() {
		DialogHelper.dismissDialog();
	}

	@Override
	public final void onCancel() {
		fragment.postMessage(6);
	}
}
