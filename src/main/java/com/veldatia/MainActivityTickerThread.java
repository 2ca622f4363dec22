/*
 * Runs a loop once a second while activity.isRunning is true: it calls tick() on this thread, then
 * sends empty message 0 to tickHandler so the handler's thread can follow up.
 */
package com.veldatia;

final class MainActivityTickerThread extends Thread {
    final MainActivity activity;

    MainActivityTickerThread(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        while (activity.isRunning) {
            activity.tick();
            try {
                activity.tickHandler.sendEmptyMessage(0);
                sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        super.run();
    }
}
