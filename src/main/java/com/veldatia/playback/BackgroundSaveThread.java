/*
 * Writes one bitmap into the shared background folder on its own thread, first trimming that
 * folder when it grows past 50 files. StorageUtils.saveBackgroundAsync sets StorageUtils.bgDir and
 * then starts the thread. The existence check and the write run under StorageUtils.lock, which
 * loadBackgroundBitmap also takes before decoding, so a reader waits for a write in progress.
 * Exceptions are logged and swallowed, so the caller never learns whether the save worked.
 */
package com.veldatia.playback;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

final class BackgroundSaveThread extends Thread {
    private final String name;
    private final Bitmap bm;

    BackgroundSaveThread(String name, Bitmap bitmap) {
        super();
        this.name = name;
        this.bm = bitmap;
    }

    @Override
    public final void run() {
        File[] files = null;
        FileOutputStream fs = null;
        try {
            if(StorageUtils.bgDir != null) {
                files = StorageUtils.bgDir.listFiles();
                // With 51 or more entries, the 50 oldest by modification time are deleted; for
                // example, 60 files leave the 10 newest. This happens before the lock is taken.
                if(files.length > 50) {
                    Arrays.sort(files, new OldestFirstComparator());
                    for(int i = 0; i < 50; ++i) {
                        files[i].delete();
                    }
                }

                synchronized (StorageUtils.lock) {
                File file = new File(StorageUtils.bgDir, this.name);
                // A file that already has content is kept and the bitmap is dropped; a zero-length
                // file is written over, just like a missing one.
                if(file.exists()) {
                	 if(file.length() > 0) {
                         return;
                     }
                     
                     fs = new FileOutputStream(file);
                     try {                     
                         
                         // The format comes from a case-insensitive substring of the name, so
                         // "a.PNG" gives PNG and "a.jpg" gives JPEG at full quality; PNG is
                         // lossless and ignores the quality value 0. A name containing none of the
                         // three leaves the file empty, so a later save may fill it.
                         if (file.getName().toLowerCase().contains(".png")) {
                         this.bm.compress(Bitmap.CompressFormat.PNG, 0,  fs);
                     } else if(file.getName().toLowerCase().contains(".jpeg")) {
                         this.bm.compress(Bitmap.CompressFormat.JPEG,100, fs);
                         
                     } else if(file.getName().toLowerCase().contains(".jpg")) {
                         this.bm.compress(Bitmap.CompressFormat.JPEG,100, fs);
                         
                     }

                 }catch(Exception e) {
                     e.printStackTrace();                        
                 }
                 finally {
                     if(fs != null) {
                         fs.close();
                     }
                 }
                }
                else {
                    fs = new FileOutputStream(file);
                    try {                     
                        
                        if (file.getName().toLowerCase().contains(".png")) {
                        this.bm.compress(Bitmap.CompressFormat.PNG, 0,  fs);
                    } else if(file.getName().toLowerCase().contains(".jpeg")) {
                        this.bm.compress(Bitmap.CompressFormat.JPEG,100, fs);
                        
                    } else if(file.getName().toLowerCase().contains(".jpg")) {
                        this.bm.compress(Bitmap.CompressFormat.JPEG,100, fs);
                        
                    }

                }catch(Exception e) {
                    e.printStackTrace();                        
                }
                finally {
                    if(fs != null) {
                        fs.close();
                    }
                }
                }
                }
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        finally {
            if(fs != null) {
                try {
                    fs.close();
                } catch(IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
