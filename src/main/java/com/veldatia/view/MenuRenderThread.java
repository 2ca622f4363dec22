/*
 * Draw loop for the menu: while running, it polls every 10 ms and, while animating, draws one
 * frame onto the surface, ending the animation after 15 frames. MenuHandler clears animating
 * before stopping the loop.
 */
package com.veldatia.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;

/**
 * menu view render thread who draw and update on drawing a canvas
 */
final class MenuRenderThread extends Thread {

    final MenuView menuView;

    MenuRenderThread(MenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public final void run() {
        Canvas canvas = null;
        while (menuView.running) {
            if (menuView.animating) {
                try {
                    if (menuView.holder != null) {
                        // Locking inside a block synchronized on holder keeps other code that
                        // synchronizes on the same holder from drawing at the same time.
                        synchronized (menuView.holder) {
                            canvas = menuView.holder.lockCanvas();
                            if (canvas != null) {
                                // CLEAR mode erases the previous frame's pixels before drawItems
                                // redraws.
                                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                                MenuView.drawItems(menuView, canvas);
                                menuView.frame++;
                                // Example: the frame that raises frame from 14 to 15 ends the
                                // animation and resets the count to 0, so each run draws 15
                                // frames, taking at least about 150 ms with the 10 ms sleep.
                                if (menuView.frame >= 15) {
                                	menuView.animating = false;
                                	menuView.frame = 0;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs in finally so the canvas is posted even when drawItems throws.
                    try {
                        if (menuView.holder != null && canvas != null) {
                            menuView.holder.unlockCanvasAndPost(canvas);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            try {
                sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
