/*
 * Loads a bitmap for an ImageView off the UI thread. It looks first in the in-memory cache, then
 * in the local icon store, and only then over the network. Both lookups are keyed by the file name
 * taken from the URL. A downloaded image may be scaled, is put in the memory cache and is saved to
 * the icon store asynchronously. The view is held through a SoftReference and updated in
 * onPostExecute only when both the view and the bitmap are still available.
 */
package com.veldatia.playback;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

/**
 * 位图异步加载任务.
 *
 * @see AsyncTask
 *
 */
public final class ImageLoadTask extends AsyncTask<String, Object, Bitmap> {
  /** 保存图标的引用. */
  private SoftReference<ImageView> imageRef;
  /** 目标宽度, 默认0(不进行压缩). */
  private int reqWidth = 0;
  /** 目标高度, 默认0(不进行压缩). */
  private int reqHeight = 0;

  /**
   * 构造方法初始化.
   * @param imageView 图标控件
   */
  public ImageLoadTask(ImageView imageView) {
    // A SoftReference lets the view be reclaimed if the task outlives it; this form leaves width
    // and height at 0, so no scaling happens.
    this.imageRef = new SoftReference<ImageView>(imageView);
  }

  /**
   * 构造方法初始化.
   * @param imageView 图标控件
   * @param reqWidth 目标宽度
   * @param reqHeight 目标高度
   */
  public ImageLoadTask(ImageView imageView, int reqWidth, int reqHeight) {
    this.imageRef = new SoftReference<ImageView>(imageView);
    this.reqWidth = reqWidth;
    this.reqHeight = reqHeight;
  }

  @Override
  protected final Bitmap doInBackground(String... params) {
    // Only params[0], the image URL, is used; any further arguments are ignored.
    return loadBitmap(params);
  }

  @Override
  protected final void onPostExecute(Bitmap result) {
    // Runs on the UI thread; a null bitmap leaves the view's current image untouched.
    if (imageRef != null && result != null) {
      ImageView imageView = imageRef.get();
      if (imageView != null) {
        imageView.setImageBitmap(result);
      }
    }
    super.onPostExecute(result);
  }

  private Bitmap loadBitmap(String... params) {
    Bitmap bitmap = null;
    try {
      // Cache keys use only the last path segment, so two URLs ending in the same file name share
      // one cached image.
      String fileName = BitmapUtils.getFileName(params[0]);
      // 从内存加载缓存的图标
      bitmap = StorageUtils.getCachedBitmap(fileName);
      // 如果内存中没有缓存的位图
      if (bitmap == null) {
        // 从本地加载缓存的图标
        bitmap = StorageUtils.loadIconBitmap(fileName);
        // 如果本地没有缓存的图标文件
        if (bitmap == null) {
          // 通过网络获取图标
          bitmap = BitmapUtils.loadBitmap(params[0]);
          // 如果取得了图像数据
          if (bitmap != null) {
            // 如果提供了目标大小
            if (reqWidth != 0 && reqHeight != 0) {
              // 压缩图片大小
              bitmap = BitmapUtils.scaleBitmap(bitmap, reqWidth, reqHeight, false);
            }
            // 将图标缓存到内存
            StorageUtils.cacheBitmap(fileName, bitmap);
            // 将图标缓存到本地
            StorageUtils.saveIconAsync(fileName, bitmap);
          }
        }
      }
    } catch (Exception e) {
      // Any exception, such as an empty params array, is logged, and whatever bitmap was obtained
      // so far is returned.
      e.printStackTrace();
    }
    return bitmap;
  }
}
