/*
 * Static helpers that turn a URL, a raw resource or a file into a Bitmap, resize bitmaps and take
 * a file name from a path. loadBitmap opens its stream through ApiClient, decodeRawResource trades
 * colour depth for memory, and scaleBitmap uses isInvalid to skip null or recycled inputs. The
 * image load tasks combine getFileName, loadBitmap and scaleBitmap to fill their caches. Failures
 * are logged and come back as a null return rather than an exception.
 */
package com.veldatia.playback;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.veldatia.loader.ApiClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 位图处理工具类.
 *
 */
public final class BitmapUtils {
  /**
   * 加载位图.
   *
   * @param url 位图URL
   * @return 包装位图的数据
   */
  public static Bitmap loadBitmap(String url) {
    Bitmap bitmap = null;
    InputStream inputStream = null;
    // A null or empty URL returns null before any stream is opened.
    if (url == null || "".equals(url)) {
      return null;
    }
    inputStream = ApiClient.openStream(url);
    // decodeStream returns null for a null stream or undecodable data, so a failed open also ends
    // as null; the close below is guarded for that case.
    bitmap = BitmapFactory.decodeStream(inputStream);
    if (inputStream != null) {
      try {
        inputStream.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return bitmap;
  }

  /**
   * 根据文件路径取得文件的名字.
   *
   * @param filePath 文件路径
   * @return 文件名字符串
   */
  public static String getFileName(String filePath) {
    String retVal = null;
    try {
      // Takes everything after the last slash, e.g. "a/b/icon.png" gives "icon.png"; with no slash
      // lastIndexOf gives -1, so the whole path is returned. A null path throws inside the try and
      // the method returns null.
      retVal = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length());
    } catch (Exception e) {
      e.printStackTrace();
    }
    return retVal;
  }

  /**
   * 将资源文件解码为位图.
   *
   * @param context 上下文
   * @param id      资源标识
   * @return 位图
   */
  public static Bitmap decodeRawResource(Context context, int id) {
    BitmapFactory.Options opt = null;
    InputStream is = null;
    Bitmap bitmap = null;
    try {
      try {
        opt = new BitmapFactory.Options();
        // RGB_565 stores two bytes per pixel instead of four, halving memory for images that need
        // no alpha.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        is = context.getResources().openRawResource(id);
        bitmap = BitmapFactory.decodeStream(is, null, opt);
      } finally {
        if (is != null) {
          try {
            is.close();
          } catch (IOException ignore) {
          }
        }
      }
    } catch (java.lang.OutOfMemoryError e) {
      // Running out of memory while decoding is caught, so callers just receive null.
      e.printStackTrace();
    }
    return bitmap;
  }

  /**
   * 将指定的位图数据缩放至指定的大小.
   *
   * @param original    要缩放的位图数据
   * @param width       目标宽度
   * @param height      目标高度
   * @param isForceFree 是否回收原位图
   * @return 缩放后的位图
   */
  public static synchronized Bitmap scaleBitmap(Bitmap original, int width, int height, boolean isForceFree) {
    if (isInvalid(original)) {
      return null;
    }
    int orginWidth = original.getWidth();
    int orginHeight = original.getHeight();
    // Zero target sizes are raised to 1 so neither scale factor below is zero.
    if (width == 0) {
      width = 1;
    }
    if (height == 0) {
      height = 1;
    }
    // Equal sizes return the original instance, not a copy, so the caller must not recycle it as
    // if it were separate.
    if (orginWidth == width && orginHeight == height) {
      return original;
    }
    // Example: a 200x100 bitmap scaled to 50x50 gives factors 0.25 and 0.5.
    float widthScale = ((float) width) / orginWidth;
    float heightScale = ((float) height) / orginHeight;
    Matrix matrix = new Matrix();
    matrix.postScale(widthScale, heightScale);
    Bitmap resized = Bitmap.createBitmap(original, 0, 0, orginWidth, orginHeight, matrix, true);
    // Recycles the source only when asked and only when createBitmap produced a distinct bitmap,
    // so the returned bitmap is never the one recycled.
    if (isForceFree && !original.equals(resized) && original.hashCode() != resized.hashCode()) {
      if (original != null) {
        original.recycle();
      }
    }
    return resized;
  }

  /**
   * 从文件解码位图.
   *
   * @param file 文件
   * @return 位图
   */
  public static Bitmap decodeFile(File file) {
    Bitmap bitmap = null;
    if (null != file) {
      try {
        // Any exception, including a missing file, is logged and the method returns null.
        FileInputStream fis = new FileInputStream(file);
        bitmap = BitmapFactory.decodeStream(fis);
        fis.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return bitmap;
  }

  /**
   * 判断位图是否已经被回收或为空.
   *
   * @param bitmap 要判断的位图
   * @return boolean 是否已回收
   */
  public static boolean isInvalid(Bitmap bitmap) {
    // Guards every dimension read in scaleBitmap, since a recycled bitmap cannot be measured or
    // scaled.
    return bitmap == null || bitmap.isRecycled();
  }
}
