package com.veldatia.view;

import android.graphics.Canvas;

final class ProgressDrawThread extends Thread {
    final ViewProgresser progresser;

    ProgressDrawThread(ViewProgresser view) {
        super();
        this.progresser = view;
    }

    @Override
    public final synchronized void run() {
        // Draws until surfaceReady turns false.
        while (progresser.surfaceReady) {
            Canvas canvas = null;
            try {
                // The canvas is locked and drawn while holding the holder's monitor. The sleep is
                // outside it, after the canvas is posted.
                synchronized (progresser.holder) {
                    canvas = progresser.holder.lockCanvas();
                    progresser.drawFrame(canvas);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Unlocking in finally posts the canvas even if drawFrame throws. It is skipped
                // only when no canvas was obtained; a surface already gone is only logged.
                try {
                    if (progresser.holder != null && canvas != null) {
                        progresser.holder.unlockCanvasAndPost(canvas);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                // At most 20 frames per second: a 50 ms pause plus the drawing time.
                sleep(50L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
