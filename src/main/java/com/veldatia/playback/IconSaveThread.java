/*
 * Saves one bitmap into StorageUtils.iconDir on a background thread started by
 * StorageUtils.saveIconAsync. That method does not set iconDir, so StorageUtils.initIconDir, which
 * loadIconBitmap also calls, must have run first; otherwise the thread finds iconDir null and
 * writes nothing. The existence check and the write happen under StorageUtils.lock, shared with
 * the background saver, and exceptions are only logged.
 */
package com.veldatia.playback;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

final class IconSaveThread extends Thread {
    /**
     * The file name inside iconDir; it also decides the image format used below.
     */
    private final String iconName;
    private final Bitmap bm;

    IconSaveThread(String name, Bitmap bitmap) {
        super();
        this.iconName = name;
        this.bm = bitmap;
    }

    @Override
    public final void run() {
        FileOutputStream fs = null;
        try {
            File[] list;
            if(StorageUtils.iconDir != null) {
                list = StorageUtils.iconDir.listFiles();
                // The icon folder is trimmed only when it has more than 500 entries, and then only
                // the 50 oldest by modification time are removed; for example, 501 files leave
                // 451.
                if(list.length > 500) {
                    Arrays.sort(list, new OldestFirstComparator());
                    for(int i = 0; i < 50; ++i) {
                        list[i].delete();
                    }
                }
                synchronized (StorageUtils.lock) {
                    File file = new File(StorageUtils.iconDir, this.iconName);
                    // An icon that was already saved with content is never replaced; only a
                    // missing or zero-length file gets written.
                    if(file.exists()) {
                        if(file.length() > 0) {
                            return;
                        }
                        fs = new FileOutputStream(file);
                        try {
                            // The format follows the lower-cased name. ".png" gives lossless PNG,
                            // where the quality argument 0 has no effect. ".jpeg" or ".jpg" gives
                            // JPEG at quality 100. Any other name produces an empty file, which a
                            // later save can still fill.
                            if (file.getName().toLowerCase().contains(".png")) {
                            this.bm.compress(Bitmap.CompressFormat.PNG, 0,  fs);
                            } else if(file.getName().toLowerCase().contains(".jpeg")) {
                            this.bm.compress(Bitmap.CompressFormat.JPEG, 100, fs);
                                
                            } else if(file.getName().toLowerCase().contains(".jpg")) {
                            this.bm.compress(Bitmap.CompressFormat.JPEG, 100, fs);
                                
                            }

                        }catch(Exception e) {
                            e.printStackTrace();                   
                        }
                        finally {
                            if (fs != null) {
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
                            this.bm.compress(Bitmap.CompressFormat.JPEG, 100, fs);
                                
                            } else if(file.getName().toLowerCase().contains(".jpg")) {
                            this.bm.compress(Bitmap.CompressFormat.JPEG, 100, fs);
                                
                            }

                        } catch(Exception e) {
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
