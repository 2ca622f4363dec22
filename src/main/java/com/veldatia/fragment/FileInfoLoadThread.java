package com.veldatia.fragment;

import com.veldatia.playback.JsonParser;
import com.veldatia.playback.StorageUtils;

// 后台线程，探测本地文件编码和格式
final class FileInfoLoadThread extends Thread {

    final CustomLocalFragment fragment;

    FileInfoLoadThread(CustomLocalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // The charset must be found first, because readFileAsString below reads the file with
        // fileCharset.
        fragment.fileCharset = StorageUtils.detectFileCharset(fragment.selectedFile.getAbsolutePath());
        fragment.fileContent = StorageUtils.readFileAsString(fragment.selectedFile, fragment.fileCharset);
        // A failed read becomes an empty string, so later code never sees a null fileContent.
        if (fragment.fileContent == null) {
            fragment.fileContent = "";
        }
        // The source type is worked out from the file text read above.
        fragment.sourceType = JsonParser.detectSourceType(fragment.filePath, fragment.fileContent);
        fragment.fileInfo = "文件：" + fragment.selectedFile.getPath() + "\n"
                + "源类型：" + fragment.sourceType + "\n"
                + "编码：" + fragment.fileCharset + "\n";
        // This runs off the UI thread; the fields set above are read after message 0 arrives.
        fragment.sendMessage(0);
    }
}
