/*
 * Turns numbered messages about a local import into UI changes on CustomLocalFragment. Case 0
 * shows a pre-parse toast and puts fileInfo in the description. Cases 1 to 4 each open the dialog
 * of the CustomLocalFragment method they call. Code that sends 0 must fill fileInfo before
 * sending.
 */
package com.veldatia.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.veldatia.playback.ToastHelper;

final class LocalImportHandler extends Handler {
    final CustomLocalFragment fragment;

    LocalImportHandler(CustomLocalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message message) {
        // Numbers other than 0 to 4 match no case and change nothing.
        switch (message.what) {
            case 0:
                // Every case hides the bar that LocalImportClickListener shows before starting the
                // import thread.
                this.fragment.loadingBar.setVisibility(View.INVISIBLE);
                // The toast is shown first, then the description takes fileInfo.
                ToastHelper.showToast(this.fragment.context, "预解析文件成功！请点击”开始导入“");
                this.fragment.descText.setText(fragment.fileInfo);
                break;
            case 1:
                this.fragment.loadingBar.setVisibility(View.INVISIBLE);
                // Focus moves to the submit button before showAddSuccessDialog runs.
                this.fragment.submitButton.requestFocus();
                CustomLocalFragment.showAddSuccessDialog(this.fragment);
                break;
            case 2:
                this.fragment.loadingBar.setVisibility(View.INVISIBLE);
                CustomLocalFragment.showAddFailDialog(this.fragment);
                break;
            case 3:
                this.fragment.loadingBar.setVisibility(View.INVISIBLE);
                CustomLocalFragment.showLargeFileDialog(this.fragment);
                break;
            case 4:
                this.fragment.loadingBar.setVisibility(View.INVISIBLE);
                CustomLocalFragment.showStorageErrorDialog(this.fragment);
                break;
        }
    }
}
