/*
 * Calls updateSpeed once a second while activity.isResumed is true. An interrupt during sleep is
 * only logged, so the loop ends only when isResumed is cleared.
 */
package com.veldatia;

final class PlayStatusThread extends Thread {
    final PlayActivity activity;

    PlayStatusThread(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        while (activity.isResumed) {
            activity.updateSpeed();
            try {
                sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        super.run();
    }
}
