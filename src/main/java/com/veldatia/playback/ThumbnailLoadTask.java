/*
 * Background-image counterpart of ImageLoadTask, with the same memory-cache, local-file and
 * network order and the same file-name key. It reads and saves through the background store
 * instead, and its only constructor takes a target size.
 */
package com.veldatia.playback;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

/**
 * 任务, 从URL加载背景大图, 并对图像进行缩略处理.
 * @see AsyncTask
 *
 */
public final class ThumbnailLoadTask extends AsyncTask<String, Object, Bitmap> {
  private SoftReference<ImageView> imageRef;
  private int reqWidth = 0;
  private int reqHeight = 0;

  public ThumbnailLoadTask(ImageView imageView, int reqWidth, int reqHeight) {
    this.imageRef = new SoftReference<ImageView>(imageView);
    this.reqWidth = reqWidth;
    this.reqHeight = reqHeight;
  }

  @Override
  protected final Bitmap doInBackground(String... params) {
    // Uses the same memory cache as ImageLoadTask, so a file name cached by either task is found
    // here.
    String fileName = BitmapUtils.getFileName(params[0]);
    Bitmap bitmap = StorageUtils.getCachedBitmap(fileName);
    if (bitmap == null) {
      // 从本地加载缓存的图标
      bitmap = StorageUtils.loadBackgroundBitmap(fileName);
      // 如果本地没有缓存的图标文件
      if (bitmap == null) {
        // There is no null check after the download; scaleBitmap returns null for a null bitmap,
        // and the caching calls below still run.
        bitmap = BitmapUtils.loadBitmap(params[0]);
        // 如果提供了目标大小
        if (reqWidth != 0 && reqHeight != 0) {
          // 压缩图片大小
          bitmap = BitmapUtils.scaleBitmap(bitmap, reqWidth, reqHeight, false);
        }
        // 将图标缓存到内存
        StorageUtils.cacheBitmap(fileName, bitmap);
        // 将图标缓存到本地
        StorageUtils.saveBackgroundAsync(fileName, bitmap);
      }
    }
    return bitmap;
  }

  @Override
  protected final void onPostExecute(Bitmap result) {
    // A null result or a reclaimed view leaves the displayed image as it was.
    if (imageRef != null && result != null) {
      ImageView imageView = imageRef.get();
      if (imageView != null) {
        imageView.setImageBitmap(result);
      }
    }
    super.onPostExecute(result);
  }

}
