package com.veldatia.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import com.veldatia.playback.ToastHelper;

final class LocalImportClickListener implements OnClickListener {
    final CustomLocalFragment fragment;

    LocalImportClickListener(CustomLocalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Checks run in order: a file is selected, parsing set sourceType, and fileContent is
        // non-empty. Each failure shows its own toast and stops.
        if ((fragment.selectedFile == null) || (!fragment.selectedFile.isFile()) ){
            ToastHelper.showToast(fragment.context, "请选择要导入的直播源文件");
            return;
        } else if ("".equals(fragment.sourceType) || fragment.sourceType == null) {
            ToastHelper.showToast(fragment.context, "发现未知格式，请与我们联系，我们将为你提供服务");
            return;
        } else if ((fragment.fileContent == null) || ("".equals(fragment.fileContent))) {
            ToastHelper.showToast(fragment.context, "文件为空");
            return;
        } else {
            // The bar is shown before the background import starts.
            fragment.loadingBar.setVisibility(View.VISIBLE);
            new LocalImportThread(this).start();
        }
    }
}
